/*
 * Binds tricycle_buttons under a LinearLayout root: four Buttons (add, resubmit, submit, update)
 * and a LinearLayout held as secondaryButton. inflate builds the tree, and bind resolves each view
 * by id. bind either returns a binding whose fields are all non-null or throws for the first id
 * not found.
 */
package databinding;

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
 * Binding for tricycle_buttons: the save, submit, update and resubmit buttons of the tricycle page.
 */
public final class TricycleButtonsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button addButton;

  @NonNull
  public final Button resubmitButton;

  @NonNull
  public final LinearLayout secondaryButton;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final Button updateButton;

  private TricycleButtonsBinding(@NonNull LinearLayout rootView, @NonNull Button addButton,
      @NonNull Button resubmitButton, @NonNull LinearLayout secondaryButton,
      @NonNull Button submitButton, @NonNull Button updateButton) {
    this.rootView = rootView;
    this.addButton = addButton;
    this.resubmitButton = resubmitButton;
    this.secondaryButton = secondaryButton;
    this.submitButton = submitButton;
    this.updateButton = updateButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TricycleButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the three-argument inflate exists here. Passing false to the inflater keeps the
    // returned view the inflated root, and the manual addView attaches it when asked, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.tricycle_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TricycleButtonsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in alphabetical order of id; a break skips to the error path with id still set
    // to the view that was not found.
    missingId: {
      id = R.id.add_button;
      Button addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.resubmit_button;
      Button resubmitButton = ViewBindings.findChildViewById(rootView, id);
      if (resubmitButton == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      // secondaryButton is typed as a LinearLayout, not a Button, so the view with this id must be
      // a LinearLayout or a subclass; any other type fails with ClassCastException at this
      // assignment.
      LinearLayout secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.submit_button;
      Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.update_button;
      Button updateButton = ViewBindings.findChildViewById(rootView, id);
      if (updateButton == null) {
        break missingId;
      }

      return new TricycleButtonsBinding((LinearLayout) rootView, addButton, resubmitButton,
          secondaryButton, submitButton, updateButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
