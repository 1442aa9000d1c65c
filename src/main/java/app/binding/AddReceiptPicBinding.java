/*
 * Gives typed access to the views of the activity_cruise_order_exception_edit layout, whose root
 * is a LinearLayout. Callers either inflate the layout through inflate or pass an already inflated
 * root to bind. bind looks up six child IDs in a fixed order and stops at the first one that is
 * absent. Each field is set once in the private constructor, and getRoot returns that same root
 * view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytavio.driver.components.workbench.view.AddReceiptPicView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class AddReceiptPicBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AddReceiptPicView addPic;

  @NonNull
  public final Button btnRecyclerComm;

  @NonNull
  public final LinearLayout clickIcon;

  @NonNull
  public final TextView notice;

  @NonNull
  public final TextView noticeInfo;

  @NonNull
  public final EditText remarks;

  private AddReceiptPicBinding(@NonNull LinearLayout rootView, @NonNull AddReceiptPicView addPic,
      @NonNull Button btnRecyclerComm, @NonNull LinearLayout clickIcon, @NonNull TextView notice,
      @NonNull TextView noticeInfo, @NonNull EditText remarks) {
    this.rootView = rootView;
    this.addPic = addPic;
    this.btnRecyclerComm = btnRecyclerComm;
    this.clickIcon = clickIcon;
    this.notice = notice;
    this.noticeInfo = noticeInfo;
    this.remarks = remarks;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddReceiptPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddReceiptPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params. Attaching
    // happens in the addView step below, which throws NullPointerException if attachToParent is
    // true and parent is null.
    View root = inflater.inflate(R.layout.activity_cruise_order_exception_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end in bind, so inflated and externally supplied roots go through the
    // same lookups.
    return bind(root);
  }

  @NonNull
  public static AddReceiptPicBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource name.
    int id;
    // Each step sets id before its lookup, so after a break id still holds the ID that was not
    // found. For example, with add_pic present but bottom_action_button absent, the message
    // carries the resource name of bottom_action_button.
    missingId: {
      id = R.id.add_pic;
      AddReceiptPicView addPic = ViewBindings.findChildViewById(rootView, id);
      if (addPic == null) {
        break missingId;
      }

      id = R.id.bottom_action_button;
      Button btnRecyclerComm = ViewBindings.findChildViewById(rootView, id);
      if (btnRecyclerComm == null) {
        break missingId;
      }

      id = R.id.add_pic_layout;
      LinearLayout clickIcon = ViewBindings.findChildViewById(rootView, id);
      if (clickIcon == null) {
        break missingId;
      }

      id = R.id.pic_notice_text;
      TextView notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.pic_notice_info_text;
      TextView noticeInfo = ViewBindings.findChildViewById(rootView, id);
      if (noticeInfo == null) {
        break missingId;
      }

      id = R.id.remark_input;
      EditText remarks = ViewBindings.findChildViewById(rootView, id);
      if (remarks == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type throws ClassCastException here, after
      // all six lookups succeed.
      return new AddReceiptPicBinding((LinearLayout) rootView, addPic, btnRecyclerComm, clickIcon,
          notice, noticeInfo, remarks);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
