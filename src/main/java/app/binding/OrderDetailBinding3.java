/*
 * Binds a list-item layout with a ConstraintLayout root to thirteen typed child views: two
 * LinearLayout panels, six TextViews, two ImageViews, two Buttons and one plain divider View.
 * inflate creates the item detached, optionally attaches it, and delegates to bind. bind checks
 * the children one by one in the order the fields are declared, and constructs the binding only
 * after all thirteen are present.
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
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class OrderDetailBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout infoPanel;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout detailPanel;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final Button primaryButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button secondaryButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView remarkText;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView badge;

  private OrderDetailBinding3(@NonNull ConstraintLayout rootView, @NonNull LinearLayout infoPanel,
      @NonNull TextView nameText, @NonNull LinearLayout detailPanel, @NonNull TextView valueText,
      @NonNull ImageView avatar, @NonNull Button primaryButton, @NonNull TextView statusText,
      @NonNull Button secondaryButton, @NonNull TextView priceText, @NonNull TextView dateText,
      @NonNull TextView remarkText, @NonNull View divider, @NonNull ImageView badge) {
    this.rootView = rootView;
    this.infoPanel = infoPanel;
    this.nameText = nameText;
    this.detailPanel = detailPanel;
    this.valueText = valueText;
    this.avatar = avatar;
    this.primaryButton = primaryButton;
    this.statusText = statusText;
    this.secondaryButton = secondaryButton;
    this.priceText = priceText;
    this.dateText = dateText;
    this.remarkText = remarkText;
    this.divider = divider;
    this.badge = badge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params and never attaches here. Items handed to a
    // RecyclerView must not be attached by the caller, so that case uses attachToParent false.
    View root = inflater.inflate(R.layout.item_handover_site, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailBinding3 bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.site_header_layout;
      LinearLayout infoPanel = ViewBindings.findChildViewById(rootView, id);
      if (infoPanel == null) {
        break missingId;
      }

      id = R.id.dispatch_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.address_layout;
      LinearLayout detailPanel = ViewBindings.findChildViewById(rootView, id);
      if (detailPanel == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // Many of these ids also appear in OrderListBinding's lookups, but each search is limited to
      // this rootView, so each binding only sees views in its own inflated tree.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      // bind sets this mapping: priceText is status_text, statusText is status_label, dateText is
      // complete_time_text and remarkText is time_text. Use the ids when matching fields to the
      // layout.
      id = R.id.status_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.complete_time_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView remarkText = ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; a root of another type
      // throws ClassCastException, but only after all thirteen lookups have succeeded.
      return new OrderDetailBinding3((ConstraintLayout) rootView, infoPanel, nameText, detailPanel,
          valueText, avatar, primaryButton, statusText, secondaryButton, priceText, dateText,
          remarkText, divider, badge);
    }
    // Example: if avatar is absent but the four lookups before it succeeded, id equals R.id.avatar
    // here and the exception message ends with the entry name avatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
