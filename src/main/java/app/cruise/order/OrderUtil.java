/*
 * Static helpers for the cruise order screens: a ray-crossing point-in-polygon test on LonAndLat
 * coordinates, filters and flatteners for OrderInWork lists in which package orders carry nested
 * orders, grouping of orders under their primary order, and binding or marking of DistributionSite
 * status. flattenOrders and expandPackageOrders both open packages, but only flattenOrders also
 * keeps non-package orders. applyLoadingStatus combines the local order cache with flattenOrders
 * to mark orders already scanned at a site. Some methods change their inputs: isPointInPolygon can
 * append to the polygon list and groupByPrimaryOrder replaces package contents.
 */
package app.cruise.order;

import android.text.TextUtils;
import android.widget.TextView;

import com.sytavio.driver.common.bean.LonAndLat;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.cruise.cache.LocalOrderInfo;

import text.DelayTextFormatter;
import cache.LocalOrderCacheManager;
import app.feature.AppRecordLogger;
import app.util.DateUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import com.sytavio.driver.R;

public class OrderUtil {

    public static boolean isPointInPolygon(List<LonAndLat> polygon, LonAndLat point) {
        final double lon = point.getLon();
        final double lat = point.getLat();
        // lng holds the point's latitude, so the test ray runs horizontally from the point to
        // longitude 180 at the same latitude.
        final double lng = point.getLat();
        // Fewer than three vertices cannot enclose an area, so the result is false.
        if (polygon.size() < 3) {
            return false;
        }
        // Closes the ring by appending the first vertex when it differs from the last, which
        // changes the list the caller passed in.
        if (!polygon.get(0).equals(polygon.get(polygon.size() - 1))) {
            polygon.add(polygon.get(0));
        }
        int cross_count = 0;
        for (int j = 0; j < polygon.size() - 1; j++) {
            double polygon_lon_1 = polygon.get(j).getLon();
            double polygon_lat_1 = polygon.get(j).getLat();
            double polygon_lon_2 = polygon.get(j + 1).getLon();
            double polygon_lat_2 = polygon.get(j + 1).getLat();
            boolean is_cross;
            // A point lying on an edge, within the 1e-9 tolerance, counts as inside.
            if (isSegmentIntersecting(lon, lat, polygon_lon_1, polygon_lat_1, polygon_lon_2, polygon_lat_2)) {
                return true;
            } else {
                // Edges with equal latitudes run parallel to the ray and are skipped.
                if (Math.abs(polygon_lat_2 - polygon_lat_1) < 1e-9)
                    continue;
                else {
                    final double maxLonInPolygon = 180;
                    // When an edge vertex sits on the ray, it is counted only if it is the edge's
                    // upper end, so a vertex shared by two edges is counted once or not at all;
                    // e.g. for point (0,0), edge (1,0)->(1,-1) counts because 0 > -1.
                    if (isSegmentIntersecting(polygon_lon_1, polygon_lat_1, lon, lat, maxLonInPolygon, lng)) {
                        if (polygon_lat_1 > polygon_lat_2) {
                            cross_count += 1;
                            continue;
                        } else {
                            continue;
                        }
                    } else if (isSegmentIntersecting(polygon_lon_2, polygon_lat_2, lon, lat, maxLonInPolygon, lng)) {
                        if (polygon_lat_2 > polygon_lat_1) {
                            cross_count += 1;
                            continue;
                        } else {
                            continue;
                        }
                    } else {
                        // Solves the edge-ray intersection with cross products: s1 is the fraction
                        // along the edge and s2 the fraction along the ray, and both lie in [0,1]
                        // only when the crossing is on both segments.
                        double polygon_vector_x = polygon_lon_2 - polygon_lon_1;
                        double polygon_vector_y = polygon_lat_2 - polygon_lat_1;
                        double point2_vector_x = maxLonInPolygon - lon;
                        double point2_vector_y = lng - lat;

                        double cross_product = polygon_vector_x * point2_vector_y
                                - point2_vector_x * polygon_vector_y;
                        // A zero cross product means edge and ray are parallel, so no crossing is
                        // counted.
                        if (cross_product == 0) {
                            is_cross = false;
                        } else {
                            double s1 = ((polygon_lat_1 - lat) * point2_vector_x -
                                    (polygon_lon_1 - lon) * point2_vector_y) / cross_product;
                            double s2 = ((polygon_lat_1 - lat) * polygon_vector_x -
                                    (polygon_lon_1 - lon) * polygon_vector_y) / cross_product;
                            if (s1 >= 0 && s1 <= 1 && s2 >= 0 && s2 <= 1) {
                                is_cross = true;
                            } else {
                                is_cross = false;
                            }
                        }
                        if (is_cross) {
                            cross_count += 1;
                        }
                    }
                }
            }
        }
        // An odd crossing count means inside: for square (0,0),(2,2) and point (1,1) only the
        // right edge is crossed, count 1, true; for point (-1,1) both side edges are crossed,
        // count 2, false.
        return !(cross_count % 2 == 0);
    }

