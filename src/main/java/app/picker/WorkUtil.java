/*
 * Static helpers for the driver's task screens. They bind status and optional text views, collect
 * order images grouped by an int type, and build point-operation request parameters stamped with
 * the current location. They also decide from int status codes whether a task, its points or its
 * orders are finished, check whether the device position fits a point's allowed area, and gate
 * work on user and vehicle verification with dialogs. The class holds no state. Several methods
 * read the shared location from WorkbenchFragment.getLocation(), so their results depend on
 * whether that location has been set.
 */
package app.picker;

import cache.LocalOrderCacheManager;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.app.ComponentActivity;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.LatLng;
import com.sytavio.driver.common.bean.LonAndLat;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;
import com.sytavio.driver.components.personalcenter.personalinfo.PerfectInfoActivity;
import com.sytavio.driver.components.personalcenter.vehicle.VehicleInfoActivity;
import com.sytavio.driver.components.workbench.bean.DistributionSite;
import com.sytavio.driver.components.workbench.bean.Image;
import com.sytavio.driver.components.workbench.bean.OrderImage;
import com.sytavio.driver.components.workbench.bean.OrderInWork;
import com.sytavio.driver.components.workbench.bean.PointOperationParams;
import com.sytavio.driver.components.workbench.bean.Work;

import app.binding.DetailCardBinding;

import app.feature.AppRecordLogger;

import app.map.util.DistanceUtils;

import app.cruise.order.OrderUtil;

import app.ui.dialog.MessageDialog;

import app.util.DialogUtils;
import app.util.LogUtils;
import app.util.ResourceUtils;
import app.util.RxLifecycle;
import app.util.UserSession;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;

import workbench.WorkbenchFragment;
import com.sytavio.driver.R;

/**
 * 任务工具类
 */
