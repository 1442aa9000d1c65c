/*
 * Gives typed access to the complaint detail screen, whose LinearLayout root holds two
 * RecyclerViews, several texts, a content ConstraintLayout, two layouts tied to satisfied and
 * unsatisfied ids, and a nested StatsItemBinding for the work_card include. The one-argument
 * inflate delegates to the three-argument one, which inflates and passes the root to bind. bind
 * checks eleven ids in a fixed order, binds the include once its view is found, and throws naming
 * the first id it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class DetailPanelBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to photo_list; secondRecyclerView is bound to recycler_list, so the two lists are told
   * apart only by those ids.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  /**
   * bottomLayout is bound to satisfied_layout and footerLayout to unsatisfied_layout, not to ids
   * named after bottom or footer.
   */
  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final RecyclerView secondRecyclerView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final LinearLayout footerLayout;

  /**
   * Holds the StatsItemBinding built from the view with id work_card rather than that view itself.
   */
  @NonNull
  public final StatsItemBinding subView;

  private DetailPanelBinding3(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
      @NonNull TextView firstText, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull LinearLayout bottomLayout, @NonNull TextView fourthText,
      @NonNull RecyclerView secondRecyclerView, @NonNull ConstraintLayout contentLayout,
      @NonNull TextView fifthText, @NonNull LinearLayout footerLayout,
      @NonNull StatsItemBinding subView) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.bottomLayout = bottomLayout;
    this.fourthText = fourthText;
    this.secondRecyclerView = secondRecyclerView;
    this.contentLayout = contentLayout;
    this.fifthText = fifthText;
    this.footerLayout = footerLayout;
    this.subView = subView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailPanelBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Passes null and false, so the layout's root attributes get no parent to build layout params
    // from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailPanelBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_complaint_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailPanelBinding3 bind(@NonNull View rootView) {
    // The id of the first missing view is kept for the error message.
    int id;
    // The id is assigned before each lookup, so a break leaves it naming the lookup that failed.
    // work_card is checked last, so a missing work_card is reported only once all ten earlier ids
    // were found.
    missingId: {
      id = R.id.photo_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.complaint_desc_text;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.complaint_time_text;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.complaint_type_text;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.satisfied_layout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.complaint_reply_text;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView secondRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (secondRecyclerView == null) {
        break missingId;
      }

      id = R.id.complaint_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.complaint_fifth_text;
      TextView fifthText = ViewBindings.findChildViewById(rootView, id);
      if (fifthText == null) {
        break missingId;
      }

      id = R.id.unsatisfied_layout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = R.id.work_card;
      View subView = ViewBindings.findChildViewById(rootView, id);
      if (subView == null) {
        break missingId;
      }
      // Runs only after work_card was found; if this nested bind throws, that exception leaves
      // bind instead of the message below.
      StatsItemBinding binding_subView = StatsItemBinding.bind(subView);

      // The cast requires the layout root to be a LinearLayout; it is made only after every child
      // lookup succeeded.
      return new DetailPanelBinding3((LinearLayout) rootView, recyclerView, firstText,
          secondText, thirdText, bottomLayout, fourthText, secondRecyclerView, contentLayout,
          fifthText, footerLayout, binding_subView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
