/*
 * Wraps the summary_panel layout under a root LinearLayout. It exposes a Guideline, a nested
 * LinearLayout, four ImageViews and five TextViews, plus a nested binding for an included title
 * bar. Both inflate overloads build R.layout.summary_panel and finish in bind. bind resolves the
 * children in declaration order and throws with the first absent id. For the included part, it
 * finds the included view's root and passes it to IncludeTitleBarBinding.bind, so the returned
 * object holds a ready binding for the included views rather than a bare view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.sytavio.driver.R;

public final class SummaryPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView textOne;

  @NonNull
  public final ImageView imageOne;

  @NonNull
  public final ImageView imageTwo;

  @NonNull
  public final TextView textTwo;

  @NonNull
  public final TextView textThree;

  @NonNull
  public final LinearLayout layoutTwo;

  @NonNull
  public final ImageView imageThree;

  @NonNull
  public final ImageView imageFour;

  @NonNull
  public final TextView textFour;

  @NonNull
  public final TextView textFive;

  /**
   * Holds the binding built from the included view, not the view itself. Reach the included root
   * through this binding.
   */
  @NonNull
  public final IncludeTitleBarBinding includedBinding;

  /**
   * Private. Every instance is assembled by bind after each lookup, including the nested bind, has
   * succeeded.
   */
  private SummaryPanelBinding(@NonNull LinearLayout rootView, @NonNull Guideline guideline,
      @NonNull TextView textOne, @NonNull ImageView imageOne, @NonNull ImageView imageTwo,
      @NonNull TextView textTwo, @NonNull TextView textThree, @NonNull LinearLayout layoutTwo,
      @NonNull ImageView imageThree, @NonNull ImageView imageFour, @NonNull TextView textFour,
      @NonNull TextView textFive, @NonNull IncludeTitleBarBinding includedBinding) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.textOne = textOne;
    this.imageOne = imageOne;
    this.imageTwo = imageTwo;
    this.textTwo = textTwo;
    this.textThree = textThree;
    this.layoutTwo = layoutTwo;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.textFour = textFour;
    this.textFive = textFive;
    this.includedBinding = includedBinding;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SummaryPanelBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the tree comes back detached and the root's layout_ attributes are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SummaryPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here. With attachToParent true it must be
    // non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.summary_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SummaryPanelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.guideline;
      // The Guideline must be a descendant carrying this id. Its presence in the file is not
      // enough if the id is absent or placed elsewhere.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.textOne;
      TextView textOne = ViewBindings.findChildViewById(rootView, id);
      if (textOne == null) {
        break missingId;
      }

      id = R.id.imageOne;
      ImageView imageOne = ViewBindings.findChildViewById(rootView, id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.imageTwo;
      ImageView imageTwo = ViewBindings.findChildViewById(rootView, id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.textTwo;
      TextView textTwo = ViewBindings.findChildViewById(rootView, id);
      if (textTwo == null) {
        break missingId;
      }

      id = R.id.textThree;
      TextView textThree = ViewBindings.findChildViewById(rootView, id);
      if (textThree == null) {
        break missingId;
      }

      id = R.id.layoutTwo;
      // The result is cast to LinearLayout. Another container type with this id throws
      // ClassCastException.
      LinearLayout layoutTwo = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwo == null) {
        break missingId;
      }

      id = R.id.imageThree;
      ImageView imageThree = ViewBindings.findChildViewById(rootView, id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.imageFour;
      ImageView imageFour = ViewBindings.findChildViewById(rootView, id);
      if (imageFour == null) {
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

      id = R.id.includedBinding;
      // Typed as plain View, because this id marks the root of the included layout rather than a
      // specific widget. Only a null result counts as missing.
      View includedBinding = ViewBindings.findChildViewById(rootView, id);
      if (includedBinding == null) {
        break missingId;
      }
      // Any exception from IncludeTitleBarBinding.bind propagates unchanged. It does not become
      // the missing-view message below, which covers only null lookups in this method.
      IncludeTitleBarBinding includedBinding1 = IncludeTitleBarBinding.bind(includedBinding);

      // The root must be a LinearLayout, or this cast throws ClassCastException after every lookup
      // and the nested bind have succeeded.
      return new SummaryPanelBinding((LinearLayout) rootView, guideline, textOne, imageOne,
          imageTwo, textTwo, textThree, layoutTwo, imageThree, imageFour, textFour, textFive,
          includedBinding1);
    }
    // Example message: "Missing required view with ID:
    // com.sytavio.driver:id/includedBinding".
    String missingId = rootView.getResources().getResourceName(id);
    // A malformed layout surfaces as NullPointerException, or as Resources.NotFoundException from
    // the line above if the id itself is unknown to these resources.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
