/*
 * Hosts a WebView that shows either a URL or an HTML string from the starting intent, with an
 * optional toolbar. Page start and finish events arrive through the Callback interface and show or
 * dismiss a progress dialog, and page titles can replace the activity title. Loading is deferred
 * to onResume: the first resume loads the intent's page and later resumes hand the view to
 * PageRefresher. A page error clears pageLoaded, so the next resume loads from the intent again.
 * The companion start methods build that intent, and onDestroy tears down the WebView and its
 * NativeBridge interface.
 */
package com.sytavio.driver.components.driverhome

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebView
import app.binding.WebContainerBinding
import app.ui.dialog.TextDialog
import app.util.LogUtils
import web.WebChromeClientImpl
import web.Callback
import web.WebViewClientImpl
import base.BaseActivity2

open class DriverHomeActivity : BaseActivity2(), Callback {

    private val webChromeClient: WebChromeClientImpl by lazy { WebChromeClientImpl(this) }
    private val jsInterface: NativeBridge by lazy { NativeBridge(this) }
    private val viewBinding: WebContainerBinding by lazy { WebContainerBinding.inflate(layoutInflater) }

    private val progressDialog: TextDialog by lazy {
        TextDialog(this)
    }
    /**
     * This is false until the first resume has started a load, and onPageError resets it. It
     * decides between loading from the intent and refreshing.
     */
    private var pageLoaded = false


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results go on to the chrome client after the base class has seen them.
        webChromeClient.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onBackPressed() {
        // Back steps through the WebView history first and leaves the activity only when there is
        // none.
        if (viewBinding.webView.canGoBack()) {
            viewBinding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(viewBinding.root)
        setupWebView()
        applyIntentTitle()
    }

    override fun onDestroy() {
        try {
            // Teardown releases the bridge and unregisters it under the same name used in
            // setupWebView. It then disables scripts and loads an empty page before the view is
            // destroyed and detached. Any exception, including a missing parent, is logged, so
            // super.onDestroy still runs.
            jsInterface.release()
            viewBinding.webView.removeJavascriptInterface("NativeBridge")
            viewBinding.webView.settings.javaScriptEnabled = false
            viewBinding.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null)
            viewBinding.webView.clearHistory()
            (viewBinding.webView.parent as ViewGroup).apply {
                viewBinding.webView.destroy()
                removeView(viewBinding.webView)
            }
        } catch (e: Exception) {
            LogUtils.logException(e)
        }
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        viewBinding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        viewBinding.webView.onResume()
        if (pageLoaded) {
            PageRefresher.refreshPage(viewBinding.webView)
        } else {
            // url wins when both extras are set. With neither, nothing loads, but pageLoaded still
            // becomes true, so later resumes only refresh.
            val url = intent.getStringExtra("url")
            val content = intent.getStringExtra("content")
            if (url != null) {
                loadUrl(url)
            } else if (content != null) {
                loadContent(content)
            }
            pageLoaded = true
        }
    }

    private fun dismissProgress() {
        progressDialog.dismiss()
    }

    private fun loadContent(content: String) {
        viewBinding.webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null)
    }

    private fun loadUrl(url: String) {
        viewBinding.webView.loadUrl(url)
    }

    private fun applyIntentTitle() {
        val title = intent.getStringExtra("title")
        // The toolbar is hidden when the extra is absent.
        val showTitle = intent.getBooleanExtra("showTitle", false)
        setTitle(title)
        viewBinding.toolbar.root.visibility = if (showTitle) View.VISIBLE else View.GONE
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView() {
        viewBinding.webView.settings.apply {
            javaScriptEnabled = true
            layoutAlgorithm = WebSettings.LayoutAlgorithm.SINGLE_COLUMN
            loadWithOverviewMode = true
            databaseEnabled = true
            setAppCacheEnabled(false)
            // No-cache mode sends every load to the network. File access is on, but file URLs may
            // not read other files or other origins, and HTTP content is never mixed into HTTPS
            // pages.
            cacheMode = WebSettings.LOAD_NO_CACHE
            domStorageEnabled = true
            setGeolocationEnabled(true)
            allowFileAccess = true
            mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
        }
        viewBinding.webView.webChromeClient = webChromeClient
        viewBinding.webView.webViewClient = WebViewClientImpl(this)
        viewBinding.webView.addJavascriptInterface(jsInterface, "NativeBridge")
    }

    private fun showProgress() {
        // The dialog is skipped once the activity is finishing.
        if (isFinishing) return
        progressDialog.show()
    }

    override fun onReceivedTitle(title: String?) {
        if (title.isNullOrEmpty()) return
        val url = viewBinding.webView.url
        if (url == null || url.isBlank()) return
        if (url.contains(title)) return
        setTitle(title)
    }

    override fun onPageStarted(view: WebView?, url: String?) {
        showProgress()
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        dismissProgress()
    }

    override fun onPageError(view: WebView?, errorCode: Int?) {
        pageLoaded = false
    }

    companion object {
        fun start(
                context: Context,
                url: String? = null,
                content: String? = null,
                showTitle: Boolean? = true,
                title: String? = null
        ) {
            val intent = Intent(context, DriverHomeActivity::class.java)
            // NEW_TASK lets callers start this from a non-activity Context, such as an application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("url", url)
            intent.putExtra("content", content)
            intent.putExtra("showTitle", showTitle)
            intent.putExtra("title", title)
            context.startActivity(intent)
        }

        /** 全屏打开时不显示标题栏 */
        fun openDriverThanksWebActivity(context: Context, url: String?, fullScreen: Boolean = false, title: String? = null) {
            // Only the URL form is used here, so content stays null; fullScreen true becomes
            // showTitle false.
            start(context, url, showTitle = !fullScreen, title = title)
        }
    }
}
