/*
 * Binds the guideline_relative layout: a RelativeLayout root holding two images and two
 * LinearLayouts. inflate, with or without a parent, creates the layout and hands its root to bind.
 * bind finds item_left_image, top_layout, bottom_layout and item_right_image in that order. It
 * throws a NullPointerException naming the first one that is missing, and only when all four exist
 * does it cast the root and build the binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class RelativeItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final ImageView rightImage;

  private RelativeItemBinding(@NonNull RelativeLayout rootLayout, @NonNull ImageView leftImage,
                              @NonNull LinearLayout topLayout, @NonNull LinearLayout bottomLayout,
                              @NonNull ImageView rightImage) {
    this.rootLayout = rootLayout;
    this.leftImage = leftImage;
    this.topLayout = topLayout;
    this.bottomLayout = bottomLayout;
    this.rightImage = rightImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static RelativeItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and never attaches, so the root is left free for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeItemBinding inflate(@NonNull LayoutInflater inflater,
                                            @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the inflater returns the RelativeLayout root rather than the parent;
    // the parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.guideline_relative, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeItemBinding bind(@NonNull View rootView) {
    // Records each ID before its lookup so a failure can report exactly which view was absent.
    int id;
    missingId: {
      id = R.id.item_left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.top_layout;
      LinearLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.item_right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      // The cast runs only after all four children have been found.
      return new RelativeItemBinding((RelativeLayout) rootView, leftImage, topLayout, bottomLayout,
          rightImage);
    }
    // Reached only through a break; for example, a missing bottom_layout leaves id at
    // R.id.bottom_layout for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
