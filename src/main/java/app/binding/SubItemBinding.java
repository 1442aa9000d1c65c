/*
 * Binds R.layout.sub_item. inflate creates the tree without attaching it, adds it to the parent
 * only when asked, and passes it to bind. bind fetches five child views in field order and builds
 * the binding only when none is absent. The private root is returned by getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for R.layout.sub_item, the unpaid-deposit panel.
 */
public final class SubItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout unpaidLayout;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView amountText;

  /**
   * Typed as the AndroidX RecyclerView, so the view under R.id.car_type_recycler_view must be that
   * class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView carTypeRecyclerView;

  @NonNull
  public final Button payButton;

  /**
   * Arguments are matched by position; tipText and amountText are both TextViews, so a swap in
   * bind's call compiles and exchanges them without any error.
   */
  private SubItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout unpaidLayout, @NonNull TextView tipText, @NonNull TextView amountText, @NonNull RecyclerView carTypeRecyclerView, @NonNull Button payButton) {
    this.rootView = rootView;
    this.unpaidLayout = unpaidLayout;
    this.tipText = tipText;
    this.amountText = amountText;
    this.carTypeRecyclerView = carTypeRecyclerView;
    this.payButton = payButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Binds a tree with no parent; nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView below still gives the root parent's layout params;
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.sub_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set; e.g. with unpaid_layout and tip_text present but
    // amount_text absent, the message names R.id.amount_text and the last two lookups never run.
    missingId: {
      id = R.id.unpaid_layout;
      LinearLayout unpaidLayout = ViewBindings.findChildViewById(rootView, id);
      if (unpaidLayout == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView tipText = ViewBindings.findChildViewById(rootView, id);
      if (tipText == null) {
        break missingId;
      }

      id = R.id.amount_text;
      TextView amountText = ViewBindings.findChildViewById(rootView, id);
      if (amountText == null) {
        break missingId;
      }

      id = R.id.car_type_recycler_view;
      RecyclerView carTypeRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (carTypeRecyclerView == null) {
        break missingId;
      }

      id = R.id.pay_button;
      Button payButton = ViewBindings.findChildViewById(rootView, id);
      if (payButton == null) {
        break missingId;
      }

      return new SubItemBinding((LinearLayout) rootView, unpaidLayout, tipText, amountText, carTypeRecyclerView, payButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

