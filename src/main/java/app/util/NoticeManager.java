/*
 * Loads the current notice from NoticeApi and keeps it, together with a loading flag, in LiveData
 * on one shared instance. loadNotice skips the request while the flag is true and clears the flag
 * when the call finishes, whatever the outcome. showNoticeOnce waits on that flag and opens the
 * notice as HTML in WebViewActivity once loading is false. It gives up after two seconds.
 */
package app.util;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.sytavio.driver.R;
import com.sytavio.android.net.ResponseException;
import com.sytavio.driver.components.common.ui.WebViewActivity;
import com.sytavio.driver.components.main.bean.Notice;

import app.api.NoticeApi;
import network.ApiClient;
import observer.ApiObserver;
import response.ApiResponse;

/**
 * 公告管理
 */
public class NoticeManager {

    private static final NoticeManager INSTANCE = new NoticeManager();

    /**
     * 公告信息
     */
    private final MutableLiveData<Notice> notice = new MutableLiveData<>();

    private final MutableLiveData<Boolean> loading = new MutableLiveData<>();

    private NoticeManager() {
        loading.postValue(false);
    }

    /**
     * 加载公告
     */
    public void loadNotice() {
        if (loading.getValue() != null && loading.getValue()) {
            return;
        }
        loading.postValue(true);
        ApiClient.create(NoticeApi.class).getNotice()
                .compose(RxLifecycle.applySchedulers())
                .subscribe(new ApiObserver<Notice>() {
                    @Override
                    protected void onSuccess(ApiResponse<Notice> response) {
                        Notice notice = response.getData();
                        setNotice(notice);
                    } // onSuccess

                    // An error leaves the previously loaded notice in place, and onFinish still
                    // resets the flag.
                    @Override
                    protected void onError(ResponseException error) {

                    }

                    @Override
                    protected void onFinish() {
                        loading.postValue(false);
                    }
                });
    } // loadNotice

    public void showNoticeOnce() {
        final Observer<Boolean> observer = new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean lodingState) {
                if (!lodingState) {
                    loading.removeObserver(this);

                    Notice notice = NoticeManager.this.notice.getValue();
                    if (notice == null) {
                        return;
                    }

                    String title = notice.getTitle();
                    String releaseTime = notice.getReleaseTime();
                    String content = notice.getContent();
                    // The notice_format string receives the title, the release time and the
                    // content, in that order, to build the page HTML.
                    String html = ResourceUtils.formatString(R.string.notice_format, title, releaseTime, content);
                    String noticeTitle = ResourceUtils.getString(R.string.announcement);
                    WebViewActivity.launch(AppUtils.getContext(), noticeTitle, null, html);
                }
            }
        };
        // observeForever delivers the current value right away when one is set, so an idle flag
        // shows the stored notice at once. Otherwise the observer waits for loading to turn false.
        loading.observeForever(observer);
        // The delayed removal bounds the wait: if loading hasn't ended within 2000 ms, nothing is
        // shown. Removing an observer that has already removed itself does nothing.
        AppUtils.getMainHandler().postDelayed(() -> removeLoadingObserver(observer), 2000);
    }

    /**
     * 获取实例
     */
    public static NoticeManager getInstance() {
        return INSTANCE;
    }

    /**
     * 移除loadingObserver
     */
    private void removeLoadingObserver(Observer<Boolean> holder) {
        loading.removeObserver(holder);
    }

    /**
     * 获取公告
     */
    public LiveData<Notice> getNotice() {
        return notice;
    }

    /**
     * 设置公告
     */
    public void setNotice(Notice notice) {
        this.notice.postValue(notice);
    }
}
