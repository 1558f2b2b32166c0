/*
 * Abstract binding for a form layout. It holds two address blocks, five TextInputEditText and five
 * TextInputLayout views, two selector error views and two spinner error views, a consent CheckBox,
 * a divider, and several labels, one of them typed as Button. A subclass constructor passes all
 * twenty-three views in one call. The fields are final, so the set of views never changes after
 * construction.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.widget.SelectorErrorView;
import com.alsabex.selfcare.v2.sphere.widget.SphereAddressBlockLayout;
import com.alsabex.selfcare.v2.sphere.widget.SpinnerErrorView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public abstract class SphereFormBinding extends ViewDataBinding {
    public static final int noFlags = 0;
    /**
     * Declared as TextView. The Button-typed field is titleText.
     */
    public final TextView actionButton;
    public final SphereAddressBlockLayout addressBlock;
    public final CheckBox consentCheckBox;
    public final View divider;
    /**
     * Holds a SpinnerErrorView, not a text field. The fifth TextInputEditText is stored in
     * helperText.
     */
    public final SpinnerErrorView fifthInput;
    public final TextInputLayout fifthInputLayout;
    public final SelectorErrorView firstErrorView;
    public final SelectorErrorView secondErrorView;
    public final TextInputEditText firstInput;
    public final TextInputLayout firstInputLayout;
    public final TextInputEditText fourthInput;
    public final TextInputLayout fourthInputLayout;
    public final TextInputEditText helperText;
    public final TextView labelText;
    public final SphereAddressBlockLayout secondAddressBlock;
    public final TextInputEditText secondInput;
    public final TextInputLayout secondInputLayout;
    public final TextView subtitleText;
    public final TextInputEditText thirdInput;
    public final TextInputLayout thirdInputLayout;
    public final Button titleText;
    public final SpinnerErrorView spinnerError;
    public final TextView hintText;

    /**
     * Argument order: after the third input pair come spinnerErrorView (to spinnerError), view2
     * (to divider), the fourth input pair and spinnerErrorView2 (to fifthInput). Then
     * textInputEditText5 goes to helperText and textInputLayout5 to fifthInputLayout. Finally,
     * textView2 goes to actionButton, button to titleText, then the second address block,
     * subtitleText and hintText.
     */
    public SphereFormBinding(Object obj, View view, SphereAddressBlockLayout sphereAddressBlockLayout, CheckBox checkBox, TextView textView, SelectorErrorView selectorErrorView, SelectorErrorView selectorErrorView2, TextInputEditText textInputEditText, TextInputLayout textInputLayout, TextInputEditText textInputEditText2, TextInputLayout textInputLayout2, TextInputEditText textInputEditText3, TextInputLayout textInputLayout3, SpinnerErrorView spinnerErrorView, View view2, TextInputEditText textInputEditText4, TextInputLayout textInputLayout4, SpinnerErrorView spinnerErrorView2, TextInputEditText textInputEditText5, TextInputLayout textInputLayout5, TextView textView2, Button button, SphereAddressBlockLayout sphereAddressBlockLayout2, TextView textView3, TextView textView4) {
        // 0 means no observable local fields.
        super(obj, view, 0);
        this.addressBlock = sphereAddressBlockLayout;
        this.consentCheckBox = checkBox;
        this.labelText = textView;
        this.firstErrorView = selectorErrorView;
        this.secondErrorView = selectorErrorView2;
        this.firstInput = textInputEditText;
        this.firstInputLayout = textInputLayout;
        this.secondInput = textInputEditText2;
        this.secondInputLayout = textInputLayout2;
        this.thirdInput = textInputEditText3;
        this.thirdInputLayout = textInputLayout3;
        this.spinnerError = spinnerErrorView;
        this.divider = view2;
        this.fourthInput = textInputEditText4;
        this.fourthInputLayout = textInputLayout4;
        this.fifthInput = spinnerErrorView2;
        this.helperText = textInputEditText5;
        this.fifthInputLayout = textInputLayout5;
        this.actionButton = textView2;
        this.titleText = button;
        this.secondAddressBlock = sphereAddressBlockLayout2;
        this.subtitleText = textView3;
        this.hintText = textView4;
    }
}
