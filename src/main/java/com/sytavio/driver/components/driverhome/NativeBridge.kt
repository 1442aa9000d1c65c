/*
 * Exposes methods that JavaScript in a WebView can call through @JavascriptInterface. A page can
 * close its activity, read request headers together with the session token, open content natively,
 * or return to the main screen. These calls do not arrive on the UI thread, so the methods that
 * start activities post their work through runOnUiThread. Both open and backToRoot check a click
 * throttle first.
 */
package com.sytavio.driver.components.driverhome

import android.app.Activity
import android.net.Uri
import android.webkit.JavascriptInterface
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sytavio.driver.components.main.ui.MainActivity
import com.sytavio.player.PlayerActivity
import app.config.ServerConfig
import app.network.SignInterceptor
import app.util.ClickThrottle
import app.util.LogUtils
import app.util.ToastUtils
import app.util.UserSession

class NativeBridge(private val activity: Activity) {

    companion object

    @JavascriptInterface
    fun back(param: String) {
        activity.finish()
    }

    @JavascriptInterface
    fun getHeaders(param: String): String {
        val headers: MutableMap<String, String> = LinkedHashMap()
        headers.putAll(SignInterceptor.getInstance().headers)
        // The token is written after the signing headers are copied, so it replaces any "token"
        // entry those headers already held.
        headers["token"] = UserSession.getInstance().token
        val json: String = Gson().toJson(headers)
        return json
    }

    @JavascriptInterface
    fun open(param: String) {
        LogUtils.logError(param)
        if (!ClickThrottle.isClickAllowed()) {
            return
        }
        val map = Gson().fromJson<Map<String, Any>>(param, object : TypeToken<Map<String, Any>>() {}.type)
        // A payload with no href ends the call without any message.
        val url = map["href"]?.toString() ?: return
        // Gson reads JSON numbers into Double when the target type is Any, so the value is cast to
        // Double and then truncated. For example, 10.0 becomes 10, and a missing or non-numeric
        // field gives null.
        val contentType = (map["content_type"] as? Double)?.toInt()
        val title = map["title"]?.toString()
        activity.runOnUiThread {
            openContent(
                contentType,
                this,
                url,
                title
            )
        }
    }

    private fun openContent(
        contentType: Int?,
        bridge: NativeBridge,
        url: String,
        title: String?,
    ) {
        // A null or unlisted type falls through to the toast.
        when (contentType) {
            10 -> {
                // 只在本服务器的页面里打开：别处的页面拿不到本桥和令牌
                if (Uri.parse(url).host != Uri.parse(ServerConfig.getServerAddress()).host) return
                DriverHomeActivity.openDriverThanksWebActivity(
                    bridge.activity,
                    url,
                    fullScreen = true,
                    title = title
                )
            }
            20 -> {
                PlayerActivity.start(bridge.activity, title, Uri.parse(url))
            }
            else -> {
                // 错误的跳转类型
                ToastUtils.showFormattedShort("Invalid content type $contentType")
            }
        }
    }

    @JavascriptInterface
    fun backToRoot(param: String) {
        if (!ClickThrottle.isClickAllowed()) {
            return
        }
        // Uses the same throttle check as open before it moves to the UI thread.
        activity.runOnUiThread { returnToMain(this) }
    }

    private fun returnToMain(bridge: NativeBridge) {
        MainActivity.startWithPush(bridge.activity, null)
    }

    fun release() {
    }
}
