/*
 * Abstract data-binding base for the speed-test step that only keeps final references to the
 * step's views. A subclass looks the views up and hands them to the constructor; nothing here
 * reads or changes them. Many parameters share a type, so the argument order in the subclass call
 * is all that ties each view to its field: swapping two LinearLayout or Button arguments still
 * compiles but wires the wrong view. The animation is the one view stored twice, under
 * animationView and speedTestAnimation.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

/**
 * The speed-test step of the network diagnosis (layout_network_diagnosis_speed_test_step): its
 * animation, the pre-test, pending and finished panels, the results and the button bar.
 */
public abstract class ButtonBarBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;
    /** The report screen's name for the same animation. */
    public final LottieAnimationView speedTestAnimation;
    public final LinearLayout pretestView;
    public final LinearLayout pendingView;
    public final LinearLayout completedView;
    public final LinearLayout resultsView;
    public final LinearLayout idleResultView;
    public final LinearLayout finishedView;
    public final LinearLayout speedTestContent;
    public final LinearLayout speedTestInfo;
    public final LinearLayout speedTestPrompt;
    public final LinearLayout speedTestSummary;
    public final LinearLayout speedTestResult;
    public final ProgressBar speedTestProgress;
    public final TextView speedTestTitle;
    public final TextView statusText;
    public final TextView speedValue;
    public final TextView speedValueText;
    public final TextView networkRating;
    public final TextView serverName;
    public final TextView locationText;
    public final TextView bbDiagnosisSpeedTestText;
    public final TextView bbLocation;
    public final TextView bbFinalRating;
    public final TextView bbFinalRate;
    public final LinearLayout bbPreOptions;
    public final LinearLayout bbOptions;
    public final LinearLayout bbPendingWrapper;
    public final LinearLayout bbFinishWrapper;
    /**
     * The buttons are stored as given; this class attaches no listeners to them.
     */
    public final Button bbAccept;
    public final Button bbDecline;
    public final Button bbFinish;
    public final Button btnRetestSpeed;
    public final Button btnSubmit;
    public final Button billsButton;
    public final Button articleButton;

    /**
     * Takes 35 views for 36 fields; each parameter goes to the field of the same name, in
     * declaration order.
     */
    protected ButtonBarBinding(Object _bindingComponent, View _root,
            LottieAnimationView animationView,
            LinearLayout pretestView,
            LinearLayout pendingView,
            LinearLayout completedView,
            LinearLayout resultsView,
            LinearLayout idleResultView,
            LinearLayout finishedView,
            LinearLayout speedTestContent,
            LinearLayout speedTestInfo,
            LinearLayout speedTestPrompt,
            LinearLayout speedTestSummary,
            LinearLayout speedTestResult,
            ProgressBar speedTestProgress,
            TextView speedTestTitle,
            TextView statusText,
            TextView speedValue,
            TextView speedValueText,
            TextView networkRating,
            TextView serverName,
            TextView locationText,
            TextView bbDiagnosisSpeedTestText,
            TextView bbLocation,
            TextView bbFinalRating,
            TextView bbFinalRate,
            LinearLayout bbPreOptions,
            LinearLayout bbOptions,
            LinearLayout bbPendingWrapper,
            LinearLayout bbFinishWrapper,
            Button bbAccept,
            Button bbDecline,
            Button bbFinish,
            Button btnRetestSpeed,
            Button btnSubmit,
            Button billsButton,
            Button articleButton) {
        // Zero observed local fields: the base tracks no observables, so no field change ever
        // marks it dirty.
        super(_bindingComponent, _root, 0);
        this.animationView = animationView;
        // Both fields get the one parameter, so they always refer to the same view object; a call
        // made through either, such as playing or hiding the animation, acts on that one view.
        this.speedTestAnimation = animationView;
        this.pretestView = pretestView;
        this.pendingView = pendingView;
        this.completedView = completedView;
        this.resultsView = resultsView;
        this.idleResultView = idleResultView;
        this.finishedView = finishedView;
        this.speedTestContent = speedTestContent;
        this.speedTestInfo = speedTestInfo;
        this.speedTestPrompt = speedTestPrompt;
        this.speedTestSummary = speedTestSummary;
        this.speedTestResult = speedTestResult;
        this.speedTestProgress = speedTestProgress;
        this.speedTestTitle = speedTestTitle;
        this.statusText = statusText;
        this.speedValue = speedValue;
        this.speedValueText = speedValueText;
        this.networkRating = networkRating;
        this.serverName = serverName;
        this.locationText = locationText;
        this.bbDiagnosisSpeedTestText = bbDiagnosisSpeedTestText;
        this.bbLocation = bbLocation;
        this.bbFinalRating = bbFinalRating;
        this.bbFinalRate = bbFinalRate;
        this.bbPreOptions = bbPreOptions;
        this.bbOptions = bbOptions;
        this.bbPendingWrapper = bbPendingWrapper;
        this.bbFinishWrapper = bbFinishWrapper;
        this.bbAccept = bbAccept;
        this.bbDecline = bbDecline;
        this.bbFinish = bbFinish;
        this.btnRetestSpeed = btnRetestSpeed;
        this.btnSubmit = btnSubmit;
        this.billsButton = billsButton;
        // Each field is final and set once here, so a binding cannot be pointed at other views
        // after construction.
        this.articleButton = articleButton;
    }
}
