/*
 * Wraps R.layout.fragment_complaint_list, whose root view is itself an XRecyclerView. No child
 * lookup takes place, and getRoot and recyclerView return the same object.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import androidx.viewbinding.ViewBinding;
import com.sytavio.driver.R;

public final class RecyclerListBinding implements ViewBinding {
  @NonNull
  private final XRecyclerView rootView;

  @NonNull
  public final XRecyclerView recyclerView;

  private RecyclerListBinding(@NonNull XRecyclerView rootView,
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
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecyclerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_complaint_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerListBinding bind(@NonNull View rootView) {
    // There is no child to miss, so the only check is on rootView itself.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Both fields get this one cast object; a root of another class throws ClassCastException
    // here.
    XRecyclerView recyclerView = (XRecyclerView) rootView;

    return new RecyclerListBinding((XRecyclerView) rootView, recyclerView);
  }
}
