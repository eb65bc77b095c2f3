/*
 * Singleton that downloads and decodes one bitmap per call on a pool of two threads, then posts
 * the result to the main thread.
 */
package image

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import java.net.URL
import java.util.concurrent.Executors

/** The cashier's icon loader: fetches a picture by url off the main thread, answers on it. */
class ImageLoader private constructor() {

    interface OnImageLoadListener {
        fun onSuccess(bitmap: Bitmap?)
        fun onFailure(bitmap: Bitmap?)
    }

    /**
     * Two workers; further loads wait in the pool's queue.
     */
    private val executor = Executors.newFixedThreadPool(2)
    private val mainHandler = Handler(Looper.getMainLooper())

    fun loadImage(url: String?, listener: OnImageLoadListener?) {
        executor.execute {
            // A null or bad url, a network error and undecodable data all yield null, which
            // reaches onFailure as null.
            val bitmap = try {
                URL(url).openStream().use { BitmapFactory.decodeStream(it) }
            } catch (e: Exception) {
                null
            }
            mainHandler.post { if (bitmap != null) listener?.onSuccess(bitmap) else listener?.onFailure(null) }
        }
    }

    companion object {
        private val instance = ImageLoader()

        @JvmStatic
        fun getInstance(): ImageLoader = instance
    }
}
