/*
 * Lets the user take a photo or pick one from the gallery, then resizes, crops or compresses it,
 * uploads it and returns the address. Callers build Options through its Builder and start this
 * activity for a result. onActivityResult turns the picker's answer into a Uri, and processImage
 * works on it off the main thread. onImageReady then uploads at once or shows a preview that waits
 * for confirm. cameraFile and pickedFile carry state between these steps, and cameraFile survives
 * recreation through the saved state.
 */
package com.sytavio.driver.components.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.sytavio.driver.R;
import com.sytavio.driver.common.utils.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;

import app.util.ImageCompressor;
import app.util.LogUtils;
import app.util.RxLifecycle;
import app.util.ToastUtils;
import base.BaseActivity;
import io.reactivex.Observable;
import oss.OssUploader;
import oss.UploadCallback;

/**
 * 选择照片：拍照或从相册选取，按选项裁剪、压缩、上传后返回。
 * 结果 "data" 为上传后的地址，"extra_file_path" 为本地文件，"prefix" 原样带回。
 */
public class PickPhotoActivity extends BaseActivity {

    /**
     * Request codes for the two system pickers; onActivityResult ignores every other code after
     * passing it to the base class.
     */
    private static final int REQUEST_CAMERA = 0x5101;
    private static final int REQUEST_ALBUM = 0x5102;

    /**
     * Never null after onCreate: a missing extra falls back to Builder defaults. Those show both
     * camera and album and turn off preview, crop and compression.
     */
    private Options options;
    /**
     * 拍照时相机写入的文件
     */
    private File cameraFile;
    /**
     * 处理完成、等待确认的文件
     */
    private File pickedFile;
    private View rootView;

    /**
     * The Activity and Fragment variants differ only in who receives the result. The
     * startForResult and launch overloads forward here unchanged.
     */
    public static void start(Activity activity, Options options, int requestCode) {
        activity.startActivityForResult(createIntent(activity, options), requestCode);
    }

    public static void start(Fragment fragment, Options options, int requestCode) {
        // requireContext throws if the fragment is not attached, so call this only while it is.
        fragment.startActivityForResult(createIntent(fragment.requireContext(), options), requestCode);
    }

    public static void startForResult(Activity activity, Options options, int requestCode) {
        start(activity, options, requestCode);
    }

    public static void startForResult(Fragment fragment, Options options, int requestCode) {
        start(fragment, options, requestCode);
    }

    public static void launch(Activity activity, Options options, int requestCode) {
        start(activity, options, requestCode);
    }

    public static void launch(Fragment fragment, Options options, int requestCode) {
        start(fragment, options, requestCode);
    }

