/*
 * Gives typed access to the nine child views of the item_bill layout, whose root is a
 * ConstraintLayout. There is only the three-argument inflate, which inflates the layout and hands
 * the root to bind. bind checks each child ID in a fixed order and stops at the first one that is
 * absent. The private constructor stores what bind found, and getRoot returns the root unchanged.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.sytavio.driver.R;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BarrierFormBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView customer;

  @NonNull
  public final TextView customerName;

  @NonNull
  public final TextView customerType;

  @NonNull
  public final View lineSpace;

  @NonNull
  public final TextView receiveAddress;

  @NonNull
  public final TextView receiveName;

  @NonNull
  public final TextView receiveTel;

  /**
   * Parameters follow the lookup order in bind (barrier, customer, lineSpace, content, ...), not
   * the order in which the fields are declared. A new view must be added at the same position in
   * this signature and in the call at the end of bind.
   */
  private BarrierFormBinding(@NonNull ConstraintLayout rootView, @NonNull Barrier barrier,
      @NonNull TextView customer, @NonNull View lineSpace, @NonNull LinearLayout content,
      @NonNull TextView customerName, @NonNull TextView customerType,
      @NonNull TextView receiveAddress, @NonNull TextView receiveName, @NonNull TextView receiveTel) {
    this.rootView = rootView;
    this.barrier = barrier;
    this.customer = customer;
    this.lineSpace = lineSpace;
    this.content = content;
    this.customerName = customerName;
    this.customerType = customerType;
    this.receiveAddress = receiveAddress;
    this.receiveName = receiveName;
    this.receiveTel = receiveTel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Unlike most bindings here, there is no single-argument overload, so callers pass parent and
   * the flag themselves; null with false inflates a detached root.
   */
  @NonNull
  public static BarrierFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, so parent must be non-null whenever attachToParent is
    // true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BarrierFormBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource name.
    int id;
    // id is reassigned before every lookup, so the error names the first missing view in lookup
    // order. For example, if barrier and customer_phone_text exist but line_divider does not,
    // line_divider is reported and the later six IDs are never checked.
    missingId: {
      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.customer_phone_text;
      TextView customer = ViewBindings.findChildViewById(rootView, id);
      if (customer == null) {
        break missingId;
      }

      id = R.id.line_divider;
      // line_divider is taken as a plain View, so any widget type under that ID satisfies this
      // step.
      View lineSpace = ViewBindings.findChildViewById(rootView, id);
      if (lineSpace == null) {
        break missingId;
      }

      id = R.id.bill_content_layout;
      LinearLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.bill_customer_name;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.fee_amount_text;
      TextView customerType = ViewBindings.findChildViewById(rootView, id);
      if (customerType == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView receiveAddress = ViewBindings.findChildViewById(rootView, id);
      if (receiveAddress == null) {
        break missingId;
      }

      id = R.id.receive_name;
      TextView receiveName = ViewBindings.findChildViewById(rootView, id);
      if (receiveName == null) {
        break missingId;
      }

      id = R.id.receive_tel;
      TextView receiveTel = ViewBindings.findChildViewById(rootView, id);
      if (receiveTel == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here, only after all nine
      // lookups pass.
      return new BarrierFormBinding((ConstraintLayout) rootView, barrier, customer, lineSpace,
          content, customerName, customerType, receiveAddress, receiveName, receiveTel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
