/*
 * Wraps an already created view as an action-bar binding. bind looks up the back image, the right
 * image and the title by ID, and pairs them with the root layout. The first missing ID is reported
 * by resource name in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class ImageActionBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final ImageView barRightImg;

  /**
   * Same object as rootView; both fields refer to the layout root.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final TextView titleTv;

  private ImageActionBarBinding(@NonNull LinearLayout rootView, @NonNull ImageView backImg,
      @NonNull ImageView barRightImg, @NonNull LinearLayout rootLayout,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backImg = backImg;
    this.barRightImg = barRightImg;
    this.rootLayout = rootLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageActionBarBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so that the message after a break names it.
    int id;
    missingId: {
      id = R.id.back_img;
      ImageView backImg = ViewBindings.findChildViewById(rootView, id);
      if (backImg == null) {
        break missingId;
      }

      id = R.id.bar_right_img;
      ImageView barRightImg = ViewBindings.findChildViewById(rootView, id);
      if (barRightImg == null) {
        break missingId;
      }

      // Taken by cast rather than by ID lookup, which searches only below the root. rootView must
      // therefore be a LinearLayout, or this throws ClassCastException before title_tv is checked.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      return new ImageActionBarBinding((LinearLayout) rootView, backImg, barRightImg, rootLayout,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
