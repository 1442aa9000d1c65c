/*
 * Binds a screen layout with a FrameLayout root to seventeen required parts, one of which is
 * itself a nested binding built from an included view. inflate creates the tree detached, attaches
 * it if asked, and calls bind. bind walks the ids in field order; for empty_state it first finds
 * the view and then delegates to DialogAlertBinding.bind, so that nested binding is complete
 * before the remaining lookups continue. Any null lookup leaves the labelled block and throws with
 * that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.sytavio.driver.components.common.ui.widget.refresh.CustomRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class RefreshListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView icon;

  /**
   * emptyState is a binding object, not a View: bind wraps the empty_state view with
   * DialogAlertBinding.bind and stores the result here.
   */
  @NonNull
  public final DialogAlertBinding emptyState;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final CustomRefreshLayout refresh;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final Button action;

  @NonNull
  public final LinearLayout filterPanel;

  @NonNull
  public final LinearLayout sortPanel;

  @NonNull
  public final LinearLayout bottomPanel;

  private RefreshListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull LinearLayout header, @NonNull ImageView icon, @NonNull DialogAlertBinding emptyState,
      @NonNull ProgressBar progress, @NonNull CustomRefreshLayout refresh, @NonNull View divider,
      @NonNull LinearLayout footer, @NonNull RecyclerView list, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull TextView countText, @NonNull TextView statusText,
      @NonNull Button action, @NonNull LinearLayout filterPanel, @NonNull LinearLayout sortPanel,
      @NonNull LinearLayout bottomPanel) {
    this.rootView = rootView;
    this.container = container;
    this.header = header;
    this.icon = icon;
    this.emptyState = emptyState;
    this.progress = progress;
    this.refresh = refresh;
    this.divider = divider;
    this.footer = footer;
    this.list = list;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.countText = countText;
    this.statusText = statusText;
    this.action = action;
    this.filterPanel = filterPanel;
    this.sortPanel = sortPanel;
    this.bottomPanel = bottomPanel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false. With attachToParent true, the root is then
    // added by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_workbench, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshListBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      id = R.id.routing_container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.header_icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      // This is declared as a plain View because the found view is only an input to
      // DialogAlertBinding.bind; the field stores the binding, not this view.
      View emptyState;
      id = R.id.empty_state;
      emptyState = ViewBindings.findChildViewById(rootView, id);
      if (emptyState == null) {
        break missingId;
      }
      // This runs before progress and the later ids are checked. If DialogAlertBinding.bind
      // throws, that exception propagates out of this method and none of the later lookups happen.
      DialogAlertBinding binding_emptyState = DialogAlertBinding.bind(emptyState);

      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.refresh;
      // The generic result of findChildViewById is cast at this assignment, so a view of another
      // class under the id refresh throws ClassCastException here.
      CustomRefreshLayout refresh = ViewBindings.findChildViewById(rootView, id);
      if (refresh == null) {
        break missingId;
      }

      id = R.id.header_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footer_layout_panel;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // list and refresh are separate lookups, and nothing in this class connects the RecyclerView
      // to the refresh layout.
      id = R.id.list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // TwoTextBinding binds this same tv_title id as rightText, but lookups stay inside this
      // root, so both layouts can use it.
      id = R.id.tv_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.header_subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.header_amount_text;
      TextView countText = ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.list_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.list_action_button;
      Button action = ViewBindings.findChildViewById(rootView, id);
      if (action == null) {
        break missingId;
      }

      id = R.id.filter_panel;
      LinearLayout filterPanel = ViewBindings.findChildViewById(rootView, id);
      if (filterPanel == null) {
        break missingId;
      }

      id = R.id.sort_panel;
      LinearLayout sortPanel = ViewBindings.findChildViewById(rootView, id);
      if (sortPanel == null) {
        break missingId;
      }

      id = R.id.bottom_panel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root. The constructor receives binding_emptyState, not the
      // raw empty_state view.
      return new RefreshListBinding((FrameLayout) rootView, container, header, icon,
          binding_emptyState, progress, refresh, divider, footer, list, titleText, subtitleText,
          countText, statusText, action, filterPanel, sortPanel, bottomPanel);
    }
    // Example: if sort_panel is missing, fifteen lookups and the nested bind have succeeded, so id
    // equals R.id.sort_panel and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
