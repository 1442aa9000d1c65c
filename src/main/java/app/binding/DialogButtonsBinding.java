/*
 * Inflates the dialog_buttons layout and binds two buttons, a content text, a button row, a title
 * and an included form panel wrapped in a FormBinding. The one-argument inflate delegates to the
 * three-argument form with no parent, which hands the new root to bind. bind checks each child in
 * a fixed order and throws on the first absent one, so every looked-up view in a returned holder
 * is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class DialogButtonsBinding implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   @NonNull
   public final Button actionButton;

   @NonNull
   public final Button actionButton2;

   @NonNull
   public final TextView contentView;

   @NonNull
   public final LinearLayout buttonsLayout;

   /**
    * Holds the FormBinding built from the included panel, not the panel view itself; the panel's
    * own views are reached through that binding.
    */
   @NonNull
   public final FormBinding includedPanel;

   @NonNull
   public final TextView dialogTitleView;

   private DialogButtonsBinding(@NonNull final LinearLayout rootView,
      @NonNull final Button actionButton, @NonNull final Button actionButton2,
      @NonNull final TextView contentView, @NonNull final LinearLayout buttonsLayout,
      @NonNull final FormBinding includedPanel, @NonNull final TextView dialogTitleView) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.actionButton2 = actionButton2;
    this.contentView = contentView;
    this.buttonsLayout = buttonsLayout;
    this.includedPanel = includedPanel;
    this.dialogTitleView = dialogTitleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from its layout_ attributes
    // until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogButtonsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // A true attachToParent with a null parent reaches parent.addView and throws
    // NullPointerException, so that combination needs a real parent.
    final View root = inflater.inflate(R.layout.dialog_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogButtonsBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.actionButton;
      final Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.actionButton2;
      final Button actionButton2 = ViewBindings.findChildViewById(rootView, id);
      if (actionButton2 == null) {
        break missingId;
      }

      id = R.id.contentView;
      final TextView contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.buttonsLayout;
      final LinearLayout buttonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonsLayout == null) {
        break missingId;
      }

      id = R.id.includedPanel;
      final View includedPanel = ViewBindings.findChildViewById(rootView, id);
      if (includedPanel == null) {
        break missingId;
      }
      // The included view is bound here, before dialogTitleView is looked up. If FormBinding.bind
      // throws, that exception leaves this method and the title view is never checked.
      final FormBinding binding___binding_FormBinding__includedPanel =
          FormBinding.bind(includedPanel);

      id = R.id.dialogTitleView;
      final TextView dialogTitleView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitleView == null) {
        break missingId;
      }

      return new DialogButtonsBinding((LinearLayout) rootView, actionButton, actionButton2,
          contentView, buttonsLayout, binding___binding_FormBinding__includedPanel,
          dialogTitleView);
    }
    // id holds the last id assigned before the break. For example, it is R.id.contentView when
    // both buttons exist but the content text does not, and getResourceName turns it into
    // "<package>:id/contentView" for the message.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
