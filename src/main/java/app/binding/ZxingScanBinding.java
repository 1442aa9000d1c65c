/*
 * Binds the zxing_scan layout, a ConstraintLayout root, to sixteen typed fields. These are radio
 * buttons and their group, two XRecyclerViews, a button, images, layouts, a divider, four
 * TextViews and a ZXingView. Both inflate forms create the layout and give the root to bind; only
 * the three-argument form can attach it to a parent. bind looks up each child by ID in declaration
 * order and ends with scan_view, so a layout without the scanner fails only after every other view
 * has been found. Any missing ID yields a NullPointerException naming it.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sytavio.driver.R;
import com.sytavio.zxing.ZXingView;

public final class ZxingScanBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * Typed as a plain View, so a view of any class with ID divider satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * Found by its own ID, separately from radioButton; the suffix follows the ID, so radio_button2
   * gives radioButton2, and likewise recycler_view2 gives recyclerView2.
   */
  @NonNull
  public final RadioButton radioButton2;

  @NonNull
  public final XRecyclerView recyclerView2;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final TextView textView1;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  /**
   * Looked up last, so its absence is reported only when every other child exists.
   */
  @NonNull
  public final ZXingView scanView;

  private ZxingScanBinding(@NonNull ConstraintLayout rootLayout, @NonNull RadioButton radioButton,
                           @NonNull XRecyclerView recyclerView, @NonNull Button button,
                           @NonNull ImageView leftImage, @NonNull ImageView rightImage,
                           @NonNull LinearLayout linearLayout, @NonNull View divider,
                           @NonNull RadioButton radioButton2, @NonNull XRecyclerView recyclerView2,
                           @NonNull RadioGroup radioGroup, @NonNull RelativeLayout relativeLayout,
                           @NonNull TextView textView1, @NonNull TextView textView2,
                           @NonNull TextView textView3, @NonNull TextView textView4,
                           @NonNull ZXingView scanView) {
    this.rootLayout = rootLayout;
    this.radioButton = radioButton;
    this.recyclerView = recyclerView;
    this.button = button;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.linearLayout = linearLayout;
    this.divider = divider;
    this.radioButton2 = radioButton2;
    this.recyclerView2 = recyclerView2;
    this.radioGroup = radioGroup;
    this.relativeLayout = relativeLayout;
    this.textView1 = textView1;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.scanView = scanView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ZxingScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and never attaches.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ZxingScanBinding inflate(@NonNull LayoutInflater inflater,
                                         @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached because inflating with attach set returns the parent, while bind needs
    // the ConstraintLayout root.
    View root = inflater.inflate(R.layout.zxing_scan, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ZxingScanBinding bind(@NonNull View rootView) {
    // id is updated before every lookup so the failure path can name the view that was absent.
    int id;
    missingId: {
      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The generic lookup result is cast to XRecyclerView on assignment, so a view of another
      // type under recycler_view fails with a ClassCastException instead of being reported as
      // missing.
      XRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.left_image;
      ImageView leftImage = ViewBindings.findChildViewById(rootView, id);
      if (leftImage == null) {
        break missingId;
      }

      id = R.id.right_image;
      ImageView rightImage = ViewBindings.findChildViewById(rootView, id);
      if (rightImage == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.radio_button2;
      RadioButton radioButton2 = ViewBindings.findChildViewById(rootView, id);
      if (radioButton2 == null) {
        break missingId;
      }

      id = R.id.recycler_view2;
      XRecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.relative_layout;
      RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout == null) {
        break missingId;
      }

      // The four TextView IDs place an underscore before the digit (text_view_1), unlike
      // radio_button2 and recycler_view2.
      id = R.id.text_view_1;
      TextView textView1 = ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.text_view_2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      id = R.id.text_view_3;
      TextView textView3 = ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.text_view_4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      id = R.id.scan_view;
      ZXingView scanView = ViewBindings.findChildViewById(rootView, id);
      if (scanView == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all sixteen lookups succeed.
      return new ZxingScanBinding((ConstraintLayout) rootView, radioButton, recyclerView, button,
          leftImage, rightImage, linearLayout, divider, radioButton2, recyclerView2, radioGroup,
          relativeLayout, textView1, textView2, textView3, textView4, scanView);
    }
    // Example: if radio_group is missing, id equals R.id.radio_group, and getResourceName gives
    // the text that ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