    private static Intent createIntent(android.content.Context context, Options options) {
        Intent intent = new Intent(context, PickPhotoActivity.class);
        // Options is Serializable so it can travel as this extra; onCreate reads it back under the
        // same key.
        intent.putExtra("options", options);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        options = (Options) getIntent().getSerializableExtra("options");
        if (options == null) {
            options = new Options.Builder().build();
        }
        // This activity can be recreated while the camera app runs. Restoring the path lets the
        // camera result still find the file it wrote; otherwise the shot would be treated as a
        // cancel.
        if (savedInstanceState != null && savedInstanceState.getString("camera_file") != null) {
            cameraFile = new File(savedInstanceState.getString("camera_file"));
        }
        ViewBinding binding = createViewBinding();
        rootView = binding.getRoot();
        setContentView(rootView);
        // Runs only on first creation, so a recreated camera-only page does not launch the camera
        // a second time.
        if (savedInstanceState == null && options.isCameraOnly()) {
            takePhoto();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (cameraFile != null) {
            outState.putString("camera_file", cameraFile.getPath());
        }
    }

    /**
     * 页面内容，子类可换成自己的页面（如带拍照示例），在其中调用 takePhoto
     */
    protected ViewBinding createViewBinding() {
        // Inflated with no parent because this root becomes the whole content view.
        final View root = getLayoutInflater().inflate(R.layout.activity_pick_photo, null);
        TextView titleView = root.findViewById(R.id.pick_photo_title);
        if (!TextUtils.isEmpty(options.title)) {
            titleView.setText(options.title);
        }
        if (options.plateRecognition) {
            TextView tipView = root.findViewById(R.id.pick_photo_tip);
            // With recognizeRequired, the required note is appended to the plate tip after a
            // full-width comma; otherwise the tip is shown alone.
            tipView.setText(options.recognizeRequired
                    ? getString(R.string.pick_photo_plate_tip) + "，" + getString(R.string.pick_photo_plate_required)
                    : getString(R.string.pick_photo_plate_tip));
            tipView.setVisibility(View.VISIBLE);
        }
        // Resource ids are positive, so the default 0 means no sample image.
        if (options.sampleImage > 0) {
            ImageLoader.loadResource(this, options.sampleImage, root.findViewById(R.id.pick_photo_image));
        }
        root.findViewById(R.id.pick_photo_camera).setVisibility(options.showCamera ? View.VISIBLE : View.GONE);
        // The album button stays hidden whenever camera-only is in force, even if allowAlbum is
        // true.
        root.findViewById(R.id.pick_photo_album).setVisibility(
                options.allowAlbum && !options.isCameraOnly() ? View.VISIBLE : View.GONE);
        root.findViewById(R.id.pick_photo_camera).setOnClickListener(v -> takePhoto());
        root.findViewById(R.id.pick_photo_album).setOnClickListener(v -> pickFromAlbum());
        root.findViewById(R.id.pick_photo_cancel).setOnClickListener(v -> finish());
        // pickedFile stays null until a preview is shown, and deliver ignores null, so confirming
        // early does nothing.
        root.findViewById(R.id.pick_photo_confirm).setOnClickListener(v -> deliver(pickedFile));
        // ViewBinding has the single method getRoot, so a lambda returning the inflated view is
        // enough.
        return () -> root;
    }

    /**
     * 拍照（先申请相机权限）
     */
    protected void takePhoto() {
        // The camera is launched only from onCameraPermissionGranted, once the base class reports
        // the permission.
        requestCameraPermission();
    }

    @Override
    public void onCameraPermissionGranted() {
        // The timestamp gives each shot its own file, so a retake never overwrites an earlier one.
        cameraFile = new File(getPhotoDir(), "camera_" + System.currentTimeMillis() + ".jpg");
        // The authority, package name plus ".fileProvider", must match a declared FileProvider
        // that shares the photo directory.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", cameraFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // The grant flags let the camera app write the picture through the content Uri.
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    private void pickFromAlbum() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA && requestCode != REQUEST_ALBUM) {
            return;
        }
        Uri source = null;
        if (resultCode == RESULT_OK) {
            // An OK camera result with an empty file counts as a cancel. So does an album result
            // without data.
            if (requestCode == REQUEST_CAMERA && cameraFile != null && cameraFile.length() > 0) {
                source = Uri.fromFile(cameraFile);
            } else if (requestCode == REQUEST_ALBUM && data != null) {
                source = data.getData();
            }
        }
        if (source == null) {
            // 只能拍照时取消拍照即关闭页面
            if (options.isCameraOnly()) {
                finish();
            }
            return;
        }
        final Uri imageUri = source;
        // Buttons stay disabled while the image is processed so a second pick cannot start. Both
        // the success and the error paths enable them again.
        setButtonsEnabled(false);
        // processImage reads, decodes and writes files. It is wrapped in an Observable and run
        // with RxLifecycle's schedulers, bound to this activity's lifecycle.
        Observable.fromCallable(() -> processImage(imageUri))
                .compose(RxLifecycle.<File>applySchedulers())
                .as(RxLifecycle.<File>bindLifecycle(this))
                .subscribe(this::onImageReady, e -> {
                    LogUtils.logException(e);
                    setButtonsEnabled(true);
                    ToastUtils.showShortRes(R.string.pick_photo_failed);
                });
    }

