/*
 * Refreshes a loaded page in place by calling its JsBridge.refreshPage script function.
 */
package com.sytavio.driver.components.driverhome

import android.webkit.WebView
import web.JsBridge

object PageRefresher {
    fun refreshPage(webView: WebView) {
        JsBridge.callJs(webView, "JsBridge.refreshPage", null)
    }
}
