/*
 * Binds R.layout.item_bill_other_fee, a ConstraintLayout row with four text views and a plain
 * divider view. inflate builds the row and passes its root to bind, and bind can also be called
 * directly on a row that is already inflated. The five children are resolved in the order fee
 * info, divider, subtitle, fee amount, fourth text. The first one absent aborts binding with a
 * NullPointerException naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class OrderInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView firstText;

  /**
   * Typed as a plain View because only its presence is required; any view class under
   * R.id.line_divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  /**
   * The text fields run first to fourth, matching fee_info_text, subtitle_text, fee_amount_text
   * and fourth_text in that order.
   */
  private OrderInfoBinding(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
      @NonNull View divider, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull TextView fourthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.divider = divider;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The returned root is the row itself because attach is false here. With attachToParent true,
    // a null parent makes addView throw.
    View root = inflater.inflate(R.layout.item_bill_other_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderInfoBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.fee_info_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.line_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.fee_amount_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // Example: a row that has every view except R.id.fourth_text passes all four earlier lookups
      // and still throws, naming fourth_text.
      id = R.id.fourth_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      // Casting to ConstraintLayout fails if the row's root uses another layout class.
      return new OrderInfoBinding((ConstraintLayout) rootView, firstText, divider, secondText,
          thirdText, fourthText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
