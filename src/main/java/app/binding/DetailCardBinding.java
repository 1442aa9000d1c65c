/*
 * Wraps an already built view tree whose root is a ConstraintLayout and exposes eleven of its
 * children as typed, non-null fields. bind is the only way to obtain an instance, because the
 * constructor is private. bind resolves the two RelativeLayouts, the FrameLayout, the two
 * ImageViews and the six TextViews one at a time. It stops at the first id that has no matching
 * descendant and throws with that id's resource name. It never returns a partly filled binding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavio.driver.R;

public final class DetailCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout relativeOne;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final RelativeLayout relativeTwo;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  @NonNull
  public final TextView textSix;

  /**
   * Receives only references that bind has already found, so no field is ever null.
   */
  private DetailCardBinding(@NonNull ConstraintLayout rootView, @NonNull RelativeLayout relativeOne,
      @NonNull ImageView imageOne, @NonNull TextView textOne, @NonNull ImageView imageTwo,
      @NonNull RelativeLayout relativeTwo, @NonNull TextView textTwo,
      @NonNull FrameLayout frameLayout, @NonNull TextView textThree, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull TextView textSix) {
    this.rootView = rootView;
    this.relativeOne = relativeOne;
    this.imageOne = imageOne;
    this.textOne = textOne;
    this.imageTwo = imageTwo;
    this.relativeTwo = relativeTwo;
    this.textTwo = textTwo;
    this.frameLayout = frameLayout;
    this.textThree = textThree;
    this.textFour = textFour;
    this.textFive = textFive;
    this.textSix = textSix;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // The ConstraintLayout passed to bind, returned unchanged on every call.
    return rootView;
  }

  @NonNull
  public static DetailCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.relativeOne;
      // findChildViewById has a generic return type, so assigning its result to a RelativeLayout
      // inserts a cast. A descendant that has this id but is a different widget type throws
      // ClassCastException here instead of breaking to the missing-id path.
      RelativeLayout relativeOne = ViewBindings.findChildViewById(rootView, id);
      if (relativeOne == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      // The order of these lookups decides which id appears in the message. For example, if
      // relativeTwo and textSix are both absent, the message names relativeTwo because it is
      // checked first.
      id = R.id.relativeTwo;
      RelativeLayout relativeTwo = ViewBindings.findChildViewById(rootView, id);
      if (relativeTwo == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.textFour;
      TextView textFour = ViewBindings.findChildViewById(rootView, id);
      if (textFour == null) {
        break missingId;
      }

      id = R.id.textFive;
      TextView textFive = ViewBindings.findChildViewById(rootView, id);
      if (textFive == null) {
        break missingId;
      }

      id = R.id.textSix;
      TextView textSix = ViewBindings.findChildViewById(rootView, id);
      if (textSix == null) {
        break missingId;
      }

      // The root passed to bind must itself be a ConstraintLayout, or this cast throws
      // ClassCastException.
      return new DetailCardBinding((ConstraintLayout) rootView, relativeOne, imageOne, textOne,
          imageTwo, relativeTwo, textTwo, frameLayout, textThree, textFour, textFive, textSix);
    }
    // id is the one whose lookup returned null, giving e.g. "Missing required view with ID:
    // com.sytavio.driver:id/relativeTwo". If the id is unknown to these resources,
    // getResourceName throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as NullPointerException rather than a more specific type, so a caller
    // that catches it must catch that class.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
