/*
 * Abstract binding base for a transaction detail view that holds an icon, five text views and a
 * public Transaction slot. Its subclasses must implement setTransaction. The view references are
 * fixed by the constructor, while the transaction can be replaced at any time.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.alsabex.selfcare.v2.sphere.service.model.Transaction;

public abstract class TransactionDetailBaseBinding extends ViewDataBinding {
  public static final int DEFAULT_VALUE;

  static {
    DEFAULT_VALUE = 0;
  }

  public TransactionDetailBaseBinding(Object _bindingComponent, View _root,
      ImageView icon, TextView amount, TextView date, TextView status,
      TextView reference, TextView description) {
    // Zero observable local fields, so changes inside the transaction object are not observed
    // through this base.
    super(_bindingComponent, _root, 0);
    this.icon = icon;
    this.amount = amount;
    this.date = date;
    this.status = status;
    this.reference = reference;
    this.description = description;
  }

  /**
   * Not assigned in this class, so it is null until code elsewhere sets it.
   */
  public Transaction mTransaction;

  public final TextView amount;

  public final TextView date;

  public final TextView description;

  public final ImageView icon;

  public final TextView reference;

  public final TextView status;

  /**
   * Each concrete subclass decides how the supplied transaction is stored and bound.
   */
  public abstract void setTransaction(Transaction transaction);
}
