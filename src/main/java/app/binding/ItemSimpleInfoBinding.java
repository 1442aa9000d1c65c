/*
 * Binds the item_order_in_work layout's two icons and two text views into typed, final fields.
 * inflate builds the tree unattached, attaches it on request, and passes it to bind. bind looks up
 * four required ids in order and either builds the holder or throws naming the first id it could
 * not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class ItemSimpleInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView leftLb;

  @NonNull
  public final TextView rightLb;

  /**
   * Despite its name, rightTv is an ImageView, bound to R.id.right_icon.
   */
  @NonNull
  public final ImageView rightTv;

  private ItemSimpleInfoBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView leftLb, @NonNull TextView rightLb, @NonNull ImageView rightTv) {
    this.rootView = rootView;
    this.icon = icon;
    this.leftLb = leftLb;
    this.rightLb = rightLb;
    this.rightTv = rightTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * There is no single-argument overload here, so callers always supply the parent and the attach
   * flag.
   */
  @NonNull
  public static ItemSimpleInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_in_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.info_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.right_icon;
      ImageView rightTv = ViewBindings.findChildViewById(rootView, id);
      if (rightTv == null) {
        break missingId;
      }

      id = R.id.left_text;
      TextView leftLb = ViewBindings.findChildViewById(rootView, id);
      if (leftLb == null) {
        break missingId;
      }

      // rightLb is bound to R.id.order_id_text, the same id ActivityAddReceiptBinding uses for
      // label6.
      id = R.id.order_id_text;
      TextView rightLb = ViewBindings.findChildViewById(rootView, id);
      if (rightLb == null) {
        break missingId;
      }

      // The constructor takes leftLb and rightLb before rightTv, an order different from the
      // lookups, so arguments must be matched by name when they are edited.
      return new ItemSimpleInfoBinding((ConstraintLayout) rootView, icon, leftLb, rightLb, rightTv);
    }
    // For example, if right_icon is absent, info_icon was found first, and the message ends with
    // ":id/right_icon".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
