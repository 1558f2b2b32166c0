/*
 * Keeps the caret, text and card of an inflated quilt_comp_section_expander layout; getRoot
 * returns rootView, a MaterialCardView.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.google.android.material.card.MaterialCardView;

/** View binding of layout quilt_comp_section_expander. */
public final class SectionExpanderBinding implements ViewBinding {
  public final ImageView caret;

  public final TextView text;

  public final MaterialCardView card;

  public final MaterialCardView rootView;

  /**
   * rootView comes last here; card and rootView are both MaterialCardView, so swapping them
   * compiles but makes getRoot return the other card.
   */
  public SectionExpanderBinding(ImageView caret,
      TextView text,
      MaterialCardView card,
      MaterialCardView rootView) {
    this.caret = caret;
    this.text = text;
    this.card = card;
    this.rootView = rootView;
  }

  @Override
  public View getRoot() {
    return rootView;
  }

}
