/*
 * Binds list_page2, the order-choosing page, and maps its four views to fields whose names differ
 * from their ids. emptyText holds select_all_text, listView holds order_choose_list, headerLayout
 * holds order_choose_empty_layout, and actionButton holds order_choose_confirm_button. inflate
 * creates the page, and bind fills the fields in that order, failing on the first missing id. When
 * changing the page, go by this mapping, not by the field names.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binds list_page2: the order-choosing page with select-all, the order list, a cover shown when
 * no order can be chosen, and the confirm button.
 */
public final class ListPageBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the TextView with id select_all_text.
   */
  @NonNull
  public final TextView emptyText;

  @NonNull
  public final RecyclerView listView;

  /**
   * Bound to order_choose_empty_layout, the cover shown when no order can be chosen, not to a
   * header.
   */
  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final Button actionButton;

  private ListPageBinding2(@NonNull LinearLayout rootView,
      @NonNull TextView emptyText,
      @NonNull RecyclerView listView,
      @NonNull LinearLayout headerLayout,
      @NonNull Button actionButton) {
    this.rootView = rootView;
    this.emptyText = emptyText;
    this.listView = listView;
    this.headerLayout = headerLayout;
    this.actionButton = actionButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListPageBinding2 inflate(@NonNull LayoutInflater inflater) {
    // No-parent shorthand; the returned root is detached and has no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListPageBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_page2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListPageBinding2 bind(@NonNull View rootView) {
    int id;
    // A break leaves id at the failing lookup. For example, a page without
    // order_choose_confirm_button passes three checks and reports that id.
    missingId: {
      id = R.id.select_all_text;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      id = R.id.order_choose_list;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.order_choose_empty_layout;
      LinearLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerLayout == null) {
        break missingId;
      }

      id = R.id.order_choose_confirm_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      return new ListPageBinding2((LinearLayout) rootView, emptyText, listView, headerLayout, actionButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
