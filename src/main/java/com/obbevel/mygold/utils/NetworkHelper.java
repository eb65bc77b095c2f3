/*
 * Builds and holds the app's shared networking objects. initNetwork creates an OkHttp client whose
 * interceptors add auth and device headers, and a backend Retrofit on top of it. It also creates a
 * second client that keeps cookies, with its own Retrofit, and a Picasso instance with disk and
 * memory caches. The getters return these static fields as they are, so they stay null until
 * initNetwork has run. HeaderInterceptor uses encryptDes and createDesKey to pack device fields
 * into an encrypted cookie, while copyRequestBody and gzipRequestBody wrap request bodies for
 * callers.
 */
package com.obbevel.mygold.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.Gson;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.obbevel.mygold.service.AppServer;

import org.greenrobot.eventbus.EventBus;
import events.LogoutEvent;
import retrofit2.converter.gson.GsonConverterFactory;

import threading.MainHandler;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

import retrofit2.Retrofit;

public class NetworkHelper {
    public static OkHttpClient okHttpClient;
    public static OkHttpClient cookieHttpClient;
    public static Picasso picasso;
    public static ClearableCookieJar cookieJar;
    public static Retrofit apiRetrofit;
    public static Retrofit localRetrofit;

    /**
     * Encrypts UTF-8 text with DES in CBC mode and returns it as unpadded, unwrapped Base64. A key
     * under 8 characters throws, null data gives null, and any crypto failure is printed and gives
     * an empty string.
     */
    public static String encryptDes(String key, String data) {

        if (key == null || key.length() < 8) {

            throw new RuntimeException("key不能小于8位");
        }

        if (data == null)
            return null;

        try {

            // DESKeySpec takes only the first 8 bytes of the UTF-8 key, so keys that share those
            // bytes encrypt alike. For example, "abcdefgh12" and "abcdefgh" give the same output.
            Key k = createDesKey(key);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, k, new IvParameterSpec("12345678".getBytes(StandardCharsets.UTF_8)));

            byte[] buf = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));

            return Base64.encodeToString(buf, Base64.NO_PADDING | Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 完全复制一个requestbody对象
     *
     * @param body 原始请求体
     * @return 新请求体
     */
    public static RequestBody copyRequestBody(RequestBody body) throws IOException {
        // The whole body is written into memory once, so the copy knows its length and can be
        // written any number of times from the snapshot.
        final okio.Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                return buffer.size();
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.write(buffer.snapshot());
            }
        };
    }

    /**
     * 根据字符串生成密钥字节数组
     *
     * @param keyStr 密钥字符串
     * @return 密钥对象
     * @throws Exception 加密解密异常
     */
    public static Key createDesKey(String keyStr) throws Exception {
        DESKeySpec keySpec = new DESKeySpec(keyStr.getBytes(StandardCharsets.UTF_8));
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        return keyFactory.generateSecret(keySpec);
    }

    public static String getCacheDirPath(Context context) {
        // Uses the external cache when storage is mounted or built in. getExternalCacheDir returns
        // null when that cache is unavailable, and the catch turns the resulting failure into the
        // fallback to the internal cache.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                || !Environment.isExternalStorageRemovable()) {
            try {
                return context.getExternalCacheDir().getPath();
            } catch (Exception e) {
                // 外部缓存目录不可用时使用内部缓存目录
            }
        }
        return context.getCacheDir().getPath();
    }

    public static OkHttpClient getCookieHttpClient() {
        return cookieHttpClient;
    }

    public static Picasso getPicasso() {
        return picasso;
    }

    public static OkHttpClient getHttpClient() {
        return okHttpClient;
    }

    public static Retrofit getLocalRetrofit() {
        return localRetrofit;
    }

    public static Retrofit getApiRetrofit() {
        return apiRetrofit;
    }

    public static Retrofit getInstance() {
        return apiRetrofit;
    }

    public static RequestBody gzipRequestBody(RequestBody body) {

        return new RequestBody() {

            @Override
            public MediaType contentType() {
                return body.contentType();
            }

            @Override
            public long contentLength() {
                // The compressed size is not known until the body is written, so -1 tells OkHttp
                // to send it without a fixed length.
                return -1L;
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                BufferedSink bufferedSink = Okio.buffer(new GzipSink(sink));
                body.writeTo(bufferedSink);
                // Closing finishes the gzip stream and writes its trailer. This wrapper only
                // compresses, so the caller must set the matching Content-Encoding header.
                bufferedSink.close();
            }
        };
    }

    public static void initNetwork(Context context) {

        // 创建一个OKHttpClient对象，用来发送网络请求
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Connect, read and write timeouts are 3, 10 and 5 seconds; the cookie client and the
        // Picasso client repeat the same values.
        builder.connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS);
        // 添加header以及响应拦截器
        builder.addInterceptor(new HeaderInterceptor(context))
                .addInterceptor(
                        new ResponseEventInterceptor());
        okHttpClient = builder.build();
        // The backend.url system property can override the base URL; otherwise the built-in
        // default is used.
        apiRetrofit = new Retrofit.Builder()
                .client(okHttpClient)
                .baseUrl(System.getProperty("backend.url", "https://api.backend.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                // Callbacks on the main thread, as Retrofit does on a device, also on a JVM host.
                .callbackExecutor(MainHandler.getInstance()::post)
                .build();

        // Logs full request and response bodies, but only for the cookie client, with both cookie
        // headers masked.
        HttpLoggingInterceptor loggingInterceptor =
                new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY);
        // 日志中隐藏会话Cookie
        loggingInterceptor.redactHeader("Cookie");
        loggingInterceptor.redactHeader("Set-Cookie");
        OkHttpClient.Builder cookieBuilder = new OkHttpClient.Builder();
        cookieBuilder.connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .addInterceptor(loggingInterceptor);
        // Cookies are held in memory and persisted to SharedPreferences, so this client's sessions
        // survive restarts.
        cookieJar = new PersistentCookieJar(new SetCookieCache(),
                new SharedPrefsCookiePersistor(context));

        cookieBuilder.cookieJar(cookieJar);
        cookieHttpClient = cookieBuilder.build();
        localRetrofit = new Retrofit.Builder()
                .client(cookieHttpClient)
                .baseUrl("http://localhost")
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        initPicasso(context);
    }

    public static void initPicasso(Context context) {

        File cacheFile = new File(getCacheDirPath(context), "PicassoCache");
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // The disk cache is 1024*1024*500 = 524,288,000 bytes (500 MiB), in a PicassoCache folder
        // under the directory chosen by getCacheDirPath.
        builder.connectTimeout(3, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(5, TimeUnit.SECONDS)
                .cache(new Cache(cacheFile, 1024 * 1024 * 500));

        OkHttpClient client = builder.build();
        Picasso.Builder picassoBuilder = new Picasso.Builder(context);
        // The memory cache is 1024*1024*20 = 20,971,520 bytes.
        picassoBuilder.memoryCache(new LruCache(1024 * 1024 * 20));
        picassoBuilder.downloader(new OkHttp3Downloader(client));

        picasso = picassoBuilder.build();
    }

    /**
     * 请求头处理的拦截器类
     */
    public static final class HeaderInterceptor implements Interceptor {

        public Context context;

        public HeaderInterceptor(Context context) {
            this.context = context;
        }

        /**
         * Runs for every request sent through okHttpClient. It rebuilds the request with auth,
         * trace and cookie headers and sends it. On a 401 for a logged-in user it clears the
         * stored token and posts a LogoutEvent, then returns the response unchanged.
         */
        @Override
        public Response intercept(Interceptor.Chain chain)
                throws IOException {

            Request originalRequest = chain.request();//原始请求

            Request.Builder requestBuilder = originalRequest.newBuilder();//重新生成新的请求构造器

            Gson gson = new Gson();
            HashMap<String, String> parms = DeviceInfoUtils.getRequestParams(context);
            HashMap traceParam = new HashMap<String, String>();
            String[] tt = new String[]{"device", "id", "gtcid", "gycuid", "mode", "manu", "brand", "carrier",
                    "channel", "net", "imsi", "mac", "oaid", "ua", "imei", "clickId"};
            // Moves each listed field out of the readable map into traceParam and blanks it in
            // parms. A key missing from parms still appears there as an empty string, and it goes
            // into traceParam with a null value.
            for (String key : tt) {
                String val = parms.get(key);
                parms.put(key, "");
                traceParam.put(key, val);
            }

            // The trace header therefore carries every other device parameter in clear text. The
            // listed fields travel DES-encrypted in the Session cookie, keyed by the reversed
            // getUuid2 string, so an id under 8 characters makes encryptDes throw. URL encoding
            // keeps Base64's + and / characters intact in the cookie value.
            Request request = requestBuilder
                    .header("x-mygold-auth", AppServer.getToken())
                    .header("x-mygold-trace", gson.toJson(parms))
                    .header("Cookie", "Session=" + URLEncoder.encode(
                            encryptDes(new StringBuilder(DeviceInfoUtils.getUuid2(context)).reverse().toString(), gson.toJson(traceParam)), "utf-8"))
                    .build();

            Response proceed = null;
            try {
                proceed = chain.proceed(request);// 通过OKHttpClient发送
                //服务器返回401则清除token并通知登出
                if (proceed.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    new AppServer();
                    if (AppServer.hasBaseLogged()) {
                        // Only a user for whom hasBaseLogged is true is logged out; either way,
                        // the 401 response is still returned to the caller.
                        AppServer.setToken("");
                        Reporter.report("Network", "", 0, 0, "error", "" + HttpURLConnection.HTTP_UNAUTHORIZED, null);
                        EventBus.getDefault().post(new LogoutEvent());
                    }
                }
            } catch (IOException e) {
                throw e;
            }

            return proceed;
        }
    }
}
