/*
 * OkHttp interceptor that reads a copy of each response body and, when it is plain-text JSON with
 * a field a, posts that ActionPayload on the default EventBus. The body is fully buffered and only
 * clones of the buffer are read. The response returned is therefore the one received, and its body
 * is still readable by the caller. Responses without a body, with an encoding other than identity
 * or gzip, or with binary content pass through untouched.
 */
package com.obbevel.mygold.utils;

import com.google.gson.Gson;

import java.io.EOFException;
import java.io.IOException;
import java.nio.charset.Charset;

import org.greenrobot.eventbus.EventBus;
import events.ActionPayload;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.internal.http.HttpHeaders;

import okio.Buffer;
import okio.BufferedSource;
import okio.GzipSource;

public final class ResponseEventInterceptor implements Interceptor {
    public static final Charset utf8Charset = Charset.forName("UTF-8");
    /**
     * Samples up to the first 64 bytes and decodes at most 16 code points; any control character
     * other than whitespace means binary. An empty buffer counts as text, and a code point cut off
     * mid-sequence throws EOFException, which is read as binary.
     */
    public static boolean isPlainText(Buffer buffer) {
        try {
            Buffer prefix = new Buffer();
            long byteCount = buffer.size() < 64 ? buffer.size() : 64;
            buffer.copyTo(prefix, 0, byteCount);
            for (int i = 0; i < 16; i++) {
                if (prefix.exhausted()) {
                    break;
                }
                int codePoint = prefix.readUtf8CodePoint();
                if (Character.isISOControl(codePoint) && !Character.isWhitespace(codePoint)) {
                    return false;
                }
            }
            return true;
        } catch (EOFException e) {
            return false; // Truncated UTF-8 sequence.
        }
    }

    /**
     * True for any Content-Encoding except identity or gzip, compared case-insensitively; an
     * absent header gives false.
     */
    public final boolean hasUnsupportedEncoding(Headers headers) {
        String contentEncoding = headers.get("Content-Encoding");
        return contentEncoding != null &&
                !contentEncoding.equalsIgnoreCase("identity") &&
                !contentEncoding.equalsIgnoreCase("gzip");
    }


    @Override
    public Response intercept(Chain chain) throws IOException {
       //获取上层抛过来的request
        Request request = chain.request();
        request.body();//获取请求正文
        Response response = null;
        try {
            response = chain.proceed(request); //真正使用okhttp发起请求和接受响应
        } catch (Exception e) {
            throw e;
        }
        //读取响应数据（内存中）

        ResponseBody responseBody = response.body(); //获取响应正文
        long contentLength = responseBody.contentLength();//获取响应体的字节长度
        Headers headers = response.headers();//获取报文头部
        if (!HttpHeaders.hasBody(response) ||
                hasUnsupportedEncoding(response.headers())
        ) return response;

        BufferedSource source = responseBody.source();
        // Buffers the whole body in the source's own buffer, which the later reads only clone.
        source.request(Long.MAX_VALUE);
        Buffer buffer = source.buffer();
        if ("gzip".equalsIgnoreCase(headers.get("Content-Encoding"))) {
            long gzippedLength = buffer.size();//获取压缩包数据长度
            GzipSource gzippedResponseBody = null;
            try {
                // Decompresses from a clone into a new buffer, leaving the compressed bytes in
                // place for the caller.
                gzippedResponseBody = new GzipSource(buffer.clone());
                buffer = new Buffer();//解压响应数据
                buffer.writeAll(gzippedResponseBody);//整个赋值
            } finally {
                if (gzippedResponseBody != null) gzippedResponseBody.close();//关闭输入流资源
            }
        }
        Charset charset = utf8Charset; //"UTF-8"
        MediaType contentType = responseBody.contentType();//解析响应编码

        if (contentType != null) {
            //解析响应编码
            charset = contentType.charset(charset);
        }
        if (!isPlainText(buffer)) return response;
        // A length of -1, meaning unknown, is still parsed; only a declared zero is skipped.
        if (contentLength != 0) {
            String content = buffer.clone().readString(charset);
            Gson gson = new Gson();
            // Any failure here, including invalid JSON or a null result from empty content, is
            // swallowed so the response is still returned.
            try {
                ResponseData responseData = gson.fromJson(content, ResponseData.class);
                if (responseData.a != null) {
                    EventBus.getDefault().post(responseData.a);
                }
            } catch (Exception e) {
            }
        }
        return response;
    }

    public static class ResponseData {
        // Field name is the JSON key read by Gson
        public ActionPayload a;

    }
}
