/*
 * Binds the list_dialog layout, rooted in a FrameLayout, to nine typed child fields. These are
 * title, message, ok and cancel texts, an action button, header and footer layouts, a button row
 * and a RecyclerView. inflate creates the layout, may attach it to a parent, and gives the root to
 * bind. bind resolves each child by ID in order and returns a binding only when all nine are
 * found; otherwise it throws a NullPointerException carrying the first missing ID's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class ListDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  /**
   * Filled from the view with ID weekLayout.
   */
  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final TextView messageText;

  /**
   * Filled from the view with ID eventList.
   */
  @NonNull
  public final RecyclerView itemList;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final RelativeLayout headerLayout;

  @NonNull
  public final LinearLayout footerLayout;

  @NonNull
  public final TextView okText;

  private ListDialogBinding(@NonNull FrameLayout rootFrame, @NonNull TextView titleText,
                            @NonNull Button actionButton, @NonNull LinearLayout buttonLayout,
                            @NonNull TextView messageText, @NonNull RecyclerView itemList,
                            @NonNull TextView cancelText, @NonNull RelativeLayout headerLayout,
                            @NonNull LinearLayout footerLayout, @NonNull TextView okText) {
    this.rootFrame = rootFrame;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.buttonLayout = buttonLayout;
    this.messageText = messageText;
    this.itemList = itemList;
    this.cancelText = cancelText;
    this.headerLayout = headerLayout;
    this.footerLayout = footerLayout;
    this.okText = okText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static ListDialogBinding inflate(@NonNull LayoutInflater inflater,
                                          @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the FrameLayout root and not the parent.
    View root = inflater.inflate(R.layout.list_dialog, parent, false);
    // parent must be non-null here, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListDialogBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup; after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.dialog_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      // Lookups search only the views under this root, so weekLayout resolves within this inflated
      // dialog no matter where else the ID is used.
      id = R.id.weekLayout;
      LinearLayout buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.eventList;
      RecyclerView itemList = ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = R.id.cancelText;
      TextView cancelText = ViewBindings.findChildViewById(rootView, id);
      if (cancelText == null) {
        break missingId;
      }

      id = R.id.header_layout;
      RelativeLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.footer_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.ok_text;
      TextView okText = ViewBindings.findChildViewById(rootView, id);
      if (okText == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all nine lookups succeed.
      return new ListDialogBinding((FrameLayout) rootView, titleText, actionButton, buttonLayout,
          messageText, itemList, cancelText, headerLayout, footerLayout, okText);
    }
    // Example: if footer_layout is absent, id stays at R.id.footer_layout and its resource name
    // ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
