/*
 * Inflates the receipt_pic2 layout and binds a custom AddReceiptPicView plus five TextViews under
 * a LinearLayout root. Both inflate overloads end in bind, which finds each child once, stores
 * them in a holder with final fields and throws on the first missing one.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class ReceiptPicBinding2 implements ViewBinding {
   @NonNull
   private final LinearLayout rootView;

   /**
    * Typed as AddReceiptPicView, so the view with the picView id must be that class or a subclass.
    * Otherwise the generic lookup fails with ClassCastException at the assignment in bind.
    */
   @NonNull
   public final AddReceiptPicView picView;

   @NonNull
   public final TextView amountView;

   @NonNull
   public final TextView dateView;

   @NonNull
   public final TextView statusView;

   @NonNull
   public final TextView remarkView;

   @NonNull
   public final TextView remarkLabel;

   private ReceiptPicBinding2(@NonNull final LinearLayout rootView,
      @NonNull final AddReceiptPicView picView, @NonNull final TextView amountView,
      @NonNull final TextView dateView, @NonNull final TextView statusView,
      @NonNull final TextView remarkView, @NonNull final TextView remarkLabel) {
    this.rootView = rootView;
    this.picView = picView;
    this.amountView = amountView;
    this.dateView = dateView;
    this.statusView = statusView;
    this.remarkView = remarkView;
    this.remarkLabel = remarkLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceiptPicBinding2 inflate(@NonNull final LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceiptPicBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(R.layout.receipt_pic2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceiptPicBinding2 bind(@NonNull final View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Lookups run picView, amountView, dateView, statusView, remarkView, remarkLabel. id always
    // belongs to the current lookup, so a break names the first absent view in that order.
    missingId: {
      id = R.id.picView;
      final AddReceiptPicView picView = ViewBindings.findChildViewById(rootView, id);
      if (picView == null) {
        break missingId;
      }

      id = R.id.amountView;
      final TextView amountView = ViewBindings.findChildViewById(rootView, id);
      if (amountView == null) {
        break missingId;
      }

      id = R.id.dateView;
      final TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      id = R.id.statusView;
      final TextView statusView = ViewBindings.findChildViewById(rootView, id);
      if (statusView == null) {
        break missingId;
      }

      id = R.id.remarkView;
      final TextView remarkView = ViewBindings.findChildViewById(rootView, id);
      if (remarkView == null) {
        break missingId;
      }

      id = R.id.remarkLabel;
      final TextView remarkLabel = ViewBindings.findChildViewById(rootView, id);
      if (remarkLabel == null) {
        break missingId;
      }

      return new ReceiptPicBinding2((LinearLayout) rootView, picView, amountView, dateView,
          statusView, remarkView, remarkLabel);
    }
    // For example, if picView through statusView exist but remarkView does not, id is
    // R.id.remarkView and the message ends with "<package>:id/remarkView"; remarkLabel is never
    // checked.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
