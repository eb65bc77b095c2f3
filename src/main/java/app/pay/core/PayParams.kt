/*
 * Holds mutable pay request fields, each empty by default. It is Serializable so the whole object
 * can go through Java serialization.
 */
package app.pay.core

import java.io.Serializable

class PayParams(
  var pay_source: String = "",
  var token: String = "",
  var dypay_version: String = "",
  var version: String = "",
  var appName: String = "",
  var pkgName: String = "",
  var appId: String = ""
) : Serializable
