/*
 * Binds activity_car_rental_management under a LinearLayout root: an info LinearLayout, three
 * TextViews for status, pre-date and content, and bill-list and cooperation Buttons. Both inflate
 * overloads end in bind, which resolves the six views in a fixed order. It returns a binding only
 * when every view is present, otherwise it throws with the name of the first missing id.
 */
package fc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

/**
 * Binding for activity_car_rental_management: the rental requirement state and the entries to bills and cooperation.
 */
public final class CarRentalManagementBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView preDateText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final Button billListButton;

  @NonNull
  public final Button cooperationButton;

  private CarRentalManagementBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout infoLayout, @NonNull TextView statusText, @NonNull TextView preDateText, @NonNull TextView contentText, @NonNull Button billListButton, @NonNull Button cooperationButton) {
    this.rootView = rootView;
    this.infoLayout = infoLayout;
    this.statusText = statusText;
    this.preDateText = preDateText;
    this.contentText = contentText;
    this.billListButton = billListButton;
    this.cooperationButton = cooperationButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarRentalManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent: the root is created detached and without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarRentalManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater returning the new root instead of the parent, so bind gets
    // the view it expects. Attaching is done below and needs a non-null parent when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_car_rental_management, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarRentalManagementBinding bind(@NonNull View rootView) {
    int id;
    // One exit for all failures: id is updated before each lookup, so after a break it still names
    // the view just looked for, and getResourceName turns it into the package:type/name form for
    // the message.
    missingId: {
      id = R.id.info_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.pre_date_text;
      TextView preDateText = ViewBindings.findChildViewById(rootView, id);
      if (preDateText == null) {
        break missingId;
      }

      id = R.id.content_text;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.bill_list_button;
      Button billListButton = ViewBindings.findChildViewById(rootView, id);
      if (billListButton == null) {
        break missingId;
      }

      id = R.id.cooperation_button;
      Button cooperationButton = ViewBindings.findChildViewById(rootView, id);
      if (cooperationButton == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires the layout's root to be a
      // LinearLayout.
      return new CarRentalManagementBinding((LinearLayout) rootView, infoLayout, statusText, preDateText, contentText, billListButton, cooperationButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
