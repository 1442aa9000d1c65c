/*
 * Binds a route layout whose LinearLayout root holds a spacer, a title TextView, a MapView, a
 * divider and two more TextViews. Both inflate overloads end in bind, which resolves all six
 * children in declaration order. The binding is built only when every child is found; otherwise
 * bind throws naming the first id that came back null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amap.api.maps.MapView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.sytavio.driver.R;

public final class MapPanelBinding3 implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View spacer;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView phoneText;

  private MapPanelBinding3(@NonNull LinearLayout rootView, @NonNull View spacer,
      @NonNull TextView titleText, @NonNull MapView mapView, @NonNull View footerDivider,
      @NonNull TextView addressText, @NonNull TextView phoneText) {
    this.rootView = rootView;
    this.spacer = spacer;
    this.titleText = titleText;
    this.mapView = mapView;
    this.footerDivider = footerDivider;
    this.addressText = addressText;
    this.phoneText = phoneText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapPanelBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the tree is created without a parent and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapPanelBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_route_trace, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapPanelBinding3 bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // The order of these lookups decides which id is reported. If spacer_view and map_view are
      // both absent, the message names spacer_view, because the block is left at the first null.
      id = R.id.spacer_view;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // so an id set on the root would not be found.
      View spacer = ViewBindings.findChildViewById(rootView, id);
      if (spacer == null) {
        break missingId;
      }

      id = R.id.route_title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // MapBinding looks up this same map_view id, but each binding searches only under its own
      // root, so the two layouts don't interfere.
      id = R.id.map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.footer_divider;
      View footerDivider = ViewBindings.findChildViewById(rootView, id);
      if (footerDivider == null) {
        break missingId;
      }

      id = R.id.route_address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.route_phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      return new MapPanelBinding3((LinearLayout) rootView, spacer, titleText, mapView,
          footerDivider, addressText, phoneText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
