/*
 * Wraps the views of R.layout.profile in typed final fields so callers reach each card view
 * without findViewById. inflate builds the view tree without attaching it, adds it to the parent
 * only when asked, then hands it to bind. bind looks up fifteen child IDs in a fixed order and
 * constructs the binding only when every one is found; otherwise it throws, naming the first
 * absent ID. The root LinearLayout doubles as contentLayout, so getRoot and contentLayout always
 * return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for R.layout.profile, the task-packet card of the task hall, rooted at its content
 * LinearLayout.
 */
public final class ProfileBinding implements ViewBinding {
  /**
   * Also serves as the root: bind casts the view it was given to LinearLayout and stores it here,
   * so a layout whose root has another class fails with ClassCastException at that cast.
   */
  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final ImageView badgeImage;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView codeText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView typeText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView weightText;

  @NonNull
  public final TextView volumeText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView remarkText;

  /**
   * Declared as plain View, so any view class under R.id.divider_view is accepted, while the other
   * fields need an ImageView or TextView in the layout.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView phoneText;

  /**
   * Arguments are matched by position, and thirteen of them are TextViews, so swapping two in
   * bind's call still compiles but wires the wrong view to a field; keep the field list, this
   * signature and bind's return statement in the same order.
   */
  private ProfileBinding(@NonNull LinearLayout contentLayout, @NonNull ImageView badgeImage, @NonNull ImageView iconImage, @NonNull TextView codeText, @NonNull TextView statusText, @NonNull TextView nameText, @NonNull TextView typeText, @NonNull TextView timeText, @NonNull TextView addressText, @NonNull TextView weightText, @NonNull TextView volumeText, @NonNull TextView countText, @NonNull TextView remarkText, @NonNull View dividerView, @NonNull TextView priceText, @NonNull TextView phoneText) {
    this.contentLayout = contentLayout;
    this.badgeImage = badgeImage;
    this.iconImage = iconImage;
    this.codeText = codeText;
    this.statusText = statusText;
    this.nameText = nameText;
    this.typeText = typeText;
    this.timeText = timeText;
    this.addressText = addressText;
    this.weightText = weightText;
    this.volumeText = volumeText;
    this.countText = countText;
    this.remarkText = remarkText;
    this.dividerView = dividerView;
    this.priceText = priceText;
    this.phoneText = phoneText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return contentLayout;
  }

  @NonNull
  public static ProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with false even when attaching, so the root still gets layout params generated from
    // parent and bind runs on the finished tree; attachToParent true needs a non-null parent,
    // since addView is called on it.
    View root = inflater.inflate(R.layout.profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileBinding bind(@NonNull View rootView) {
    // Set before every lookup, so when a lookup returns null and the block is left, id still names
    // the view that was missing.
    int id;
    // Labeled block: any break skips the constructor and falls through to the exception below, so
    // the return inside runs only when all fifteen lookups succeeded.
    missingId: {
      id = R.id.badge_image;
      // findChildViewById is generic, so the cast to ImageView happens at this assignment; a view
      // of another class under this ID throws ClassCastException instead of taking the
      // missing-view path.
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.icon_image;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.code_text;
      TextView codeText = ViewBindings.findChildViewById(rootView, id);
      if (codeText == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.type_text;
      TextView typeText = ViewBindings.findChildViewById(rootView, id);
      if (typeText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.weight_text;
      TextView weightText = ViewBindings.findChildViewById(rootView, id);
      if (weightText == null) {
        break missingId;
      }

      id = R.id.volume_text;
      TextView volumeText = ViewBindings.findChildViewById(rootView, id);
      if (volumeText == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.remark_text;
      TextView remarkText = ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      return new ProfileBinding((LinearLayout) rootView, badgeImage, iconImage, codeText, statusText, nameText, typeText, timeText, addressText, weightText, volumeText, countText, remarkText, dividerView, priceText, phoneText);
    }
    // getResourceName turns the numeric ID into its full resource name for the message; e.g. if
    // badge_image, icon_image and code_text exist but status_text does not, id holds
    // R.id.status_text here and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
