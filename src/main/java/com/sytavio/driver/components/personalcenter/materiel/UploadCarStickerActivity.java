/*
 * Shows the left and right car sticker photos for one record and, when the launch intent allows
 * editing, lets each photo be replaced. launch packs the edit flag, both image URLs and the record
 * id into intent extras, which initData reads. A tap either starts photo picking with request code
 * 1 (left) or 2 (right), or, in read-only mode, opens the stored URL in a photo browser.
 * onActivityResult shows the picked URL, stores it as the view's tag and sends only that side to
 * updateCarSticker, passing null for the other side.
 */
package com.sytavio.driver.components.personalcenter.materiel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import observer.ApiObserver;

import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.BaseBean;
import com.sytavio.driver.common.utils.ImageLoader;
import com.sytavio.driver.components.common.ui.PhotoBrowseActivity;
import com.sytavio.driver.components.common.ui.PickPhotoActivity;

import response.ApiResponse;

import app.binding.CarStickerBinding;

import fb.MaterielApi;

import app.util.RxLifecycle;
import app.util.ToastUtils;
import app.util.UserSession;

import base.BaseActivity2;

import network.ApiClient;

/**
 * @description　上传车贴
 */
public class UploadCarStickerActivity extends BaseActivity2 {

    private CarStickerBinding binding;

    ImageView carStickerLeftIv;

    ImageView carStickerRightIv;

    /**
     * Set once from the intent in initData and false when the extra is absent; onClick uses it to
     * choose between picking a new photo and browsing the current one.
     */
    boolean canModify = false;           //是否可以修改

    /**
     * Null when the extra is absent, in which case uploadStickers sends nothing and a picked photo
     * only changes the screen.
     */
    private String recordId = null;      //车贴记录id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CarStickerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initListeners();
        initData();
    }

    private void initData() {
        canModify = getIntent().getBooleanExtra("extra_can_modify",false);
        // In read-only mode the placeholder drawables are set first; a non-empty URL below then
        // replaces them through the loader.
        if(!canModify){
            binding.leftImage.setImageResource(R.drawable.not_submit);
            binding.rightImage.setImageResource(R.drawable.not_submit2);
        }

        String leftUrl = getIntent().getStringExtra("extra_left_img_url");
        if(!TextUtils.isEmpty(leftUrl)){
            ImageLoader.loadUrl(this,leftUrl,binding.leftImage);
            // This URL tag is what onClick reads in read-only mode, so an image without a URL does
            // nothing when tapped.
            binding.leftImage.setTag(R.id.tag_image_url,leftUrl);
        }
        String rightUrl = getIntent().getStringExtra("extra_right_img_url");
        if(!TextUtils.isEmpty(rightUrl)){
            ImageLoader.loadUrl(this,rightUrl,binding.rightImage);
            binding.rightImage.setTag(R.id.tag_image_url,rightUrl);
        }
        recordId = getIntent().getStringExtra("extra_record_id");
    }

    private void initListeners() {
        setTitle(R.string.car_sticker);
        binding.leftImage.setOnClickListener(this::onClick);
        binding.rightImage.setOnClickListener(this::onClick);
    }

    /**
     * 选择照片
     */
    private void pickPhoto(int requestCode, int maskImage) {
        // maskImage becomes the picker's placeholder, for example R.drawable.sticker_left when the
        // left image was tapped.
        PickPhotoActivity.Options options = new PickPhotoActivity.Options.Builder()
                .setPlaceholder(maskImage)
                .build();
        PickPhotoActivity.startForResult(this, options, requestCode);
    }

    public static void launch(Context context,boolean canModify,String leftImgUrl,String rightImgUrl,String recordId){
        Intent intent = new Intent(context,UploadCarStickerActivity.class);
        intent.putExtra("extra_can_modify",canModify);
        intent.putExtra("extra_left_img_url",leftImgUrl);
        intent.putExtra("extra_right_img_url",rightImgUrl);
        intent.putExtra("extra_record_id",recordId);
        context.startActivity(intent);
    }

    private void uploadStickers(String leftUrl,String rightUrl){
        // A null or empty record id skips the request entirely, with no toast shown.
        if(TextUtils.isEmpty(recordId)){
            return;
        }
        // The request runs with RxLifecycle's schedulers and is bound to this activity's
        // lifecycle; on error the observer's default handling runs first, then the server message
        // appears in a short toast.
        ApiClient.create(MaterielApi.class)
                .updateCarSticker(recordId, UserSession.getInstance().getUid(),leftUrl,rightUrl)
                .compose(RxLifecycle.applySchedulers())
                .as(RxLifecycle.bindLifecycle(this))
                .subscribe(new ApiObserver<BaseBean>(this) {
                    @Override
                    protected void onError(ResponseException exception) {
                        super.onError(exception);
                        ToastUtils.showShort(exception.getMsg());
                    }

                    @Override
                    protected void onSuccess(ApiResponse<BaseBean> response) {

                    }
                });
    }

    /**
     * When editable, the view's identity selects request code 1 or 2, which onActivityResult maps
     * back to the same side; when read-only, a view without a URL tag is ignored.
     */
    void onClick(View view) {
        if(canModify) {
            if (view == binding.leftImage) {
                pickPhoto(1, R.drawable.sticker_left);
            }else if(view == binding.rightImage){
                pickPhoto(2, R.drawable.sticker_right);
            }
        }else{
            if(view.getTag(R.id.tag_image_url)==null){
            }else{
                PhotoBrowseActivity.launch(this,(String) view.getTag(R.id.tag_image_url));
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns here, so super.onActivityResult is not reached
        // in that case.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        String imageUrl;
        switch (requestCode) {
            case 1:
                if (data == null) {
                    return;
                }
                // The picker returns the image URL under the "data" extra. For example, a pick on
                // the right image (code 2) loads it into rightImage, updates that tag and sends
                // (null, url).
                imageUrl = data.getStringExtra("data");
                ImageLoader.loadUrl(this, imageUrl, binding.leftImage);
                binding.leftImage.setTag(R.id.tag_image_url,imageUrl);
                uploadStickers(imageUrl,null);
                break;
            case 2:
                if (data == null) {
                    return;
                }
                imageUrl = data.getStringExtra("data");
                ImageLoader.loadUrl(this, imageUrl, binding.rightImage);
                binding.rightImage.setTag(R.id.tag_image_url,imageUrl);
                uploadStickers(null,imageUrl);
                break;
            default:
                break;
        }
        // Reached for every OK result, including unknown request codes that fall to the default
        // branch.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
