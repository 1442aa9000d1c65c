/*
 * Runs AMap location updates in a service, keeps the newest successful fix in a static field for
 * any caller of getLastLocation, and writes each successful fix to the local database under the
 * current user's uid. onCreate opens the database helper, configures and starts the location
 * client, and on Android 8.0 and later promotes the service to the foreground with a notification;
 * onStartCommand repeats that promotion on each start. The static start and stop helpers pick
 * startForegroundService on 8.0 and later, and onDestroy releases the helper and stops and
 * destroys the client.
 */
package com.sytavio.driver.service;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.sytavio.driver.R;
import com.sytavio.driver.common.bean.Location;

import java.sql.SQLException;

import app.db.LocationDbHelper;

import app.util.LogUtils;
import app.util.UserSession;

public class LocationService extends Service {
    /**
     * Static, so it is shared by every caller rather than tied to one service instance; it stays
     * null until the first fix with error code 0, and onDestroy does not clear it, so the last fix
     * remains readable after the service stops.
     */
    private static AMapLocation lastLocation;

    public class LocationBinder extends Binder {
    }

    private final IBinder binder = new LocationBinder();

    private AMapLocationClient locationClient = null;

    private AMapLocationClientOption locationOption = null;

    private LocationDbHelper dbHelper = null;

    private boolean channelCreated = false;

    /**
     * Called by the client for each fix; only error code 0 counts as success, which updates
     * lastLocation and then persists the fix, while any other code is only logged with its error
     * info and detail.
     */
    public final AMapLocationListener locationListener = new AMapLocationListener() {

        @Override
        public void onLocationChanged(AMapLocation location) {
            if (null == location) {
                return;
            }
            //解析定位
            if (location.getErrorCode() == 0) {
                //定位成功回调信息，设置相关消息
                LogUtils.logVerbose("onLocationChanged:" + location.getLongitude()
                        + "," + location.getLatitude() + "；" + location.getAddress());

                lastLocation = location;
                saveLocation(location);
            } else {
                //定位失败，记录错误码和错误信息
                LogUtils.logError("location failed! \n"
                        + "code = " + location.getErrorCode() + '\n'
                        + "ErrorInfo:" + location.getErrorInfo() + "\n"
                        + "LocationDetail:" + location.getLocationDetail());
            }
        }
    };

    /**
     * The channel id passed to createChannel and the one given to the builder are both the package
     * name, so on 8.0 and later the notification is posted to the channel created here.
     */
    private Notification buildNotification() {
        // 前台服务需要在状态栏显示通知
        int icon = R.drawable.notification_small_icon;
        String contentTitle = getString(R.string.app_name);
        String contentText = getString(R.string.notification_content_location);

        // channelCreated lives on the instance, so the channel is created at most once per service
        // instance even though onStartCommand rebuilds the notification on every start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && !channelCreated) {
            createChannel(getPackageName(), getPackageName(), NotificationManager.IMPORTANCE_DEFAULT);
            channelCreated = true;
        }

        // 创建一个返回当前 app 的 Intent
        Intent backIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        backIntent.setPackage(null);
        // Request code 0 with FLAG_UPDATE_CURRENT means each rebuild reuses the same PendingIntent
        // and updates it in place instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, backIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, getPackageName());
        builder.setSmallIcon(icon);
        builder.setContentTitle(contentTitle);
        builder.setContentText(contentText);
        builder.setContentIntent(pendingIntent);

        return builder.build();
    }

    @TargetApi(26)
    private void createChannel(String channelId, String channelName, int importance) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        manager.createNotificationChannel(channel);
    }

    /**
     * 初始化定位参数
     */
    private void configureLocationOption() {
        // Polls every 12 seconds (12 * 1000 ms) in high-accuracy mode with a 20000 ms request
        // timeout, asks for address text so onLocationChanged can log getAddress, and turns off
        // mock locations and the location cache.
        locationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置定位间隔
        locationOption.setInterval(12 * 1000);
        //设置是否返回地址信息
        locationOption.setNeedAddress(true);
        //设置是否允许模拟位置
        locationOption.setMockEnable(false);
        //设置定位请求超时时间
        locationOption.setHttpTimeOut(20000);
        //设置定位缓存机制
        locationOption.setLocationCacheEnable(false);
        //设置传感器是否请求
        locationOption.setSensorEnable(true);
    }

    /**
     * 启动定位
     *
     * @throws Exception 初始化失败的原因
     */
    private void startLocation() throws Exception {
        // The option object must exist before the client is built, because setLocationOption below
        // hands the client the object created by configureLocationOption.
        configureLocationOption();

        locationClient = new AMapLocationClient(getApplicationContext());
        locationClient.setLocationListener(locationListener);
        locationClient.setLocationOption(locationOption);
        //启动定位
        locationClient.startLocation();
    }

    @Override
    public void onCreate() {
        dbHelper = LocationDbHelper.getInstance(this);

        try {
            // If building or starting the client throws, the service stops itself and returns
            // early, skipping the foreground promotion below.
            startLocation();
        } catch (Exception e) {
            LogUtils.logException(e);
            stopSelf();
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Integer.MIN_VALUE is the notification id; startForeground needs a non-zero id, and
            // reusing the same id in onStartCommand replaces this notification rather than adding
            // a second one.
            startForeground(Integer.MIN_VALUE, buildNotification());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(Integer.MIN_VALUE, buildNotification());
        }
        // START_STICKY asks the system to recreate the service after it is killed, which runs
        // onCreate again and restarts location updates.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        dbHelper = null;
        LocationDbHelper.releaseHelper();

        // stopLocation runs before the client's onDestroy, and the field is nulled so a repeated
        // onDestroy skips this block.
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
            locationClient = null;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public static AMapLocation getLastLocation() {
        return lastLocation;
    }

    public static void start(Context context) {
        if (context == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On 8.0 and later a service started this way must call startForeground soon after,
            // which onCreate and onStartCommand both do.
            context.startForegroundService(new Intent(context, LocationService.class));
        } else {
            context.startService(new Intent(context, LocationService.class));
        }
    }

    public static void stop(Context context) {
        if (context == null) {
            return;
        }

        context.stopService(new Intent(context, LocationService.class));
    }

    private void saveLocation(AMapLocation aMapLocation) {
        if (aMapLocation == null) {
            return;
        }

        // Fixes are dropped while no user is signed in, because every stored Location row is built
        // with the uid.
        String uid = UserSession.getInstance().getUid();
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        try {
            Location location = new Location(aMapLocation, uid);
            // A database error is logged and only that one fix is lost; later callbacks keep
            // saving.
            dbHelper.getLocationDao().create(location);
        } catch (SQLException e) {
            LogUtils.logException(e);
        }
    }
}
