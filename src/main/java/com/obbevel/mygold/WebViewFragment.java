package com.obbevel.mygold;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.obbevel.hongbaokd.R;
import com.obbevel.mygold.ad.RewardAd2;
import com.obbevel.mygold.ad.RewardAdManager;
import com.obbevel.mygold.service.AppServer;
import com.obbevel.mygold.service.AppServerBackend;
import com.obbevel.mygold.ui.BaseFragment;
import com.obbevel.mygold.ui.KeyDownListener;
import com.obbevel.mygold.utils.DebouncedClickListener;
import com.obbevel.mygold.utils.Logger;
import com.obbevel.mygold.utils.FileUtils;
import com.obbevel.mygold.utils.MultipleStatusView;
import com.obbevel.mygold.utils.Refreshable;
import com.obbevel.mygold.utils.StatusBarUtils;
import com.obbevel.mygold.utils.ToastUtils;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.IX5WebChromeClient;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import events.LoginEvent;
import events.LoginRequiredEvent;
import events.NavigateEvent;

import java.io.File;
import java.lang.ref.WeakReference;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

import threading.MainHandler;
import app.log.AppLogger;
import picker.PictureSelectHelper;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;

public class WebViewFragment extends BaseFragment implements Refreshable, KeyDownListener {
    public WebView webView;
    private MultipleStatusView statusView;
    private TbsReaderView readerView;
    private View backButton;

    private ProgressBar progressBar;
    private String url;
    private String failedUrl;
    private boolean showBackButton = false;
    private boolean openInPlusActivity = false;
    private TitleListener titleListener;
    private ProgressListener progressListener;
    private boolean showProgress = true;
    private boolean netErrorShown = false;
    private AppServerBackend.Config.Item config;
    private boolean hasLoaded = false;

    private String lastUrl = "";
    private boolean historyClearPending = false;
    private boolean userNavigated = false;
    private Uri pendingUri = null;
    // 当前页面与应用加载的 url 同域名时，才向页面提供登录 token
    private volatile boolean ownPageShown = false;

    private File downloadedFile;

    @SuppressLint("ValidFragment")
    public WebViewFragment(String url) {
        this.url = url;
        this.showBackButton = true;
    }

    @SuppressLint("ValidFragment")
    public WebViewFragment(String url, boolean showButton) {
        this.url = url;
        this.showBackButton = showButton;
    }

