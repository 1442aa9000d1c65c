/*
 * Gives typed access to the operating deposit screen, a LinearLayout root holding two includes,
 * each wrapped in its own nested binding. bind finds deposit_paid_include and binds it with
 * SubHeaderBinding, then finds deposit_unpaid_include and binds it with SubItemBinding. It throws
 * naming the first include id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class TwoIncludeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Built from the view with id deposit_paid_include; itemBinding comes from
   * deposit_unpaid_include.
   */
  @NonNull
  public final SubHeaderBinding headerBinding;

  @NonNull
  public final SubItemBinding itemBinding;

  private TwoIncludeBinding(@NonNull LinearLayout rootView,
      @NonNull SubHeaderBinding headerBinding, @NonNull SubItemBinding itemBinding) {
    this.rootView = rootView;
    this.headerBinding = headerBinding;
    this.itemBinding = itemBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TwoIncludeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_operating_deposit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoIncludeBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    missingId: {
      id = R.id.deposit_paid_include;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }
      // Runs before deposit_unpaid_include is looked up, so if this nested bind throws, the second
      // include is never checked.
      SubHeaderBinding binding_header = SubHeaderBinding.bind(header);

      id = R.id.deposit_unpaid_include;
      View item = ViewBindings.findChildViewById(rootView, id);
      if (item == null) {
        break missingId;
      }
      SubItemBinding binding_item = SubItemBinding.bind(item);

      // The cast needs the layout root to be a LinearLayout.
      return new TwoIncludeBinding((LinearLayout) rootView, binding_header, binding_item);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
