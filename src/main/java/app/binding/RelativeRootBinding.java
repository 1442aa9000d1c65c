/*
 * Wraps a layout whose only bound view is its RelativeLayout root, so no child lookups are made.
 * bind casts the given root and stores it twice: as rootView for getRoot and as the public rootRel
 * field. The inflate overloads create relative_root and pass it to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.sytavio.driver.R;

public final class RelativeRootBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView, since bind passes one cast value for both.
   */
  @NonNull
  public final RelativeLayout rootRel;

  private RelativeRootBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rootRel) {
    this.rootView = rootView;
    this.rootRel = rootRel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RelativeRootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RelativeRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.relative_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RelativeRootBinding bind(@NonNull View rootView) {
    // The explicit check throws NullPointerException with the message rootView, since this class
    // has no child IDs whose names could be reported instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a RelativeLayout fails here with ClassCastException.
    RelativeLayout rootRel = (RelativeLayout) rootView;

    return new RelativeRootBinding((RelativeLayout) rootView, rootRel);
  }
}
