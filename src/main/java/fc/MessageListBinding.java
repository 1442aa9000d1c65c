/*
 * Gives typed access to the views of activity_message_list: a LinearLayout root holding a back
 * ImageView, a title TextView, a BadgeImageView and an XRecyclerView. inflate builds the view tree
 * and passes its root to bind, which looks up the four children and constructs the binding only
 * when all are present. A layout missing any of them fails at bind time with the resource name of
 * the first one not found, never later with a null field.
 */
package fc;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.driver.components.personalcenter.message.BadgeImageView;

/**
 * Binding for activity_message_list: its own title bar (back, title, unread badge) over the message list.
 */
public final class MessageListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final BadgeImageView badgeView;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  private MessageListBinding(@NonNull LinearLayout rootView, @NonNull ImageView backButton,
      @NonNull BadgeImageView badgeView, @NonNull XRecyclerView recyclerView,
      @NonNull TextView titleView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.badgeView = badgeView;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the inflater from attaching the view itself; the explicit addView
    // below attaches it only when attachToParent is true, so the same root is returned either way.
    View root = inflater.inflate(R.layout.activity_message_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageListBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in a fixed order: back_button, badge_view, recycler_view, title_view. id
    // always holds the ID of the view currently being searched, so the first one missing is the
    // one reported after the block.
    missingId: {
      id = R.id.back_button;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.badge_view;
      // BadgeImageView is a custom view, so the element with badge_view in the layout must be that
      // class or a subclass, otherwise the assignment fails.
      BadgeImageView badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_view;
      TextView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded, so the binding never holds a null view. The
      // root is cast to LinearLayout, so the layout's root element must be one.
      return new MessageListBinding((LinearLayout) rootView, backButton, badgeView, recyclerView,
          titleView);
    }
    // getResourceName turns the numeric ID into its resource name for the message, for example a
    // name ending in badge_view when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
