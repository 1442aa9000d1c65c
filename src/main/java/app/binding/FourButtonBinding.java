/*
 * Binds the four_button layout, a row of ten required views: four numbered buttons, two inner
 * LinearLayouts, and save, reapply, view and submit buttons. inflate creates the tree and passes
 * it to bind, which resolves every id in declaration order and constructs the binding only when
 * all of them are present. Callers then read the buttons straight from the public final fields,
 * and getRoot returns the row's LinearLayout for attaching. Only the three-argument inflate exists
 * here, so callers always choose the parent and the attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for four_button: the bottom buttons of the vehicle pages (save, submit, view, reapply), included by their forms.
 */
public final class FourButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button secondButton;

  /**
   * rightLayout and saveButtonLayout are containers bound as LinearLayout; a view of another class
   * under either id fails with ClassCastException at its assignment in bind.
   */
  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button fourthButton;

  @NonNull
  public final LinearLayout saveButtonLayout;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Button reapplyButton;

  @NonNull
  public final Button viewButton;

  @NonNull
  public final Button submitButton;

  private FourButtonBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
      @NonNull Button secondButton, @NonNull LinearLayout rightLayout, @NonNull Button thirdButton,
      @NonNull Button fourthButton, @NonNull LinearLayout saveButtonLayout,
      @NonNull Button saveButton, @NonNull Button reapplyButton, @NonNull Button viewButton,
      @NonNull Button submitButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.rightLayout = rightLayout;
    this.thirdButton = thirdButton;
    this.fourthButton = fourthButton;
    this.saveButtonLayout = saveButtonLayout;
    this.saveButton = saveButton;
    this.reapplyButton = reapplyButton;
    this.viewButton = viewButton;
    this.submitButton = submitButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FourButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done by addView when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.four_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FourButtonBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight past the constructor call to the
    // error path, with id left at the id that failed.
    missingId: {
      id = R.id.first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.right_layout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.fourth_button;
      Button fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.save_button_layout;
      LinearLayout saveButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (saveButtonLayout == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.reapply_button;
      Button reapplyButton = ViewBindings.findChildViewById(rootView, id);
      if (reapplyButton == null) {
        break missingId;
      }

      id = R.id.view_button;
      Button viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      // rootView must be a LinearLayout; the cast fails otherwise, even when all ten children were
      // found.
      return new FourButtonBinding((LinearLayout) rootView, firstButton, secondButton, rightLayout,
          thirdButton, fourthButton, saveButtonLayout, saveButton, reapplyButton, viewButton,
          submitButton);
    }
    // For example, a layout without reapply_button passes the first seven checks, breaks at the
    // eighth, and the message names reapply_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
