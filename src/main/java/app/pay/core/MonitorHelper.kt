/*
 * Sets up a performance monitor and sends events to it. The init block runs once, on first access
 * to the object: it registers config and report URLs for the monitor id, builds common params from
 * AppConfig, and initializes the monitor only when AppConfig.context is non-null. reportEvent
 * looks up the instance by the same id and sends the event. Failures in setup or reporting are
 * swallowed, so callers never see an exception.
 */
package app.pay.core

import com.bytedance.framwork.core.sdkmonitor.SDKMonitor
import com.bytedance.framwork.core.sdkmonitor.SDKMonitorUtils
import com.bytedance.sdk.empay.proguard.ui.ScreenUtils
import org.json.JSONObject

/**
 * 性能监控辅助模块
 */
object MonitorHelper {

  /**
   * 监控使用的appId
   */
  private const val INTEGRATED_AID = "YOUR_MONITOR_AID"

  /**
   * AppConfig must be filled before the first use of this object. If context is null at that
   * point, setup is skipped and is not retried later.
   */
  init {
    try {
      AppConfig.context?.let { context ->
        SDKMonitorUtils.setConfigUrl(INTEGRATED_AID,
          listOf("https://mon.monitor.example/monitor/appmonitor/v2/settings"))
        SDKMonitorUtils.setDefaultReportUrl(INTEGRATED_AID,
          listOf("https://mon.monitor.example/monitor/collect/"))
        val commonParams = JSONObject()
        commonParams.put("device_id", AppConfig.deviceId)
        commonParams.put("host_aid", AppConfig.hostAid)
        // A null channel is sent as "unknown"; the other values are put as they are.
        commonParams.put("channel", AppConfig.channel ?: "unknown")
        commonParams.put("sdk_version", ScreenUtils.getSdkVersion())
        commonParams.put("app_version", ScreenUtils.getAppVersion(AppConfig.context))
        commonParams.put("update_version_code", AppConfig.updateVersionCode)
        SDKMonitorUtils.initMonitor(context, INTEGRATED_AID,
          commonParams, object : SDKMonitor.IGetExtendParams {
            override fun getCustomNetExtraParams(
              serviceName: String,
              logTypeName: String,
              url: String,
              extraParams: HashMap<String, Any>
            ): HashMap<String, Any>? {
              // Returning null adds no extra network params to any request.
              return null
            }
          })
      }
    } catch (t: Throwable) {
      //ignore
    }
  }

  /**
   * @param serviceName 事件名称
   */
  @JvmStatic
  fun reportEvent(
    serviceName: String,
    logType: JSONObject?,
    categoryJson: JSONObject?,
    metricJson: JSONObject?
  ) {
    try {
      // This uses the same id as init, so events reach the instance configured there.
      SDKMonitorUtils.getInstance(INTEGRATED_AID)
        .monitorEvent(serviceName, logType, categoryJson, metricJson)
    } catch (t: Throwable) {
      //ignore
    }
  }
}
