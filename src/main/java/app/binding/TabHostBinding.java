/*
 * Gives typed access to the tab_host layout, a LinearLayout root holding a FrameLayout container
 * and a CommonTabLayout. inflate creates the tree and passes its root to bind. bind finds both
 * views by id and builds the binding only if both exist; otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyco.tablayout.CommonTabLayout;
import com.sytavio.driver.R;

public final class TabHostBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout frameContainer;

  /**
   * Declared as CommonTabLayout, so the view at tab_layout must be of that class or bind throws
   * ClassCastException.
   */
  @NonNull
  public final CommonTabLayout tabLayout;

  private TabHostBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frameContainer,
      @NonNull CommonTabLayout tabLayout) {
    this.rootView = rootView;
    this.frameContainer = frameContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TabHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabHostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false so the LinearLayout root is returned. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.tab_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabHostBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // frame_container is checked before tab_layout, so it is the id reported when both are absent.
    missingId: {
      id = R.id.frame_container;
      FrameLayout frameContainer = ViewBindings.findChildViewById(rootView, id);
      if (frameContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      CommonTabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      return new TabHostBinding((LinearLayout) rootView, frameContainer, tabLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
