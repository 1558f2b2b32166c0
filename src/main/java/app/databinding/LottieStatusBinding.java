/*
 * Abstract binding for a status screen. It holds an animation view, title, subtitle and balance
 * texts, two buttons and the ConstraintLayout container.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

public abstract class LottieStatusBinding extends ViewDataBinding {
    public final LottieAnimationView animationView;
    public final ConstraintLayout container;
    public final Button primaryButton;
    public final Button secondaryButton;
    public final TextView subtitleText;
    public final TextView titleText;
    public final TextView dataBalanceText;

    /**
     * Arguments pair by position: button goes to primaryButton, button2 to secondaryButton,
     * textView to titleText and textView2 to subtitleText. dataBalanceText comes last, after the
     * container.
     */
    public LottieStatusBinding(Object obj, View view, Button button, Button button2, TextView textView, LottieAnimationView lottieAnimationView, TextView textView2, ConstraintLayout constraintLayout, TextView dataBalanceText) {
        // 0 means no observable local fields.
        super(obj, view, 0);
        this.primaryButton = button;
        this.secondaryButton = button2;
        this.titleText = textView;
        this.animationView = lottieAnimationView;
        this.subtitleText = textView2;
        this.container = constraintLayout;
        this.dataBalanceText = dataBalanceText;
    }
}
