/*
 * Binds the filter_tabs layout: a root LinearLayout holding two Guidelines, a FrameLayout and
 * three CheckedTextView tabs. Both inflate overloads end in bind. bind checks each of the six
 * children in declaration order and either returns a complete binding or throws, naming the first
 * id that is absent. The references are final and are set once, so one binding stays tied to one
 * tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;

import com.sytavio.driver.R;

public final class FilterTabsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Guideline guidelineOne;

  @NonNull
  public final Guideline guidelineTwo;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final CheckedTextView tabOne;

  @NonNull
  public final CheckedTextView tabTwo;

  @NonNull
  public final CheckedTextView tabThree;

  /**
   * Takes only references that bind has already resolved as non-null.
   */
  private FilterTabsBinding(@NonNull LinearLayout rootView, @NonNull Guideline guidelineOne,
      @NonNull Guideline guidelineTwo, @NonNull FrameLayout frameLayout,
      @NonNull CheckedTextView tabOne, @NonNull CheckedTextView tabTwo,
      @NonNull CheckedTextView tabThree) {
    this.rootView = rootView;
    this.guidelineOne = guidelineOne;
    this.guidelineTwo = guidelineTwo;
    this.frameLayout = frameLayout;
    this.tabOne = tabOne;
    this.tabTwo = tabTwo;
    this.tabThree = tabThree;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has nothing to resolve the root's layout_ attributes
    // against, and it attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is fixed at false here so that addView on the next line is the only place the view
    // joins the parent. Passing true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.filter_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterTabsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.guidelineOne;
      // A Guideline is looked up like any other descendant, so it must carry this id somewhere
      // under the root, not only exist in the layout file.
      Guideline guidelineOne = ViewBindings.findChildViewById(rootView, id);
      if (guidelineOne == null) {
        break missingId;
      }

      id = R.id.guidelineTwo;
      Guideline guidelineTwo = ViewBindings.findChildViewById(rootView, id);
      if (guidelineTwo == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.tabOne;
      // Each tab's lookup casts the result to CheckedTextView, so a different widget with this id
      // throws ClassCastException here.
      CheckedTextView tabOne = ViewBindings.findChildViewById(rootView, id);
      if (tabOne == null) {
        break missingId;
      }

      id = R.id.tabTwo;
      CheckedTextView tabTwo = ViewBindings.findChildViewById(rootView, id);
      if (tabTwo == null) {
        break missingId;
      }

      id = R.id.tabThree;
      CheckedTextView tabThree = ViewBindings.findChildViewById(rootView, id);
      if (tabThree == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException after every child
      // has been found.
      return new FilterTabsBinding((LinearLayout) rootView, guidelineOne, guidelineTwo, frameLayout,
          tabOne, tabTwo, tabThree);
    }
    // Example message: "Missing required view with ID: com.sytavio.driver:id/tabTwo".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
