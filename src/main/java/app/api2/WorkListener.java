/*
 * Callback contract for reporting a driver's actions on a waybill and its points. Every callback
 * receives the Work, and the point actions also receive the DistributionSite.
 */
package app.api2;

import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

import java.util.List;

public interface WorkListener {

    /**
     * 司机点击当前运单
     */
    void onWorkSelected(Work work);

    /**
     * 选择了运单中的某个点
     */
    void onSiteSelected(Work work, DistributionSite site);

    /**
     * 某个运单的某个点，司机点到达
     */
    void onSiteArrive(Work work, DistributionSite site);

    /**
     * 某个运单的某个点，司机点完成
     */
    void onSiteFinish(Work work, DistributionSite site);

    /**
     * 某个运单的某个点，司机点卸货
     */
    void onSiteUnload(Work work, DistributionSite site);

    /**
     * 司机拆分运单
     */
    void onWorkSplit(Work work, String speed, List<String> waybillIds);

    /**
     * Receives only the Work; no site, speed or id list comes with a cancellation.
     */
    void onWorkCancelled(Work work);
}
