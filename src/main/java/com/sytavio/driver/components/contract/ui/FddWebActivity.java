/*
 * Extends the shared web view screen so the loaded page can request device permissions and open a
 * file input. A permission request is granted only when its origin's scheme and host match the
 * "url" extra. A file input stores the page's callback and opens a bottom dialog offering a photo,
 * a gallery image or a video; each choice starts another activity with request code 1, 2 or 3.
 * onActivityResult turns the result into URIs, answers the callback and nulls it. A dialog closed
 * without a choice answers with null.
 */
package com.sytavio.driver.components.contract.ui;

import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.PermissionRequest;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import com.sytavio.driver.R;
import com.sytavio.driver.components.common.ui.WebViewActivity;

import java.io.File;

public class FddWebActivity extends WebViewActivity {
  /**
   * Set by openCamera and read in onActivityResult when the returned intent carries no data URI.
   */
  private String imageFilePath;
  /**
   * Each media button sets this false before dismissing, so the dismiss listener leaves the
   * callback pending for the result; the cancel button sets it true.
   */
  private Boolean cancelOnDismiss = true;
  /**
   * Pending answer for the page's file input; it must be answered or cleared before the page can
   * open another chooser.
   */
  private ValueCallback<Uri[]> filePathCallback = null;

  private void clearFilePathCallback() {
    // Nulling the field after answering makes a second call a no-op, which matters when the cancel
    // and dismiss listeners both fire for one close.
    if (filePathCallback != null) {
      filePathCallback.onReceiveValue(null);  // report no selection
      filePathCallback = null;
    }
  }

  private boolean isLoadedOrigin(Uri origin) {
    String url = getIntent().getStringExtra("url");
    if (origin == null || url == null) {
      return false;
    }
    Uri loaded = Uri.parse(url);
    // Ports and paths are not compared, so an origin with the same scheme and host on another port
    // still matches. A missing scheme or host on either side fails.
    return origin.getScheme() != null
        && origin.getScheme().equalsIgnoreCase(loaded.getScheme())
        && origin.getHost() != null
        && origin.getHost().equalsIgnoreCase(loaded.getHost());
  }

  private void onCapturePhotoClick(final Dialog dialog, final View _view) {
    // Cleared before dismiss, because dismissing runs onChooserDismiss, which would otherwise
    // answer the callback with null before the camera returns.
    cancelOnDismiss = false;
    openCamera();
    dialog.dismiss();
  }

  private void onPickImageClick(final Dialog dialog, final View _view) {
    cancelOnDismiss = false;
    openGalleryPicker();
    dialog.dismiss();
  }

  private void onCaptureVideoClick(final Dialog dialog, final View _view) {
    cancelOnDismiss = false;
    openVideoCapture();
    dialog.dismiss();
  }

  private void onCancelChoiceClick(final Dialog dialog, final View _view) {
    cancelOnDismiss = true;
    dialog.dismiss();
  }

  // Callback for DialogInterface.OnCancelListener.
  private void onChooserCancel(final DialogInterface _unused) {
    clearFilePathCallback();
  }

  // Callback for DialogInterface.OnDismissListener.
  private void onChooserDismiss(final DialogInterface _unused) {
    if (cancelOnDismiss) {
      clearFilePathCallback();
    }
  }

  private void handleFileChooserResult(Intent intent) {
    // Starts empty rather than null, so a missing intent reports an empty selection rather than a
    // cancel.
    Uri[] results = {};
    if (intent != null) {
      String dataString = intent.getDataString();
      ClipData clip = intent.getClipData();
      if (clip != null) {
        results = new Uri[clip.getItemCount()];
        for (int i = 0; i < clip.getItemCount(); i++) {
          results[i] = clip.getItemAt(i).getUri();
        }
      }
      // Checked after the clip data, so a single data URI replaces any clip list: a clip of three
      // items plus a data string yields one URI.
      if (dataString != null) {
        results = new Uri[] {Uri.parse(dataString)};
      }
    }
    filePathCallback.onReceiveValue(results);
    filePathCallback = null;
  }

