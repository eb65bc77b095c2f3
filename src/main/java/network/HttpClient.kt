/*
 * Builds an OkHttp POST from a form map or a JSON string, adds query parameters and headers, and
 * sends it asynchronously on one shared client. Every outcome goes through deliver, including a
 * URL that cannot be parsed. deliver moves to the main thread and picks onSuccess or onFailure.
 * Failures carry the JSON that error() builds.
 */
package network

import android.os.Handler
import android.os.Looper
import okhttp3.Call
import okhttp3.Callback
import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException

/**
 * The cashier's HTTP client: posts forms or JSON and hands the JSON answer to an HttpCallback.
 */
object HttpClient {
    /**
     * One client for all requests, so connections and threads are pooled across calls.
     */
    private val client = OkHttpClient()
    private val mainHandler = Handler(Looper.getMainLooper())

    /** Posts params as a form (application/x-www-form-urlencoded). */
    @JvmStatic
    fun postForm(url: String?, params: Map<String, String?>?, headers: Map<String, String?>?, callback: HttpCallback?) {
        val body = FormBody.Builder()
        // A null value is sent as an empty field rather than being dropped; a null map sends an
        // empty form.
        params?.forEach { (k, v) -> body.add(k, v ?: "") }
        send(url, null, headers, body.build(), callback)
    }

    /** Posts json as the body, with query appended to the url. */
    @JvmStatic
    fun postJson(url: String?, query: Map<String, String?>?, headers: Map<String, String?>?, json: String?, callback: HttpCallback?) {
        // A null json is sent as an empty body.
        send(url, query, headers, RequestBody.create(MediaType.get("application/json; charset=utf-8"), json ?: ""), callback)
    }

    private fun send(url: String?, query: Map<String, String?>?, headers: Map<String, String?>?, body: RequestBody, callback: HttpCallback?) {
        // HttpUrl.parse returns null for anything that is not an http or https URL. That case, and
        // a null url, fail before any request is made, with code -1.
        val httpUrl = url?.let { HttpUrl.parse(it) }
        if (httpUrl == null) {
            deliver(callback, null, error(-1, "bad url: $url"))
            return
        }
        val urlBuilder = httpUrl.newBuilder()
        query?.forEach { (k, v) -> urlBuilder.addQueryParameter(k, v) }
        val request = Request.Builder().url(urlBuilder.build()).post(body)
        // Headers with a null value are skipped. header() replaces any earlier value of the same
        // name.
        headers?.forEach { (k, v) -> if (v != null) request.header(k, v) }
        client.newCall(request.build()).enqueue(object : Callback {
            // Network errors and cancelled calls end here; there is no HTTP status, so the code is
            // -1.
            override fun onFailure(call: Call, e: IOException) {
                deliver(callback, null, error(-1, e.toString()))
            }

            override fun onResponse(call: Call, response: Response) {
                // A missing body reads as an empty string.
                val text = response.body()?.string().orEmpty()
                // Any text that is not a JSON object, such as an array or an HTML error page,
                // parses to null here.
                val json = try {
                    JSONObject(text)
                } catch (e: Exception) {
                    null
                }
                // Success needs both a 2xx status and a JSON object. For example, a 200 answer
                // with the body "[]" is reported as a failure with code 200 and "[]" as the
                // message.
                if (response.isSuccessful && json != null) {
                    deliver(callback, json, null)
                } else {
                    deliver(callback, null, error(response.code(), text))
                }
            }
        })
    }

    private fun error(code: Int, message: String): JSONObject =
        JSONObject().put("error_code", code).put("error_message", message)

    private fun deliver(callback: HttpCallback?, data: JSONObject?, error: JSONObject?) {
        // A null callback drops the result silently.
        callback ?: return
        mainHandler.post { if (error == null) callback.onSuccess(data) else callback.onFailure(error) }
    }
}
