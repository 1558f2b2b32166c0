/*
 * Adapts a BooleanPreference to the settings checkable item contract: the checked state reads and
 * writes the preference, while the item always reports itself disabled.
 */
package app.checkable;

import preferences.BooleanPreference;

import settings.Initializer;

public final class CheckableAdapter implements Initializer.CheckableItem {

    public final BooleanPreference delegate;

    public CheckableAdapter(BooleanPreference delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean isEnabled() {
        // Fixed false whatever the preference value is.
        return false;
    }

    @Override
    public final void setChecked(boolean checked) {
        this.delegate.setValue(checked);
    }

    @Override
    public final boolean isChecked() {
        return this.delegate.getValue();
    }
}
