package com.sytavio.driver.components.workbench.service;

import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import java.util.List;

/**
 * 工作台页面对运单、站点操作的回调
 */
public interface WorkbenchCallback {

    /**
     * 点击运单
     */
    void onWorkClick(Work work);

    /**
     * 选中运单
     */
    void onWorkSelected(Work work);

    /**
     * 点击站点
     */
    void onPointItemClick(Work work, DistributionSite site);

    /**
     * 到达站点
     */
    void onPointArrive(Work work, DistributionSite site);

    /**
     * 完成站点
     */
    void onPointFinish(Work work, DistributionSite site);

    /**
     * 站点上传订单
     */
    void onPointUpload(Work work, DistributionSite site);

    /**
     * 上传站点照片
     *
     * @param pointId 站点 id
     * @param images  照片地址
     */
    void onPhotoUpload(Work work, String pointId, List<String> images);
}
