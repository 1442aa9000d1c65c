/*
 * Binds the item_order_summary layout: four text views, a detail container and a nested
 * DetailCardBinding. inflate builds the tree unattached, attaches it on request, and passes it to
 * bind. bind first wraps the nested layout, then looks up the remaining ids in order, and either
 * builds the holder or throws naming the first id it could not find.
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
 * Holds the views of a summary item. receiptStatusLayout wraps an included layout in
 * DetailCardBinding and uses the same id as include in ItemWaybillDetailBinding.
 */
public final class ItemSummaryBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout detailLayout;

  @NonNull
  public final TextView name;

  /**
   * A nested binding object, so its views are reached through its fields rather than through this
   * holder.
   */
  @NonNull
  public final DetailCardBinding receiptStatusLayout;

  @NonNull
  public final TextView remark;

  @NonNull
  public final TextView telephone;

  private ItemSummaryBinding3(@NonNull LinearLayout rootView, @NonNull TextView address,
      @NonNull LinearLayout detailLayout, @NonNull TextView name,
      @NonNull DetailCardBinding receiptStatusLayout, @NonNull TextView remark,
      @NonNull TextView telephone) {
    this.rootView = rootView;
    this.address = address;
    this.detailLayout = detailLayout;
    this.name = name;
    this.receiptStatusLayout = receiptStatusLayout;
    this.remark = remark;
    this.telephone = telephone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSummaryBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent requires a non-null parent; the inflater itself never attaches.
    View root = inflater.inflate(R.layout.item_order_summary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSummaryBinding3 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.receipt_status_layout;
      // Looked up as a plain View because it is only passed to DetailCardBinding.bind.
      View receiptStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiptStatusLayout == null) {
        break missingId;
      }
      // The nested binding is built before any other lookup, so it is created and then discarded
      // whenever a later view is missing.
      DetailCardBinding binding_receiptStatusLayout = DetailCardBinding.bind(receiptStatusLayout);

      id = R.id.detail_layout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.value_second;
      // address is bound to R.id.value_second, the same id ItemWaybillDetailBinding uses for its
      // address field.
      TextView address = ViewBindings.findChildViewById(rootView, id);
      if (address == null) {
        break missingId;
      }

      id = R.id.summary_name_text;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.remark_text;
      TextView remark = ViewBindings.findChildViewById(rootView, id);
      if (remark == null) {
        break missingId;
      }

      id = R.id.created_time_text;
      // telephone is bound to R.id.created_time_text.
      TextView telephone = ViewBindings.findChildViewById(rootView, id);
      if (telephone == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemSummaryBinding3((LinearLayout) rootView, address, detailLayout, name,
          binding_receiptStatusLayout, remark, telephone);
    }
    // If, for example, remark_text is absent, id holds R.id.remark_text and the message ends with
    // ":id/remark_text".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
