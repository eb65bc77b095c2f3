/*
 * Shows the authorize page for binding a pay account when launched from outside, then runs the
 * bind and reports one result code to outerPayService. initBusiness shows loading, stores the
 * launch bean's app id and host info in the shared CashdeskData, and sends the authorize request.
 * onAuthorizeResult builds AuthorizeView from a good answer, and its button sends the bind
 * request. onBindBytePayResult then finishes, opens redirect_url through the general pay entry in
 * openSchema, or shows a dialog or toast; onBindFail only toasts. Every way out first calls
 * notifyFinishCallback, and both requests carry the same bind_content from the launch bean.
 */
package com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.ui.activity

import android.text.TextUtils
import android.view.View
import android.widget.RelativeLayout
import app.pay.core.AppConfig
import app.pay.core.CJPayCallBackCenter
import app.pay.core.PayLaunchInfo
import com.android.ttcjpaysdk.base.framework.mvp.MvpBaseLoggerActivity
import com.android.ttcjpaysdk.base.service.CJPayServiceManager
import com.android.ttcjpaysdk.base.service.IOuterPayService
import com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired
import com.android.ttcjpaysdk.base.service.annotation.CJPayRouter
import com.android.ttcjpaysdk.base.ui.data.CJPayButtonInfo
import com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.bean.CJPayBindAuthorizeBean
import com.android.ttcjpaysdk.integrated.counter.outerpay.authorize.bean.CJPayBindBytePayBean
import com.bytedance.sdk.empay.proguard.authorize.AuthorizeView
import com.bytedance.sdk.empay.proguard.dialog.DialogFactory
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import com.alralin.empay.R
import presenter.OuterAuthorizePresenter
import presenter.OuterAuthorizePresenterImpl
import model.OuterAuthorizeModel
import contract.OuterAuthorizeView
import mvp.BasePresenter
import org.json.JSONObject
import cashdesk.CashdeskData

@CJPayRouter("/authorize/GaltaNorOuterAuthorizeActivity")
class CJPayOuterAuthorizeActivity : MvpBaseLoggerActivity<OuterAuthorizeModel, OuterAuthorizePresenter>(), OuterAuthorizeView {

    /**
     * Read only through ?., so a launch without this bean still opens the page and sends the
     * authorize request.
     */
    @CJPayAutoWired("outer_pay_bean")
    @JvmField
    var outerPayBean: PayLaunchInfo? = null

    @JvmField
    var singleFragmentRootView: View? = null
    /**
     * The container that AuthorizeView is built in. It is found in initView, which must have run
     * before onAuthorizeResult, or null is handed to AuthorizeView.
     */
    @JvmField
    var authorizeRootView: RelativeLayout? = null
    @JvmField
    var authorizeView: AuthorizeView? = null

    /**
     * Looked up once in initBusiness; every loading, error-dialog and finish-callback call goes
     * through it.
     */
    @JvmField
    var outerPayService: IOuterPayService? = null

    override fun onPreInit() {}

    /**
     * The layout must contain both ids that initView looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.cj_pay_activity_outer_authorize_layout
    }

    override fun initView() {
        singleFragmentRootView = findViewById(R.id.cj_pay_single_fragment_activity_root_view)
        authorizeRootView = findViewById(R.id.cj_pay_outer_authorize_root)
    }

    /**
     * Order matters here: loading goes up first so it covers the request, and the request goes
     * last, after the app id and CashdeskData are set.
     */
    override fun initBusiness() {
        // outerPayService may be null, in which case loading, error dialogs and finish callbacks
        // are all silently skipped.
        outerPayService = CJPayServiceManager.getInstance().getIService(IOuterPayService::class.java)
        outerPayService?.apply {
            startLoading(this@CJPayOuterAuthorizeActivity)
        }

        // Sets the callback center's app id before the first request, from the launch bean; it is
        // null when no bean was wired in.
        CJPayCallBackCenter.getInstance().setAppId(outerPayBean?.getAppId())
        // The page events of AuthorizeTracker read the merchant and app ids from appConfig; the
        // redirect pay call reads hostInfo.
        CashdeskData.appConfig = outerPayBean?.hostInfo
        CashdeskData.hostInfo = outerPayBean?.hostInfo

        requestBindAuthorize()
    }

    /**
     * The caller is told the user closed the flow ("1") before the activity goes away.
     */
    override fun onBackPressed() {
        notifyFinishCallback("1", "")
        super.onBackPressed()
    }

    override fun isSwipeBackEnabled(): Boolean {
        return false
    }

    override fun onInitData() {}

    /**
     * iPresenter is read through ?. everywhere in this class, so logging and error reports are
     * skipped while it is null.
     */
    override fun createPresenter(): BasePresenter {
        return OuterAuthorizePresenterImpl()
    }

    override fun onInitListener() {}

