/*
 * Gives typed access to the fragment_billing_rules layout, whose root is a NestedScrollView. It
 * binds twelve children: text fields, two ConstraintLayouts, three RecyclerViews and a divider
 * View. Only the three-argument inflate exists; it inflates detached, optionally attaches, and
 * then calls bind. bind checks each ID in a fixed order and stops at the first one absent. The
 * fields are set once by the private constructor, and getRoot returns the scroll view itself.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class NestedScrollBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView customerNo;

  @NonNull
  public final TextView customerPhone;

  @NonNull
  public final TextView goodsInfo;

  @NonNull
  public final RecyclerView goodsRv;

  @NonNull
  public final View nameSpace;

  @NonNull
  public final ConstraintLayout parentAll;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final TextView tceBillNo;

  @NonNull
  public final TextView tceRemark;

  @NonNull
  public final RecyclerView tceRv;

  /**
   * Parameters follow the same order as the lookups in bind and the field declarations. A new view
   * must be inserted at the matching position in all three places so the arguments line up.
   */
  private NestedScrollBinding(@NonNull NestedScrollView rootView,
      @NonNull ConstraintLayout constraintLayout, @NonNull TextView customerName,
      @NonNull TextView customerNo, @NonNull TextView customerPhone, @NonNull TextView goodsInfo,
      @NonNull RecyclerView goodsRv, @NonNull View nameSpace,
      @NonNull ConstraintLayout parentAll, @NonNull RecyclerView recycler,
      @NonNull TextView tceBillNo, @NonNull TextView tceRemark, @NonNull RecyclerView tceRv) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.customerName = customerName;
    this.customerNo = customerNo;
    this.customerPhone = customerPhone;
    this.goodsInfo = goodsInfo;
    this.goodsRv = goodsRv;
    this.nameSpace = nameSpace;
    this.parentAll = parentAll;
    this.recycler = recycler;
    this.tceBillNo = tceBillNo;
    this.tceRemark = tceRemark;
    this.tceRv = tceRv;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static NestedScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does that below, so a null parent combined with
    // attachToParent true throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_billing_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NestedScrollBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource name.
    int id;
    // Each step records its ID before looking it up, so a break leaves id on the missing view. For
    // example, with the first four views present but goods_info_text absent, goods_info_text is
    // reported and the remaining seven lookups never run.
    missingId: {
      id = R.id.rules_content_layout;
      ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.customer_name_text;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.customer_no_text;
      TextView customerNo = ViewBindings.findChildViewById(rootView, id);
      if (customerNo == null) {
        break missingId;
      }

      id = R.id.customer_phone_text;
      TextView customerPhone = ViewBindings.findChildViewById(rootView, id);
      if (customerPhone == null) {
        break missingId;
      }

      id = R.id.goods_info_text;
      TextView goodsInfo = ViewBindings.findChildViewById(rootView, id);
      if (goodsInfo == null) {
        break missingId;
      }

      id = R.id.goods_list;
      RecyclerView goodsRv = ViewBindings.findChildViewById(rootView, id);
      if (goodsRv == null) {
        break missingId;
      }

      // line_divider is looked up as a plain View, so any widget type under that ID satisfies this
      // step.
      id = R.id.line_divider;
      View nameSpace = ViewBindings.findChildViewById(rootView, id);
      if (nameSpace == null) {
        break missingId;
      }

      // parent_all must be a descendant of rootView, not the root itself. The root is a
      // NestedScrollView, while this field must be a ConstraintLayout.
      id = R.id.parent_all;
      ConstraintLayout parentAll = ViewBindings.findChildViewById(rootView, id);
      if (parentAll == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.tce_bill_no;
      TextView tceBillNo = ViewBindings.findChildViewById(rootView, id);
      if (tceBillNo == null) {
        break missingId;
      }

      id = R.id.tce_remark;
      TextView tceRemark = ViewBindings.findChildViewById(rootView, id);
      if (tceRemark == null) {
        break missingId;
      }

      id = R.id.tce_list;
      RecyclerView tceRv = ViewBindings.findChildViewById(rootView, id);
      if (tceRv == null) {
        break missingId;
      }

      // The root must be a NestedScrollView; otherwise this cast throws ClassCastException after
      // all twelve lookups pass.
      return new NestedScrollBinding((NestedScrollView) rootView, constraintLayout, customerName,
          customerNo, customerPhone, goodsInfo, goodsRv, nameSpace, parentAll, recycler, tceBillNo,
          tceRemark, tceRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
