/*
 * Callback interface with no default methods, so every implementation must supply all twenty-one.
 * Each receives the Work concerned, most also the DistributionSite, and the receipt methods a
 * point id and an image list. Several pairs share a signature and differ only by name, such as
 * modifyReceipt and onModifyReceipt or onSiteConfirm and onConfirmSite, and onHandover is
 * overloaded with and without a site.
 */
package d7;

import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import java.util.List;

/**
 * 运单页的操作回调：各个运单页（全部站点、交接、支线任务）把站点与运单上的操作交给它的实现
 */
public interface HandoverActionListener {

    void faceRecognition(Work work, DistributionSite site);

    void arriveWithReceipt(Work work, DistributionSite site);

    void arriveWithoutReceipt(Work work, DistributionSite site);

    void modifyReceipt(Work work, String pointId, List<String> images);

    void onModifyReceipt(Work work, String pointId, List<String> images);

    void arriveSite(Work work, DistributionSite site);

    void departSite(Work work, DistributionSite site);

    void departSiteByScan(Work work, DistributionSite site);

    void finishSite(Work work, DistributionSite site);

    void refreshWork(Work work);

    void completeWork(Work work);

    void onSiteClick(Work work, DistributionSite site);

    void onSiteConfirm(Work work, DistributionSite site);

    void onConfirmSite(Work work, DistributionSite site);

    void onConfirmSpecialSite(Work work, DistributionSite site);

    void onCompleteClick(Work work);

    void onPointProcess(Work work, DistributionSite site);

    void onHandover(Work work);

    void onHandover(Work work, DistributionSite site);

    void onSurrenderReport(Work work, DistributionSite site);

    void onPickupReport(Work work);
}