    private void onImageReady(File file) {
        setButtonsEnabled(true);
        // Without preview, the processed file goes straight to upload.
        if (!options.preview) {
            deliver(file);
            return;
        }
        // 预览：显示照片，确认后返回
        pickedFile = file;
        ImageLoader.loadUrl(this, file.getPath(), rootView.findViewById(R.id.pick_photo_image));
        View confirm = rootView.findViewById(R.id.pick_photo_confirm);
        // A subclass layout may lack the confirm button. Then a preview could never be accepted,
        // so the file is uploaded at once.
        if (confirm != null) {
            confirm.setVisibility(View.VISIBLE);
            ((TextView) rootView.findViewById(R.id.pick_photo_album)).setText(R.string.pick_photo_repick);
        } else {
            deliver(file);
        }
    }

    /**
     * 复制到应用目录，按选项缩放/裁剪、压缩（加水印）
     */
    private File processImage(Uri source) throws IOException {
        File out = new File(getPhotoDir(), getOutputName());
        // The larger requested side bounds the image: width 800 and height 600 give 800. When
        // neither is set the result is 0, and 1080 is passed instead.
        int maxSize = Math.max(options.width, options.height);
        // True whenever any watermark string is set; only this flag is handed to ImageCompressor.
        boolean watermark = options.watermark != null;
        // A compress flag, either size or a watermark routes the image through ImageCompressor.
        // Otherwise the bytes are copied unchanged through the content resolver.
        if (options.compress || maxSize > 0 || watermark) {
            ImageCompressor.compressUriToFile(source, out, maxSize > 0 ? maxSize : 1080, 500 * 1024, watermark);
        } else {
            try (InputStream in = getContentResolver().openInputStream(source);
                 OutputStream os = new FileOutputStream(out)) {
                // openInputStream can return null. That is turned into an IOException so the
                // subscriber's error path runs.
                if (in == null) {
                    throw new IOException("cannot open " + source);
                }
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    os.write(buffer, 0, n);
                }
            }
        }
        // Cropping needs both sides set. With only one set, the image was only bounded in size
        // above.
        if (options.crop && options.width > 0 && options.height > 0) {
            Bitmap bitmap = BitmapFactory.decodeFile(out.getPath());
            if (bitmap == null) {
                throw new IOException("cannot decode " + out);
            }
            // 居中裁成宽高比，再缩放到指定尺寸
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            // Keeps the largest centered area with the target aspect ratio. Example: a 4000x3000
            // photo with a 600x600 target gives cropW = min(4000, 3000) = 3000 and cropH =
            // min(3000, 4000) = 3000. The 3000x3000 square starting at x 500, y 0 is then scaled
            // to 600x600.
            int cropW = Math.min(w, h * options.width / options.height);
            int cropH = Math.min(h, w * options.height / options.width);
            Bitmap cropped = Bitmap.createBitmap(bitmap, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            Bitmap scaled = Bitmap.createScaledBitmap(cropped, options.width, options.height, true);
            // Overwrites out, which is the file returned.
            ImageCompressor.compressBitmapToFileDefault(scaled, out, false);
        }
        return out;
    }

    private String getOutputName() {
        // fileName wins over prefix, and "IMG" is used when both are empty. Prefix "receipt" gives
        // a name such as receipt_ followed by the millis and ".jpg".
        String name = !TextUtils.isEmpty(options.fileName) ? options.fileName
                : !TextUtils.isEmpty(options.prefix) ? options.prefix : "IMG";
        return name + "_" + System.currentTimeMillis() + ".jpg";
    }

    private File getPhotoDir() {
        // Falls back to the internal cache when external storage is unavailable. The mkdirs result
        // is not checked, since an existing directory is fine.
        File dir = getExternalCacheDir();
        if (dir == null) {
            dir = getCacheDir();
        }
        File photoDir = new File(dir, "photo");
        photoDir.mkdirs();
        return photoDir;
    }

