/*
 * Binds a list-item layout whose ConstraintLayout root holds fourteen required children, including
 * a CheckedTextView and a nested RecyclerView alongside panels, texts, buttons and images. inflate
 * builds the tree detached, optionally attaches it, and passes it to bind. bind resolves the
 * children in declaration order and either returns a binding with every field set or throws naming
 * the first missing id. The instance keeps no other state, so one binding per inflated item
 * reaches all of its views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class OrderListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout primaryPanel;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout secondaryPanel;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView thumbnail;

  /**
   * selectedItem comes from select_check. A CheckedTextView keeps its own checked state, which
   * this binding neither reads nor sets.
   */
  @NonNull
  public final CheckedTextView selectedItem;

  /**
   * recyclerView is the order_list view inside this item, and this class sets no adapter or layout
   * manager on it.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button leftButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button rightButton;

  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final View separator;

  @NonNull
  public final ImageView badge;

  private OrderListBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout primaryPanel,
      @NonNull TextView titleText, @NonNull LinearLayout secondaryPanel,
      @NonNull TextView subtitleText, @NonNull ImageView thumbnail,
      @NonNull CheckedTextView selectedItem, @NonNull RecyclerView recyclerView,
      @NonNull Button leftButton, @NonNull TextView statusText, @NonNull Button rightButton,
      @NonNull TextView priceText, @NonNull TextView dateText, @NonNull View separator,
      @NonNull ImageView badge) {
    this.rootView = rootView;
    this.primaryPanel = primaryPanel;
    this.titleText = titleText;
    this.secondaryPanel = secondaryPanel;
    this.subtitleText = subtitleText;
    this.thumbnail = thumbnail;
    this.selectedItem = selectedItem;
    this.recyclerView = recyclerView;
    this.leftButton = leftButton;
    this.statusText = statusText;
    this.rightButton = rightButton;
    this.priceText = priceText;
    this.dateText = dateText;
    this.separator = separator;
    this.badge = badge;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the explicit addView below is the only
    // attach and the view is never added twice.
    View root = inflater.inflate(R.layout.item_site_order_list, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // Most ids here also appear in OrderDetailBinding3's bind, such as site_header_layout,
      // dispatch_name_text, address_layout and address_text. Each lookup is limited to this
      // rootView, so the two layouts can share id names.
      id = R.id.site_header_layout;
      LinearLayout primaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (primaryPanel == null) {
        break missingId;
      }

      id = R.id.dispatch_name_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.address_layout;
      LinearLayout secondaryPanel = ViewBindings.findChildViewById(rootView, id);
      if (secondaryPanel == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.site_icon;
      ImageView thumbnail = ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = R.id.select_check;
      CheckedTextView selectedItem = ViewBindings.findChildViewById(rootView, id);
      if (selectedItem == null) {
        break missingId;
      }

      id = R.id.order_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.primary_button;
      Button leftButton = ViewBindings.findChildViewById(rootView, id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.status_label;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.secondary_button;
      Button rightButton = ViewBindings.findChildViewById(rootView, id);
      if (rightButton == null) {
        break missingId;
      }

      // priceText holds status_text, statusText holds status_label and dateText holds time_text.
      // Unlike OrderDetailBinding3, this layout has no complete_time_text lookup.
      id = R.id.status_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      // This line is reached only when all fourteen lookups succeeded, and the cast requires the
      // inflated root to be a ConstraintLayout.
      return new OrderListBinding((ConstraintLayout) rootView, primaryPanel, titleText,
          secondaryPanel, subtitleText, thumbnail, selectedItem, recyclerView, leftButton,
          statusText, rightButton, priceText, dateText, separator, badge);
    }
    // Example: with site_icon absent, the block breaks after four successful lookups with id set
    // to R.id.site_icon, and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
