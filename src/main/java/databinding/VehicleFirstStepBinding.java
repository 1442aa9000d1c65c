/*
 * Binds vehicle_first_step: a next Button and two RadioButtons, tricycle and vehicle, under a
 * LinearLayout root. Both inflate overloads end in bind, which looks the three views up by id.
 * bind either returns them together or throws a NullPointerException naming the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for vehicle_first_step: the choice between a truck and a tricycle, and the next button.
 */
public final class VehicleFirstStepBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button nextButton;

  @NonNull
  public final RadioButton tricycleRadio;

  @NonNull
  public final RadioButton vehicleRadio;

  private VehicleFirstStepBinding(@NonNull LinearLayout rootView, @NonNull Button nextButton,
      @NonNull RadioButton tricycleRadio, @NonNull RadioButton vehicleRadio) {
    this.rootView = rootView;
    this.nextButton = nextButton;
    this.tricycleRadio = tricycleRadio;
    this.vehicleRadio = vehicleRadio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleFirstStepBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleFirstStepBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the inflated root for bind; attaching is done
    // below, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.vehicle_first_step, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleFirstStepBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so the code after the block can report which view was
    // absent; the return inside the block is reached only when all three views were found.
    missingId: {
      id = R.id.next_button;
      Button nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.tricycle_radio;
      RadioButton tricycleRadio = ViewBindings.findChildViewById(rootView, id);
      if (tricycleRadio == null) {
        break missingId;
      }

      id = R.id.vehicle_radio;
      RadioButton vehicleRadio = ViewBindings.findChildViewById(rootView, id);
      if (vehicleRadio == null) {
        break missingId;
      }

      return new VehicleFirstStepBinding((LinearLayout) rootView, nextButton, tricycleRadio,
          vehicleRadio);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
