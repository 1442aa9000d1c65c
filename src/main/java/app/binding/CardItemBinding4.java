/*
 * Gives typed access to the eleven views of one distribution site item, rooted in a
 * ConstraintLayout. inflate builds the layout against an optional parent and hands its root to
 * bind. bind, which also serves roots inflated elsewhere, looks up the ids one at a time in a
 * fixed order and stops at the first one absent. A layout edit that drops or renames any of these
 * ids therefore turns into a NullPointerException at bind time instead of a null field.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class CardItemBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Field names do not follow the ids: firstText is skip_sign_text, secondText site_tag_text,
   * thirdText address_text, fourthText status_text and fifthText time_text, as looked up in bind.
   */
  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final Button button;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final TextView fifthText;

  /**
   * Typed as plain View, so any widget class may carry divider_view in the layout.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView secondImageView;

  private CardItemBinding4(@NonNull ConstraintLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull LinearLayout firstLayout,
      @NonNull TextView thirdText, @NonNull ImageView imageView,
      @NonNull LinearLayout secondLayout, @NonNull Button button,
      @NonNull TextView fourthText, @NonNull TextView fifthText, @NonNull View divider,
      @NonNull ImageView secondImageView) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.firstLayout = firstLayout;
    this.thirdText = thirdText;
    this.imageView = imageView;
    this.secondLayout = secondLayout;
    this.button = button;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.divider = divider;
    this.secondImageView = secondImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Only the three-argument form exists here; callers without a parent pass null and false.
   */
  @NonNull
  public static CardItemBinding4 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_distribution_site, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardItemBinding4 bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Each step stores the id in id before looking it up, so a break leaves id set to the failing
    // lookup; the checks run in the order written, which decides which id is reported when several
    // are absent.
    missingId: {
      id = R.id.skip_sign_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.site_tag_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.site_header_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.site_icon;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.second_layout_panel;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      // The root is cast only after every child has been found, so a root of another type passes
      // the lookups and then fails here with a ClassCastException.
      return new CardItemBinding4((ConstraintLayout) rootView, firstText, secondText, firstLayout,
          thirdText, imageView, secondLayout, button, fourthText, fifthText, divider,
          secondImageView);
    }
    // getResourceName yields the package:type/entry form, so a missing badge_image gives a message
    // ending in id/badge_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
