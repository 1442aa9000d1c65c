/*
 * Holds the vehicle_info_images layout's root LinearLayout and three photo pairs, each an
 * ImageView and a TextView label: commercial insurance, compulsory insurance and registration.
 * VehicleInfoBinding.bind calls bind here on the view it finds under R.id.images, so the lookups
 * run inside that nested view. inflate is the route for a standalone copy: it inflates unattached,
 * adds the view to the parent when asked, and then binds. bind checks each child in order inside a
 * labelled block and throws NullPointerException naming the first missing id.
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
 * Binding for vehicle_info_images: the registration certificate and insurance policy photos of the extra vehicle info.
 */
public final class VehicleInfoImagesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView commercialInsuranceImg;

  @NonNull
  public final TextView commercialInsuranceLabel;

  @NonNull
  public final ImageView compulsoryInsuranceImg;

  @NonNull
  public final TextView compulsoryInsuranceLabel;

  @NonNull
  public final ImageView registrationImg;

  @NonNull
  public final TextView registrationLabel;

  private VehicleInfoImagesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView commercialInsuranceImg, @NonNull TextView commercialInsuranceLabel,
      @NonNull ImageView compulsoryInsuranceImg, @NonNull TextView compulsoryInsuranceLabel,
      @NonNull ImageView registrationImg, @NonNull TextView registrationLabel) {
    this.rootView = rootView;
    this.commercialInsuranceImg = commercialInsuranceImg;
    this.commercialInsuranceLabel = commercialInsuranceLabel;
    this.compulsoryInsuranceImg = compulsoryInsuranceImg;
    this.compulsoryInsuranceLabel = compulsoryInsuranceLabel;
    this.registrationImg = registrationImg;
    this.registrationLabel = registrationLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleInfoImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and attaches afterwards, so the returned root is always
    // the inflated view itself.
    View root = inflater.inflate(R.layout.vehicle_info_images, parent, false);
    // With attachToParent true, parent must be non-null, or parent.addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleInfoImagesBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so a break leaves it on the view that was not found,
    // and the error names that id.
    missingId: {
      // Each image is checked before its label, so when both of a pair are missing, the error
      // names the image.
      id = R.id.commercial_insurance_img;
      ImageView commercialInsuranceImg = ViewBindings.findChildViewById(rootView, id);
      if (commercialInsuranceImg == null) {
        break missingId;
      }

      id = R.id.commercial_insurance_label;
      TextView commercialInsuranceLabel = ViewBindings.findChildViewById(rootView, id);
      if (commercialInsuranceLabel == null) {
        break missingId;
      }

      id = R.id.compulsory_insurance_img;
      ImageView compulsoryInsuranceImg = ViewBindings.findChildViewById(rootView, id);
      if (compulsoryInsuranceImg == null) {
        break missingId;
      }

      id = R.id.compulsory_insurance_label;
      TextView compulsoryInsuranceLabel = ViewBindings.findChildViewById(rootView, id);
      if (compulsoryInsuranceLabel == null) {
        break missingId;
      }

      id = R.id.registration_img;
      ImageView registrationImg = ViewBindings.findChildViewById(rootView, id);
      if (registrationImg == null) {
        break missingId;
      }

      id = R.id.registration_label;
      TextView registrationLabel = ViewBindings.findChildViewById(rootView, id);
      if (registrationLabel == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; for the nested use this means the view
      // under R.id.images must be one.
      return new VehicleInfoImagesBinding((LinearLayout) rootView, commercialInsuranceImg,
          commercialInsuranceLabel, compulsoryInsuranceImg, compulsoryInsuranceLabel,
          registrationImg, registrationLabel);
    }
    // getResourceName turns the missing numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
