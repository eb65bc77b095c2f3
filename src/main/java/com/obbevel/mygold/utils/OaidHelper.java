/*
 * Wraps MdidSdkHelper for OAID lookup. initCert loads a PEM certificate from assets and registers
 * it, and initSdk starts the identifier query, which reports to the given listener.
 */
package com.obbevel.mygold.utils;

import android.content.Context;
import android.util.Log;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IIdentifierListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OaidHelper {

    public static boolean certInitialized;

    public static void initSdk(Context context, IIdentifierListener listener) {
        MdidSdkHelper.InitSdk(context, false, listener);
    }

    public static void initCert(Context context) {
        // A false result leaves certInitialized false, so a later call tries the certificate
        // again; once it succeeds, further calls do nothing.
        if (!certInitialized) {
            certInitialized = MdidSdkHelper.InitCert(context, loadPemFromAssets(context, "oaid.cert.pem"));
            if (!certInitialized) {
                Log.w("devtag", "证书没有初始化");
            }
        }
    }

    /**
     * 从assets目录中读取证书文件
     *
     * @param ctx      上下文
     * @param fileName 文件名
     * @return 证书内容，读取失败时为空字符串
     */
    public static String loadPemFromAssets(Context ctx, String fileName) {
        String pem;
        InputStream is = null;
        try {
            is = ctx.getAssets().open(fileName);
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            StringBuilder builder = new StringBuilder();
            String line;
            // Every line gets a trailing newline, so a non-empty file always yields text that ends
            // with one. A read failure yields an empty string, which is still passed to InitCert.
            while ((line = reader.readLine()) != null) {
                builder.append(line);
                builder.append('\n');
            }
            pem = builder.toString();
        } catch (IOException e) {
            pem = "";
            Log.e("devtag", "loadPemFromAssetFile failed");
        }
        return pem;
    }
}
