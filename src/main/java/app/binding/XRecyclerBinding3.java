/*
 * Binds a layout whose root is itself an XRecyclerView, so no child lookup is done. inflate hands
 * the root to bind, which casts it and stores it as both the root and recyclerView.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;

import androidx.viewbinding.ViewBinding;

public final class XRecyclerBinding3 implements ViewBinding {
  @NonNull
  private final XRecyclerView rootView;

  /**
   * Same object as the root; bind passes the one cast view for both.
   */
  @NonNull
  public final XRecyclerView recyclerView;

  private XRecyclerBinding3(@NonNull XRecyclerView rootView,
      @NonNull XRecyclerView recyclerView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public XRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static XRecyclerBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters; a true attachToParent
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_x_recycler_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XRecyclerBinding3 bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected here with the message
    // rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an XRecyclerView.
    XRecyclerView recyclerView = (XRecyclerView) rootView;

    return new XRecyclerBinding3((XRecyclerView) rootView, recyclerView);
  }
}
