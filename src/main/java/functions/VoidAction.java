package functions;

/** A task run for its effect alone: RxJava's Action under the name the app's runnables take. */
public interface VoidAction extends io.reactivex.functions.Action {
}