    /**
     * 上传，成功后返回地址（调用方把它作为图片地址交给服务器）
     */
    private void deliver(final File file) {
        // null when confirm is pressed before anything has been picked.
        if (file == null) {
            return;
        }
        setButtonsEnabled(false);
        showHintBar(R.string.pick_photo_uploading);
        // The local file name is reused as the upload name, with options.type passed alongside.
        Object task = OssUploader.upload(file.getPath(), options.type, file.getName(), new UploadCallback() {
            @Override
            public void onProgress(long currentSize, long totalSize) {
                LogUtils.logVerbose("upload " + currentSize + "/" + totalSize);
            }

            @Override
            public void onSuccess(String url) {
                finishWithResult(url, file);
            }

            @Override
            public void onFailure(String message) {
                // hintBar comes from BaseActivity. On failure it is hidden and the buttons are
                // enabled again, so the user can retry.
                hintBar.setVisibility(View.GONE);
                setButtonsEnabled(true);
                ToastUtils.showShort(message);
            }
        });
        // A null task is handled as an upload that did not start: the buttons are enabled and a
        // failure toast is shown.
        if (task == null) {
            setButtonsEnabled(true);
            ToastUtils.showShortRes(R.string.pick_photo_failed);
        }
    }

    private void finishWithResult(String data, File file) {
        // Skips setting a result on an activity that is already closing, such as when an upload
        // succeeds after the user has left.
        if (isFinishing()) {
            return;
        }
        Intent result = new Intent();
        result.putExtra("data", data);
        result.putExtra("extra_file_path", file.getPath());
        // Returned unchanged, so a caller that starts several pickers can tell the results apart.
        result.putExtra("prefix", options.prefix);
        setResult(RESULT_OK, result);
        finish();
    }

    private void setButtonsEnabled(boolean enabled) {
        // Each view is looked up and null-checked because a subclass layout may not contain all
        // three ids.
        for (int id : new int[]{R.id.pick_photo_camera, R.id.pick_photo_album, R.id.pick_photo_confirm}) {
            View view = rootView.findViewById(id);
            if (view != null) {
                view.setEnabled(enabled);
            }
        }
    }

    /**
     * 选择照片的选项
     */
    public static class Options implements Serializable {
        /**
         * 业务类型（receipt/certification/complaint...），上传时作为存储目录
         */
        private String type;
        private int maxCount = 1;
        private boolean multiSelect;
        /**
         * 1：只能拍照
         */
        private int mode;
        private boolean cameraOnly;
        /**
         * Defaults to true, as allowAlbum does, so an unconfigured picker offers both sources.
         */
        private boolean showCamera = true;
        private boolean allowAlbum = true;
        private boolean preview;
        private boolean crop;
        /**
         * 0 means unset. Width and height bound the size, and with crop they are also the exact
         * output size.
         */
        private int width;
        private int height;
        private boolean compress;
        /**
         * Used for the file name when fileName is empty, and returned in the result as is.
         */
        private String prefix;
        private String fileName;
        private String watermark;
        private String title;
        /**
         * 示例图
         */
        private int sampleImage;
        private boolean plateRecognition;
        private boolean recognizeRequired;

        public boolean isCameraOnly() {
            // Either flag alone makes the page camera-only; this is the only place mode is read.
            return cameraOnly || mode == 1;
        }

        public static class Builder {
            /**
             * Every setter writes into this one instance, and build returns the same object.
             * Setters called after build still change the built Options, and a reused builder
             * hands out the same object again.
             */
            private final Options options = new Options();

            public Builder setType(String type) {
                options.type = type;
                return this;
            }

            public Builder setCategory(String category) {
                return setType(category);
            }

            public Builder setScene(String scene) {
                return setType(scene);
            }

            public Builder setBizType(String bizType) {
                return setType(bizType);
            }

