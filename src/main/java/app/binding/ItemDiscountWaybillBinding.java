/*
 * Gives a list row quick access to the four text views of one discount waybill entry. inflate
 * creates item_discount_waybill under the given parent, and bind resolves begin time, final price,
 * origin price and waybill id in that order. A holder can keep the binding and set texts without
 * searching the tree again. getRoot is the row's LinearLayout, the view handed to the list.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * One row of the discount waybill list: waybill id, begin time, original and final price.
 */
public final class ItemDiscountWaybillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView beginTimeText;

  @NonNull
  public final TextView finalPriceText;

  @NonNull
  public final TextView originPriceText;

  @NonNull
  public final TextView waybillIdText;

  private ItemDiscountWaybillBinding(@NonNull LinearLayout rootView,
      @NonNull TextView beginTimeText, @NonNull TextView finalPriceText,
      @NonNull TextView originPriceText, @NonNull TextView waybillIdText) {
    this.rootView = rootView;
    this.beginTimeText = beginTimeText;
    this.finalPriceText = finalPriceText;
    this.originPriceText = originPriceText;
    this.waybillIdText = waybillIdText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDiscountWaybillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the row layout params based on parent without
    // adding it. A true attachToParent adds it here and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_discount_waybill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDiscountWaybillBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups are independent; their order only decides which id is reported when more
    // than one is missing. For example, if both begin_time_text and waybill_id_text are absent,
    // begin_time_text is reported.
    missingId: {
      id = R.id.begin_time_text;
      TextView beginTimeText = ViewBindings.findChildViewById(rootView, id);
      if (beginTimeText == null) {
        break missingId;
      }

      id = R.id.final_price_text;
      TextView finalPriceText = ViewBindings.findChildViewById(rootView, id);
      if (finalPriceText == null) {
        break missingId;
      }

      id = R.id.origin_price_text;
      TextView originPriceText = ViewBindings.findChildViewById(rootView, id);
      if (originPriceText == null) {
        break missingId;
      }

      id = R.id.waybill_id_text;
      TextView waybillIdText = ViewBindings.findChildViewById(rootView, id);
      if (waybillIdText == null) {
        break missingId;
      }

      // The fields are assigned once from these locals, so the binding keeps pointing at the tree
      // it was bound to.
      return new ItemDiscountWaybillBinding((LinearLayout) rootView, beginTimeText,
          finalPriceText, originPriceText, waybillIdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
