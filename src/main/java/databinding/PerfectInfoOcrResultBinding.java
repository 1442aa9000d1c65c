/*
 * Holds typed references to the front and back ID card info layouts of perfect_info_ocr_result,
 * both under a LinearLayout root. inflate builds the view tree and hands it to bind, which looks
 * each required view up by id. bind either returns a filled binding or throws, naming the first id
 * it could not find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * Binding for perfect_info_ocr_result: the ID card fields read from the front and back photos.
 */
public final class PerfectInfoOcrResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout layoutIdCardBackInfo;

  @NonNull
  public final LinearLayout layoutIdCardFrontInfo;

  private PerfectInfoOcrResultBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutIdCardBackInfo, @NonNull LinearLayout layoutIdCardFrontInfo) {
    this.rootView = rootView;
    this.layoutIdCardBackInfo = layoutIdCardBackInfo;
    this.layoutIdCardFrontInfo = layoutIdCardFrontInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PerfectInfoOcrResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false still lets the parent supply layout params. It also keeps the
    // returned view the inflated root, not the parent, which is what bind needs. The view is
    // attached by hand afterwards, so a true flag requires a non-null parent.
    View root = inflater.inflate(R.layout.perfect_info_ocr_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PerfectInfoOcrResultBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break out of this block leaves id naming the view
    // that was missing, and the message below reports it.
    missingId: {
      id = R.id.layout_id_card_back_info;
      LinearLayout layoutIdCardBackInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdCardBackInfo == null) {
        break missingId;
      }

      id = R.id.layout_id_card_front_info;
      LinearLayout layoutIdCardFrontInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutIdCardFrontInfo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout.
      return new PerfectInfoOcrResultBinding((LinearLayout) rootView, layoutIdCardBackInfo,
          layoutIdCardFrontInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
