/*
 * Binds the section_list layout, which holds buttons, text views, a RecyclerView, overlay
 * containers and a plain View under a LinearLayout root. inflate creates the layout and hands it
 * to bind. bind looks up twelve child IDs in order, takes the root itself by cast, and calls the
 * private constructor with the root in two positions. If any ID is missing, the first one is named
 * in a NullPointerException and no binding is built.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

public final class SectionListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnAdd;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final RelativeLayout clOverlay;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout lineOverlay;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout rlTitle;

  /**
   * Same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView tvOverlay;

  @NonNull
  public final TextView tvShow;

  @NonNull
  public final TextView tvSubtitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View view;

  /**
   * Parameter order follows the lookup order in bind, not the field order. Because many parameters
   * share a type, swapping two TextView or LinearLayout arguments compiles but binds the wrong
   * fields.
   */
  private SectionListBinding(@NonNull LinearLayout rootView, @NonNull TextView description,
      @NonNull Button btnAdd, @NonNull View view, @NonNull LinearLayout lineOverlay,
      @NonNull TextView tvOverlay, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvShow, @NonNull Button btnMore, @NonNull LinearLayout rlTitle,
      @NonNull TextView tvSubtitle, @NonNull RelativeLayout clOverlay,
      @NonNull LinearLayout root, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.btnMore = btnMore;
    this.clOverlay = clOverlay;
    this.description = description;
    this.lineOverlay = lineOverlay;
    this.recyclerView = recyclerView;
    this.rlTitle = rlTitle;
    this.root = root;
    this.tvOverlay = tvOverlay;
    this.tvShow = tvShow;
    this.tvSubtitle = tvSubtitle;
    this.tvTitle = tvTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SectionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is deferred to addView so root stays the inflated layout. When attachToParent is
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.section_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SectionListBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so the error path can report the one that failed.
    int id;
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.btn_add;
      Button btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.line_overlay;
      LinearLayout lineOverlay = ViewBindings.findChildViewById(rootView, id);
      if (lineOverlay == null) {
        break missingId;
      }

      id = R.id.tv_overlay;
      TextView tvOverlay = ViewBindings.findChildViewById(rootView, id);
      if (tvOverlay == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      // The result is cast to RecyclerView because of this variable's type, so a different view
      // class under this ID throws ClassCastException.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_show;
      TextView tvShow = ViewBindings.findChildViewById(rootView, id);
      if (tvShow == null) {
        break missingId;
      }

      id = R.id.btn_more;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.rl_title;
      LinearLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_subtitle;
      TextView tvSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubtitle == null) {
        break missingId;
      }

      id = R.id.cl_overlay;
      RelativeLayout clOverlay = ViewBindings.findChildViewById(rootView, id);
      if (clOverlay == null) {
        break missingId;
      }

      // Obtained by cast instead of lookup, because the child search does not include the root.
      // This runs before tv_title is checked, so a root that is not a LinearLayout fails with
      // ClassCastException even when tv_title is also missing.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // root fills both the rootView and root parameters, so getRoot() and the root field return
      // the same view.
      return new SectionListBinding(root, description, btnAdd, view, lineOverlay, tvOverlay,
          recyclerView, tvShow, btnMore, rlTitle, tvSubtitle, clOverlay, root, tvTitle);
    }
    // For example, if btn_more and tv_title are both absent, id holds btn_more's ID here, because
    // the search stopped there, and only that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