    /**
     * True when the first point is collinear with the other two, within 1e-9, and lies between
     * them on both axes, meaning it sits on that segment.
     */
    private static boolean isSegmentIntersecting(double px1, double py1, double px2, double py2, double px3, double py3) {
        double areaABC = (px2 - px1) * (py3 - py1) - (px3 - px1) * (py2 - py1);
        return Math.abs(areaABC) < 1e-9 && (px1 - px2) * (px1 - px3) <= 0 && (py1 - py2) * (py1 - py3) <= 0;
    }

    /**
     * Returns the first match in list order, or null when no order has that logical status.
     */
    public static OrderInWork findByLogicalStatus(List<OrderInWork> orders, int logicalStatus) {
        for (OrderInWork order : orders) {
            if (order.getLogicalStatus() == logicalStatus) {
                return order;
            }
        }
        return null;
    }

    /**
     * TextUtils.equals treats two nulls as equal, so a null logicalId matches orders whose logical
     * id is null.
     */
    public static List<OrderInWork> filterByLogicalId(List<OrderInWork> orders, String logicalId) {
        List<OrderInWork> list = new ArrayList<>();
        for (OrderInWork order : orders) {
            if (TextUtils.equals(order.getLogicalId(), logicalId)) {
                list.add(order);
            }
        }
        return list;
    }

    /**
     * Keeps only the children of packages with a positive count; non-package orders are dropped,
     * unlike in flattenOrders.
     */
    public static List<OrderInWork> expandPackageOrders(List<OrderInWork> unitOrders) {
        List<OrderInWork> list = new ArrayList<>();
        for (OrderInWork unitOrder : unitOrders) {
            if (unitOrder.isPackage() && unitOrder.getPackageOrderCount() > 0) {
                list.addAll(unitOrder.getOrderInPackage());
            }
        }
        return list;
    }

    public static List<OrderInWork> filterByStatusAndId(List<OrderInWork> orders, String dispatchId, int status) {
        List<OrderInWork> list = new ArrayList<>();
        for (OrderInWork order : orders) {
            if (order.getLogicalStatus() == status && TextUtils.equals(dispatchId, order.getLogicalId())) {
                list.add(order);
            }
        }
        return list;
    }

    /**
     * Opens one level only: plain orders stay, each package is replaced by its children, and empty
     * packages vanish.
     */
    public static List<OrderInWork> flattenOrders(List<OrderInWork> orders) {
        List<OrderInWork> list = new ArrayList<>();
        for (OrderInWork order : orders) {
            if (!order.isPackage()) {
                list.add(order);
            } else {
                if (order.getPackageOrderCount() > 0) {
                    list.addAll(order.getOrderInPackage());
                }
            }
        }
        return list;
    }

    /**
     * 是否需要上传回单
     */
    public static boolean isReceiptRequired(DistributionSite site) {
        return site.getType() == 10 && site.getStatus() == 20
                && site.getIsNeedReceipt() == 2;
    }

