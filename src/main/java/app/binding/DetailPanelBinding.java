/*
 * Holds typed references to the views of the detail_panel layout, so callers reach them without
 * repeated lookups. inflate builds the layout from R.layout.detail_panel, optionally adds it to a
 * parent, and hands the root to bind. bind looks up each of the 22 child views by ID in a fixed
 * order and constructs the binding only when every one is present. The first ID that is not found
 * is turned into its resource name and thrown as a NullPointerException, so an instance never
 * holds a null view. All references are final and are set once in the private constructor.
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

public final class DetailPanelBinding implements ViewBinding {
  
  /**
   * Root of the inflated layout. It is exposed only through getRoot and must be a
   * ConstraintLayout, because bind casts to that type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout detailView;
  
  @NonNull
  public final ImageView orderAvatar;
  
  @NonNull
  public final TextView orderName;
  
  @NonNull
  public final TextView orderNo;
  
  @NonNull
  public final LinearLayout headStatusLayout;
  
  @NonNull
  public final TextView orderStatus;
  
  @NonNull
  public final ImageView jiantou;
  
  @NonNull
  public final TextView orderWeight;
  
  @NonNull
  public final TextView orderFreight;
  
  @NonNull
  public final TextView orderTotalFreight;
  
  @NonNull
  public final Button orderSender;
  
  @NonNull
  public final TextView orderSenderAddress;
  
  @NonNull
  public final Button orderReceiver;
  
  @NonNull
  public final ImageView closeXiangXi;
  
  @NonNull
  public final TextView orderReceiverAddress;
  
  @NonNull
  public final Button callBotton;
  
  @NonNull
  public final TextView requiredHint;
  
  @NonNull
  public final ImageView amountValue;
  
  @NonNull
  public final TextView notDefinded;
  
  @NonNull
  public final TextView receiptValue;
  
  /**
   * Found under the ID receipt_divider rather than an ID named after the field. It is typed as a
   * plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View receiptView;
  
  @NonNull
  public final ImageView arrivePayIcon;

  /**
   * Private, so instances come only from bind, which has already checked that none of these
   * arguments is null.
   */
  private DetailPanelBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout detailView,
      @NonNull ImageView orderAvatar, @NonNull TextView orderName, @NonNull TextView orderNo,
      @NonNull LinearLayout headStatusLayout, @NonNull TextView orderStatus,
      @NonNull ImageView jiantou, @NonNull TextView orderWeight, @NonNull TextView orderFreight,
      @NonNull TextView orderTotalFreight, @NonNull Button orderSender,
      @NonNull TextView orderSenderAddress, @NonNull Button orderReceiver,
      @NonNull ImageView closeXiangXi, @NonNull TextView orderReceiverAddress,
      @NonNull Button callBotton, @NonNull TextView requiredHint,
      @NonNull ImageView amountValue, @NonNull TextView notDefinded,
      @NonNull TextView receiptValue, @NonNull View receiptView,
      @NonNull ImageView arrivePayIcon) {
    this.rootView = rootView;
    this.detailView = detailView;
    this.orderAvatar = orderAvatar;
    this.orderName = orderName;
    this.orderNo = orderNo;
    this.headStatusLayout = headStatusLayout;
    this.orderStatus = orderStatus;
    this.jiantou = jiantou;
    this.orderWeight = orderWeight;
    this.orderFreight = orderFreight;
    this.orderTotalFreight = orderTotalFreight;
    this.orderSender = orderSender;
    this.orderSenderAddress = orderSenderAddress;
    this.orderReceiver = orderReceiver;
    this.closeXiangXi = closeXiangXi;
    this.orderReceiverAddress = orderReceiverAddress;
    this.callBotton = callBotton;
    this.requiredHint = requiredHint;
    this.amountValue = amountValue;
    this.notDefinded = notDefinded;
    this.receiptValue = receiptValue;
    this.receiptView = receiptView;
    this.arrivePayIcon = arrivePayIcon;
  }
  
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
  
  /**
   * A non-null parent is required when attachToParent is true, because parent.addView is called
   * without a check.
   */
  @NonNull
  public static DetailPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so that it can supply layout parameters for the root, but attach is
    // false so the returned view is the inflated layout itself rather than the parent, which is
    // what bind must search.
    View root = inflater.inflate(R.layout.detail_panel, parent, false);
    if (attachToParent) {
      // Attaching here, after inflation, places the view in the parent just as attach-on-inflate
      // would, while root keeps pointing at the inflated layout.
      parent.addView(root);
    }
    return bind(root);
  }
  
  @NonNull
  public static DetailPanelBinding bind(@NonNull View rootView) {
    // id always holds the ID of the lookup in progress, so after a break it names the view that
    // was not found.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the constructor call. The code
    // after the block is reached only through such a break, because the block's last statement
    // returns.
    missingId: {
      id = R.id.detail_view;
      // findChildViewById searches below rootView and returns null when no view has the ID. Its
      // generic result is cast to the variable's type, so a view of another class under this ID
      // fails with ClassCastException rather than as a missing ID.
      LinearLayout detailView = ViewBindings.findChildViewById(rootView, id);
      if (detailView == null) {
        break missingId;
      }
      
      id = R.id.order_avatar;
      ImageView orderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (orderAvatar == null) {
        break missingId;
      }
      
      id = R.id.order_name;
      TextView orderName = ViewBindings.findChildViewById(rootView, id);
      if (orderName == null) {
        break missingId;
      }
      
      id = R.id.order_no;
      TextView orderNo = ViewBindings.findChildViewById(rootView, id);
      if (orderNo == null) {
        break missingId;
      }
      
      id = R.id.head_status_layout;
      LinearLayout headStatusLayout = ViewBindings.findChildViewById(rootView, id);
      if (headStatusLayout == null) {
        break missingId;
      }
      
      id = R.id.order_status;
      TextView orderStatus = ViewBindings.findChildViewById(rootView, id);
      if (orderStatus == null) {
        break missingId;
      }
      
      id = R.id.jiantou;
      ImageView jiantou = ViewBindings.findChildViewById(rootView, id);
      if (jiantou == null) {
        break missingId;
      }
      
      id = R.id.order_weight;
      TextView orderWeight = ViewBindings.findChildViewById(rootView, id);
      if (orderWeight == null) {
        break missingId;
      }
      
      id = R.id.order_freight;
      TextView orderFreight = ViewBindings.findChildViewById(rootView, id);
      if (orderFreight == null) {
        break missingId;
      }
      
      id = R.id.order_total_freight;
      TextView orderTotalFreight = ViewBindings.findChildViewById(rootView, id);
      if (orderTotalFreight == null) {
        break missingId;
      }
      
      id = R.id.order_sender;
      Button orderSender = ViewBindings.findChildViewById(rootView, id);
      if (orderSender == null) {
        break missingId;
      }
      
      id = R.id.order_sender_address;
      TextView orderSenderAddress = ViewBindings.findChildViewById(rootView, id);
      if (orderSenderAddress == null) {
        break missingId;
      }
      
      id = R.id.order_receiver;
      Button orderReceiver = ViewBindings.findChildViewById(rootView, id);
      if (orderReceiver == null) {
        break missingId;
      }
      
      id = R.id.close_xiang_xi;
      ImageView closeXiangXi = ViewBindings.findChildViewById(rootView, id);
      if (closeXiangXi == null) {
        break missingId;
      }
      
      id = R.id.order_receiver_address;
      TextView orderReceiverAddress = ViewBindings.findChildViewById(rootView, id);
      if (orderReceiverAddress == null) {
        break missingId;
      }
      
      id = R.id.call_botton;
      Button callBotton = ViewBindings.findChildViewById(rootView, id);
      if (callBotton == null) {
        break missingId;
      }
      
      id = R.id.required_hint;
      TextView requiredHint = ViewBindings.findChildViewById(rootView, id);
      if (requiredHint == null) {
        break missingId;
      }
      
      id = R.id.amount_value;
      ImageView amountValue = ViewBindings.findChildViewById(rootView, id);
      if (amountValue == null) {
        break missingId;
      }
      
      id = R.id.not_definded;
      TextView notDefinded = ViewBindings.findChildViewById(rootView, id);
      if (notDefinded == null) {
        break missingId;
      }
      
      id = R.id.receipt_value;
      TextView receiptValue = ViewBindings.findChildViewById(rootView, id);
      if (receiptValue == null) {
        break missingId;
      }
      
      id = R.id.receipt_divider;
      View receiptView = ViewBindings.findChildViewById(rootView, id);
      if (receiptView == null) {
        break missingId;
      }
      
      id = R.id.arrive_pay_icon;
      ImageView arrivePayIcon = ViewBindings.findChildViewById(rootView, id);
      if (arrivePayIcon == null) {
        break missingId;
      }
      
      // Reached only when all 22 lookups succeeded. The cast requires the root itself to be a
      // ConstraintLayout, matching getRoot's return type.
      return new DetailPanelBinding((ConstraintLayout) rootView, detailView, orderAvatar, orderName,
          orderNo, headStatusLayout, orderStatus, jiantou, orderWeight, orderFreight,
          orderTotalFreight, orderSender, orderSenderAddress, orderReceiver, closeXiangXi,
          orderReceiverAddress, callBotton, requiredHint, amountValue, notDefinded,
          receiptValue, receiptView, arrivePayIcon);
    }
    // Converts the numeric ID into its resource name for the message. For example, if order_name
    // and order_no are both absent, the search stops at order_name and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
