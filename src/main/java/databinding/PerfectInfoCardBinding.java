/*
 * Gives typed access to one certificate card: its number field, photo, and start and end date
 * texts. PerfectInfoBinding builds two of these from different included views. bind searches only
 * below the view it is given, so the same four IDs resolve to separate views in each card. bind
 * returns a complete instance or throws naming the first missing ID.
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
 * Binding for perfect_info_card: a certificate of the driver info form (number, valid dates, photo), used for the qualification and the health card.
 */
public final class PerfectInfoCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etCardNum;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final TextView tvEndDate;

  /**
   * Looked up last, after tv_end_date, so when both dates are missing the message names
   * tv_end_date.
   */
  @NonNull
  public final TextView tvStartDate;

  private PerfectInfoCardBinding(@NonNull LinearLayout rootView, @NonNull EditText etCardNum,
      @NonNull ImageView ivPhoto, @NonNull TextView tvEndDate, @NonNull TextView tvStartDate) {
    this.rootView = rootView;
    this.etCardNum = etCardNum;
    this.ivPhoto = ivPhoto;
    this.tvEndDate = tvEndDate;
    this.tvStartDate = tvStartDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerfectInfoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.perfect_info_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerfectInfoCardBinding bind(@NonNull View rootView) {
    int id;
    // With iv_photo missing, et_card_num is found, id is R.id.iv_photo at the break, and neither
    // date view is checked.
    missingId: {
      id = R.id.et_card_num;
      EditText etCardNum = ViewBindings.findChildViewById(rootView, id);
      if (etCardNum == null) {
        break missingId;
      }

      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_end_date;
      TextView tvEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEndDate == null) {
        break missingId;
      }

      id = R.id.tv_start_date;
      TextView tvStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tvStartDate == null) {
        break missingId;
      }

      return new PerfectInfoCardBinding((LinearLayout) rootView, etCardNum, ivPhoto, tvEndDate,
          tvStartDate);
    }
    // The name comes from the card's own missing child, so inside PerfectInfoBinding the message
    // names, for example, et_card_num rather than layout_health_card or layout_qualification.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