  private void openGalleryPicker() {
    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
    intent.addCategory(Intent.CATEGORY_OPENABLE);
    intent.setType("image/*");
    this.startActivityForResult(Intent.createChooser(intent, "Image Chooser"), 2);
  }

  /// 用于选择拍照 和 选择相册
  private void showMediaChooserDialog() {
    final Dialog dialog = new Dialog(this, R.style.MediaChooserDialog);
    dialog.setContentView(View.inflate(this, R.layout.dialog_choice, null));

    Window window = dialog.getWindow();
    window.setGravity(Gravity.BOTTOM);
    window.setWindowAnimations(R.style.dialog_animation);
    window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    dialog.show();

    // Listeners are attached after show. Pressing back cancels the dialog, which clears the
    // callback through onChooserCancel.
    dialog.findViewById(R.id.tv_take_photo).setOnClickListener(view -> onCapturePhotoClick(dialog, view));
    dialog.findViewById(R.id.tv_choice_photo).setOnClickListener(view -> onPickImageClick(dialog, view));
    dialog.findViewById(R.id.tv_take_video).setOnClickListener(view -> onCaptureVideoClick(dialog, view));
    dialog.findViewById(R.id.tv_cancel).setOnClickListener(view -> onCancelChoiceClick(dialog, view));
    dialog.setOnCancelListener(view -> onChooserCancel(view));
    dialog.setOnDismissListener(view -> onChooserDismiss(view));
  }

  public static void launch(Context context, String title, String url, String id) {
    Intent intent = new Intent(context, FddWebActivity.class);
    // Needed when the context is not an Activity, because starting an activity from such a context
    // without this flag throws.
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.putExtra("id", id);
    intent.putExtra("title", title);
    intent.putExtra("url", url);
    context.startActivity(intent);
  }

  private void openCamera() {
    Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

    // Build the path where the photo should go
    String imageName = System.currentTimeMillis() + "upload.jpg";
    File externalPicturesDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    imageFilePath = externalPicturesDir.toString() + File.separator + imageName;

    File imageFile = new File(imageFilePath);
    // The authority must match the FileProvider declared for the app, or getUriForFile throws.
    Uri uri = FileProvider.getUriForFile(this, "com.sytavio.driver.fileProvider", imageFile);
    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
    startActivityForResult(takePictureIntent, 1);
  }

  private void openVideoCapture() {
    Intent takeVideoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
    takeVideoIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 1); // Use video quality high.
    takeVideoIntent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 10); //Max duration for video recording.
    startActivityForResult(takeVideoIntent, 3);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    if (filePathCallback == null) {
      return;
    }
    //Check Result for MediaChooserDialog.
    if (resultCode != RESULT_OK) {
      // A cancelled or failed capture or pick answers null, which the page takes as no file
      // chosen.
      filePathCallback.onReceiveValue(null);
      filePathCallback = null;
      return;
    }

    //Check Request for MediaChooserDialog.
    switch (requestCode) {
      // Codes 1 and 3 come from the camera and video intents. When the result carries no data URI,
      // one is rebuilt from imageFilePath.
      case 1:
      case 3:
        Uri result = null;
        if (intent != null && intent.getData() != null) {
          result = intent.getData();
        }
        if (result == null) {
          File imageFile = new File(imageFilePath);
          result = FileProvider.getUriForFile(this, "com.sytavio.driver.fileProvider", imageFile);
        }
        if (filePathCallback != null) {
          filePathCallback.onReceiveValue(new Uri[]{result});
          filePathCallback = null;
        }
        break;
      case 2:
        handleFileChooserResult(intent);
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    webView.setWebChromeClient(new WebChromeClient() {
      @Override
      public void onPermissionRequest(PermissionRequest request) {
        if (isLoadedOrigin(request.getOrigin())) {
          request.grant(request.getResources()); // 允许网页请求的资源
        } else {
          request.deny();
        }
      }

      @Override
      public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
        filePathCallback = filePath;
        showMediaChooserDialog();
        return true;
      }
    });
  }
}
