/*
 * Holds the vehicle_photo_page layout's root LinearLayout with carBackPhoto, carFrontPhoto and
 * rejectReason. inflate always inflates unattached, adds the root to the parent only when asked,
 * and then binds. bind checks each child in order inside a labelled block, and the first one
 * missing breaks out to throw NullPointerException naming its resource. Because the constructor
 * runs only after all three are found, every public field is non-null.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for vehicle_photo_page: the front and back photos of the car and the reject reason; the four_button row is bound from the same root.
 */
public final class VehiclePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView carBackPhoto;

  @NonNull
  public final ImageView carFrontPhoto;

  @NonNull
  public final TextView rejectReason;

  private VehiclePhotoBinding(@NonNull LinearLayout rootView, @NonNull ImageView carBackPhoto,
      @NonNull ImageView carFrontPhoto, @NonNull TextView rejectReason) {
    this.rootView = rootView;
    this.carBackPhoto = carBackPhoto;
    this.carFrontPhoto = carFrontPhoto;
    this.rejectReason = rejectReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehiclePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches afterwards, so the returned root is always
    // the inflated view.
    View root = inflater.inflate(R.layout.vehicle_photo_page, parent, false);
    // With attachToParent true, parent must be non-null, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehiclePhotoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The back photo is checked first, so when both photos are missing, the error names
      // car_back_photo.
      id = R.id.car_back_photo;
      ImageView carBackPhoto = ViewBindings.findChildViewById(rootView, id);
      if (carBackPhoto == null) {
        break missingId;
      }

      id = R.id.car_front_photo;
      ImageView carFrontPhoto = ViewBindings.findChildViewById(rootView, id);
      if (carFrontPhoto == null) {
        break missingId;
      }

      id = R.id.reject_reason;
      TextView rejectReason = ViewBindings.findChildViewById(rootView, id);
      if (rejectReason == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, or it throws ClassCastException.
      return new VehiclePhotoBinding((LinearLayout) rootView, carBackPhoto, carFrontPhoto,
          rejectReason);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
