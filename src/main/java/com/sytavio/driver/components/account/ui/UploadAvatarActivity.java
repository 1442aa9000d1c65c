/*
 * Lets a user pick one cropped, compressed 512x512 photo as an avatar, then upload it and go on to
 * the main screen. The tappable images launch PickPhotoActivity. The returned file path is stored
 * in avatarPath and shown in the top image, and storing it enables the action button. Uploading
 * sends the session uid with that path, and success opens MainActivity and finishes this screen.
 */
package com.sytavio.driver.components.account.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;
import com.sytavio.driver.components.main.ui.MainActivity;

import api.AccountApi;

import observer.ApiObserver;

import response.ApiResponse;

import app.binding.GuidelineImagesBinding;

import app.util.ClickThrottle;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.UserSession;

import base.BaseActivity;

import network.ApiClient;

/**
 * 添加头像
 */
public class UploadAvatarActivity extends BaseActivity {

  private GuidelineImagesBinding binding = null;

  /**
   * Holds the picked file path; it stays null until a picker result arrives, and uploadAvatar
   * refuses to send while it is empty.
   */
  private String avatarPath = null;

  private void pickAvatar() {
    PickPhotoActivity.Options options =
        new PickPhotoActivity.Options.Builder()
            .setType("certification")
            .setWidth(512)
            .setHeight(512)
            .setMaxCount(1)
            .setCrop(true)
            .setCompress(true)
            .build();
    // Request code 1 is passed, but onActivityResult does not check it and accepts any OK result
    // that carries a non-empty "data" string.
    PickPhotoActivity.startForResult(this, options, 1);
  }

  public static void start(Context context) {
    Intent starter = new Intent(context, UploadAvatarActivity.class);
    context.startActivity(starter);
  }

  private void uploadAvatar() {
    final String uid = UserSession.getInstance().getUid();
    // Without a logged-in uid the tap returns silently, with no toast.
    if (TextUtils.isEmpty(uid)) {
      return;
    }
    if (TextUtils.isEmpty(avatarPath)) {
      ToastUtils.showRes(R.string.please_first_upload_avatar);
      return;
    }

    ApiClient.create(AccountApi.class)
        .uploadAvatar("wlst", uid, avatarPath)
        .compose(RxLifecycle.applySchedulers())
        .as(bindLifecycle())
        .subscribe(
            new ApiObserver<BaseBean>(this) {
              @Override
              protected void onSuccess(ApiResponse<BaseBean> apiResponse) {
                // After a successful upload the main screen opens and this one finishes, so it
                // leaves the back stack.
                MainActivity.startWithPush(UploadAvatarActivity.this, null);
                finish();
              }
            });
  }

  private void onClick(View v) {
    if (!ClickThrottle.canClick()) {
      return;
    }
    if (v == binding.topImage || v == binding.leftImage) {
      pickAvatar();
    } else if (v == binding.actionButton) {
      uploadAvatar();
    }
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode != RESULT_OK) {
      return;
    }

    if (data == null) {
      return;
    }

    String path = data.getStringExtra("data");
    if (TextUtils.isEmpty(path)) {
      return;
    }

    avatarPath = path;
    // The picked image is loaded into the top image, which then replaces the left placeholder
    // image.
    ImageLoader.loadUrl(this, path, binding.topImage);

    binding.topImage.setVisibility(View.VISIBLE);
    binding.leftImage.setVisibility(View.GONE);

    updateUploadEnabled();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    binding = GuidelineImagesBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());
    setTitle(R.string.upload_avatar);

    binding.includedLayout.rightButton.setVisibility(View.GONE);
    binding.leftImage.setOnClickListener(this::onClick);
    binding.topImage.setOnClickListener(this::onClick);
    binding.actionButton.setOnClickListener(this::onClick);
  }

  @Override
  public void onBackPressed() {}

  private void updateUploadEnabled() {
    binding.actionButton.setEnabled(!TextUtils.isEmpty(avatarPath));
  }
}
