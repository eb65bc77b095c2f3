package presenter

import android.util.Log
import contract.OuterAuthorizeView
import model.OuterAuthorizeModel

class OuterAuthorizePresenterImpl : OuterAuthorizePresenter() {

    override fun attachView(view: Any?) {
        model = OuterAuthorizeModel(view as? OuterAuthorizeView)
    }

    override fun logPageShow() {
        Log.i(TAG, "auth_show")
    }

    override fun logClick(buttonName: String) {
        Log.i(TAG, "auth_click button_name=$buttonName")
    }

    override fun logBindResult(result: String, code: String, msg: String) {
        Log.i(TAG, "auth_result result=$result error_code=$code error_message=$msg")
    }

    override fun reportError(method: String, code: String?, msg: String?) {
        Log.w(TAG, "$method code=$code msg=$msg")
    }

    override fun reportErrorWithTitle(method: String, code: String?, msg: String?, title: String?) {
        Log.w(TAG, "$method code=$code msg=$msg title=$title")
    }

    companion object {
        private const val TAG = "OuterAuthorize"
    }
}
