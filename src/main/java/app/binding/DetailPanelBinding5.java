/*
 * View binding for the detail_panel5 layout: inflate creates the row, and bind looks up twenty-one
 * views under its LinearLayout root, failing on the first one missing, then hands them
 * positionally to the private constructor. Several field names do not match their ids, so the id
 * each field is bound to is given beside it; go by the ids, not the names, when changing the
 * layout or the code that fills it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binds detail_panel5, one row of the cruise site list: address, status, countdown, contacts,
 * order progress and the row of action buttons.
 */
public final class DetailPanelBinding5 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addressLayout;

  @NonNull
  public final TextView addressText;

  /**
   * Bound to site_navi_icon.
   */
  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView statusText;

  /**
   * Bound to site_time_text.
   */
  @NonNull
  public final TextView sixthText;

  /**
   * Bound to site_countdown_text.
   */
  @NonNull
  public final TextView fifthText;

  /**
   * Bound to site_receive_address_text.
   */
  @NonNull
  public final TextView textCellFour;

  /**
   * Bound to site_flight_text.
   */
  @NonNull
  public final TextView priceText;

  /**
   * Bound to site_flight_all_text.
   */
  @NonNull
  public final TextView totalText;

  /**
   * Bound to site_extra_info_text.
   */
  @NonNull
  public final TextView amountText;

  /**
   * Bound to site_contact_text.
   */
  @NonNull
  public final TextView nameText;

  /**
   * Bound to site_contact2_text.
   */
  @NonNull
  public final TextView thirdText;

  /**
   * Bound to site_progress_icon.
   */
  @NonNull
  public final ImageView footerImage;

  /**
   * Bound to site_progress_text.
   */
  @NonNull
  public final TextView secondText;

  /**
   * Bound to site_order_action_image.
   */
  @NonNull
  public final ImageView fourthImage;

  /**
   * Bound to site_collection_image.
   */
  @NonNull
  public final ImageView thirdImage;

  /**
   * Bound to site_action_layout.
   */
  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final Button notLoadButton;

  @NonNull
  public final Button firstButton;

  @NonNull
  public final Button thirdButton;

  @NonNull
  public final Button secondButton;

  /**
   * Parameters are positional and many share a type, so their order must match the single call in
   * bind; swapping, say, thirdButton and secondButton would still compile but would point each
   * field at the other's view.
   */
  private DetailPanelBinding5(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addressLayout,
      @NonNull TextView addressText,
      @NonNull ImageView statusIcon,
      @NonNull TextView statusText,
      @NonNull TextView sixthText,
      @NonNull TextView fifthText,
      @NonNull TextView textCellFour,
      @NonNull TextView priceText,
      @NonNull TextView totalText,
      @NonNull TextView amountText,
      @NonNull TextView nameText,
      @NonNull TextView thirdText,
      @NonNull ImageView footerImage,
      @NonNull TextView secondText,
      @NonNull ImageView fourthImage,
      @NonNull ImageView thirdImage,
      @NonNull LinearLayout infoLayout,
      @NonNull Button notLoadButton,
      @NonNull Button firstButton,
      @NonNull Button thirdButton,
      @NonNull Button secondButton) {
    this.rootView = rootView;
    this.addressLayout = addressLayout;
    this.addressText = addressText;
    this.statusIcon = statusIcon;
    this.statusText = statusText;
    this.sixthText = sixthText;
    this.fifthText = fifthText;
    this.textCellFour = textCellFour;
    this.priceText = priceText;
    this.totalText = totalText;
    this.amountText = amountText;
    this.nameText = nameText;
    this.thirdText = thirdText;
    this.footerImage = footerImage;
    this.secondText = secondText;
    this.fourthImage = fourthImage;
    this.thirdImage = thirdImage;
    this.infoLayout = infoLayout;
    this.notLoadButton = notLoadButton;
    this.firstButton = firstButton;
    this.thirdButton = thirdButton;
    this.secondButton = secondButton;
  }

  /**
   * Returns the inflated LinearLayout itself, which is the view to add to a list or container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding5 inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPanelBinding5 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching; the root is added by hand afterwards, which
    // needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.detail_panel5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding5 bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and each records its id first; the first null breaks out of
    // the block with id naming that view, so only one missing id is reported even when several are
    // absent.
    missingId: {
      id = R.id.site_address_layout;
      // findChildViewById returns whatever type the assignment asks for, so a view of another
      // class under this id fails with ClassCastException rather than yielding null.
      LinearLayout addressLayout = ViewBindings.findChildViewById(rootView, id);
      if (addressLayout == null) {
        break missingId;
      }

      id = R.id.site_address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.site_navi_icon;
      ImageView statusIcon = ViewBindings.findChildViewById(rootView, id);
      if (statusIcon == null) {
        break missingId;
      }

      id = R.id.site_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.site_time_text;
      TextView sixthText = ViewBindings.findChildViewById(rootView, id);
      if (sixthText == null) {
        break missingId;
      }

      id = R.id.site_countdown_text;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.site_receive_address_text;
      TextView textCellFour = ViewBindings.findChildViewById(rootView, id);
      if (textCellFour == null) {
        break missingId;
      }

      id = R.id.site_flight_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.site_flight_all_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.site_extra_info_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.site_contact_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.site_contact2_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.site_progress_icon;
      ImageView footerImage = ViewBindings.findChildViewById(rootView, id);
      if (footerImage == null) {
        break missingId;
      }

      id = R.id.site_progress_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.site_order_action_image;
      ImageView fourthImage = ViewBindings.findChildViewById(rootView, id);
      if (fourthImage == null) {
        break missingId;
      }

      id = R.id.site_collection_image;
      ImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.site_action_layout;
      LinearLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.site_not_load_button;
      Button notLoadButton = ViewBindings.findChildViewById(rootView, id);
      if (notLoadButton == null) {
        break missingId;
      }

      id = R.id.site_first_button;
      Button firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.site_third_button;
      Button thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      // This is the last lookup; the buttons are found in first, third, second order, which is
      // also their order in the fields and the constructor.
      id = R.id.site_second_button;
      Button secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // Reached only when all twenty-one views were found; the cast requires the layout's root to
      // be a LinearLayout.
      return new DetailPanelBinding5((LinearLayout) rootView, addressLayout, addressText, statusIcon, statusText, sixthText, fifthText, textCellFour, priceText, totalText, amountText, nameText, thirdText, footerImage, secondText, fourthImage, thirdImage, infoLayout, notLoadButton, firstButton, thirdButton, secondButton);
    }
    // getResourceName turns the recorded id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
