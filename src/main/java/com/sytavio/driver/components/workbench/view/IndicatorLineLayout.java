/*
 * Draws the left-side indicator for one row in a vertical list of unloading sites: a numbered
 * badge, dashed lines to neighbouring rows, connectors, a status icon and a car-finish icon. bind
 * decides each part from the row's index, totalCount, siteCompletedCount (the index of the site
 * being worked on), the car action and the work status; work status 10 suppresses the progress
 * marks. Within bind, updateCarFinishIcon must run before updateLowerConnector, because the latter
 * reads the icon's layout height to tell whether it is shown. setDottedLineViewHeight and
 * updateIndexStyle are called separately to size the lower line and style the badge.
 */
package com.sytavio.driver.components.workbench.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytavio.driver.R;
import com.sytavio.driver.components.workbench.bean.DistributionSite;

import app.util.ResourceUtils;
import app.util.ScreenUtils;

/**
 * 描述：卸货点序号指示器布局
 */

public class IndicatorLineLayout extends RelativeLayout {
    private DottedLineView dotlineViewUp;
    private DottedLineView dotlineViewDown;
    private TextView indexNumber;
    private ImageView imgStatus;
    private ImageView imgCarFinish;
    private View upConnectView;
    private View downConnectView;

    public IndicatorLineLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void initViews() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.indicatorline_layout, this, true);
        this.dotlineViewUp = view.findViewById(R.id.dotlineView_up);
        this.dotlineViewDown = view.findViewById(R.id.dotlineView_down);
        this.indexNumber = view.findViewById(R.id.txt_index_number);
        this.imgStatus = view.findViewById(R.id.img_status);
        this.imgCarFinish = view.findViewById(R.id.img_car_finish);
        this.upConnectView = view.findViewById(R.id.view_connect_up);
        this.downConnectView = view.findViewById(R.id.view_connect_down);
    }

    public void bind(DistributionSite site, int index, int totalCount, int carOperateAction,
                     int siteCompletedCount, int workStatus) {
        // index is zero-based and displayed one-based, so row 0 reads 1.
        this.indexNumber.setText(String.valueOf(index + 1));

        // The icon is reset first because updateStatusIcon leaves imgStatus unchanged when the
        // current site is neither the last one nor in status 10. Without the reset, a reused row
        // could keep a stale icon.
        this.imgStatus.setVisibility(View.GONE);
        // 显示上、下分割线

        if (index == 0) {
            // The first row has no dashed line above and the last row has none below; with
            // totalCount 1, both are hidden.
            this.dotlineViewUp.setVisibility(View.GONE);
        } else {
            this.dotlineViewUp.setVisibility(View.VISIBLE);
        }

        if (index == totalCount - 1) {
            this.dotlineViewDown.setVisibility(View.GONE);
        } else {
            this.dotlineViewDown.setVisibility(View.VISIBLE);
        }

        //显示上面的连接点
        int status = site.getStatus();
        // The upper connector shows on rows 1 through siteCompletedCount unless the work status is
        // 10. Example: siteCompletedCount 2 shows it on rows 1 and 2, but not on 0 or 3.
        if (index == 0) {
            this.upConnectView.setVisibility(View.GONE);
        } else if (workStatus != 10 && index <= siteCompletedCount) {
            this.upConnectView.setVisibility(View.VISIBLE);
        } else {
            this.upConnectView.setVisibility(View.GONE);
        }

        // 显示卸货点的状态图标
        updateStatusIcon(index, status, carOperateAction, siteCompletedCount, workStatus, totalCount);

        // 显示车辆完成图标
        updateCarFinishIcon(index, status, carOperateAction, siteCompletedCount);

        // 显示下面的连接点
        updateLowerConnector(index, siteCompletedCount, workStatus, totalCount, this.imgCarFinish.getLayoutParams().height > 0);
    }

    /**
     * 更新下半部分的连接点
     *
     * @param index              条目序号
     * @param siteCompletedCount 已完成的卸货点数量
     */
    private void updateLowerConnector(int index, int siteCompletedCount, int workStatus, int totalCount, boolean isCarFinishVisible) {
        //底部的连接点图标
        if (index == totalCount - 1) {
            // The lower connector never shows on the last row. It shows on rows before
            // siteCompletedCount unless the work status is 10, and on the current row only when
            // the car-finish icon has height. Example: siteCompletedCount 2 shows it on rows 0 and
            // 1, and on row 2 only after car action 10.
            downConnectView.setVisibility(View.GONE);
        } else if (workStatus != 10 && index < siteCompletedCount) {
            downConnectView.setVisibility(View.VISIBLE);
        } else if (index == siteCompletedCount) {
            // isCarFinishVisible comes from the height that updateCarFinishIcon set earlier in
            // bind, and this branch does not check the work status.
            downConnectView.setVisibility(isCarFinishVisible ? VISIBLE : GONE);
        } else {
            downConnectView.setVisibility(View.GONE);
        }
    }

    /**
     * 更新车辆已完成操作标识
     * <p>
     * 图标显示时机如下：
     * 1.车辆操作事件为 10
     * 2.当前卸货点为正在操作的卸货点
     * 3.当前卸货点状态不为 10
     *
     * @param index            条目序号
     * @param carOperateAction 车辆操作事件
     */
    private void updateCarFinishIcon(int index, int siteStatus, int carOperateAction, int siteCompletedCount) {
        // Only the row at siteCompletedCount, the site being worked on, can show the car-finish
        // icon.
        if (index != siteCompletedCount) {
            setImgCarFinishVisible(false);
            return;
        }

        if (carOperateAction < 0) {
            // 卸货还未开始
            setImgCarFinishVisible(false);
            return;
        }

        // The icon shows after car action 10 while this site's own status is not 10.
        if (carOperateAction == 10 && siteStatus != 10) {
            setImgCarFinishVisible(true);
        } else {
            setImgCarFinishVisible(false);
        }
    }

    /**
     * 更新卸货点状态图标UI
     * <p>
     * 图标显示时机如下：
     * 1.任务单状态不为 10
     * 2.当前展示卸货点为正在操作的卸货点
     * 3.当前卸货点为最后一个卸货点 或 当前卸货点状态为 10 时显示
     *
     * @param index            条目序号
     * @param siteStatus       卸货点状态
     * @param carOperateAction 车辆操作事件
     */
    private void updateStatusIcon(int index, int siteStatus, int carOperateAction, int siteCompletedCount, int workStatus,
                                  int totalCount) {
        // Work status 10 hides the status icon on every row.
        if (workStatus == 10) {
            this.imgStatus.setVisibility(View.GONE);
            return;
        }

        if (index != siteCompletedCount) {
            this.imgStatus.setVisibility(View.GONE);
            return;
        }

        // When the current row is also the last one, it shows the icon whatever its status.
        if (index == totalCount - 1) {
            this.imgStatus.setVisibility(View.VISIBLE);
            return;
        }

        //如果当前配送点未完成即为正在卸货的点
        if (siteStatus == 10) {
            this.imgStatus.setVisibility(View.VISIBLE);
            return;
        }
    }

    /**
     * 设置显示车辆完成图标
     *
     * @param visible 是否显示
     */

    private void setImgCarFinishVisible(boolean visible) {
        // The icon is toggled through its layout height, 20dp or 0, rather than through
        // visibility.
        LayoutParams imgCarFinishViewLayoutParams = (LayoutParams) this.imgCarFinish.getLayoutParams();
        if (visible) {
            imgCarFinishViewLayoutParams.height = ScreenUtils.dpToPx(20);
        } else {
            imgCarFinishViewLayoutParams.height = 0;
        }
        this.imgCarFinish.setLayoutParams(imgCarFinishViewLayoutParams);
    }

    /**
     * 设置虚线view的高度
     */
    public void setDottedLineViewHeight(int dottedLineViewHeight) {
        // Setting both the layout height and the DottedLineView's own draw length makes the dashes
        // fill the resized view.
        RelativeLayout.LayoutParams lp = (LayoutParams) this.dotlineViewDown.getLayoutParams();
        lp.height = dottedLineViewHeight;
        this.dotlineViewDown.setLayoutParams(lp);
        this.dotlineViewDown.setHeight(dottedLineViewHeight);
    }

    public void updateIndexStyle(DistributionSite site, boolean isSelected) {
        LayoutParams lp = (LayoutParams) this.indexNumber.getLayoutParams();
        if (!isSelected) {
            // Unselected sites in status 30 or 40 get white text on site_indexnumber_2, and any
            // other status gets grey on site_indexnumber. A selected row always uses the white
            // style.
            switch (site.getStatus()) {
                case 30:
                case 40:
                    this.indexNumber.setTextColor(ResourceUtils.getColor(R.color.white));
                    this.indexNumber.setBackgroundResource(R.drawable.site_indexnumber_2);
                    break;
                default:
                    this.indexNumber.setTextColor(ResourceUtils.getColor(R.color.color_grey_2));
                    this.indexNumber.setBackgroundResource(R.drawable.site_indexnumber);
                    break;

            }
        } else {
            this.indexNumber.setTextColor(ResourceUtils.getColor(R.color.white));
            this.indexNumber.setBackgroundResource(R.drawable.site_indexnumber_2);
        }
        // The badge is fixed at 16dp square whatever its style.
        lp.height = ScreenUtils.dpToPx(16);
        lp.width = ScreenUtils.dpToPx(16);
        this.indexNumber.setLayoutParams(lp);
    }
}
