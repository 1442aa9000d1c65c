/*
 * Callback interface for the progress of a Work and its DistributionSites: start, arrive, leave
 * and finish events, each with the work and, for site events, the site.
 */
package app.workbench;

import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Work;

public interface WorkActionListener {

	/**
	 * 订单开始
	 */
	void onWorkStart(Work work);

	/**
	 * 订单点开始
	 */
	void onSiteStart(Work work, DistributionSite site);
	
	/**
	 * 订单完成
	 */
	void onWorkFinish(Work work);

	void onSiteFinish(Work work, DistributionSite site);

	void onSiteArrive(Work work, DistributionSite site, boolean b);

	void onSiteLeave(Work work, DistributionSite site, boolean b);
}