    @SuppressLint("ValidFragment")
    public WebViewFragment() {
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public void hideChromeViews() {
        getView().findViewById(R.id.statusBar).setVisibility(View.GONE);
        getView().findViewById(R.id.foot).setVisibility(View.GONE);
    }

    public String getLastUrl() {
        return lastUrl;
    }

    public void goBack() {
        webView.goBack();
    }

    final static class JavaScriptInterface {
        WeakReference<WebViewFragment> owner;

        public JavaScriptInterface(WebViewFragment owner) {
            this.owner = new WeakReference<>(owner);
        }

        @JavascriptInterface
        public String getAuthToken() {
            WebViewFragment webViewFragment = owner.get();
            if(webViewFragment == null || !webViewFragment.ownPageShown){
                return "";
            }
            if (!AppServer.hasBaseLogged()) {
                EventBus.getDefault().post(new LoginRequiredEvent());
            }
            return AppServer.getToken();
        }

        @JavascriptInterface
        public void requireAuth() {
            EventBus.getDefault().post(new LoginRequiredEvent());
        }

        @JavascriptInterface
        public void showRewardAd() {
            WebViewFragment webViewFragment = owner.get();
            Activity activity = webViewFragment == null ? null : webViewFragment.getActivity();
            if(activity == null){
                return;
            }
            activity.runOnUiThread(() -> {
                if(activity.isFinishing()){
                    return;
                }
                webViewFragment.reportState("showRewardAd", "", null);
                ToastUtils.show(activity, "广告播完后发放金币", Toast.LENGTH_SHORT);
                RewardAdManager.show(activity, "REWARD_AD_PLACEMENT_ID", new RewardAd2.RewardAdCallback() {
                    @Override
                    public void onShown() {

                    }

                    @Override
                    public void onFailed(String error) {
                    }

                    @Override
                    public void onResult(boolean reward) {
                    }
                });
            });
        }

        @JavascriptInterface
        public void shareWithWechat(String json) {
            WebViewFragment webViewFragment = owner.get();
            if(webViewFragment == null) {
                return;
            }
            Activity activity = webViewFragment.getActivity();
            if(activity != null){
                activity.runOnUiThread(()-> webViewFragment.shareToWechat(json));
            }
        }
    }

    public void setTitleListener(TitleListener titleListener) {
        this.titleListener = titleListener;
    }

    public void setProgressListener(ProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public static class FragmentWebViewClient extends WebViewClient {
        private String referer;
        WeakReference<WebViewFragment> owner;

        public FragmentWebViewClient(WebViewFragment owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            WebViewFragment webViewFragment = owner.get();
            if (webViewFragment == null) {
                return false;
            }
            if (TextUtils.isEmpty(url) || url.contains("profile_edit/undefined/")) {
                return true;
            }
            AppLogger.debug("shouldOverrideUrlLoading %s ", url);

            if (url.startsWith("http://") || url.startsWith("https://")) {
                webViewFragment.userNavigated = true;
                if (webViewFragment.openInPlusActivity) {
                    Intent intent = new Intent(webViewFragment.getActivity(), WebviewActivityPlus.class);
                    intent.putExtra("url", url);
                    webViewFragment.getActivity().startActivity(intent);
                } else {
                    Map<String, String> headers = new HashMap<String, String>();

                    if (!Strings.isNullOrEmpty(referer)) {
                        headers.put("Referer", referer);
                        webView.loadUrl(url, headers);
                    }
                    else {
                        webView.loadUrl(url);
                    }
                    referer = url;
                    if (((WebViewFragment) webViewFragment).showBackButton) {
                        webViewFragment.backButton.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            }
            // 解析出URL中的intent
            Intent intent;
            try {
                if (url.startsWith("android-app://")) {
                    intent = Intent.parseUri(url, Intent.URI_ANDROID_APP_SCHEME);
                }
                else {
                    intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                }
            }
            catch (URISyntaxException e) {
                AppLogger.warn("Bad URI " + url + ": " + e.getMessage());
                return false;
            }

            if (webViewFragment.getActivity().getPackageManager().resolveActivity(intent, 0) == null) {
                return false;
            }
            // browsable拥有者意味着它至少可以使用来自浏览器
            intent.addCategory("android.intent.category.BROWSABLE");
            intent.setComponent(null);
            intent.setSelector(null);
            try {
                if (webViewFragment.getActivity().startActivityIfNeeded(intent, -1)) {
                    AppLogger.info("sucess use the intent ");
                    return true;
                }
            }
            catch (ActivityNotFoundException ex) {
                AppLogger.info("error message is --> " + ex.getMessage());
            }
            catch (SecurityException e) {
                e.printStackTrace();
            }
            return false;
        }

        // 开始加载网页时要做的工作
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            WebViewFragment webViewFragment = owner.get();
            if (webViewFragment == null) {
                return;
            }

            webViewFragment.reportState("webview", "pagestart", ImmutableMap.of("url", Strings.nullToEmpty(url)));
            webViewFragment.ownPageShown = url != null && Strings.nullToEmpty(Uri.parse(url).getHost())
                    .equals(Uri.parse(Strings.nullToEmpty(webViewFragment.url)).getHost());

            if (webViewFragment.pendingUri != null && url != null) {
                Uri uri = Uri.parse(url);
                if (Strings.nullToEmpty(uri.getPath()).equals(webViewFragment.pendingUri.getPath())
                        && Strings.nullToEmpty(uri.getHost()).equals(webViewFragment.pendingUri.getHost())) {
                    webViewFragment.userNavigated = false;
                    webViewFragment.pendingUri = null;
                }
            }
            else {
                webViewFragment.userNavigated = false;
                webViewFragment.pendingUri = null;
            }
            super.onPageStarted(view, url, favicon);
        }

        // 在网页加载完毕时回调
        @Override
        public void onPageFinished(WebView view, String url) {
            WebViewFragment webViewFragment = owner.get();
            if (webViewFragment == null) {
                return;
            }
            if(webViewFragment.config != null) {
                if (!Strings.isNullOrEmpty(webViewFragment.config.injOnF)) {
                    view.loadUrl(webViewFragment.config.injOnF);
                }
            }
            webViewFragment.reportState("webview", "pagefinish", ImmutableMap.of("url", Strings.nullToEmpty(url)));
            AppLogger.debug("Webview onPageFinished %s", url);
            if (!webViewFragment.userNavigated && webViewFragment.historyClearPending) {
                webViewFragment.historyClearPending = false;
                view.clearHistory();
            }
            webViewFragment.userNavigated = false;
            super.onPageFinished(view, url);
        }

        // 加载错误的时候会回调，在其中可做错误处理，比如再请求加载一次，或者提示404的错误页面
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            WebViewFragment webViewFragment = owner.get();
            if (webViewFragment == null) {
                return;
            }
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                webViewFragment.reportState("webview", "error", ImmutableMap.of("message", error == null ? "" : error.getDescription().toString()));
            }
            if (!webViewFragment.isNetworkAvailable() && !webViewFragment.netErrorShown) {
                if (view != null && view.getUrl() != null && !view.getUrl().equals("file:///android_asset/htmls/net_error.html")) {
                    webViewFragment.failedUrl = view.getUrl();
                }

                view.loadUrl("file:///android_asset/htmls/net_error.html");
                webViewFragment.netErrorShown = true;
                MessageDialog.show((AppCompatActivity) webViewFragment.getActivity(), "网络异常", "断网了，请检查网络是否正常", "重试").setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                    @Override
                    public boolean onClick(com.kongzue.dialog.util.BaseDialog args, View view) {
                        webViewFragment.netErrorShown = false;
                        webViewFragment.loadUrl(webViewFragment.failedUrl);
                        return false;
                    }
                });
            }

            super.onReceivedError(view, request, error);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            return null;
        }