    override fun onBindFail(stateCode: String?, message: String?) {
        // 17 is Gravity.CENTER
        ScreenUtils.showToast(this@CJPayOuterAuthorizeActivity, message, 0, 17, 0, 0)
        // The first argument is the outcome flag: "0" here and for a failed bean, "1" for a
        // successful bind in onBindBytePayResult.
        iPresenter?.logBindResult("0", stateCode.orEmpty(), message.orEmpty())
        // Releases the button so the user can try again; the page stays open and no finish
        // callback goes out.
        authorizeView?.setButtonLoading(false)

        iPresenter?.reportError("onBindBytepayFail", stateCode, message)
    }

    override fun onAuthorizeResult(bean: CJPayBindAuthorizeBean?) {
        // On a good response the loading is hidden with its mask and the authorize view is built
        // over authorizeRootView; on a null or failed bean the user gets an error dialog with no
        // message instead.
        if (bean != null && bean.isResponseOK()) {
            outerPayService?.apply {
                hideLoading(this@CJPayOuterAuthorizeActivity, true, hideMask = true)
            }
            // authorizeView stays null until this succeeds, so the calls on it elsewhere do
            // nothing before then.
            authorizeView = AuthorizeView(authorizeRootView, bean,
                    object : AuthorizeView.Callback {
                        override fun onButtonClick(buttonName: String) {
                            // Each button press sends a new bind request carrying the same
                            // bind_content as the authorize request.
                            requestBindBytePay()
                            // Logged after the request is sent, with the button's name as the
                            // click label.
                            iPresenter?.logClick(buttonName)
                        }

                        // Close reports "1", the same code as a back press, and the callback goes
                        // out before finish() is called.
                        override fun onCloseClick() {
                            notifyFinishCallback("1", "")
                            iPresenter?.logClick("关闭")
                            finish()
                        }

                        // Only logs the click; nothing here acts on the name.
                        override fun onNameClick(name: String) {
                            iPresenter?.logClick(name)
                        }

                    }
            ).apply {
                // Shown right after it is built; showButtonInfoDialog hides it again before
                // showing its dialog.
                setVisible(true)
            }

            // The page show is logged only here, so a failed authorize answer never logs one.
            iPresenter?.logPageShow()
        } else {
            outerPayService?.apply {
                hideLoading(this@CJPayOuterAuthorizeActivity, false, hideMask = false)
                // Nothing here finishes the activity, sends a finish callback or reports the
                // error; the dialog is the whole response.
                showSingleBtnErrorDialog(this@CJPayOuterAuthorizeActivity,
                        outerPayBean?.cacheVersion ?: 0,
                        "")
            }
        }
    }

    /**
     * Unlike a failed authorize answer, this dialog shows the server's message, empty when null,
     * and the error is reported with this method's name as its tag.
     */
    override fun onFetchAuthProtocolFail(code: String?, message: String?) {
        outerPayService?.apply {
            showSingleBtnErrorDialog(this@CJPayOuterAuthorizeActivity,
                    outerPayBean?.cacheVersion ?: 0,
                    message.orEmpty())
        }
        iPresenter?.reportError("onFetchAuthProtocolFail", code, message)
    }

    override fun onBindBytePayResult(bean: CJPayBindBytePayBean?) {
        if (bean != null && bean.isResponseOK()) {
            // Logs "1" with the server's own code and msg.
            iPresenter?.logBindResult("1", bean.code, bean.msg)
            // A successful bind either completes here or hands off to redirect_url; when that URL
            // is empty, openSchema returns at once and the page stays open with its button no
            // longer loading.
            if (bean.is_complete) {
                // Done: reports "0" and closes, and no redirect is opened.
                notifyFinishCallback("0", "")
                finish()
            } else {
                openSchema(bean.redirect_url, bean.is_redirect_url_lynx)
            }
        } else {
            // With button_info present, a dialog is shown only when it has a title or description
            // and a button text; otherwise a generic network toast appears, and without
            // button_info the server message is toasted, falling back to the same generic text
            // when it is empty.
            bean?.button_info?.apply {
                if (!showButtonInfoDialog(this)) {
                    ScreenUtils.showToast(this@CJPayOuterAuthorizeActivity, getString(R.string.cj_pay_network_exception), 0, 17, 0, 0)
                }
            } ?: ScreenUtils.showToast(this@CJPayOuterAuthorizeActivity, if (TextUtils.isEmpty(bean?.msg)) getString(R.string.cj_pay_network_exception) else bean?.msg, 0, 17, 0, 0)
            // A null code or msg is logged as an empty string.
            iPresenter?.logBindResult("0", bean?.code.orEmpty(), bean?.msg.orEmpty())
            // The report also carries button_info's main_title, which is null when the answer had
            // no button_info.
            iPresenter?.reportErrorWithTitle("onBindBytepaySuccess", bean?.code, bean?.msg, bean?.button_info?.main_title)
        }
        // Runs on every outcome so the button can be pressed again after a failure or when no
        // redirect happens.
        authorizeView?.setButtonLoading(false)
    }

