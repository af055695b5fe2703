package com.obmerel.achat.utils.HttpUtils;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 有网 无网策略: with a network the request goes out as it is; when the network cannot be reached
 * the request is answered from the client's cache, with a cached answer up to maxStale seconds
 * old. Without a cached answer the network error is thrown on.
 */
public class CacheInterceptor implements Interceptor {

    private final int maxStale;

    public CacheInterceptor(int maxStale) {
        this.maxStale = maxStale;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException networkError) {
            Request cached = request.newBuilder()
                    .cacheControl(new CacheControl.Builder().onlyIfCached().maxStale(maxStale, java.util.concurrent.TimeUnit.SECONDS).build())
                    .build();
            Response response = chain.proceed(cached);
            if (response.code() == 504) {
                // 504 "Unsatisfiable Request (only-if-cached)": nothing in the cache
                response.close();
                throw networkError;
            }
            return response;
        }
    }
}
