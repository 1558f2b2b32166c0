/*
 * Binds the speed-test step of network diagnosis by looking up thirty-five child views and passing
 * them in slot order to ButtonBarBinding's constructor. Its only state is a dirty flag.
 * invalidateAll sets the flag and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reads it, so the class itself never writes to a view.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import com.alsabex.selfcare.au.R;

/** The binding that the data-binding mapper makes for layout_network_diagnosis_speed_test_step. */
public final class LayoutNetworkDiagnosisSpeedTestStepBinding extends ButtonBarBinding {
    /**
     * Gives each view id its slot in the mapBindings array. The slots run from 1 to 35 with no
     * gaps, and slot 0 is kept for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.animationView, 1);
        sViewsWithIds.put(R.id.pretestView, 2);
        sViewsWithIds.put(R.id.pendingView, 3);
        sViewsWithIds.put(R.id.completedView, 4);
        sViewsWithIds.put(R.id.resultsView, 5);
        sViewsWithIds.put(R.id.idleResultView, 6);
        sViewsWithIds.put(R.id.finishedView, 7);
        sViewsWithIds.put(R.id.speedTestContent, 8);
        sViewsWithIds.put(R.id.speedTestInfo, 9);
        sViewsWithIds.put(R.id.speedTestPrompt, 10);
        sViewsWithIds.put(R.id.speedTestSummary, 11);
        sViewsWithIds.put(R.id.speedTestResult, 12);
        sViewsWithIds.put(R.id.speedTestProgress, 13);
        sViewsWithIds.put(R.id.speedTestTitle, 14);
        sViewsWithIds.put(R.id.statusText, 15);
        sViewsWithIds.put(R.id.speedValue, 16);
        sViewsWithIds.put(R.id.speedValueText, 17);
        sViewsWithIds.put(R.id.networkRating, 18);
        sViewsWithIds.put(R.id.serverName, 19);
        sViewsWithIds.put(R.id.locationText, 20);
        sViewsWithIds.put(R.id.bbDiagnosisSpeedTestText, 21);
        sViewsWithIds.put(R.id.bbLocation, 22);
        sViewsWithIds.put(R.id.bbFinalRating, 23);
        sViewsWithIds.put(R.id.bbFinalRate, 24);
        sViewsWithIds.put(R.id.bbPreOptions, 25);
        sViewsWithIds.put(R.id.bbOptions, 26);
        sViewsWithIds.put(R.id.bbPendingWrapper, 27);
        sViewsWithIds.put(R.id.bbFinishWrapper, 28);
        sViewsWithIds.put(R.id.bbAccept, 29);
        sViewsWithIds.put(R.id.bbDecline, 30);
        sViewsWithIds.put(R.id.bbFinish, 31);
        sViewsWithIds.put(R.id.btnRetestSpeed, 32);
        sViewsWithIds.put(R.id.btnSubmit, 33);
        sViewsWithIds.put(R.id.billsButton, 34);
        sViewsWithIds.put(R.id.articleButton, 35);
    }
    /**
     * Nonzero from the start, so a new binding reports pending work, and -1 is not restored after
     * the first executeBindings.
     */
    public long mDirtyFlags = -1;

    public LayoutNetworkDiagnosisSpeedTestStepBinding(DataBindingComponent bindingComponent, View root) {
        // 36 is one root slot plus the 35 mapped ids, so the count must reach past the highest
        // slot, which is 35.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 36, null, sViewsWithIds));
    }

    private LayoutNetworkDiagnosisSpeedTestStepBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast must match the widget type the layout declares for that id, or a
        // ClassCastException is thrown while the binding is built. The arguments follow slots 1 to
        // 35, so adding a view means changing the id map, the count and this list together.
        super(bindingComponent, root,
                (LottieAnimationView) bindings[1],
                (LinearLayout) bindings[2],
                (LinearLayout) bindings[3],
                (LinearLayout) bindings[4],
                (LinearLayout) bindings[5],
                (LinearLayout) bindings[6],
                (LinearLayout) bindings[7],
                (LinearLayout) bindings[8],
                (LinearLayout) bindings[9],
                (LinearLayout) bindings[10],
                (LinearLayout) bindings[11],
                (LinearLayout) bindings[12],
                (ProgressBar) bindings[13],
                (TextView) bindings[14],
                (TextView) bindings[15],
                (TextView) bindings[16],
                (TextView) bindings[17],
                (TextView) bindings[18],
                (TextView) bindings[19],
                (TextView) bindings[20],
                (TextView) bindings[21],
                (TextView) bindings[22],
                (TextView) bindings[23],
                (TextView) bindings[24],
                (LinearLayout) bindings[25],
                (LinearLayout) bindings[26],
                (LinearLayout) bindings[27],
                (LinearLayout) bindings[28],
                (Button) bindings[29],
                (Button) bindings[30],
                (Button) bindings[31],
                (Button) bindings[32],
                (Button) bindings[33],
                (Button) bindings[34],
                (Button) bindings[35]);
        ((LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under the dataBinding key, where the library looks for
        // the binding of an already bound view.
        root.setTag(R.id.dataBinding, this);
        // Runs after every field is set: it marks the binding dirty and schedules its first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock that invalidateAll and executeBindings use when they write
            // the flag.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        // Called outside the lock, it asks the library to schedule a pass that runs
        // executeBindings.
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flag is the whole pass, and no view is updated here.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every id but keeps no variable, so setting one neither stores it nor
        // marks the binding dirty.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so a field change never makes this binding dirty.
        return false;
    }
}
