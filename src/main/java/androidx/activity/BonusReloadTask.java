package androidx.activity;

import com.alsabex.selfcare.ui.fragment.BonusScreenFragment;

/**
 * The app's small callbacks kept in one Runnable; kind picks which runs. Kind 3: once the
 * applied promo code's dialog is closed, the bonus screen loads its data again.
 */
public final class BonusReloadTask implements Runnable {
    public final int kind;
    public final Object owner;

    public BonusReloadTask(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (kind == 3) {
            ((BonusScreenFragment) owner).loadBonusData(true);
        }
    }
}
