/*
 * Shows picture paths or URLs in a horizontal RecyclerView, through a PhotoPickContract adapter
 * built on picList. When configure enables the add button, the literal string "url" is kept as the
 * last entry to mark the add cell. That marker is left out once the list reaches maxCount. Each
 * add method appends, moves the marker back to the end, refreshes the adapter and, when the marker
 * was re-added, scrolls to the end; getPicUrlList returns the list without the marker. The other
 * public entry points delegate to addPic, addPics, clearPics or configure.
 */
package com.sytavio.driver.components.workbench.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.PhotoPickContract;

import com.sytavio.driver.R;

import java.util.ArrayList;
import java.util.List;

import app.util.ScreenUtils;

/**
 * 排列图片
 */
public class AddReceiptPicView extends LinearLayout {

    private RecyclerView recyclerView;
    /**
     * These are the entries the adapter displays. When the add button is on, "url" is the last
     * entry and marks the add cell rather than a picture.
     */
    private ArrayList<String> picList;
    private PhotoPickContract adapter;

    //是否显示添加的增加<img>按钮
    private boolean showAddButton;
    //是否允许删除图片
    private boolean deletable;
    //最大图片数
    private int maxCount = 10;

    private int paddingLeft;
    private int paddingRight;
    private int paddingTop;
    private int paddingBottom;

    /**
     * getDimensionPixelSize indexes follow this array's order: 0 is left, 1 is top, 2 is right and
     * 3 is bottom.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.paddingLeft,
            android.R.attr.paddingTop,
            android.R.attr.paddingRight,
            android.R.attr.paddingBottom
    };

    public AddReceiptPicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray array = context.obtainStyledAttributes(attrs, ATTRS);
        paddingLeft = array.getDimensionPixelSize(0, 0);
        paddingTop = array.getDimensionPixelSize(1, 0);
        // When XML omits them, right and bottom padding default to 12dp, while left and top
        // default to 0.
        paddingRight = array.getDimensionPixelSize(2, ScreenUtils.dpToPx(12));
        paddingBottom = array.getDimensionPixelSize(3, ScreenUtils.dpToPx(12));
        array.recycle();

        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.add_receipt_pic_view, this);
        setOrientation(HORIZONTAL);
        // This replaces the padding the base constructor applied, so the 12dp defaults take effect
        // when XML omits right or bottom padding.
        setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
        setBackgroundColor(getResources().getColor(R.color.background));
        recyclerView = findViewById(R.id.recycler_view);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        picList = new ArrayList<>();
        // The adapter is built from picList. Every method below mutates picList and then calls
        // notifyDataSetChanged to refresh the display.
        adapter = new PhotoPickContract(context, picList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * 添加照片 或 兼容添加照片
     */
    public void addPic(String filePath) {
        picList.add(picList.size(), filePath);

        boolean addBtnVisibility = false;

        if (showAddButton) {
            // remove drops only the first "url" entry, and the marker is re-appended only while
            // the list is below maxCount. Example with maxCount 10: nine pictures plus the marker
            // make ten entries. Adding a tenth picture makes eleven; removing the marker leaves
            // ten, which is not below 10, so the add button disappears.
            picList.remove("url");

            if (picList.size() < maxCount) {
                //上面把+号"<img>"去掉后，现在这个判断是在的，要在显示+号那张图片去掉后，而且还没达到最大图片数，就把+号"<img>"贴回去，
                //因为接下来方法的最后的那个 adpater.notifyDataSetChanged(),它需要这个数据源
                picList.add(picList.size(), "url");
                addBtnVisibility = true;
            }
        }
        adapter.notifyDataSetChanged();
        adapter.notifyPictureSelected(filePath);
        //每当最新的照片在最后一个时，下面代码让平滑滚动到最后，否则新的照片在屏幕外，尽管在最后一张
        if (addBtnVisibility) {
            // post defers the scroll until after the pending layout, so the last position exists.
            // No scroll happens when the add button is off or the limit has been reached.
            post(this::scrollToLastAfterAdd);
        }
    }

