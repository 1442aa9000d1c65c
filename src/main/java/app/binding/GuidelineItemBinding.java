/*
 * Binds the guideline_item layout to fifteen typed public fields under a LinearLayout root. One of
 * those fields is a FormBinding wrapping an included view. Both inflate forms create the layout
 * and pass the new root to bind; the one-argument form uses no parent and never attaches. bind
 * looks up fifteen IDs in a fixed order and hands the include found under relative_layout to
 * FormBinding.bind. It builds the binding only after every step succeeds, and the first missing ID
 * ends the lookup with a NullPointerException naming it.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class GuidelineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Guidelines are required like any other child, so removing one from the layout makes bind
   * throw.
   */
  @NonNull
  public final Guideline startGuideline;

  @NonNull
  public final Guideline endGuideline;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  /**
   * Holds the binding built from the view with ID relative_layout, not that view itself.
   */
  @NonNull
  public final FormBinding headerInclude;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageView statusImage;

  @NonNull
  public final ConstraintLayout actionLayout;

  @NonNull
  public final ImageView actionImage;

  @NonNull
  public final TextView actionText;

  @NonNull
  public final TextView footerText;

  private GuidelineItemBinding(@NonNull LinearLayout rootLayout,
                               @NonNull Guideline startGuideline, @NonNull Guideline endGuideline,
                               @NonNull TextView titleText, @NonNull TextView subtitleText,
                               @NonNull FormBinding headerInclude, @NonNull ImageView avatarImage,
                               @NonNull ConstraintLayout contentLayout, @NonNull ImageView iconImage,
                               @NonNull TextView nameText, @NonNull TextView dateText,
                               @NonNull ImageView statusImage,
                               @NonNull ConstraintLayout actionLayout, @NonNull ImageView actionImage,
                               @NonNull TextView actionText, @NonNull TextView footerText) {
    this.rootLayout = rootLayout;
    this.startGuideline = startGuideline;
    this.endGuideline = endGuideline;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.headerInclude = headerInclude;
    this.avatarImage = avatarImage;
    this.contentLayout = contentLayout;
    this.iconImage = iconImage;
    this.nameText = nameText;
    this.dateText = dateText;
    this.statusImage = statusImage;
    this.actionLayout = actionLayout;
    this.actionImage = actionImage;
    this.actionText = actionText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static GuidelineItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attach.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidelineItemBinding inflate(@NonNull LayoutInflater inflater,
                                             @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the inflater returns this layout's root, which bind needs,
    // rather than the parent.
    View root = inflater.inflate(R.layout.guideline_item, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineItemBinding bind(@NonNull View rootView) {
    // Tracks the ID being resolved so the failure path can name it.
    int id;
    missingId: {
      id = R.id.start_guideline;
      Guideline startGuideline = ViewBindings.findChildViewById(rootView, id);
      if (startGuideline == null) {
        break missingId;
      }

      id = R.id.end_guideline;
      Guideline endGuideline = ViewBindings.findChildViewById(rootView, id);
      if (endGuideline == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The include is found by the ID relative_layout; that ID, not the field name, must match
      // the layout.
      id = R.id.relative_layout;
      View headerInclude = ViewBindings.findChildViewById(rootView, id);
      if (headerInclude == null) {
        break missingId;
      }
      // Built partway through the sequence, so anything FormBinding.bind throws surfaces before
      // later views are checked for absence.
      FormBinding headerIncludeBinding = FormBinding.bind(headerInclude);

      id = R.id.avatarImage;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.statusImage;
      ImageView statusImage = ViewBindings.findChildViewById(rootView, id);
      if (statusImage == null) {
        break missingId;
      }

      id = R.id.action_layout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.actionImage;
      ImageView actionImage = ViewBindings.findChildViewById(rootView, id);
      if (actionImage == null) {
        break missingId;
      }

      id = R.id.actionText;
      TextView actionText = ViewBindings.findChildViewById(rootView, id);
      if (actionText == null) {
        break missingId;
      }

      id = R.id.footerText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after all fifteen lookups succeed.
      return new GuidelineItemBinding((LinearLayout) rootView, startGuideline, endGuideline,
          titleText, subtitleText, headerIncludeBinding, avatarImage, contentLayout, iconImage,
          nameText, dateText, statusImage, actionLayout, actionImage, actionText, footerText);
    }
    // Example: if actionImage is absent, every earlier lookup has succeeded, id equals
    // R.id.actionImage, and the message ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
