package app.pay.core

/**
 * 发起来源的类型
 */
enum class LaunchType(type: Int) {
  /**
   * The type value is only a constructor argument and is not stored.
   */
  TYPE_THIRD_APP(1),//发起来源是Third App
  TYPE_BROWSER(2),//发起来源是浏览器
  TYPE_UNKNOWN(-1)//发起来源未知
}
