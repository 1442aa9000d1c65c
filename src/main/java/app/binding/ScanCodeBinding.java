/*
 * Gives typed access to the scan_code layout under a ConstraintLayout root. The layout holds two
 * radio buttons in a radio group, two XRecyclerViews, a button, three images, seven text views,
 * layout containers, two plain views and a ZXingView. inflate creates the tree and passes its root
 * to bind, or callers bind a tree they inflated themselves. bind looks up twenty-two child ids one
 * after another and only then calls the private constructor, so every public field is non-null.
 * The first id not found stops binding with a NullPointerException that names it.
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

public final class ScanCodeBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot as a ConstraintLayout rather than a plain View.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton radioFirst;

  @NonNull
  public final XRecyclerView recyclerFirst;

  @NonNull
  public final Button button;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final LinearLayout linearContainer;

  @NonNull
  public final RelativeLayout relativeContainer;

  /**
   * viewFirst and viewSecond are typed as plain View, so bind checks only that something exists at
   * those ids, not its class.
   */
  @NonNull
  public final View viewFirst;

  @NonNull
  public final View viewSecond;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final RadioButton radioSecond;

  @NonNull
  public final XRecyclerView recyclerSecond;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final RelativeLayout relativeSecond;

  @NonNull
  public final ImageView imageThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textSixth;

  @NonNull
  public final TextView textSeventh;

  /**
   * Declared as ZXingView, so the view at zxing_view must be that class or a subclass; anything
   * else throws ClassCastException in bind.
   */
  @NonNull
  public final ZXingView zxingView;

  /**
   * Reached only from bind, with arguments in the same order as the fields. Swapping two arguments
   * of the same type, such as the two RadioButtons, would still compile but store the wrong views.
   */
  private ScanCodeBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton radioFirst,
      @NonNull XRecyclerView recyclerFirst, @NonNull Button button, @NonNull ImageView imageFirst,
      @NonNull TextView textFirst, @NonNull ImageView imageSecond,
      @NonNull LinearLayout linearContainer, @NonNull RelativeLayout relativeContainer,
      @NonNull View viewFirst, @NonNull View viewSecond, @NonNull TextView textSecond,
      @NonNull RadioButton radioSecond, @NonNull XRecyclerView recyclerSecond,
      @NonNull RadioGroup radioGroup, @NonNull TextView textThird,
      @NonNull RelativeLayout relativeSecond, @NonNull ImageView imageThird,
      @NonNull TextView textFourth, @NonNull TextView textFifth, @NonNull TextView textSixth,
      @NonNull TextView textSeventh, @NonNull ZXingView zxingView) {
    this.rootView = rootView;
    this.radioFirst = radioFirst;
    this.recyclerFirst = recyclerFirst;
    this.button = button;
    this.imageFirst = imageFirst;
    this.textFirst = textFirst;
    this.imageSecond = imageSecond;
    this.linearContainer = linearContainer;
    this.relativeContainer = relativeContainer;
    this.viewFirst = viewFirst;
    this.viewSecond = viewSecond;
    this.textSecond = textSecond;
    this.radioSecond = radioSecond;
    this.recyclerSecond = recyclerSecond;
    this.radioGroup = radioGroup;
    this.textThird = textThird;
    this.relativeSecond = relativeSecond;
    this.imageThird = imageThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.zxingView = zxingView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScanCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller must place getRoot into a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScanCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the new ConstraintLayout root, which bind needs. With
    // true, the inflater would return parent and the lookups would run against it.
    View root = inflater.inflate(R.layout.scan_code, parent, false);
    // Requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScanCodeBinding bind(@NonNull View rootView) {
    // Each lookup sets id first, so a missing view is reported by its resource name.
    int id;
    // Any failed lookup breaks straight to the error path below with id still holding that
    // lookup's id, skipping the rest. Only the first gap is reported: if radio_second and
    // zxing_view were both missing, the message names radio_second.
    missingId: {
      id = R.id.radio_first;
      RadioButton radioFirst = ViewBindings.findChildViewById(rootView, id);
      if (radioFirst == null) {
        break missingId;
      }

      id = R.id.recycler_first;
      XRecyclerView recyclerFirst = ViewBindings.findChildViewById(rootView, id);
      if (recyclerFirst == null) {
        break missingId;
      }

      id = R.id.button;
      Button button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.image_first;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = R.id.text_first;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = R.id.image_second;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = R.id.linear_container;
      LinearLayout linearContainer = ViewBindings.findChildViewById(rootView, id);
      if (linearContainer == null) {
        break missingId;
      }

      id = R.id.relative_container;
      RelativeLayout relativeContainer = ViewBindings.findChildViewById(rootView, id);
      if (relativeContainer == null) {
        break missingId;
      }

      id = R.id.view_first;
      View viewFirst = ViewBindings.findChildViewById(rootView, id);
      if (viewFirst == null) {
        break missingId;
      }

      id = R.id.view_second;
      View viewSecond = ViewBindings.findChildViewById(rootView, id);
      if (viewSecond == null) {
        break missingId;
      }

      id = R.id.text_second;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = R.id.radio_second;
      RadioButton radioSecond = ViewBindings.findChildViewById(rootView, id);
      if (radioSecond == null) {
        break missingId;
      }

      id = R.id.recycler_second;
      XRecyclerView recyclerSecond = ViewBindings.findChildViewById(rootView, id);
      if (recyclerSecond == null) {
        break missingId;
      }

      // radio_group is looked up after both radio buttons. Lookup order only affects which missing
      // id the error names, not how the views relate in the layout.
      id = R.id.radio_group;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.text_third;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = R.id.relative_second;
      RelativeLayout relativeSecond = ViewBindings.findChildViewById(rootView, id);
      if (relativeSecond == null) {
        break missingId;
      }

      id = R.id.image_third;
      ImageView imageThird = ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = R.id.text_fourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = R.id.text_fifth;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = R.id.text_sixth;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      id = R.id.text_seventh;
      TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
      if (textSeventh == null) {
        break missingId;
      }

      // zxing_view is the last lookup, so the error names it only when every other view was found.
      id = R.id.zxing_view;
      ZXingView zxingView = ViewBindings.findChildViewById(rootView, id);
      if (zxingView == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; another root class throws ClassCastException
      // rather than the missing-view message.
      return new ScanCodeBinding((ConstraintLayout) rootView, radioFirst, recyclerFirst, button,
          imageFirst, textFirst, imageSecond, linearContainer, relativeContainer, viewFirst,
          viewSecond, textSecond, radioSecond, recyclerSecond, radioGroup, textThird,
          relativeSecond, imageThird, textFourth, textFifth, textSixth, textSeventh, zxingView);
    }
    // getResourceName gives the id's package:id/entry name for the message; an id unknown to the
    // resources would throw Resources.NotFoundException here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
