/*
 * Holds typed references to the billing rules screen. These are a basic-rules section with a
 * security fee line and a price history list, and a discount section with a title and a list for
 * each of same-project and different-project discounts. inflate builds fragment_billing_rules, and
 * bind walks the eight ids in order, stopping at the first missing one with a NullPointerException
 * that names it. The root is a NestedScrollView, and getRoot returns that scroll container. This
 * class sets no adapter or layout manager on its three RecyclerView fields; callers must supply
 * them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for R.layout.fragment_billing_rules, the billing rules of a task (basic rules and trip discounts).
 */
public final class FragmentBillingRulesBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final LinearLayout basicRulesLayout;

  @NonNull
  public final TextView securityFeeText;

  @NonNull
  public final RecyclerView priceHistoryList;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final TextView sameProjectDiscountTitle;

  @NonNull
  public final RecyclerView sameProjectDiscountList;

  @NonNull
  public final TextView diffProjectDiscountTitle;

  @NonNull
  public final RecyclerView diffProjectDiscountList;

  private FragmentBillingRulesBinding(@NonNull NestedScrollView rootView, @NonNull LinearLayout basicRulesLayout, @NonNull TextView securityFeeText, @NonNull RecyclerView priceHistoryList, @NonNull LinearLayout discountLayout, @NonNull TextView sameProjectDiscountTitle, @NonNull RecyclerView sameProjectDiscountList, @NonNull TextView diffProjectDiscountTitle, @NonNull RecyclerView diffProjectDiscountList) {
    this.rootView = rootView;
    this.basicRulesLayout = basicRulesLayout;
    this.securityFeeText = securityFeeText;
    this.priceHistoryList = priceHistoryList;
    this.discountLayout = discountLayout;
    this.sameProjectDiscountTitle = sameProjectDiscountTitle;
    this.sameProjectDiscountList = sameProjectDiscountList;
    this.diffProjectDiscountTitle = diffProjectDiscountTitle;
    this.diffProjectDiscountList = diffProjectDiscountList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBillingRulesBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates without a parent and without attaching, for when the caller
    // adds the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBillingRulesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false keeps root as the NestedScrollView. With true, the
    // inflater would return parent instead, and the cast in bind would then apply to the wrong
    // view.
    View root = inflater.inflate(R.layout.fragment_billing_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBillingRulesBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out of this block with id holding that lookup's id; only a full pass
    // reaches the return.
    missingId: {
      id = R.id.basic_rules_layout;
      LinearLayout basicRulesLayout = ViewBindings.findChildViewById(rootView, id);
      if (basicRulesLayout == null) {
        break missingId;
      }

      id = R.id.security_fee_text;
      TextView securityFeeText = ViewBindings.findChildViewById(rootView, id);
      if (securityFeeText == null) {
        break missingId;
      }

      id = R.id.price_history_list;
      RecyclerView priceHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (priceHistoryList == null) {
        break missingId;
      }

      id = R.id.discount_layout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      id = R.id.same_project_discount_title;
      TextView sameProjectDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (sameProjectDiscountTitle == null) {
        break missingId;
      }

      id = R.id.same_project_discount_list;
      RecyclerView sameProjectDiscountList = ViewBindings.findChildViewById(rootView, id);
      if (sameProjectDiscountList == null) {
        break missingId;
      }

      id = R.id.diff_project_discount_title;
      TextView diffProjectDiscountTitle = ViewBindings.findChildViewById(rootView, id);
      if (diffProjectDiscountTitle == null) {
        break missingId;
      }

      id = R.id.diff_project_discount_list;
      RecyclerView diffProjectDiscountList = ViewBindings.findChildViewById(rootView, id);
      if (diffProjectDiscountList == null) {
        break missingId;
      }

      // All eight children were found. The root is cast to NestedScrollView, so binding a view of
      // another type throws ClassCastException.
      return new FragmentBillingRulesBinding((NestedScrollView) rootView, basicRulesLayout, securityFeeText, priceHistoryList, discountLayout, sameProjectDiscountTitle, sameProjectDiscountList, diffProjectDiscountTitle, diffProjectDiscountList);
    }
    // Example: if discount_layout is absent, the first three lookups succeed, the fourth breaks,
    // and the exception text ends with that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

