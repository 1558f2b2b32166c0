/*
 * Abstract binding for layout_report_diagnosis holding an anchor view, an included button bar
 * binding, text inputs, several radio groups, labels, a submit button and a frame container, all
 * passed in by a subclass. A second group of public, non-final fields, from layoutSpeedTest to
 * actionDivider, is never assigned by this constructor. Those fields read null until something
 * sets them after construction.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class FormBinding extends ViewDataBinding {
    public static final int DEFAULT_ID;
    public final View anchorView;
    public final EditText commentInput;
    public final RadioButton choiceButton;

    public final RadioGroup choiceGroup;
    public final EditText inputText;
    public final ButtonBarBinding buttonBarBinding;
    public final FrameLayout formContainer;
    public final RadioGroup optionGroup;

    public final TextView subtitleText;
    public final Button submitButton;
    public final TextView titleText;
    public final RadioGroup typeGroup;

    /** The network issue report's own views, set by the layout's binding. */
    public ButtonBarBinding layoutSpeedTest;
    public RadioGroup question2Group;
    public RadioGroup question3Group;
    public Button actionButton;
    public TextView questionText;
    public View resultLayout;
    public View actionView;
    public View actionDivider;

    static {
        DEFAULT_ID = 0;
    }

    /**
     * Argument order differs from field order, so a subclass must pass the mapped views in exactly
     * this sequence; buttonBarBinding is an included binding, not a view.
     */
    public FormBinding(Object _bindingComponent, View _root,
                       View anchorView, ButtonBarBinding buttonBarBinding, EditText inputText, RadioGroup optionGroup,
                       RadioGroup typeGroup, TextView titleText, TextView subtitleText, RadioButton choiceButton,
                       RadioGroup choiceGroup, EditText commentInput, Button submitButton, FrameLayout formContainer) {
        // The 1 tells the base to track one observable local field, unlike the 0 used by the
        // view-only bindings.
        super(_bindingComponent, _root, 1);
        this.anchorView = anchorView;
        this.buttonBarBinding = buttonBarBinding;
        this.inputText = inputText;
        this.optionGroup = optionGroup;
        this.typeGroup = typeGroup;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.choiceButton = choiceButton;
        this.choiceGroup = choiceGroup;
        this.commentInput = commentInput;
        this.submitButton = submitButton;
        this.formContainer = formContainer;
    }

    public static FormBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Returns the binding the library maps to layout_report_diagnosis, cast implicitly to this
        // type.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.layout_report_diagnosis, root, attachToRoot);
    }
}
