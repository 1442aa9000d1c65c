/*
 * Binds the tab view inflated from layout_indicator_tab and exposes its text views, a badge image,
 * an inner LinearLayout and an IndicatorLineLayout as typed fields. inflate hands the root to
 * bind. bind looks up eight children by ID and builds the binding only if all are present,
 * otherwise it throws with the first missing ID. container is not looked up: it is the root
 * itself, so it and getRoot return one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.view.IndicatorLineLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IndicatorTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView badgeImage;

  /**
   * The root cast to RelativeLayout in bind, not a child found by ID.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView firstText;

  /**
   * Typed as the custom IndicatorLineLayout; if the layout puts another view type under
   * indicator_line, assigning the lookup result throws ClassCastException in bind.
   */
  @NonNull
  public final IndicatorLineLayout indicatorLine;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView titleText;

  private IndicatorTabBinding(@NonNull RelativeLayout rootView, @NonNull ImageView badgeImage,
      @NonNull RelativeLayout container, @NonNull TextView firstText,
      @NonNull IndicatorLineLayout indicatorLine, @NonNull TextView secondText,
      @NonNull TextView subtitleText, @NonNull LinearLayout tabLayout, @NonNull TextView thirdText,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.container = container;
    this.firstText = firstText;
    this.indicatorLine = indicatorLine;
    this.secondText = secondText;
    this.subtitleText = subtitleText;
    this.tabLayout = tabLayout;
    this.thirdText = thirdText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndicatorTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_indicator_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndicatorTabBinding bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing ID is reported.
    int id;
    // A failed lookup breaks out with id set to the missing child. Example: if both title texts
    // are present but badge_image is absent, the message names badge_image and the line and tab
    // lookups are skipped.
    missingId: {
      id = R.id.indicator_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.indicator_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // Taken from the root with no ID lookup; the cast throws ClassCastException if the root is
      // not a RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.badge_image;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      id = R.id.indicator_line;
      IndicatorLineLayout indicatorLine = ViewBindings.findChildViewById(rootView, id);
      if (indicatorLine == null) {
        break missingId;
      }

      id = R.id.indicator_tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.first_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.third_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // rootView and container are the same object passed twice; arguments follow the constructor
      // order.
      return new IndicatorTabBinding((RelativeLayout) rootView, badgeImage, container, firstText,
          indicatorLine, secondText, subtitleText, tabLayout, thirdText, titleText);
    }
    // Reached only through a break; getResourceName gives the readable form of the missing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
