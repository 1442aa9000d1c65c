/*
 * Holds typed references to the views of the activity_debug layout: a ScrollView root, one
 * EditText and twelve Buttons. The private constructor is reached only from bind, which looks up
 * each view under the root by id and then either returns a complete binding or throws. inflate
 * always ends in bind, so both entry points enforce the same checks and callers never see a null
 * field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sytavio.driver.R;

/**
 * 调试页：服务器地址、上报开关和扫码页入口
 */
public final class ActivityDebugBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * The only EditText here. The binding holds references and no behaviour, so reading its text and
   * wiring the buttons is left to the caller.
   */
  @NonNull
  public final EditText addressInput;

  @NonNull
  public final Button localServerButton;

  @NonNull
  public final Button testServerButton;

  @NonNull
  public final Button uatServerButton;

  @NonNull
  public final Button prodServerButton;

  @NonNull
  public final Button reportToggleButton;

  @NonNull
  public final Button codeScanButton;

  @NonNull
  public final Button scanButton;

  @NonNull
  public final Button checkOrderButton;

  @NonNull
  public final Button issueSignButton;

  @NonNull
  public final Button orderScanListButton;

  @NonNull
  public final Button pickupByScanButton;

  @NonNull
  public final Button signByScanButton;

  /**
   * Private, so the only path to an instance is bind after all thirteen lookups have succeeded;
   * the argument order must match the order of the variables passed in bind.
   */
  private ActivityDebugBinding(@NonNull ScrollView rootView, @NonNull EditText addressInput, @NonNull Button localServerButton, @NonNull Button testServerButton, @NonNull Button uatServerButton, @NonNull Button prodServerButton, @NonNull Button reportToggleButton, @NonNull Button codeScanButton, @NonNull Button scanButton, @NonNull Button checkOrderButton, @NonNull Button issueSignButton, @NonNull Button orderScanListButton, @NonNull Button pickupByScanButton, @NonNull Button signByScanButton) {
    this.rootView = rootView;
    this.addressInput = addressInput;
    this.localServerButton = localServerButton;
    this.testServerButton = testServerButton;
    this.uatServerButton = uatServerButton;
    this.prodServerButton = prodServerButton;
    this.reportToggleButton = reportToggleButton;
    this.codeScanButton = codeScanButton;
    this.scanButton = scanButton;
    this.checkOrderButton = checkOrderButton;
    this.issueSignButton = issueSignButton;
    this.orderScanListButton = orderScanListButton;
    this.pickupByScanButton = pickupByScanButton;
    this.signByScanButton = signByScanButton;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; attaching is done by hand, so attachToParent
    // true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDebugBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set to the missing view, which
    // skips the constructor and reaches the error path.
    missingId: {
      // Lookups run top to bottom, so a layout missing several views reports only the first in
      // this order; lacking both scan_button and sign_by_scan_button names only scan_button.
      id = R.id.address_input;
      EditText addressInput = ViewBindings.findChildViewById(rootView, id);
      if (addressInput == null) {
        break missingId;
      }

      id = R.id.local_server_button;
      Button localServerButton = ViewBindings.findChildViewById(rootView, id);
      if (localServerButton == null) {
        break missingId;
      }

      id = R.id.test_server_button;
      Button testServerButton = ViewBindings.findChildViewById(rootView, id);
      if (testServerButton == null) {
        break missingId;
      }

      id = R.id.uat_server_button;
      Button uatServerButton = ViewBindings.findChildViewById(rootView, id);
      if (uatServerButton == null) {
        break missingId;
      }

      id = R.id.prod_server_button;
      Button prodServerButton = ViewBindings.findChildViewById(rootView, id);
      if (prodServerButton == null) {
        break missingId;
      }

      id = R.id.report_toggle_button;
      Button reportToggleButton = ViewBindings.findChildViewById(rootView, id);
      if (reportToggleButton == null) {
        break missingId;
      }

      id = R.id.code_scan_button;
      Button codeScanButton = ViewBindings.findChildViewById(rootView, id);
      if (codeScanButton == null) {
        break missingId;
      }

      id = R.id.scan_button;
      Button scanButton = ViewBindings.findChildViewById(rootView, id);
      if (scanButton == null) {
        break missingId;
      }

      id = R.id.check_order_button;
      Button checkOrderButton = ViewBindings.findChildViewById(rootView, id);
      if (checkOrderButton == null) {
        break missingId;
      }

      id = R.id.issue_sign_button;
      Button issueSignButton = ViewBindings.findChildViewById(rootView, id);
      if (issueSignButton == null) {
        break missingId;
      }

      id = R.id.order_scan_list_button;
      Button orderScanListButton = ViewBindings.findChildViewById(rootView, id);
      if (orderScanListButton == null) {
        break missingId;
      }

      id = R.id.pickup_by_scan_button;
      Button pickupByScanButton = ViewBindings.findChildViewById(rootView, id);
      if (pickupByScanButton == null) {
        break missingId;
      }

      id = R.id.sign_by_scan_button;
      Button signByScanButton = ViewBindings.findChildViewById(rootView, id);
      if (signByScanButton == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a ScrollView; any other root type throws
      // ClassCastException here, after every child has been found.
      return new ActivityDebugBinding((ScrollView) rootView, addressInput, localServerButton, testServerButton, uatServerButton, prodServerButton, reportToggleButton, codeScanButton, scanButton, checkOrderButton, issueSignButton, orderScanListButton, pickupByScanButton, signByScanButton);
    }
    // The numeric id is turned into its resource name so that the message names the view that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException means callers need no try block, and a layout that lacks a
    // view fails at bind time rather than later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
