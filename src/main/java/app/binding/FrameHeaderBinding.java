/*
 * Gives typed access to the point list fragment layout, rooted in a FrameLayout with a top bar, a
 * recycler list, a detail panel, a bottom layout with an action button, and three texts. Its
 * single inflate overload inflates the layout and passes the root to bind. bind looks up eight ids
 * in field order and throws a NullPointerException naming the first absent one, so no instance is
 * ever built with a missing view.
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

public final class FrameHeaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * titleText is bound to remain_time_text, secondText to waybill_number_text and thirdText to
   * begin_time_text; names here do not track the ids.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout firstLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView secondText;

  /**
   * Bound to detail_panel; a view with that id of another class fails the cast on assignment in
   * bind rather than being reported as missing. firstLayout is top_bar_layout and secondLayout is
   * bottom_layout.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final LinearLayout secondLayout;

  @NonNull
  public final TextView thirdText;

  private FrameHeaderBinding(@NonNull FrameLayout rootView, @NonNull TextView titleText,
      @NonNull Button actionButton, @NonNull LinearLayout firstLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView secondText,
      @NonNull RelativeLayout relativeLayout, @NonNull LinearLayout secondLayout,
      @NonNull TextView thirdText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionButton = actionButton;
    this.firstLayout = firstLayout;
    this.recyclerView = recyclerView;
    this.secondText = secondText;
    this.relativeLayout = relativeLayout;
    this.secondLayout = secondLayout;
    this.thirdText = thirdText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps root as the fragment layout's own root for bind. A given parent only
    // supplies layout params, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_point_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameHeaderBinding bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // Setting id before every lookup lets the code after the block name whichever lookup broke
    // out. With only begin_time_text absent, seven lookups pass and the message ends in
    // id/begin_time_text.
    missingId: {
      id = R.id.remain_time_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.bottom_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.top_bar_layout;
      LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLayout == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.waybill_number_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.detail_panel;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout secondLayout = ViewBindings.findChildViewById(rootView, id);
      if (secondLayout == null) {
        break missingId;
      }

      id = R.id.begin_time_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      // The root must be a FrameLayout; the cast runs only after all eight children were found.
      return new FrameHeaderBinding((FrameLayout) rootView, titleText, actionButton, firstLayout,
          recyclerView, secondText, relativeLayout, secondLayout, thirdText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
