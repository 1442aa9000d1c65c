/*
 * Binds R.layout.sub_header. inflate builds the tree without attaching it, adds it to the parent
 * only when asked, and calls bind, which looks up the five child views in field order and
 * constructs the binding only if all of them exist. The root LinearLayout is kept private and is
 * exposed through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for R.layout.sub_header, the paid-deposit panel.
 */
public final class SubHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout paidLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final ImageView sad;

  @NonNull
  public final TextView depositPrice;

  @NonNull
  public final Button cancelButton;

  /**
   * Arguments are matched by position; titleText and depositPrice are both TextViews, so swapping
   * them in bind's call compiles but exchanges the two fields.
   */
  private SubHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout paidLayout, @NonNull TextView titleText, @NonNull ImageView sad, @NonNull TextView depositPrice, @NonNull Button cancelButton) {
    this.rootView = rootView;
    this.paidLayout = paidLayout;
    this.titleText = titleText;
    this.sad = sad;
    this.depositPrice = depositPrice;
    this.cancelButton = cancelButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent with attachment off, so no addView call is made.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with false and adding afterwards keeps parent's layout params on the root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.sub_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each break exits with id still naming the failed lookup; e.g. if only R.id.deposit_price is
    // absent, the first three lookups pass and that name reaches the message.
    missingId: {
      id = R.id.paid_layout;
      LinearLayout paidLayout = ViewBindings.findChildViewById(rootView, id);
      if (paidLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.sad;
      ImageView sad = ViewBindings.findChildViewById(rootView, id);
      if (sad == null) {
        break missingId;
      }

      id = R.id.deposit_price;
      TextView depositPrice = ViewBindings.findChildViewById(rootView, id);
      if (depositPrice == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new SubHeaderBinding((LinearLayout) rootView, paidLayout, titleText, sad, depositPrice, cancelButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