    /**
     * 同 addPic
     */
    public void addImage(String filePath) {
        addPic(filePath);
    }

    /**
     * 同 addPic
     */
    public void addPicUrl(String url) {
        addPic(url);
    }

    /**
     * 同 addPic
     */
    public void addPicture(String filePath) {
        addPic(filePath);
    }

    /**
     * 添加照片 或 兼容添加照片
     */
    public void addPics(List<String> filePaths) {
        // All paths are appended before the marker is moved to the end. Unlike addPic, no
        // per-picture selection notice is sent to the adapter.
        picList.addAll(filePaths);
        boolean addBtnVisibility = false;
        if (showAddButton) {
            picList.remove("url");
            if (picList.size() < maxCount) {
                picList.add(picList.size(), "url");
                addBtnVisibility = true;
            }
        }
        adapter.notifyDataSetChanged();
        if (addBtnVisibility) {
            post(this::scrollToLastAfterAddAll);
        }
    }

    /**
     * 同 addPics
     */
    public void addImages(List<String> filePaths) {
        addPics(filePaths);
    }

    /**
     * 同 addPics
     */
    public void showImages(List<String> filePaths) {
        addPics(filePaths);
    }

    /**
     * 清空
     */
    public void clearPics() {
        // After clearing, an enabled add button is left as the only entry.
        picList.clear();
        if (showAddButton) {
            picList.add("url");
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 同 clearPics
     */
    public void clearImages() {
        clearPics();
    }

    /**
     * 获取图片链接
     *
     * @return List<String>
     */
    public List<String> getPicUrlList() {
        // The list is copied, so removing the marker does not touch the displayed data.
        List<String> picUrlList = new ArrayList<>(picList);
        picUrlList.remove("url");
        return picUrlList;
    }

    /**
     * 配置
     *
     * @param showAddButton 是否显示增加按钮
     * @param deletable     是否可删除
     */
    public void configure(boolean showAddButton, boolean deletable) {
        this.showAddButton = showAddButton;
        this.deletable = deletable;
        // Enabling the button moves or adds the marker at the end, under the same maxCount rule
        // the add methods use.
        if (showAddButton) {
            picList.remove("url");
            if (picList.size() < maxCount) {
                picList.add(picList.size(), "url");
            }
        }
        adapter.setDeletable(deletable);
        adapter.notifyDataSetChanged();
    }

    /**
     * 同 configure
     */
    public void init(boolean showAddButton, boolean deletable) {
        configure(showAddButton, deletable);
    }

    /**
     * 同 configure
     */
    public void setEditable(boolean showAddButton, boolean deletable) {
        configure(showAddButton, deletable);
    }

    /**
     * 同 configure
     */
    public void setEditEnabled(boolean showAddButton, boolean deletable) {
        configure(showAddButton, deletable);
    }

    /**
     * 同 configure
     */
    public void setEditMode(boolean showAddButton, boolean deletable) {
        configure(showAddButton, deletable);
    }

    /**
     * 设置最大数量
     */
    public void setMaxCount(int maxCount) {
        // The new limit applies from the next add or configure call; the current list is not
        // trimmed.
        this.maxCount = maxCount;
    }

    /**
     * 滑动至最后一个(添加完成图片之后)
     */
    private void scrollToLastAfterAdd() {
        // This runs only after the marker was appended, so size - 1 is the add-button cell and is
        // at least 0.
        recyclerView.smoothScrollToPosition(picList.size() - 1);
    }

    /**
     * 滑动至最后一个(添加完成全部图片之后)
     */
    private void scrollToLastAfterAddAll() {
        recyclerView.smoothScrollToPosition(picList.size() - 1);
    }

    /**
     * 获取 图片Adapter，设置图片点击事件
     *
     * @return adapter
     */
    public PhotoPickContract getAdapter() {
        return adapter;
    }
}
