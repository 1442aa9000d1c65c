/*
 * Gives typed access to a LinearLayout holding an XRecyclerView and a count text. The inflate
 * overloads end in bind, which requires recycler_view then count_text and throws a
 * NullPointerException naming the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;

public final class XRecyclerBinding2 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as XRecyclerView, so a view with id recycler_view of another class fails the cast in
   * bind instead of being reported as missing.
   */
  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  private XRecyclerBinding2(@NonNull LinearLayout rootView, @NonNull XRecyclerView recyclerView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XRecyclerBinding2 inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attach, so no parent layout params are applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XRecyclerBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so root is the layout's own LinearLayout. Attaching, when asked, is done
    // by addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.layout_x_recycler_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XRecyclerBinding2 bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    missingId: {
      id = R.id.recycler_view;
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.count_text;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new XRecyclerBinding2((LinearLayout) rootView, recyclerView, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