            public Builder setBusinessType(String businessType) {
                return setType(businessType);
            }

            public Builder setFolder(String folder) {
                return setType(folder);
            }

            public Builder setSource(String source) {
                return setType(source);
            }

            public Builder setSource(int source) {
                // This int overload sets mode, while the String overload sets type.
                return setMode(source);
            }

            public Builder setMaxCount(int maxCount) {
                options.maxCount = maxCount;
                return this;
            }

            public Builder setCount(int count) {
                return setMaxCount(count);
            }

            public Builder setMultiSelect(boolean multiSelect) {
                options.multiSelect = multiSelect;
                return this;
            }

            public Builder setMultiple(boolean multiple) {
                return setMultiSelect(multiple);
            }

            public Builder setMode(int mode) {
                options.mode = mode;
                return this;
            }

            public Builder setPickMode(int pickMode) {
                return setMode(pickMode);
            }

            public Builder setCameraOnly(boolean cameraOnly) {
                options.cameraOnly = cameraOnly;
                return this;
            }

            public Builder setShowCamera(boolean showCamera) {
                options.showCamera = showCamera;
                return this;
            }

            public Builder setAllowCamera(boolean allowCamera) {
                return setShowCamera(allowCamera);
            }

            public Builder setAllowAlbum(boolean allowAlbum) {
                options.allowAlbum = allowAlbum;
                return this;
            }

            public Builder setPreview(boolean preview) {
                options.preview = preview;
                return this;
            }

            public Builder setShowPreview(boolean showPreview) {
                return setPreview(showPreview);
            }

            public Builder setCrop(boolean crop) {
                options.crop = crop;
                return this;
            }

            public Builder setAllowCrop(boolean allowCrop) {
                return setCrop(allowCrop);
            }

            public Builder setCropEnabled(boolean cropEnabled) {
                return setCrop(cropEnabled);
            }

            public Builder setWidth(int width) {
                options.width = width;
                return this;
            }

            public Builder setHeight(int height) {
                options.height = height;
                return this;
            }

            public Builder setMaxWidth(int maxWidth) {
                return setWidth(maxWidth);
            }

            public Builder setMaxHeight(int maxHeight) {
                return setHeight(maxHeight);
            }

            public Builder setCompress(boolean compress) {
                options.compress = compress;
                return this;
            }

            public Builder setCompressEnabled(boolean compressEnabled) {
                return setCompress(compressEnabled);
            }

            // Every pick is uploaded (each caller hands the address to the server); the flag is kept for its callers.
            public Builder setUpload(boolean upload) {
                return this;
            }

            public Builder setUploadEnabled(boolean uploadEnabled) {
                return setUpload(uploadEnabled);
            }

            public Builder setPrefix(String prefix) {
                options.prefix = prefix;
                return this;
            }

            public Builder setFileName(String fileName) {
                options.fileName = fileName;
                return this;
            }

            /**
             * 水印（拍摄时间和地点）；为 null 时不加
             */
            public Builder setWatermark(String watermark) {
                options.watermark = watermark;
                return this;
            }

            public Builder setTitle(String title) {
                options.title = title;
                return this;
            }

            public Builder setSampleImage(int sampleImage) {
                options.sampleImage = sampleImage;
                return this;
            }

            public Builder setPlaceholder(int placeholder) {
                return setSampleImage(placeholder);
            }

            public Builder setPlaceholderRes(int placeholderRes) {
                return setSampleImage(placeholderRes);
            }

            public Builder setTipImageRes(int tipImageRes) {
                return setSampleImage(tipImageRes);
            }

            public Builder setPlateRecognition(boolean plateRecognition) {
                options.plateRecognition = plateRecognition;
                return this;
            }

            public Builder setRecognizeRequired(boolean recognizeRequired) {
                options.recognizeRequired = recognizeRequired;
                return this;
            }

            public Options build() {
                return options;
            }
        }
    }
}
