package settings;

/**
 * Settings rows that show an on/off state.
 */
public interface Initializer {

    /** A row's checked state, and whether the user may change it. */
    interface CheckableItem {
        boolean isEnabled();

        void setChecked(boolean checked);

        boolean isChecked();
    }
}
