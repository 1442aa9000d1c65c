/*
 * Exposes the views of R.layout.fragment_cruise_map_mode, a LinearLayout with a map view, a
 * RecyclerView, a check box with its own layout, two images, a bottom button, a constraint Barrier
 * and two included sections. bind resolves the eight plain views in a fixed order. It then turns
 * the title bar into a FormBinding and the detail panel into a FourTextRowBinding, so callers
 * reach the nested rows through those bindings. A missing plain view stops the lookup and throws a
 * NullPointerException naming its id. A fault inside a nested section is raised by that section's
 * own bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.MapView;
import com.sytavio.driver.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MapPanelBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Barrier barrier1;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final LinearLayout checkLayout;

  @NonNull
  public final CheckBox checkUser;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ImageView rightImage;

  /**
   * Title bar section under R.id.title_bar, wrapped by FormBinding.
   */
  @NonNull
  public final FormBinding include02;

  /**
   * Detail row under R.id.detail_panel; its four texts and the unchecked moneyText are read
   * through this binding.
   */
  @NonNull
  public final FourTextRowBinding fLineFair;

  private MapPanelBinding(@NonNull LinearLayout rootView, @NonNull Barrier barrier1,
      @NonNull Button actionButton, @NonNull LinearLayout checkLayout, @NonNull CheckBox checkUser,
      @NonNull ImageView leftImage, @NonNull MapView mapView, @NonNull RecyclerView recyclerView,
      @NonNull ImageView rightImage, @NonNull FormBinding include02,
      @NonNull FourTextRowBinding fLineFair) {
    this.rootView = rootView;
    this.barrier1 = barrier1;
    this.actionButton = actionButton;
    this.checkLayout = checkLayout;
    this.checkUser = checkUser;
    this.leftImage = leftImage;
    this.mapView = mapView;
    this.recyclerView = recyclerView;
    this.rightImage = rightImage;
    this.include02 = include02;
    this.fLineFair = fLineFair;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that root is the layout's top LinearLayout, with parent only lending
    // layout params. attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_cruise_map_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPanelBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      // Lookup order decides which id is reported: with both the barrier and the map view missing,
      // the message names R.id.barrier because it is checked first.
      id = R.id.barrier;
      Barrier barrier1 = ViewBindings.findChildViewById(rootView, id);
      if (barrier1 == null) {
        break missingId;
      }

      id = R.id.bottom_action_button;
      Button actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.check_layout;
      LinearLayout checkLayout = ViewBindings.findChildViewById(rootView, id);
      if (checkLayout == null) {
        break missingId;
      }

      id = R.id.check_user;
      CheckBox checkUser = ViewBindings.findChildViewById(rootView, id);
      if (checkUser == null) {
        break missingId;
      }

      id = R.id.map_left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.map_view;
      // bind only finds the map view; it calls none of the map view's own methods.
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.recycler_list;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.map_right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.title_bar;
      View include02 = ViewBindings.findChildViewById(rootView, id);
      if (include02 == null) {
        break missingId;
      }
      // The title bar is bound before the detail panel is looked up, so a fault inside the title
      // bar surfaces from FormBinding.bind ahead of a missing R.id.detail_panel.
      FormBinding binding_include02 = FormBinding.bind(include02);

      id = R.id.detail_panel;
      View FLineFair = ViewBindings.findChildViewById(rootView, id);
      if (FLineFair == null) {
        break missingId;
      }
      // FourTextRowBinding.bind throws its own missing-view error naming a child of the included
      // row, not R.id.detail_panel.
      FourTextRowBinding fLineFair = FourTextRowBinding.bind(FLineFair);

      // Nested bindings are passed in, not their views. fLineFair's root is the view found with id
      // R.id.detail_panel.
      return new MapPanelBinding((LinearLayout) rootView, barrier1, actionButton, checkLayout,
          checkUser, leftImage, mapView, recyclerView, rightImage, binding_include02, fLineFair);
    }
    // id here can only be one of the ten ids assigned above, never one from a nested binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
