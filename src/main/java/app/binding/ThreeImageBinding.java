/*
 * Binds an already inflated ConstraintLayout to three ImageViews and three TextViews. The class
 * has no inflate method, so the caller supplies the view. bind looks up each child once and
 * returns a holder with every field set, or throws, naming the first missing child.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class ThreeImageBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   /**
    * The three images are separate fields rather than an array, so code that indexes them must map
    * 0, 1 and 2 to iconView0, iconView1 and iconView2 itself.
    */
   @NonNull
   public final ImageView iconView0;

   @NonNull
   public final ImageView iconView1;

   @NonNull
   public final ImageView iconView2;

   @NonNull
   public final TextView captionView;

   @NonNull
   public final TextView moreView;

   @NonNull
   public final TextView subjectView;

   private ThreeImageBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ImageView iconView0, @NonNull final ImageView iconView1,
      @NonNull final ImageView iconView2, @NonNull final TextView captionView,
      @NonNull final TextView moreView, @NonNull final TextView subjectView) {
    this.rootView = rootView;
    this.iconView0 = iconView0;
    this.iconView1 = iconView1;
    this.iconView2 = iconView2;
    this.captionView = captionView;
    this.moreView = moreView;
    this.subjectView = subjectView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ThreeImageBinding bind(@NonNull final View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    // The images are checked before the texts. If iconView1 is missing, id is R.id.iconView1 at
    // the break and none of the TextViews is looked up.
    missingId: {
      id = R.id.iconView0;
      final ImageView iconView0 = ViewBindings.findChildViewById(rootView, id);
      if (iconView0 == null) {
        break missingId;
      }

      id = R.id.iconView1;
      final ImageView iconView1 = ViewBindings.findChildViewById(rootView, id);
      if (iconView1 == null) {
        break missingId;
      }

      id = R.id.iconView2;
      final ImageView iconView2 = ViewBindings.findChildViewById(rootView, id);
      if (iconView2 == null) {
        break missingId;
      }

      id = R.id.captionView;
      final TextView captionView = ViewBindings.findChildViewById(rootView, id);
      if (captionView == null) {
        break missingId;
      }

      id = R.id.moreView;
      final TextView moreView = ViewBindings.findChildViewById(rootView, id);
      if (moreView == null) {
        break missingId;
      }

      id = R.id.subjectView;
      final TextView subjectView = ViewBindings.findChildViewById(rootView, id);
      if (subjectView == null) {
        break missingId;
      }

      // The root is cast only after all six lookups succeed, so a root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new ThreeImageBinding((ConstraintLayout) rootView, iconView0, iconView1, iconView2,
          captionView, moreView, subjectView);
    }
    // The resource name gives the full form, for example "<package>:id/iconView1".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
