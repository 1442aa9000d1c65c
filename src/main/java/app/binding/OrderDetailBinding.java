/*
 * Gives typed access to the order_detail layout under a FrameLayout root: a LinearLayout
 * container, two included sub-layouts, an XRecyclerView and two text views. bind finds each view
 * by id. For the two includes, it finds the included root view and wraps it with
 * TitleRowBinding.bind or DialogAlertBinding.bind, storing those nested bindings instead of raw
 * views. Any missing id stops binding with an exception that names it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;

public final class OrderDetailBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout linearContainer;

  /**
   * Nested binding for the include_one view; its own fields come from TitleRowBinding, not from
   * this class.
   */
  @NonNull
  public final TitleRowBinding includeOne;

  @NonNull
  public final DialogAlertBinding includeTwo;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  private OrderDetailBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout linearContainer,
      @NonNull TitleRowBinding includeOne, @NonNull DialogAlertBinding includeTwo,
      @NonNull XRecyclerView recyclerView, @NonNull TextView textFirst,
      @NonNull TextView textSecond) {
    this.rootView = rootView;
    this.linearContainer = linearContainer;
    this.includeOne = includeOne;
    this.includeTwo = includeTwo;
    this.recyclerView = recyclerView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The new root is returned rather than parent because attachToRoot is false; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderDetailBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    missingId: {
      id = R.id.order_linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      // The include is looked up by the id set on it in this layout. The nested bind runs only
      // after the null check, so a missing include is reported here under include_one.
      id = R.id.include_one;
      View includeOne = ViewBindings.findChildViewById(rootView, id);
      if (includeOne == null) {
        break missingId;
      }
      // An exception thrown by the nested bind passes straight out of this method, because it does
      // not go through the break path and id is not consulted.
      TitleRowBinding binding_includeOne = TitleRowBinding.bind(includeOne);

      id = R.id.include_two;
      View includeTwo = ViewBindings.findChildViewById(rootView, id);
      if (includeTwo == null) {
        break missingId;
      }
      DialogAlertBinding binding_includeTwo = DialogAlertBinding.bind(includeTwo);

      id = R.id.order_recycler_view;
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.order_text_first;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.order_text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      // Throws ClassCastException unless the layout root is a FrameLayout.
      return new OrderDetailBinding((FrameLayout) rootView, linearContainer, binding_includeOne,
          binding_includeTwo, recyclerView, textFirst, textSecond);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
