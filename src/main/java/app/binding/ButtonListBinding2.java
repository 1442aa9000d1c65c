/*
 * Turns the button_list2 layout into typed view references. inflate builds the view tree and
 * passes its root to bind. bind looks up each required child by id, wraps the included detail
 * panel in a DetailBinding and builds the holder through the private constructor. Callers then
 * reach views through the public final fields, and nothing is looked up again. A missing child, or
 * a root that is not a ConstraintLayout, makes bind throw instead of returning a partly filled
 * holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class ButtonListBinding2 implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;

   @NonNull
   public final Button submitButton;

   @NonNull
   public final LinearLayout buttonsContainer;

   @NonNull
   public final RecyclerView itemList;

   /**
    * Holds the binding built from the included panel rather than the panel view, so the panel's
    * children are reached through this object.
    */
   @NonNull
   public final DetailBinding detailPanel;

   /**
    * Set to the same ConstraintLayout instance that getRoot returns, so changes through either
    * reference affect one view.
    */
   @NonNull
   public final ConstraintLayout bottomLayout;

   private ButtonListBinding2(@NonNull final ConstraintLayout rootView,
      @NonNull final Button submitButton, @NonNull final LinearLayout buttonsContainer,
      @NonNull final RecyclerView itemList, @NonNull final DetailBinding detailPanel,
      @NonNull final ConstraintLayout bottomLayout) {
    this.rootView = rootView;
    this.submitButton = submitButton;
    this.buttonsContainer = buttonsContainer;
    this.itemList = itemList;
    this.detailPanel = detailPanel;
    this.bottomLayout = bottomLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonListBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params for the root
    // from parent, while attaching waits for the next step. When attachToParent is true, parent
    // must be non-null or addView throws.
    final View root = inflater.inflate(R.layout.button_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonListBinding2 bind(@NonNull final View rootView) {
    // On the first missing view, break out and report its id.
    int id;
    missingId: {
      id = R.id.submitButton;
      final Button submitButton = ViewBindings.findChildViewById(rootView, id);
      if (submitButton == null) {
        break missingId;
      }

      id = R.id.buttonsContainer;
      final LinearLayout buttonsContainer = ViewBindings.findChildViewById(rootView, id);
      if (buttonsContainer == null) {
        break missingId;
      }

      // The lookup uses the recyclerView id although the field is itemList, so an error for this
      // view names recyclerView.
      id = R.id.recyclerView;
      final RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.detailPanel;
      final View detailPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailPanel == null) {
        break missingId;
      }
      final DetailBinding binding___binding_DetailBinding__detailPanel =
          DetailBinding.bind(detailPanel);

      // The root layout itself is exposed as a second field.
      final ConstraintLayout bottomLayout = (ConstraintLayout) rootView;

      return new ButtonListBinding2((ConstraintLayout) rootView, submitButton, buttonsContainer,
          itemList, binding___binding_DetailBinding__detailPanel, bottomLayout);
    }
    // For example, if submitButton is found but buttonsContainer is not, id still holds
    // R.id.buttonsContainer here, and the message ends with the resource name
    // "<package>:id/buttonsContainer".
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
