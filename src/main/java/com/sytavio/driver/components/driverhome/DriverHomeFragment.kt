/*
 * Shows the driver home page in a WebView inside a pull-to-refresh layout and exposes NativeBridge
 * to its scripts. A bundled asset page is loaded first. Each time the fragment becomes visible, by
 * resuming or being unhidden, the urlLoaded flag decides between loading the server home path and
 * asking the page to refresh itself through script. Page callbacks stop the refresh spinner, and a
 * page error clears the flag so the next showing loads the page again in full.
 */
package com.sytavio.driver.components.driverhome

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import base.BaseFragment
import com.sytavio.driver.R
import app.config.ServerConfig
import app.binding.RefreshWebBinding
import app.util.LogUtils
import web.Callback
import web.WebChromeClientImpl
import web.WebViewClientImpl

class DriverHomeFragment : BaseFragment(), Callback {

    private lateinit var viewBinding: RefreshWebBinding
    private val webChromeClient by lazy { WebChromeClientImpl(this) }
    private val jsInterface by lazy { NativeBridge(requireActivity()) }
    /**
     * True once the server home path has been requested; it is cleared again after the asset load
     * and on page errors.
     */
    private var urlLoaded: Boolean = false
    override fun getLayoutResId(): Int = R.layout.refresh_web

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewBinding.refreshLayout.setOnRefreshListener { reloadPage() }
        setupWebView()
        viewBinding.webView.loadUrl("file:///android_asset/home/index.html")
        // Left false after the asset page so the first onResume loads the server home path instead
        // of asking the asset page to refresh.
        urlLoaded = false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on to the chrome client unfiltered.
        webChromeClient.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = RefreshWebBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    private fun reloadPage() {
        loadUrl(ServerConfig.getDriverHomePath())
    }

    override fun onDestroyView() {
        // Teardown order: the bridge is released and unregistered and scripts are disabled before
        // the page is blanked. The WebView is then detached from its parent before destroy, since
        // Android expects a WebView to be out of the view hierarchy when it is destroyed.
        try {
            jsInterface.release()
            viewBinding.webView.removeJavascriptInterface("NativeBridge")
            viewBinding.webView.settings.javaScriptEnabled = false
            viewBinding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            viewBinding.webView.clearHistory()
            val parent: ViewGroup = viewBinding.webView.parent as ViewGroup
            parent.removeView(viewBinding.webView)
            viewBinding.webView.destroy()
        } catch (e: Exception) {
            LogUtils.logException(e)
        }
        super.onDestroyView()
    }

    /**
     * A page that was already requested is refreshed through script and keeps its state; otherwise
     * the full server path is loaded.
     */
    private fun loadOrRefresh() {
        if (urlLoaded) {
            PageRefresher.refreshPage(viewBinding.webView)
        } else {
            loadUrl(ServerConfig.getDriverHomePath())
        }
    }

    private fun loadUrl(url: String) {
        viewBinding.webView.loadUrl(url)
        urlLoaded = true
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // This only acts when the fragment is shown while resumed, and onResume only acts when it
        // is not hidden, so each showing triggers exactly one load or refresh.
        if (!hidden && isResumed) {
            loadOrRefresh()
        }
    }

    override fun onPause() {
        super.onPause()
        // Pausing the WebView suspends its extra processing and scripts while the fragment is out
        // of the foreground.
        viewBinding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.webView.onResume()
        if (!isHidden) {
            loadOrRefresh()
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        val settings: WebSettings = viewBinding.webView.settings
        settings.javaScriptEnabled = true // 设置是否支持JS脚本
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN // 设置布局，以调整内容到屏幕宽度
        settings.loadWithOverviewMode = true // 设置超出屏幕区域的内容将缩小并平铺页面
        settings.databaseEnabled = true// 设置启用数据库
        settings.setAppCacheEnabled(false) // 设置不启用应用缓存
        settings.cacheMode = WebSettings.LOAD_NO_CACHE // 设置不使用缓存
        settings.domStorageEnabled = true // 设置localStorage
        settings.setGeolocationEnabled(true) // 设置定位

        viewBinding.webView.webChromeClient = webChromeClient
        viewBinding.webView.webViewClient = WebViewClientImpl(this)

        // 方便做回调响应JS
        viewBinding.webView.addJavascriptInterface(jsInterface, "NativeBridge")
    }

    override fun onPageStarted(webView: WebView?, url: String?) {
        LogUtils.logInfo("======onPageStarted======")
    }

    override fun onPageFinished(webView: WebView?, url: String?) {
        LogUtils.logInfo("======onPageFinished======")
        if (viewBinding.refreshLayout.isRefreshing) {
            viewBinding.refreshLayout.isRefreshing = false
        }
    }

    override fun onPageError(webView: WebView?, statusCode: Int?) {
        LogUtils.logInfo("======onPageError======")
        if (viewBinding.refreshLayout.isRefreshing) {
            viewBinding.refreshLayout.isRefreshing = false
        }
        // Clearing the flag makes the next showing load the full server path rather than ask the
        // failed page to refresh.
        urlLoaded = false
    }

    override fun onReceivedTitle(title: String?) {
        LogUtils.logInfo("======onReceivedTitle======")
    }
}
