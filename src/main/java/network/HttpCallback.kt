/*
 * Both methods run on the main thread. onSuccess gets the parsed response object; onFailure gets
 * the error object.
 */
package network

import org.json.JSONObject

/**
 * The answer of an HttpClient request, on the main thread: the response JSON, or on failure a JSON
 * with error_code (the HTTP status, -1 without one) and error_message.
 */
interface HttpCallback {
    fun onSuccess(data: JSONObject?)
    fun onFailure(data: JSONObject?)
}
