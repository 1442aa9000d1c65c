/*
 * Gives typed access to the five child views of the item_bill_waybill layout, whose root is a
 * RelativeLayout. The only inflate overload takes parent and the attach flag, inflates detached,
 * and passes the root to bind. bind checks one image and four text IDs in a fixed order and stops
 * at the first missing. getRoot returns that same RelativeLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class RelativeItemBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView leftImg;

  @NonNull
  public final TextView ownerLocation;

  @NonNull
  public final TextView primaryTitle;

  @NonNull
  public final TextView rightTitle1;

  @NonNull
  public final TextView rightTitle2;

  private RelativeItemBinding2(@NonNull RelativeLayout rootView, @NonNull ImageView leftImg,
      @NonNull TextView ownerLocation, @NonNull TextView primaryTitle,
      @NonNull TextView rightTitle1, @NonNull TextView rightTitle2) {
    this.rootView = rootView;
    this.leftImg = leftImg;
    this.ownerLocation = ownerLocation;
    this.primaryTitle = primaryTitle;
    this.rightTitle1 = rightTitle1;
    this.rightTitle2 = rightTitle2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeItemBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching happens through addView below, which
    // throws NullPointerException if the flag is true and parent is null.
    View root = inflater.inflate(R.layout.item_bill_waybill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeItemBinding2 bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource name.
    int id;
    // The ID of the current lookup stays in id, so the failure names the first absent view. For
    // example, if left_image is found but owner_location_text is not, owner_location_text is
    // reported and the later three are skipped.
    missingId: {
      id = R.id.left_image;
      ImageView leftImg = ViewBindings.findChildViewById(rootView, id);
      if (leftImg == null) {
        break missingId;
      }

      id = R.id.owner_location_text;
      TextView ownerLocation = ViewBindings.findChildViewById(rootView, id);
      if (ownerLocation == null) {
        break missingId;
      }

      id = R.id.created_time_text;
      TextView primaryTitle = ViewBindings.findChildViewById(rootView, id);
      if (primaryTitle == null) {
        break missingId;
      }

      id = R.id.unpaid_amount_text;
      TextView rightTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle1 == null) {
        break missingId;
      }

      id = R.id.right_title_text;
      TextView rightTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle2 == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all five lookups
      // succeed.
      return new RelativeItemBinding2((RelativeLayout) rootView, leftImg, ownerLocation,
          primaryTitle, rightTitle1, rightTitle2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