        @Override
        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public WebResourceResponse shouldInterceptRequest(WebView view,
                                                          WebResourceRequest request) {
            return shouldInterceptRequest(view, request.getUrl().toString());
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();
        }
    }

    public static class FragmentChromeClient extends WebChromeClient {
        WeakReference<WebViewFragment> owner;

        FragmentChromeClient(WebViewFragment owner) {
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            WebViewFragment webViewFragment = owner.get();
            if (webViewFragment == null) {
                return false;
            }
            PictureSelectHelper.openSelector(webViewFragment.getActivity(), 1, false, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    // 结果回调
                    ArrayList<Uri> uris = new ArrayList<>();
                    for (LocalMedia media : result) {
                        if (media.isCompressed()) {
                            uris.add(Uri.parse("file://" + media.getCompressPath()));
                        }
                        else if (media.isCut()) {
                            uris.add(Uri.parse("file://" + media.getCutPath()));
                        }
                        else {
                            uris.add(Uri.parse("file://" + media.getPath()));
                        }
                    }
                    Uri[] uriArray = new Uri[0];
                    if (result.size() != 0) {
                        uriArray = new Uri[result.size()];
                        uris.toArray(uriArray);
                    }
                    filePathCallback.onReceiveValue(uriArray);
                }

                @Override
                public void onCancel() {
                    // 取消
                    filePathCallback.onReceiveValue(null);
                }
            });
            return true;
        }

        @Override
        public void onProgressChanged(WebView webView, int i) {
            super.onProgressChanged(webView, i);
            WebViewFragment webViewFragment = owner.get();
            if (webViewFragment == null) {
                return;
            }
            if (webViewFragment.progressBar != null && webViewFragment.showProgress) {
                webViewFragment.progressBar.setProgress(i);
                if (webViewFragment.progressBar.getVisibility() != View.VISIBLE) {
                    webViewFragment.progressBar.setVisibility(View.VISIBLE);
                }
            }
            if (i == 100) {
                webViewFragment.lastUrl = webView.getUrl();
                if (webViewFragment.progressBar != null) {
                    webViewFragment.progressBar.setVisibility(View.INVISIBLE);
                }
                if(webViewFragment.config != null) {
                    if (!Strings.isNullOrEmpty(webViewFragment.config.injOnP)) {
                        webView.loadUrl(webViewFragment.config.injOnP);
                    }
                }
                AppLogger.debug("Webview onProgressChanged100 %s,%d", webView.getUrl(), i);
                webViewFragment.reportState("webview", "onProgressChanged100", ImmutableMap.of("url", Strings.nullToEmpty(webView.getUrl())));
            }
            if (webViewFragment.progressListener != null) {
                webViewFragment.progressListener.onProgress(i);
            }
        }

        @Override
        public void onReceivedTitle(WebView webView, String s) {
            WebViewFragment webViewFragment = owner.get();
            if (webViewFragment == null) {
                return;
            }
            if (Strings.nullToEmpty(s).equals(".......")) {
                return;
            }
            webViewFragment.reportState("webview", "onReceivedTitle", ImmutableMap.of("title", Strings.nullToEmpty(s)));

            AppLogger.debug("onReceivedTitle %s ", s);
            if(webViewFragment.config != null) {
                if (!Strings.isNullOrEmpty(webViewFragment.config.injOnT)) {
                    webView.loadUrl(webViewFragment.config.injOnT);
                }
            }
            if (webViewFragment.titleListener != null) {
                webViewFragment.titleListener.onTitleReceived(s);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            AppLogger.debug("Webview onConsoleMessage %s", consoleMessage.message());
            return super.onConsoleMessage(consoleMessage);
        }
    }

    public static class FullscreenChromeClient extends FragmentChromeClient {

        View customView;
        IX5WebChromeClient.CustomViewCallback customViewCallback;
        int originalOrientation;
        int originalSystemUiVisibility;

        public FullscreenChromeClient(WebViewFragment activity) {
            super(activity);
        }

        @Override
        public void onShowCustomView(View view, IX5WebChromeClient.CustomViewCallback callback) {
            WebViewFragment webViewFragment = owner.get();
            if (webViewFragment == null) {
                return;
            }
            if (customView != null) {
                onHideCustomView();
                return;
            }
            customView = view;
            Activity activity = (Activity) webViewFragment.getContext();

            originalSystemUiVisibility = activity.getWindow()
                    .getDecorView()
                    .getSystemUiVisibility();

            originalOrientation = activity.getRequestedOrientation();

            customViewCallback = callback;

            ((FrameLayout) activity.getWindow().getDecorView())
                    .addView(customView, new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));

            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

            // Hide the rest of the UI
            Window window = activity.getWindow();
            window.getDecorView().findViewById(R.id.content).setVisibility(View.INVISIBLE);

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }

        @Override
        public void onHideCustomView() {
            WebViewFragment webViewFragment = owner.get();
            if (webViewFragment == null) {
                return;
            }

            // Get back to the original state
            Activity activity = (Activity) webViewFragment.getContext();

            ((FrameLayout) activity.getWindow().getDecorView()).removeView(customView);
            customView = null;

            activity.getWindow().getDecorView()
                    .setSystemUiVisibility(originalSystemUiVisibility);
            activity.setRequestedOrientation(originalOrientation);

            customViewCallback.onCustomViewHidden();
            customViewCallback = null;

            // Show the rest of the UI
            View contentView = activity.findViewById(R.id.content);
            contentView.setVisibility(View.VISIBLE);

            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    // 刷新
    @Override
    public void refresh() {
        loadUrl(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView != null) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
        }
        return false;
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetInfo != null && activeNetInfo.isConnected()) {
            return true;
        }
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view;
        view = inflater.inflate(R.layout.fragment_x5_web, container, false);

        webView = view.findViewById(R.id.webView);

        progressBar = view.findViewById(R.id.progress);
        backButton = view.findViewById(R.id.back);
        statusView = view.findViewById(R.id.fl_content);

        backButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                webView.goBack();
                if (!webView.canGoBack()) {
                    backButton.setVisibility(View.GONE);
                }
            }
        });
        if (showProgress) {
            progressBar.setVisibility(View.VISIBLE);
        }
        else {
            progressBar.setVisibility(View.GONE);
        }

        initWebView();

        if (!Strings.isNullOrEmpty(url)) {
            loadUrl(url);
        }

        return view;
    }

    private void initWebView() {
        AppLogger.info("initWebView");
        WebView webview = this.webView;
        webview.setVerticalScrollBarEnabled(false);
        webview.setHorizontalScrollBarEnabled(false);

        if (webview.getX5WebViewExtension() != null) {
            reportState("x5enable", "initWebView", null);
        }
        else {
            reportState("x5disable", "initWebView", null);
        }

        com.tencent.smtt.sdk.WebSettings settings = webview.getSettings();
        settings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_NEVER_ALLOW);

        settings.setDomStorageEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setJavaScriptEnabled(true);
        // 允许访问文件
        settings.setAllowFileAccess(true);

        settings.setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.NARROW_COLUMNS);//支持内容重新布局
        // 关闭缩放
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(true);
        // 设置 加载进来的页面自适应手机屏幕
        settings.setUseWideViewPort(true);
        settings.setSupportMultipleWindows(true);

        //缓存
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setGeolocationEnabled(true);

        settings.setMediaPlaybackRequiresUserGesture(false);

        settings.setAppCacheMaxSize(Long.MAX_VALUE);

        //webview加载完html文件后，把全局对象注入到html文件中，就可以在H5页面中调用这个对象了即window.mygold。
        webview.addJavascriptInterface(new JavaScriptInterface(this), "mygold");

        settings.setAppCachePath(getContext().getDir("appcache", 0).getPath());
        settings.setDatabasePath(getContext().getDir("databases", 0).getPath());
        settings.setGeolocationDatabasePath(getContext().getDir("geolocation", 0)
                .getPath());
        settings.setPluginState(com.tencent.smtt.sdk.WebSettings.PluginState.ON_DEMAND);

        webview.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLegth) {
                //调用系统或者第三方的应用打开浏览器，下载
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(url);
                intent.setData(uri);
                getActivity().startActivity(intent);
            }
        });

        webview.setWebViewClient(new FragmentWebViewClient(this));
        if (config != null) {
            if (config.screenSensor) {
                webview.setWebChromeClient(new FullscreenChromeClient(this));
            }
            else {
                webview.setWebChromeClient(new FragmentChromeClient(this));
            }
        }
        else {
            webview.setWebChromeClient(new FragmentChromeClient(this));
        }
        // 同步cookie
        CookieSyncManager.createInstance(getActivity());
        CookieSyncManager.getInstance().sync();
    }

    @Override
    public void onLogin(LoginEvent e) {
        if (webView != null && isVisible()) {
            refresh();
        }
    }

    private void showDocument(File f) {
        if (readerView == null) {
            readerView = new TbsReaderView(getContext(), new TbsReaderView.ReaderCallback() {
                @Override
                public void onCallBackAction(Integer integer, Object o, Object o1) {

                }
            });
            statusView.addView(readerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", f.getPath());
        bundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        boolean result = readerView.preOpen("pdf", false);
        if (result) {
            readerView.openFile(bundle);
        }
        statusView.showContent();
    }

    private void openCachedFile() {
        showDocument(downloadedFile);
    }

    private void downloadAndOpenPdf() {
        statusView.showLoading();
        if (TextUtils.isEmpty(url)) {
            return;
        }
        String path = FileUtils.pdfPath(getContext(), this.url);
        File file = new File(path);
        downloadedFile = file;
        if (file.exists()) {
            MainHandler.getInstance().post(this::openCachedFile);
        }
        else {
            FileDownloader.getImpl().create(this.url).setPath(path, false).setListener(new FileDownloadSampleListener() {
                @Override
                public void completed(BaseDownloadTask task) {
                    Logger.logInfo("pdf", "completed: 下载完成");
                    MainHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            downloadedFile = new File(task.getPath());
                            showDocument(downloadedFile);
                        }
                    });
                }

                @Override
                public void error(BaseDownloadTask task, Throwable e) {
                    super.error(task, e);
                    Logger.logInfo("pdf", "error: e = " + e.toString());
                    MainHandler.getInstance().post(statusView::showError);
                }

                @Override
                public void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                    Logger.logInfo("pdf", "progress: soFarBytes = " + soFarBytes + " totalBytes = " + totalBytes);
                }
            }).start();
        }
    }

    public void loadUrl(String url) {
        if (webView == null) {
            return;
        }
        if (url == null) {
            return;
        }
        this.url = url;
        boolean x5Browser = webView.getX5WebViewExtension() != null;
        if (url.contains(".pdf") && x5Browser) {
            statusView.setVisibility(View.VISIBLE);
            webView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            downloadAndOpenPdf();
        }
        else {
            this.hasLoaded = false;
            reportState("webview", "loadUrl", ImmutableMap.of("url", Strings.nullToEmpty(url)));
            pendingUri = Uri.parse(url);
            webView.loadUrl(url);
        }
    }

    @Override
    public void onResume() {
        if (webView != null && !isHidden()) {
            webView.onResume();
        }
        super.onResume();
        applyFullscreenFlags();
    }

    @Override
    public void onStop() {
        if (webView != null) {
            webView.onPause();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        if (webView != null) {
            webView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.setWebViewClient(null);
            webView.setWebChromeClient(null);
            webView.destroy();
            webView = null;
        }
        if (readerView != null) {
            readerView.onStop();
        }
        PictureFileUtils.deleteAllCacheDirFile(getContext());
        super.onDestroy();
    }

    public void applyFullscreenFlags() {
        if (isHidden()) {
            return;
        }
        StatusBarUtils.applyStatusBar(getActivity(), true);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (webView != null) {
            if (hidden) {
                webView.onPause();
            }
            else {
                webView.onResume();
                webView.loadUrl(url);
                applyFullscreenFlags();
            }
        }
        super.onHiddenChanged(hidden);
    }

    public void shareToWechat(String json) {
        EventBus.getDefault().post(new NavigateEvent("share_wx", json));
    }

    public interface TitleListener {
        void onTitleReceived(String title);
    }

    public interface ProgressListener {
        void onProgress(int percentage);
    }
}
