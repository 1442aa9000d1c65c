/*
 * Gives typed access to the six child views of the activity_cruise_order_list layout, whose root
 * is a LinearLayout. Callers inflate here, or pass an existing root to bind. bind finds each child
 * ID in a fixed order and stops at the first one missing. The private constructor stores the
 * results once, and getRoot returns the root unchanged.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class ListItemBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final TextView companyNo;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView rightTitle1;

  @NonNull
  public final TextView rightTitle2;

  @NonNull
  public final ImageView topStar;

  private ListItemBinding3(@NonNull LinearLayout rootView, @NonNull TextView companyName,
      @NonNull TextView companyNo, @NonNull RecyclerView recyclerView,
      @NonNull TextView rightTitle1, @NonNull TextView rightTitle2, @NonNull ImageView topStar) {
    this.rootView = rootView;
    this.companyName = companyName;
    this.companyNo = companyNo;
    this.recyclerView = recyclerView;
    this.rightTitle1 = rightTitle1;
    this.rightTitle2 = rightTitle2;
    this.topStar = topStar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemBinding3 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached and only attached afterwards by addView. Passing true with a
    // null parent therefore throws NullPointerException at that call.
    View root = inflater.inflate(R.layout.activity_cruise_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemBinding3 bind(@NonNull View rootView) {
    // A missing child view leaves the block and is reported by its resource name.
    int id;
    // id always holds the ID of the lookup that just ran, so the exception names the first missing
    // view. For example, if address_text is found but select_check is not, select_check is
    // reported and recycler_list onward are skipped.
    missingId: {
      id = R.id.address_text;
      TextView companyName = ViewBindings.findChildViewById(rootView, id);
      if (companyName == null) {
        break missingId;
      }

      // The generic lookup casts on assignment, so the view under select_check must be a TextView
      // or a subclass of it, or a ClassCastException is thrown.
      id = R.id.select_check;
      TextView companyNo = ViewBindings.findChildViewById(rootView, id);
      if (companyNo == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.status_text;
      TextView rightTitle1 = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle1 == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView rightTitle2 = ViewBindings.findChildViewById(rootView, id);
      if (rightTitle2 == null) {
        break missingId;
      }

      id = R.id.badge_image;
      ImageView topStar = ViewBindings.findChildViewById(rootView, id);
      if (topStar == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, once all six lookups
      // succeed.
      return new ListItemBinding3((LinearLayout) rootView, companyName, companyNo, recyclerView,
          rightTitle1, rightTitle2, topStar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
