/*
 * Adds a system header and an Authorization token header to every outgoing OkHttp request, then
 * passes the rebuilt request on down the chain.
 */
package com.obmerel.achat.utils.HttpUtils;

import com.obmerel.achat.common.AppManager;
import com.obmerel.achat.http.HeaderConfig;
import com.obmerel.achat.utils.StorageUtils.PreferencesUtils;

import java.io.IOException;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求头拦截器
 */

public class HeaderIntercept implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        // Request customization: add request headers
        Request.Builder requestBuilder = original.newBuilder();
        // add appends rather than replaces, so a request already carrying either header ends up
        // with two values.
        Headers.Builder headerBuilder = original.headers().newBuilder();
        headerBuilder.add("system", HeaderConfig.system);
        // An empty string is sent when no user_signtoken is stored.
        headerBuilder.add("Authorization", PreferencesUtils.getString(AppManager.AppManager.currentActivity(),"user_signtoken", ""));
        requestBuilder.headers(headerBuilder.build());
        return chain.proceed(requestBuilder.build());
    }
}
