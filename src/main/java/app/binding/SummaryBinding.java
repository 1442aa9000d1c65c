/*
 * Binds the item_other_fee layout, a ConstraintLayout with four texts and a divider, to typed
 * final fields. inflate builds the tree and passes its root to bind. bind resolves the five ids in
 * order and returns the binding only when all are present. It throws a NullPointerException naming
 * the first id it could not find.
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

public final class SummaryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private SummaryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView amount,
      @NonNull TextView subtitle, @NonNull View divider, @NonNull TextView title,
      @NonNull TextView status) {
    this.rootView = rootView;
    this.amount = amount;
    this.subtitle = subtitle;
    this.divider = divider;
    this.title = title;
    this.status = status;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root; attachToParent is honoured by addView below and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_other_fee, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, used in the error message.
    int id;
    // id is updated before each lookup, so after a break it still holds the failing id. If
    // fee_info_text and fee_type_name_text are both missing, fee_info_text is reported because it
    // is checked second.
    missingId: {
      id = R.id.amount_text;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.fee_info_text;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.line_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.fee_type_name_text;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      // The constructor's parameter order differs from the lookup order; arguments are passed by
      // position, so the TextView parameters must not be swapped.
      return new SummaryBinding((ConstraintLayout) rootView, amount, subtitle, divider, title,
          status);
    }
    throw new NullPointerException("Missing required view with ID: "
        .concat(rootView.getResources().getResourceName(id)));
  }
}