    /**
     * Hands redirect_url to the host's general pay entry and closes the page based on its answer.
     * Example: a result of {"code":"-1"} reports "2" and finishes; {"code":"0"} reports "0" and
     * finishes; {} gives "" from optString and leaves the page open.
     */
    fun openSchema(schema: String?, isLynx: Boolean) {
        if (TextUtils.isEmpty(schema)) {
            return
        }

        val jsonObject = JSONObject()
        try {
            // The schema travels inside a JSON object because the general pay entry takes its
            // payload as a JSON string; a failure to build it or to parse the result lands in the
            // catch below.
            jsonObject.put("schema", schema)
            // getGeneralPay may give null; then no pay call happens, nothing is reported, and the
            // page stays open with its button released right after.
            val payService = CJPayCallBackCenter.getInstance().getGeneralPay()
            // 98 for a Lynx redirect, 99 otherwise
            payService?.pay(this@CJPayOuterAuthorizeActivity, jsonObject.toString(), if (isLynx) 98 else 99,
                    "", "", "", "from_native", AppConfig.Companion.toJson(CashdeskData.hostInfo)) { _, resultJson ->
                val code = JSONObject(resultJson).optString("code")
                // Only "0" and "-1" end the page; any other result code leaves the activity open
                // with the authorize view as it was.
                if ("0" == code) {
                    notifyFinishCallback("0", "")
                    finish()
                } else if ("-1" == code) {
                    // A "-1" pay result is passed on as "2", a code distinct from the "1" sent
                    // when the user closes this page.
                    notifyFinishCallback("2", "")
                    finish()
                }
            }
        } catch (e: Exception) {
            // Reports with a null code and the exception text; no finish callback is sent, so the
            // page stays open.
            iPresenter?.reportError("executeLynxProcess", null, "Parser error: $e")
        }
    }

    /**
     * Reads nothing but outerPayBean, so repeated presses send identical requests; model is read
     * through ?., so nothing is sent while it is null.
     */
    fun requestBindBytePay() {
        val params = HashMap<String, String>()
        // A missing bean or bind_content entry is sent as an empty string rather than omitted.
        val bindContent = outerPayBean?.getPayInfoValue("bind_content").orEmpty()
        params["bind_content"] = bindContent
        model?.bindBytePay(params)
    }

    /**
     * Sent once, from initBusiness; onAuthorizeResult builds the authorize page from its answer.
     */
    fun requestBindAuthorize() {
        val params = HashMap<String, String>()
        val bindContent = outerPayBean?.getPayInfoValue("bind_content").orEmpty()
        params["bind_content"] = bindContent
        model?.fetchAuthorizeInfo(params)
    }

    /**
     * Example: main_title "", page_desc "Limit reached" and button_desc "OK" show a dialog;
     * main_title "Error" with button_desc "" returns false and shows nothing.
     */
    fun showButtonInfoDialog(buttonInfo: CJPayButtonInfo): Boolean {
        // A dialog needs a button text plus at least one of title or page description; returning
        // false lets the caller fall back to a toast.
        if ((TextUtils.isEmpty(buttonInfo.main_title) && TextUtils.isEmpty(buttonInfo.page_desc)) || TextUtils.isEmpty(buttonInfo.button_desc)) {
            return false
        }
        // The authorize view is hidden before the dialog, and the dialog's only button ends the
        // flow with code "2".
        authorizeView?.setVisible(false)

        // The only button reports "2", dismisses the dialog, then finishes; the builder sets no
        // second button.
        val builder = DialogFactory.newBuilder(this@CJPayOuterAuthorizeActivity)
                .setButtonListener(object : View.OnClickListener {
                    override fun onClick(view: View?) {
                        notifyFinishCallback("2", "")
                        dismissCommonDialog()
                        finish()
                    }
                })
                .setTitle(buttonInfo.main_title).setTitleBold(true)
                .setTitleColor(resources.getColor(R.color.cj_pay_color_black_161823))
                .setContent(buttonInfo.page_desc)
                .setButtonText(buttonInfo.button_desc).setButtonBold(true)
                .setButtonColor(resources.getColor(R.color.cj_pay_color_black_161823))
                .setWidth(280)

        // Returning true tells onBindBytePayResult not to show its fallback toast.
        showCommonDialog(builder)
        return true
    }

    // result codes: "0" done, "1" closed by the user, "2" ended otherwise
    fun notifyFinishCallback(resultCode: String, errMessage: String) {
        // Every call in this class passes an empty errMessage; only resultCode varies.
        outerPayService?.apply {
            // cacheVersion falls back to 0 when no launch bean was wired in.
            onFinishCallback(this@CJPayOuterAuthorizeActivity, outerPayBean?.cacheVersion ?: 0, resultCode, errMessage)
        }

    }
}
