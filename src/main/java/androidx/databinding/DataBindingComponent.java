package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler generates into every app that
 * uses data binding. The app's layouts declare no binding adapter that needs an instance, so it
 * has no getters.
 */
public interface DataBindingComponent {
}
