/*
 * Holds a chat help screen's views and the binding of an included toolbar layout. The views are a
 * start chat button, a header text, a layout, a progress bar, a FAQ RecyclerView and a category
 * Spinner. The subclass supplies all of them, and inflate creates the concrete binding.
 */
package app.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class ChatHelpBaseBinding extends ViewDataBinding {
  public static final int ZERO;

  public final Button startLiveChatButton;

  public final TextView listHeaderText;

  public final LinearLayout chatHelpLayout;

  public final ProgressBar progressBar;

  public final RecyclerView faqRecyclerView;

  public final Spinner categorySpinner;

  public final ToolbarBinding toolbarBinding;

  static {
    ZERO = 0;
  }

  public ChatHelpBaseBinding(Object _bindingComponent, View _root,
      Button startLiveChatButton, TextView listHeaderText, LinearLayout chatHelpLayout,
      ProgressBar progressBar, RecyclerView faqRecyclerView, Spinner categorySpinner,
      ToolbarBinding toolbarBinding) {
    // One local field is declared so the included toolbar binding can be observed as local field
    // 0.
    super(_bindingComponent, _root, 1);
    this.startLiveChatButton = startLiveChatButton;
    this.listHeaderText = listHeaderText;
    this.chatHelpLayout = chatHelpLayout;
    this.progressBar = progressBar;
    this.faqRecyclerView = faqRecyclerView;
    this.categorySpinner = categorySpinner;
    this.toolbarBinding = toolbarBinding;
  }

    public static ChatHelpBaseBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        // Inflates layout_chat_help through DataBindingUtil, which returns the generated binding
        // for that layout.
        return androidx.databinding.DataBindingUtil.inflate(inflater, com.alsabex.selfcare.au.R.layout.layout_chat_help, root, attachToRoot);
    }
}