    /**
     * Buckets orders by primary order id, or by package number for packages, then joins the
     * buckets in the TreeMap's ascending key order, so output follows key order, not input order.
     * In a bucket the primary order goes first and the others keep input order; with two primaries
     * the later one ends up first.
     */
    public static List<OrderInWork> groupByPrimaryOrder(List<OrderInWork> orders) {
        List<OrderInWork> groupedOrders = new ArrayList<>();
        Map<String, List<OrderInWork>> parentOrdersMap = new TreeMap<>();
        for (OrderInWork order : orders) {
            if (order.isPackage()) {
                // Packages with more than one child get their children grouped recursively,
                // replacing the package's own list.
                if (order.getPackageOrderCount() > 1) {
                    order.setOrderInPackage(groupByPrimaryOrder(order.getOrderInPackage()));
                }
                // Each package gets its own bucket under its package number; a later package with
                // the same number replaces the earlier entry.
                parentOrdersMap.put(order.getPackageNo(), Collections.singletonList(order));
                continue;
            }

            boolean primaryOrder = order.isPrimaryOrder();
            String parentOrderId = order.getPrimaryOrderId();
            if (parentOrderId == null) {
                AppRecordLogger.logEvent(
                        "CruiseUtil", "groupOrders",
                        "orderId", order.getOrderId(),
                        "thirdPartyId", order.getThirdPartyId(),
                        "status", String.valueOf(order.getStatus())
                );
                // The empty key sorts before every other key in the TreeMap, so orders without a
                // primary id come out first.
                parentOrderId = ""; // 运单id为空归为一组
            }
            List<OrderInWork> parentOrders = parentOrdersMap.get(parentOrderId);
            if (parentOrders == null) {
                parentOrders = new ArrayList<>();
                parentOrdersMap.put(parentOrderId, parentOrders);
            }

            if (primaryOrder) {
                parentOrders.add(0, order); // 主运单移动到列表头部
            } else {
                parentOrders.add(order);
            }
        }

        for (List<OrderInWork> list : parentOrdersMap.values()) {
            groupedOrders.addAll(list);
        }
        return groupedOrders;
    }

    public static void bindSiteStatus(DistributionSite site, TextView statusView, TextView textFinishedTime) {
        int status = site.getStatus();
        statusView.setText(site.getStatusDisplay());
        // Cleared first so statuses that set no time text leave the view empty instead of showing
        // an earlier value.
        textFinishedTime.setText(null);

        // Keeps only hour and minute of the deadline; an empty lastTime gives an empty string.
        String lastTime = TextUtils.isEmpty(site.getLastTime()) ? "" : DateUtils.formatDate(site.getLastTime(), "yyyy-MM-dd HH:mm:ss", "HH:mm");
        // Statuses outside 10, 15, 20 and 30 show only getStatusDisplay() and no time text.
        switch (status) {
            case 10:
            case 15:
                statusView.setText(ResourceUtils.getFormattedString(R.string.site_arrive_deadline, lastTime));
                if (!TextUtils.isEmpty(site.getLastTime())) {
                    String remark = DelayTextFormatter.format(site.getLastTime(), "已迟到");
                    textFinishedTime.setText(remark);
                }
                break;
            case 20:
                textFinishedTime.setText(ResourceUtils.getFormattedString(R.string.site_arrived_time, DateUtils.getTimePart(site.getArrivedTime())));
                break;
            case 30:
                textFinishedTime.setText(ResourceUtils.getFormattedString(R.string.site_arrived_finished_time,
                        DateUtils.getTimePart(site.getArrivedTime()), DateUtils.getTimePart(site.getFinishedTime())));
                break;
        }
    }

    public static void applyLoadingStatus(DistributionSite site, List<OrderInWork> orders) {
        // A missing cache entry or scan list counts as zero scans, and a non-empty cached uid
        // overrides the site's dispatcher id.
        LocalOrderInfo orderInfo = LocalOrderCacheManager.getInstance().getOrderInfo(site.getPointId());
        String[] scannedThirdPartyIds = null;
        if (orderInfo != null) {
            if (!TextUtils.isEmpty(orderInfo.getUid())) {
                site.setDispatcherId(orderInfo.getUid());
            }
            scannedThirdPartyIds = orderInfo.getScannedOrderList();
        }
        if (scannedThirdPartyIds == null) {
            scannedThirdPartyIds = new String[0];
        }
        // True while fewer ids are scanned than the site expects: 3 scanned of 5 gives true, 5 of
        // 5 gives false.
        site.setHasLoadingOrder(scannedThirdPartyIds.length < site.getLoadingOrderCount());
        LogUtils.logVerbose("1hasLoadingOrder == " + site.hasLoadingOrder());
        // 标记待装车的运单
        List<String> scannedList = Arrays.asList(scannedThirdPartyIds);
        for (OrderInWork order : flattenOrders(orders)) {
            // Only orders in status 60 whose third-party id was scanned are switched to status -10
            // with the scanned label.
            if (order.getStatus() == 60 && scannedList.contains(order.getThirdPartyId())) {
                order.setStatus(-10);
                order.setStatusDisplay(ResourceUtils.getString(R.string.status_scanned));
            }
        }
    }
}