public class WorkUtil {
    /**
     * Empty content hides the view and leaves its tag and drawables as they were. Otherwise the
     * text is shown. A non-empty icon puts the info tip drawable in the right-hand slot, and an
     * empty icon clears all four slots so a reused view does not keep an old tip.
     */
    public static void bindOptionalText(TextView textView, String content, String icon) {
        if (TextUtils.isEmpty(content)) {
            textView.setVisibility(View.GONE);
        } else {
            if(TextUtils.isEmpty(icon)){
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            }else {
                // The icon string is stored only as the view's tag; nothing else on the view
                // records it.
                textView.setTag(icon);
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_info_tip, 0);
            }
            textView.setText(content);
            textView.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Only status 30 or 40 selects the done background and text colour; any other value, including
     * 0, gets the active style. The note text is set in both cases.
     */
    public static void bindStatusTag(DetailCardBinding binding, int orderStatus, String statusNote) {
        if (orderStatus == 30 || orderStatus ==  40) {
            binding.frameLayout.setBackgroundResource(R.drawable.bg_status_tag_done);
            binding.textTwo.setTextColor(ResourceUtils.getColor(R.color.status_done_text));
        } else  {
            binding.frameLayout.setBackgroundResource(R.drawable.bg_status_tag_active);
            binding.textTwo.setTextColor(ResourceUtils.getColor(R.color.status_active_text));
        }
        binding.textTwo.setText(statusNote);
    }
    /**
     * Appends one OrderImage per URL, all with the given type, and keeps entries already in the
     * list. A null list or a null or empty URL list makes this a no-op, and duplicate URLs are
     * added again.
     */
    public static void addImages(List<OrderImage> imageCache, int type, List<String> imageUrls) {
        if (imageCache == null || imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        for (String imageUrl : imageUrls) {
            imageCache.add(new OrderImage(type, imageUrl));
        }
    }



    /**
     * Creates the list for this type in the map on first use, then appends one OrderImage per URL.
     * Later calls with the same type extend the same list.
     */
    public static void putImages(Map<Integer, List<OrderImage>> imageCache,
                                 int type, List<String> imageUrls) {
        if (imageCache == null) {
            return;
        }
        List<OrderImage> list = imageCache.get(type);
        if (list == null) {
            list = new ArrayList<>();
            imageCache.put(type, list);
        }
        for (String imageUrl : imageUrls) {
            list.add(new OrderImage(type, imageUrl));
        }
    }

    /**
     * Copies the waybill id, point id, proof photo URL and point images into a new params object,
     * then adds the current position as strings.
     */
    public static PointOperationParams buildPointOperationParams(Work work, String pointId,
                                                                 String voucherUrl, List<Image> pointImages) {
        PointOperationParams params = new PointOperationParams();
        params.setWaybillId(work.getWaybillId());
        params.setPointId(pointId);
        params.setProvePhotoUrl(voucherUrl);
        params.setPointImages(pointImages);

        // With no location fix, latitude and longitude are sent as empty strings; with a fix, a
        // latitude of 31.2 becomes "31.2".
        String lat = "";
        String lng = "";
        AMapLocation myLocation = WorkbenchFragment.getLocation();
        if (myLocation != null) {
            lat = String.valueOf(myLocation.getLatitude());
            lng = String.valueOf(myLocation.getLongitude());
        }
        params.setLongitude(lng);
        params.setLatitude(lat);
        return params;
    }

    /**
     * Returns false when the task has no points or the task status is 30. Otherwise every point
     * must pass its type's rule, and the first failing point ends the check.
     */
    public static boolean isWorkReadyToComplete(Work work) {
        List<DistributionSite> points = work.getPoints();
        if(points == null || points.isEmpty()){
            return false;
        }
        int status = work.getStatus();
        if(status == 30){
            return false;
        }
        for (int i = 0; i < points.size(); i++) {
            DistributionSite distributionSite = points.get(i);
            int pointStatus = distributionSite.getStatus();
            int pointReceiptStatus = distributionSite.getReceiptStatus();
            int pointType = distributionSite.getType();
            // Point types 10 and 30 only need a status other than 10 or 20. A type 20 point with
            // status 40 passes, for example.
            if (pointType == 10 || pointType == 30) {
                if (pointStatus == 10 || pointStatus == 20) {
                    return false;
                }
            } else if (pointStatus == 10 || pointStatus == 20 || pointStatus == 30 && pointReceiptStatus != 20) {
                return false;
            }
        }
        return true;
    }

    /**
     * Uses the same task gate and status rule as isWorkReadyToComplete but ignores receipt status.
     * Instead, for points of types other than 10 and 30, any order whose upload status is 1 makes
     * the result false. Points without orders pass.
     */
    public static boolean isAllOrdersUploaded(Work work) {
        List<DistributionSite> points = work.getPoints();
        if(points == null || points.isEmpty()){
            return false;
        }
        int status = work.getStatus();
        if(status == 30){
            return false;
        }
        for (int i = 0; i < points.size(); i++) {
            DistributionSite distributionSite = points.get(i);
            int pointStatus = distributionSite.getStatus();
            int pointReceiptStatus = distributionSite.getReceiptStatus();
            int pointType = distributionSite.getType();
            if (pointType == 10 || pointType == 30) {
                if (pointStatus == 10 || pointStatus == 20) {
                    return false;
                }
            }else {
                if (pointStatus == 10 || pointStatus == 20 ) {
                    return false;
                }
                List<OrderInWork> orders = distributionSite.getOrderList();
                if(orders == null || orders.isEmpty()){
                    continue;
                }
                for (OrderInWork order : orders) {
                    // Logs the order id and upload status of each order inspected.
                    LogUtils.logVerbose("order.getStatus() = "+order.getOrderId() +":"+order.getOrderUploadStatus());
                  if(order.getOrderUploadStatus()==1){
                      return false;
                    }
                }
            }
        }
        return true;
    }
    //在后台把日志信息交给 LocalOrderCacheManager
    public static void reportLogInBackground(String log) {
        // Wraps LocalOrderCacheManager.add in an Observable so the schedulers from
        // RxLifecycle.applySchedulers() choose the thread. The emitter never signals, so
        // subscribing only runs the add call. The Disposable is not kept, so the caller cannot
        // cancel it.
        Observable.create(new ObservableOnSubscribe<Void>() {
                    @Override
                    public void subscribe(ObservableEmitter<Void> emitter) throws Exception {
                        LocalOrderCacheManager.getInstance().add(log);
                    }
                }).compose(RxLifecycle.applySchedulers())
                .subscribe();
    }
    /**
     * Concatenates every non-null list in the map's iteration order, which depends on the Map
     * implementation. It returns a new list and never null.
     */
    public static List<OrderImage> flattenImages(Map<Integer, List<OrderImage>> imageCache) {
        if (imageCache == null) {
            return new ArrayList<>();
        }
        List<OrderImage> imageList = new ArrayList<>();
        for (List<OrderImage> list : imageCache.values()) {
            if (list != null) {
                imageList.addAll(list);
            }
        }
        return imageList;
    }

    /**
     * Keeps the list order and returns an empty list for a null input, so callers can iterate the
     * result without a null check.
     */
    public static List<String> getImageUrlsByType(List<OrderImage> imageList, int type) {
        List<String> urls = new ArrayList<>();
        if (imageList == null) {
            return urls;
        }
        for (OrderImage image : imageList) {
            if (image.getType() == type) {
                urls.add(image.getUrl());
            }
        }
        return urls;
    }

    // Same URLs in the same order; null and empty count as equal.
    public static boolean isSameImages(ArrayList<String> original, List<String> current) {
        // A non-empty original goes to ArrayList.equals, which compares element by element. So
        // ["a","b"] against ["b","a"] is false, and against a null current it is also false.
        if (original == null || original.isEmpty()) {
            return current == null || current.isEmpty();
        }
        return original.equals(current);
    }

    /**
     * Linear search by id. With duplicate ids the first match in list order wins. A null work, an
     * empty id or a missing point list yields null.
     */
    public static DistributionSite findPointById(Work work, String pointId) {
        if (work == null || TextUtils.isEmpty(pointId)) {
            return null;
        }
        List<DistributionSite> points = work.getPoints();
        if (points == null || points.isEmpty()) {
            return null;
        }
        for (DistributionSite point : points) {
            if (pointId.equals(point.getPointId())) {
                return point;
            }
        }
        return null;
    }

    /**
     * Returns true when the current position counts as outside the point's allowed area. A skip
     * flag of 1, missing options, or options not marked preposition return false before the
     * location is read. Once those pass, having no location fix returns true.
     */
    public static boolean isLocationException(Work work, DistributionSite point) {
        if (work.getSkipCheckLocation() == 1) {
            return false;
        }
        Work.Options options = work.getOptions();
        if (options == null || !options.isPreposition()) {
            return false;
        }

        // 用于定位异常判断的地址
        AMapLocation myLocation = WorkbenchFragment.getLocation();
        if (myLocation == null) {
            return true;
        }
        Work.LineUnloadPoint lineUnloadPoint = options.getFirstLineUnloadPoint();
        // For a type 20 point, when the options say to use the line address and a first line
        // unload point exists, that line point's address type, adcode and coordinates replace the
        // point's own. The range and the cruise area still come from the point.
        boolean useLineAddress = point.getType() == 20 && options.unloadIsUseLineAddress() && lineUnloadPoint != null;
        int addressType = point.getAddressType();
        if (useLineAddress) {
            addressType = lineUnloadPoint.getAddressType();
        }

        boolean hasException = false;
        // An address type other than 10, 20, 30 or 40 leaves hasException false, so the method
        // returns false.
        switch (addressType) {
            case 20:
                String pointAdCode = useLineAddress ? lineUnloadPoint.getAdcode() : point.getAdcode();
                // The adcode field is a comma-separated list. A missing value means no area can be
                // matched, so it is treated as an exception.
                String[] pointAdCodes = !TextUtils.isEmpty(pointAdCode) ? pointAdCode.split(",") : null;
                if(pointAdCodes == null){
                    return true;
                }
                String cityCode = myLocation.getCityCode();
                String adCode = myLocation.getAdCode();
                // Starts as an exception and clears it only when some listed code equals the
                // location's city code or its adcode. For "a,b" with the location's adcode "b" the
                // method returns false at once. With no match the event is logged and true is
                // returned.
                hasException = true;
                for (String code : pointAdCodes) {
                    if (TextUtils.equals(code, cityCode) || TextUtils.equals(code, adCode)) {
                        return false;
                    }
                }

                AppRecordLogger.logEvent("WorkUtil", "checkLocationException"
                        , "waybillId", work.getWaybillId()
                        , "pointId", point.getPointId()
                        , "addressType", String.valueOf(addressType)
                        , "useLineAddress", String.valueOf(useLineAddress)
                        , "location", myLocation.getLongitude() + "|" + myLocation.getLatitude()
                        , "cityCode", cityCode
                        , "adCode", adCode
                        , "pointAdCode", pointAdCode
                );
                break;

            case 30:
                // A cruise-area point with no polygon counts as an exception. Otherwise the result
                // is true exactly when the position lies outside the polygon, passed to LonAndLat
                // as longitude first.
                if (point.getCruiseArea() == null) {
                    return true;
                }
                return !OrderUtil.isPointInPolygon(point.getCruiseArea(), new LonAndLat(myLocation.getLongitude(), myLocation.getLatitude()));

            case 10:
            case 40:
                String pointLat = useLineAddress ? lineUnloadPoint.getLatitude() : point.getLatitude();
                String pointLon = useLineAddress ? lineUnloadPoint.getLongitude() : point.getLongitude();
                // Load points (type 10) use the load range and all other types the unload range.
                // The point's own distance overrides both when present, truncated by intValue, so
                // 150.9 becomes 150.
                int pointAddressRange = point.getType() == 10 ?
                        options.getLoadAttendanceRange() : options.getUnloadAttendanceRange();
                int attendanceRange = point.getDistance() != null ? point.getDistance().intValue() : pointAddressRange;

                // 任务地点
                LatLng pointPosition = null;
                // A number format failure is only logged, and pointPosition stays null when it
                // reaches the distance call.
                try {
                    pointPosition = new LatLng(Double.parseDouble(pointLat), Double.parseDouble(pointLon));
                } catch (NumberFormatException e) {
                    LogUtils.logException(e);
                }
                // 当前位置是否超出上下货地点的范围
                double distance = DistanceUtils.distanceBetween(new LatLng(myLocation.getLatitude(), myLocation.getLongitude()), pointPosition);
                // A negative distance counts as an exception, as does one beyond the range. With a
                // range of 200, a distance of 250 gives true and 180 gives false.
                hasException = distance > attendanceRange || distance < 0;

                String pointPositionLog = pointPosition == null ? "" : pointPosition.longitude + "|" + pointPosition.latitude;
                AppRecordLogger.logEvent("WorkUtil", "checkLocationException"
                        , "waybillId", work.getWaybillId()
                        , "pointId", point.getPointId()
                        , "addressType", String.valueOf(addressType)
                        , "location", myLocation.getLongitude() + "|" + myLocation.getLatitude()
                        , "pointLocation", pointPositionLog
                        , "rangeLimit", String.valueOf(attendanceRange)
                        , "distance", String.valueOf(distance)
                        , "hasException", String.valueOf(hasException)
                );
                break;
        }

        return hasException;
    }

    /**
     * Returns the first setting whose point type and operation type both match. It returns null
     * when options or the settings list are missing or nothing matches.
     */
    public static Work.PointPhotoSetting findPhotoSetting(Work task, DistributionSite point, int operateType) {
        Work.Options options = task.getOptions();
        if (options == null) {
            return null;
        }
        List<Work.PointPhotoSetting> photoSettings = options.getPointPhotoSetting();
        if (photoSettings == null || photoSettings.isEmpty()) {
            return null;
        }
        for (Work.PointPhotoSetting settingValue : photoSettings) {
            if (settingValue.getPointType() == point.getType() && settingValue.getPointOperationType() == operateType) {
                return settingValue;
            }
        }
        return null;
    }

    /**
     * 统计非卸货点中状态为 100 的订单数
     *
     * @param task 任务
     * @return 订单数量
     */
    public static int countFinishedOrders(Work task) {
        if (task == null || task.getPoints() == null) {
            return 0;
        }
        int finishedCount = 0;
        List<DistributionSite> points = task.getPoints();
        int pointCount = points.size();
        for (int i = 0; i < pointCount; i++) {
            DistributionSite point = points.get(i);
            // Null entries are skipped along with type 20 points. Orders are counted whatever the
            // status of their point.
            if (point == null || point.getType() == 20) {
                continue;
            }
            List<OrderInWork> items = point.getOrderList();
            if (items == null || items.isEmpty()) {
                continue;
            }
            int itemCount = items.size();
            for (int j = 0; j < itemCount; j++) {
                if (items.get(j).getStatus() == 100) {
                    finishedCount++;
                }
            }
        }
        return finishedCount;
    }

    /**
     * All three fields must match. Mode B differs only in business type 70 instead of 50, so a
     * task satisfies at most one of the two modes.
     */
    public static boolean isPlainRoutingModeA(Work task) {
        return task.getRoutingType() == 20 &&
                task.getOrderInputType() == 50 &&
                task.getBusinessType() == 50;
    }

    public static boolean isPlainRoutingModeB(Work task) {
        return task.getRoutingType() == 20 &&
                task.getOrderInputType() == 50 &&
                task.getBusinessType() == 70;
    }

    /**
     * Returns false when the given point already has status 30 or 40. It returns true when every
     * other point in the task has status 30 or 40. Points are matched by pointId, so any point
     * sharing the given id is ignored. A null list gives false and an empty list gives true.
     * Example: two points at 40 plus the given point at 20 gives true.
     */
    public static boolean isLastPendingPoint(Work work, DistributionSite point) {
        if (point.getStatus() == 30 || point.getStatus() == 40) {
            return false;
        }
        List<DistributionSite> origin = work.getPoints();
        if (origin == null) {
            return false;
        }

        boolean isLastPoint = true;
        for (DistributionSite originPoint : origin) {
            boolean finished = originPoint.getStatus() == 30 ||
                    originPoint.getStatus() == 40 ||
                    TextUtils.equals(originPoint.getPointId(), point.getPointId());
            if (!finished) {
                isLastPoint = false;
                break;
            }
        }
        return isLastPoint;
    }

    /**
     * Here only statuses 10 and 40 count as done; 30 does not. A null or empty point list, or a
     * task with no points of the type, returns true.
     */
    public static boolean isAllPointsOfTypeDone(Work work, int type) {
        List<DistributionSite> points = work.getPoints();
        if (points == null || points.isEmpty()) {
            return true;
        }
        boolean areAllDone = true;
        for (DistributionSite point : points) {
            if (point.getType() != type) {
                continue;
            }
            if (point.getStatus() != 10 && point.getStatus() != 40) {
                areAllDone = false;
                break;
            }
        }
        return areAllDone;
    }

    /**
     * Status 40 is always completed. Status 30 is completed unless the point is type 20 with
     * receipt status 10. Every other status is not completed.
     */
    public static boolean isPointCompleted(DistributionSite point) {
        boolean isCompleted = false;
        if (point.getStatus() == 40) {
            isCompleted = true;
        } else if (point.getStatus() == 30) {
            isCompleted = point.getType() != 20 || point.getReceiptStatus() != 10;
        }
        return isCompleted;
    }

    /**
     * Matches by pointId with TextUtils.equals, so two null ids count as a match. The given point
     * itself must not be null.
     */
    public static boolean containsPoint(Work task, DistributionSite point) {
        if (task == null) {
            return false;
        }
        List<DistributionSite> points = task.getPoints();
        if (points == null || points.isEmpty()) {
            return false;
        }

        boolean result = false;
        for (DistributionSite oldPoint : points) {
            if (TextUtils.equals(oldPoint.getPointId(), point.getPointId())) {
                result = true;
                break;
            }
        }
        return result;
    }

    /**
     * Only load points (type 10) qualify. The check then requires every type 10 point to have
     * status 10 or 40.
     */
    public static boolean isSingleLoadPointDone(Work work, DistributionSite point) {
        return point.getType() == 10 && isAllPointsOfTypeDone(work, point.getType());
    }

    /**
     * Returns the first point whose status is neither 30 nor 40, or a type 20 point still at
     * receipt status 10 that is not at 40. Statuses [40, 30 (type 20, receipt 10), 20] give 1.
     * When none is pending, the last index is returned; a null task or empty list gives -1.
     */
    public static int getFirstPendingPointIndex(Work task) {
        if (task == null) {
            return -1;
        }
        List<DistributionSite> points = task.getPoints();
        if (points == null || points.isEmpty()) {
            return -1;
        }

        int pointCount = points.size();
        for (int i = 0; i < pointCount; i++) {
            DistributionSite point = points.get(i);
            if (point.getStatus() != 30 && point.getStatus() != 40) {
                LogUtils.logVerbose("getFirstPointInAllView--point1 = " + i);
                return i;
            }
            if (point.getType() == 20 && point.getReceiptStatus() == 10 && point.getStatus() != 40) {
                LogUtils.logVerbose("getFirstPointInAllView--point2 = " + i);
                return i;
            }
        }
        // 没有待处理的点时取最后一个
        LogUtils.logVerbose("getFirstPointInAllView--point4 = 0");
        return points.size() - 1;
    }

    /**
     * Point types other than 10, 20 and 30 return 0 rather than a drawable id.
     */
    public static int getPointTypeIcon(int pointType) {
        int code = 0;
        switch (pointType) {
            case 10:
                code = R.drawable.icon_point_stock;
                break;
            case 20:
                code = R.drawable.icon_point_distribution;
                break;
            case 30:
                code = R.drawable.icon_point_start;
                break;
        }
        return code;
    }

    /**
     * Returns true only when the user exists, the user's verify status is none of 1, 2, 4 or 5,
     * and the first bound car exists with a basic verify status that is none of 1, 2, 4 or 5. Only
     * the first car is checked. A null user, or user status 1, 4 or 5, falls through to the
     * complete-profile dialog at the end.
     */
    public static boolean checkUserVerifiedForWork(Activity activity) {
        User user = UserSession.getInstance().getUser();
        if (user != null && user.getInfoVerifyStatus() != 1 && user.getInfoVerifyStatus() != 4 && user.getInfoVerifyStatus() != 5) {
            if (user.getInfoVerifyStatus() == 2) {
                DialogUtils.showPlainMessage(activity, ResourceUtils.getString(R.string.info_under_review));
                return false;
            }
            List<CarInfo> cars = user.getBoundCars();
            // A missing car, or car status 1, 4 or 5, shows a dialog chosen by driver type. Type
            // 200 gets only an OK button, and type 300 gets a button that opens vehicle info. Any
            // other driver type still gets the dialog, with the icon but no message or button set
            // here.
            if (cars == null || cars.isEmpty()
                    || cars.get(0).getBasicVerifyStatus() == 1 || cars.get(0).getBasicVerifyStatus() == 4 || cars.get(0).getBasicVerifyStatus() == 5) {
                MessageDialog.Builder builder = new MessageDialog.Builder(activity)
                        .setIconId(R.drawable.icon_dialog_tip);

                int driverType = user.getDriverType();
                switch (driverType) {
                    case 200:
                        builder
                                .setMessage(R.string.car_not_bound_title)
                                .setPositiveButtonRes(R.string.cruise_ok, null);
                        break;

                    case 300:
                        builder
                                .setMessage(R.string.add_car_first_title)
                                .setNegativeButtonRes(R.string.go_to_complete, (dialog, which) -> {
                                    goToVehicleInfo(activity, dialog, which);
                                });
                        break;
                }
                builder.show();
                return false;
            }
            // Car status 2 gets a plain message instead of a dialog with actions, and work stays
            // blocked.
            if (cars.get(0).getBasicVerifyStatus() == 2) {
                DialogUtils.showPlainMessage(activity, ResourceUtils.getString(R.string.car_under_review));
                return false;
            }
            return true;
        }

        new MessageDialog.Builder(activity)
                .setIconId(R.drawable.icon_dialog_tip)
                .setMessage(R.string.perfect_info_required_title)
                .setNegativeButtonRes(R.string.go_to_complete, (dialog, which) -> {
                    goToPerfectInfo(activity, dialog, which);
                })
                .show();
        return false;
    }


    private static void goToPerfectInfo(Activity activity, DialogInterface dialog, int which) {
        PerfectInfoActivity.start(activity);
    }

    private static void goToVehicleInfo(Activity activity, DialogInterface dialog, int which) {
        // VehicleInfoActivity.start takes a ComponentActivity, so any other Activity makes this
        // button do nothing. The dialog and which arguments are unused.
        if (activity instanceof ComponentActivity) {
            VehicleInfoActivity.start((ComponentActivity) activity);
        }
    }

    /**
     * Returns false only when routing type is 20, scene mode is 10 and the stevedoring setting is
     * 1. Missing options, or any other combination, return true.
     */
    public static boolean canSkipStevedoring(Work task) {
        if (task.getRoutingType() == 20 && task.getSceneMode() == 10) {
            Work.Options options = task.getOptions();
            if (options != null && options.getStevedoringSetting() == 1) {
                return false;
            }
        }

        return true;
    }

}
