package com.obmerel.achat.utils.HttpUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets each request's timeouts from TimeOut: uploads (multipart bodies) keep the LONG times,
 * every other call gets the SHORT ones.
 */
public class DynamicTimeoutInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        boolean upload = request.body() instanceof MultipartBody;
        int connect = upload ? TimeOut.LONG_TIME_CONNECT : TimeOut.SHORT_TIME_CONNECT;
        int read = upload ? TimeOut.LONG_TIME_READ : TimeOut.SHORT_TIME_READ;
        return chain.withConnectTimeout(connect, TimeUnit.SECONDS)
                .withReadTimeout(read, TimeUnit.SECONDS)
                .withWriteTimeout(read, TimeUnit.SECONDS)
                .proceed(request);
    }
}
