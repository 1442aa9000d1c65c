/*
 * Wraps the inflated activity_tricycle layout in an object that holds a typed reference to each
 * required view, so callers reach them as fields instead of repeating lookups. Either inflate
 * method builds the view tree and hands it to bind, or a caller passes an existing tree straight
 * to bind. bind resolves every ID once, in a fixed order, and either returns a fully populated
 * instance or throws. The button bar is wrapped by TricycleButtonsBinding.bind, so its own
 * children are checked during the same call. All fields are final, so an instance never changes
 * after construction.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for activity_tricycle: the plate number, the car and driving licence photos and the buttons of a tricycle.
 */
public final class ActivityTricycleBinding implements ViewBinding {
  /**
   * The layout's top view. bind casts the given view to LinearLayout, so a root of any other class
   * fails there with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding, not a view, built from the view found under R.id.button_bar; the bar's
   * children are reached through this object, not through fields here.
   */
  @NonNull
  public final TricycleButtonsBinding buttonBar;

  @NonNull
  public final ImageView carBackImage;

  @NonNull
  public final ImageView carFrontImage;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final ImageView licenseBackImage;

  @NonNull
  public final ImageView licenseFrontImage;

  @NonNull
  public final ImageView licenseSecondBackImage;

  @NonNull
  public final EditText plateNumberInput;

  @NonNull
  public final TextView provinceText;

  /**
   * Private, so instances come only from bind, which passes every argument only after its lookup
   * succeeded.
   */
  private ActivityTricycleBinding(@NonNull LinearLayout rootView,
      @NonNull TricycleButtonsBinding buttonBar, @NonNull ImageView carBackImage,
      @NonNull ImageView carFrontImage, @NonNull TextView hintText,
      @NonNull ImageView licenseBackImage, @NonNull ImageView licenseFrontImage,
      @NonNull ImageView licenseSecondBackImage, @NonNull EditText plateNumberInput,
      @NonNull TextView provinceText) {
    this.rootView = rootView;
    this.buttonBar = buttonBar;
    this.carBackImage = carBackImage;
    this.carFrontImage = carFrontImage;
    this.hintText = hintText;
    this.licenseBackImage = licenseBackImage;
    this.licenseFrontImage = licenseFrontImage;
    this.licenseSecondBackImage = licenseSecondBackImage;
    this.plateNumberInput = plateNumberInput;
    this.provinceText = provinceText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTricycleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout_* attributes have no container to produce layout params
    // from, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTricycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but always false lets the inflater build layout params from the parent
    // without attaching; attaching is done separately below. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_tricycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTricycleBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its ID in id, so breaking out of this block leaves id naming the
    // first view not found. For example, if car_front_image is absent, button_bar and
    // car_back_image are found, id is R.id.car_front_image at the break, and the later IDs are
    // never looked up.
    missingId: {
      id = R.id.button_bar;
      View buttonBarView = ViewBindings.findChildViewById(rootView, id);
      if (buttonBarView == null) {
        break missingId;
      }
      // Binding the include here checks its own children at once; a missing child throws from this
      // call, before any later ID here is looked up.
      TricycleButtonsBinding buttonBar = TricycleButtonsBinding.bind(buttonBarView);

      id = R.id.car_back_image;
      ImageView carBackImage = ViewBindings.findChildViewById(rootView, id);
      if (carBackImage == null) {
        break missingId;
      }

      id = R.id.car_front_image;
      ImageView carFrontImage = ViewBindings.findChildViewById(rootView, id);
      if (carFrontImage == null) {
        break missingId;
      }

      id = R.id.hint_text;
      TextView hintText = ViewBindings.findChildViewById(rootView, id);
      if (hintText == null) {
        break missingId;
      }

      id = R.id.license_back_image;
      ImageView licenseBackImage = ViewBindings.findChildViewById(rootView, id);
      if (licenseBackImage == null) {
        break missingId;
      }

      id = R.id.license_front_image;
      ImageView licenseFrontImage = ViewBindings.findChildViewById(rootView, id);
      if (licenseFrontImage == null) {
        break missingId;
      }

      id = R.id.license_second_back_image;
      ImageView licenseSecondBackImage = ViewBindings.findChildViewById(rootView, id);
      if (licenseSecondBackImage == null) {
        break missingId;
      }

      id = R.id.plate_number_input;
      EditText plateNumberInput = ViewBindings.findChildViewById(rootView, id);
      if (plateNumberInput == null) {
        break missingId;
      }

      id = R.id.province_text;
      TextView provinceText = ViewBindings.findChildViewById(rootView, id);
      if (provinceText == null) {
        break missingId;
      }

      return new ActivityTricycleBinding((LinearLayout) rootView, buttonBar, carBackImage,
          carFrontImage, hintText, licenseBackImage, licenseFrontImage, licenseSecondBackImage,
          plateNumberInput, provinceText);
    }
    // getResourceName turns the integer ID into its package:id/entry name, so the message names
    // the missing view, for example ending in id/hint_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
