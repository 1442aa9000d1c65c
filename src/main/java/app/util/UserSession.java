/*
 * Holds the signed-in driver's identity in one process-wide instance and mirrors each field into
 * PrefsUtils so it survives restarts. The constructor reloads everything when the class is first
 * used. Setters update memory and storage together, and clear wipes both. saveLogin stores the
 * login response's ids, token and tabs plus the current version code. The user is set separately,
 * and isLoggedIn needs it as well as a token and uid.
 */
package app.util;

import android.text.TextUtils;

import com.sytavio.driver.components.account.bean.LoginBean;
import com.sytavio.driver.components.account.bean.User;
import com.sytavio.driver.components.personalcenter.bean.CarInfo;

import java.util.List;

public class UserSession {
    private static final UserSession INSTANCE = new UserSession();
    private User user;
    private String uid;
    private String lesseeId;
    private String token;
    private int[] tabs;

    private UserSession() {
        // Preferences are read only here, so values written to them by other code after first
        // access are not seen until the process restarts.
        loadFromPrefs();
    }

    private void loadFromPrefs() {
        user = (User) PrefsUtils.getObject("user");
        uid = PrefsUtils.getString2("uid", null);
        lesseeId = PrefsUtils.getString2("lessee_id", null);
        token = PrefsUtils.getString2("token", null);
        tabs = PrefsUtils.getIntArray("tabs");
    }

    public void clear() {
        uid = null;
        lesseeId = null;
        user = null;
        token = null;
        tabs = null;
        PrefsUtils.remove("token");
        PrefsUtils.remove("uid");
        PrefsUtils.remove("lessee_id");
        PrefsUtils.remove("user");
        PrefsUtils.remove("tabs");
        // login_version has no field, so it is removed only from storage.
        PrefsUtils.remove("login_version");
    }

    public void clearLogin() {
        clear();
    }

    public CarInfo getFirstBoundCar() {
        User user = getUser();
        if (user == null) {
            return null;
        }
        List<CarInfo> list = user.getBoundCars();
        if (list == null || list.isEmpty()) {
            return null;
        }
        // The first bound car counts as the primary one; a missing or empty list gives null.
        return list.get(0);
    }

    public boolean isDriverType200() {
        User user = getUser();
        return user != null && user.getDriverType() == 200;
    }

    public boolean isDriverType300() {
        User user = getUser();
        return user != null && user.getDriverType() == 300;
    }

    public void saveLogin(LoginBean loginBean) {
        // loginBean must be non-null; each setter writes its own key, and a null uid, lessee id or
        // token removes that key.
        setUid(loginBean.getUid());
        setLesseeId(loginBean.getLesseeId());
        setToken(loginBean.getToken());
        setTabs(loginBean.getTabs());
        setLoginVersion(AppUtils.getVersionCode());
    }

    public void setLesseeId(String lesseeId) {
        this.lesseeId = lesseeId;
        PrefsUtils.putString("lessee_id", lesseeId);
    }

    public void setTabs(int[] tabs) {
        this.tabs = tabs;
        PrefsUtils.putIntArray("tabs", tabs);
    }

    public void setToken(String token) {
        this.token = token;
        PrefsUtils.putString("token", token);
    }

    public void setUid(String uid) {
        this.uid = uid;
        PrefsUtils.putString("uid", uid);
    }

    public void setUser(User user) {
        // A null user is ignored, so clear is the only way to drop the stored user.
        if (user == null) {
            return;
        }
        this.user = user;
        PrefsUtils.putObject("user", user);
    }

    public static UserSession getInstance() {
        return INSTANCE;
    }

    private int getLoginVersion() {
        return PrefsUtils.getInt2("login_version", 0);
    }

    private void setLoginVersion(int loginVersion) {
        PrefsUtils.putInt("login_version", loginVersion);
    }

    public int[] getTabs() {
        return tabs;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }

    public String getDriverId() {
        return getUid();
    }

    public User getUser() {
        return user;
    }

    public User getUserInfo() {
        return getUser();
    }

    public boolean isLoggedIn() {
        // A login saved without a later setUser still counts as logged out.
        return getUser() != null && !TextUtils.isEmpty(getToken()) && !TextUtils.isEmpty(getUid());
    }

    // Whether the device is online.
    public boolean isConnected() {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) AppUtils.getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which reads as
        // offline.
        android.net.NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    // The other versions' name of the isConnected() check in the discount-waybill callback.
    public boolean isCombinationEnabled() {
        return isConnected();
    }

    public boolean isDiscountEnabled() {
        return isConnected();
    }

    public boolean isOldLoginVersion() {
        // A missing key reads as 0 and so always counts as old.
        return getLoginVersion() < 100130000;
    }
}
