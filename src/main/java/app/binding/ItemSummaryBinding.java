/*
 * Inflates the item_summary layout and binds seven children of its ConstraintLayout root, among
 * them a Space and two ImageViews, into public final fields. inflate passes the new root to bind.
 * bind finds every child once, in the order the fields are declared, and throws on the first gap,
 * so a returned holder has no null field. Only the three-argument inflate exists, so callers
 * always state a parent and whether to attach.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavio.driver.R;

public final class ItemSummaryBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final TextView priceView;

   /**
    * A Space is bound like any other view, so removing it from the layout makes bind throw even
    * though it draws nothing.
    */
   @NonNull
   public final Space space;

   @NonNull
   public final ImageView leftImage;

   @NonNull
   public final ImageView rightImage;

   @NonNull
   public final TextView statusLabel;

   @NonNull
   public final TextView statusText;

   @NonNull
   public final TextView itemTitleView;

   private ItemSummaryBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final TextView priceView, @NonNull final Space space,
      @NonNull final ImageView leftImage, @NonNull final ImageView rightImage,
      @NonNull final TextView statusLabel, @NonNull final TextView statusText,
      @NonNull final TextView itemTitleView) {
    this.rootView = rootView;
    this.priceView = priceView;
    this.space = space;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.statusLabel = statusLabel;
    this.statusText = statusText;
    this.itemTitleView = itemTitleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // parent is used here only so the inflater can build layout params for the root; attaching
    // happens explicitly below and needs a non-null parent.
    final View root = inflater.inflate(R.layout.item_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // Across the seven lookups, id moves from priceView to itemTitleView. If leftImage and
    // statusText are both missing, the break happens at leftImage and statusText is never looked
    // up.
    missingId: {
      id = R.id.priceView;
      final TextView priceView = ViewBindings.findChildViewById(rootView, id);
      if (priceView == null) {
        break missingId;
      }

      id = R.id.space;
      final Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.leftImage;
      final ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.rightImage;
      final ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.statusLabel;
      final TextView statusLabel = ViewBindings.findChildViewById(rootView, id);
      if (statusLabel == null) {
        break missingId;
      }

      id = R.id.statusText;
      final TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.itemTitleView;
      final TextView itemTitleView = ViewBindings.findChildViewById(rootView, id);
      if (itemTitleView == null) {
        break missingId;
      }

      // All lookups come before this cast, so a root of another type fails only after its children
      // have been found.
      return new ItemSummaryBinding((ConstraintLayout) rootView, priceView, space, leftImage,
          rightImage, statusLabel, statusText, itemTitleView);
    }
    // For the example above, getResourceName gives the full form "<package>:id/leftImage".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
