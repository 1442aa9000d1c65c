/*
 * Binds R.layout.activity_sign_order_by_scan. Its ConstraintLayout root holds radio buttons and
 * groups, two RecyclerViews, text and image views, and a ZXingView. inflate creates the layout,
 * with a one-argument overload for the no-parent case, and hands the root to bind. bind resolves
 * 20 required children by id in a fixed order, then builds the binding through the private
 * constructor. The first absent id stops the lookups and is reported in a NullPointerException,
 * and since all fields are final a ScanBinding never holds a partial set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.zxing.ZXingView;
import com.sytavio.driver.R;

public final class ScanBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; returned by getRoot as a ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton radioFirst;

  /**
   * Bound from R.id.signed_list.
   */
  @NonNull
  public final RecyclerView recyclerFirst;

  /**
   * Bound from R.id.action_layout.
   */
  @NonNull
  public final LinearLayout container;

  /**
   * Bound from R.id.confirm_button.
   */
  @NonNull
  public final Button button;

  /**
   * Bound from R.id.scan_mode_group.
   */
  @NonNull
  public final RadioGroup radioGroupFirst;

  @NonNull
  public final RadioButton radioSecond;

  /**
   * Bound from R.id.scan_action_image.
   */
  @NonNull
  public final ImageView imageFirst;

  /**
   * Bound from R.id.take_photo_text.
   */
  @NonNull
  public final TextView textFirst;

  @NonNull
  public final View divider;

  @NonNull
  public final RadioButton radioThird;

  /**
   * Bound from R.id.pending_list, the second RecyclerView after recyclerFirst.
   */
  @NonNull
  public final RecyclerView recyclerSecond;

  /**
   * Bound from R.id.tab_group.
   */
  @NonNull
  public final RadioGroup radioGroupSecond;

  @NonNull
  public final RadioButton radioFourth;

  /**
   * Bound from R.id.scan_hint_text; textThird comes from R.id.list_title_text.
   */
  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  /**
   * Bound from R.id.scan_panel.
   */
  @NonNull
  public final RelativeLayout panel;

  /**
   * Bound from R.id.back_image_scan.
   */
  @NonNull
  public final ImageView imageSecond;

  /**
   * Bound from R.id.mode_text; textFifth comes from R.id.tip_text.
   */
  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  /**
   * Bound from R.id.zxing_view and cast to ZXingView on assignment, so a view of another class
   * there throws ClassCastException.
   */
  @NonNull
  public final ZXingView scanView;

  private ScanBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton radioFirst,
      @NonNull RecyclerView recyclerFirst, @NonNull LinearLayout container,
      @NonNull Button button, @NonNull RadioGroup radioGroupFirst,
      @NonNull RadioButton radioSecond, @NonNull ImageView imageFirst,
      @NonNull TextView textFirst, @NonNull View divider, @NonNull RadioButton radioThird,
      @NonNull RecyclerView recyclerSecond, @NonNull RadioGroup radioGroupSecond,
      @NonNull RadioButton radioFourth, @NonNull TextView textSecond,
      @NonNull TextView textThird, @NonNull RelativeLayout panel, @NonNull ImageView imageSecond,
      @NonNull TextView textFourth, @NonNull TextView textFifth, @NonNull ZXingView scanView) {
    this.rootView = rootView;
    this.radioFirst = radioFirst;
    this.recyclerFirst = recyclerFirst;
    this.container = container;
    this.button = button;
    this.radioGroupFirst = radioGroupFirst;
    this.radioSecond = radioSecond;
    this.imageFirst = imageFirst;
    this.textFirst = textFirst;
    this.divider = divider;
    this.radioThird = radioThird;
    this.recyclerSecond = recyclerSecond;
    this.radioGroupSecond = radioGroupSecond;
    this.radioFourth = radioFourth;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.panel = panel;
    this.imageSecond = imageSecond;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.scanView = scanView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so parent only shapes the LayoutParams; the view is attached below on
    // request.
    View root = inflater.inflate(R.layout.activity_sign_order_by_scan, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if radio_first and signed_list are present but action_layout is not, id equals
    // R.id.action_layout when the block exits and the remaining 17 lookups are skipped.
    missingId: {
      id = R.id.radio_first;
      RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = R.id.signed_list;
      RecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFirst == null) {
        break missingId;
      }

      id = R.id.action_layout;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.scan_mode_group;
      RadioGroup radioGroupFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupFirst == null) {
        break missingId;
      }

      id = R.id.radio_second;
      RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = R.id.scan_action_image;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.take_photo_text;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.scan_divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.radio_third;
      RadioButton radioThird = ViewBindings.findChildViewById(rootView, id);
      if (radioThird == null) {
        break missingId;
      }

      id = R.id.pending_list;
      RecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSecond == null) {
        break missingId;
      }

      id = R.id.tab_group;
      RadioGroup radioGroupSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioGroupSecond == null) {
        break missingId;
      }

      id = R.id.radio_fourth;
      RadioButton radioFourth = ViewBindings.findChildViewById(rootView, id);
      if (radioFourth == null) {
        break missingId;
      }

      id = R.id.scan_hint_text;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.list_title_text;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.scan_panel;
      RelativeLayout panel = ViewBindings.findChildViewById(rootView, id);
      if (panel == null) {
        break missingId;
      }

      id = R.id.back_image_scan;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.mode_text;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.tip_text;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = R.id.zxing_view;
      ZXingView scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new ScanBinding((ConstraintLayout) rootView, radioFirst, recyclerFirst, container,
          button, radioGroupFirst, radioSecond, imageFirst, textFirst, divider, radioThird,
          recyclerSecond, radioGroupSecond, radioFourth, textSecond, textThird, panel, imageSecond,
          textFourth, textFifth, scanView);
    }
    // Resolves the failing id to its resource name so the exception identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
