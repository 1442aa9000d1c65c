/*
 * Binds the panel inflated from layout_detail_panel and exposes twenty typed child references as
 * public fields. Both inflate overloads end in bind. bind looks up each required child by ID in a
 * fixed order and builds the binding only when all of them are present; otherwise it throws and
 * names the first ID that is missing. cardLayout is not looked up: bind takes it from the root
 * itself, so it and getRoot return one object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavio.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class DetailPanelBinding4 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The root itself, cast in bind, not a separate child found by ID.
   */
  @NonNull
  public final ConstraintLayout cardLayout;

  @NonNull
  public final ImageView avatar;

  /**
   * Looked up under panel_name_text, not name_text.
   */
  @NonNull
  public final TextView nameText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final RelativeLayout actionLayout;

  @NonNull
  public final TextView labelText;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView amountText;

  @NonNull
  public final TextView balanceText;

  /**
   * Looked up under panel_price_text, not price_text.
   */
  @NonNull
  public final TextView priceText;

  @NonNull
  public final TextView quantityText;

  @NonNull
  public final TextView totalText;

  @NonNull
  public final TextView discountText;

  @NonNull
  public final TextView taxText;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final TextView remarkText;

  /**
   * Looked up under R.id.divider; the field name and the ID differ, so a layout change to divider
   * affects this field.
   */
  @NonNull
  public final View header;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  private DetailPanelBinding4(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cardLayout, @NonNull ImageView avatar, @NonNull TextView nameText,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout infoLayout,
      @NonNull RelativeLayout actionLayout, @NonNull TextView labelText,
      @NonNull FrameLayout frameLayout, @NonNull TextView valueText, @NonNull TextView amountText,
      @NonNull TextView balanceText, @NonNull TextView priceText, @NonNull TextView quantityText,
      @NonNull TextView totalText, @NonNull TextView discountText, @NonNull TextView taxText,
      @NonNull TextView noteText, @NonNull TextView remarkText, @NonNull View header,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.avatar = avatar;
    this.nameText = nameText;
    this.contentLayout = contentLayout;
    this.infoLayout = infoLayout;
    this.actionLayout = actionLayout;
    this.labelText = labelText;
    this.frameLayout = frameLayout;
    this.valueText = valueText;
    this.amountText = amountText;
    this.balanceText = balanceText;
    this.priceText = priceText;
    this.quantityText = quantityText;
    this.totalText = totalText;
    this.discountText = discountText;
    this.taxText = taxText;
    this.noteText = noteText;
    this.remarkText = remarkText;
    this.header = header;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding4 inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters from, so the root's
    // layout_ attributes are not applied; the caller must add the view with its own parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPanelBinding4 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout parameters; parent must be
    // non-null when attachToParent is true because addView is called on it.
    View root = inflater.inflate(R.layout.layout_detail_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding4 bind(@NonNull View rootView) {
    // Each required child is looked up in order; the first missing ID is reported.
    int id;
    // Any failed lookup breaks out here with id still set to the missing ID. Example: if divider
    // and icon_left are found but icon_right is absent, the exception names icon_right, and later
    // IDs such as avatar are never checked.
    missingId: {
      id = R.id.divider;
      View header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.icon_left;
      ImageView iconLeft = ViewBindings.findChildViewById(rootView, id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = ViewBindings.findChildViewById(rootView, id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.content_layout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so no ID can be reported for it; the cast throws
      // ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout cardLayout = (ConstraintLayout) rootView;

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.panel_name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.action_layout;
      RelativeLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = R.id.label_text;
      TextView labelText = ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.value_text;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.balance_text;
      TextView balanceText = ViewBindings.findChildViewById(rootView, id);
      if (balanceText == null) {
        break missingId;
      }

      id = R.id.panel_price_text;
      TextView priceText = ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.quantity_text;
      TextView quantityText = ViewBindings.findChildViewById(rootView, id);
      if (quantityText == null) {
        break missingId;
      }

      id = R.id.total_text;
      TextView totalText = ViewBindings.findChildViewById(rootView, id);
      if (totalText == null) {
        break missingId;
      }

      id = R.id.discount_text;
      TextView discountText = ViewBindings.findChildViewById(rootView, id);
      if (discountText == null) {
        break missingId;
      }

      id = R.id.tax_text;
      TextView taxText = ViewBindings.findChildViewById(rootView, id);
      if (taxText == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.remark_text;
      TextView remarkText = ViewBindings.findChildViewById(rootView, id);
      if (remarkText == null) {
        break missingId;
      }

      // rootView and cardLayout are the same object passed twice. Arguments follow the constructor
      // order, not the lookup order above.
      return new DetailPanelBinding4((ConstraintLayout) rootView, cardLayout, avatar, nameText,
          contentLayout, infoLayout, actionLayout, labelText, frameLayout, valueText, amountText,
          balanceText, priceText, quantityText, totalText, discountText, taxText, noteText,
          remarkText, header, iconLeft, iconRight);
    }
    // Reached only through a break; getResourceName turns the numeric ID into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
