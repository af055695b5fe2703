/*
 * Builds one shared Retrofit instance over an OkHttp client with a 10 MB disk cache in external
 * storage, cache and dynamic-timeout interceptors, 600-second timeouts, lenient Gson parsing and
 * RxJava2 call adapters. Callers get it through getInstance and turn API interfaces into services
 * with create. refreshRetrofitApi rebuilds the client and Retrofit with the same settings while
 * reusing the existing cache, then replaces mRetrofit, so only services created after that call
 * use the new client.
 */
package com.obmerel.achat.utils.HttpUtils;

import android.os.Environment;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obmerel.achat.http.ConnectionIp;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 单例工厂模式
 */

public class RetrofitServiceManager {
    private Retrofit mRetrofit;
    /**
     * 600 seconds, so a connect or write may wait up to ten minutes before failing.
     */
    private static final int DEFAULT_TIME_OUT = 600;//超时时间 s
    private static final int DEFAULT_READ_TIME_OUT = 600;
    //单例模式
    private static class SingletonHolder {
        /**
         * The holder class is initialised on the first getInstance call, so the constructor runs
         * once and the JVM guards it against concurrent first calls.
         */
        private static final RetrofitServiceManager INSTANCE = new RetrofitServiceManager();
    }
    public static RetrofitServiceManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
    private RetrofitServiceManager() {
        //缓存地址
        String cachePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/achatnetcache/";
        //文件操作
        File cacheFile = new File(cachePath);
        //若目录不存在时，先创建这个目录
        if (!cacheFile.exists()) {
            // mkdir creates only the last folder, so its parent must already exist; the Cache is
            // built either way.
            cacheFile.mkdir();
        }
        //缓存地址转换
        Cache cache = new Cache(cacheFile, 10 * 1024 * 1024);
        //OkHttp对象
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        httpClientBuilder.retryOnConnectionFailure(true);
        // 设置缓存配置 缓存最大10M
        httpClientBuilder.cache(cache);
        // 设置缓存策略 有网 无网策略添加 CacheInterceptor
        httpClientBuilder.addInterceptor(new CacheInterceptor(60 * 60 * 24 * 7));
        // Application interceptors run in the order added, so CacheInterceptor sees each request
        // before DynamicTimeoutInterceptor.
        httpClientBuilder.addInterceptor(new DynamicTimeoutInterceptor());
        //设置超时时间
        httpClientBuilder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);

        Gson gson = new GsonBuilder()
                .setLenient()// json宽松
                .create();
        //创建Retrofit对象
        mRetrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//设置使用Rxjava
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(ConnectionIp.CONNECT_API)//设置远程地址
                .build();
    }
    //获取对应的Service
    public <T> T create(Class<T> service) {
        // The returned proxy is bound to the current mRetrofit, so it keeps using the old client
        // after a refresh.
        return mRetrofit.create(service);
    }

    /**
     * 刷新设置
     * */
    public void refreshRetrofitApi(){
        //缓存地址转换
        Cache cache = ((OkHttpClient) mRetrofit.callFactory()).cache();
        //OkHttp对象
        OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
        // These settings match the constructor, and the existing cache is shared with the new client.
        // Keep the two builders in step when changing either one.
        httpClientBuilder.retryOnConnectionFailure(true);
        // 设置缓存配置 缓存最大10M
        httpClientBuilder.cache(cache);
        // 设置缓存策略 有网 无网策略添加 CacheInterceptor
        httpClientBuilder.addInterceptor(new CacheInterceptor(60 * 60 * 24 * 7));
        // The CacheInterceptor argument 60*60*24*7 equals 604,800, the number of seconds in seven
        // days.
        httpClientBuilder.addInterceptor(new DynamicTimeoutInterceptor());
        //设置超时时间
        httpClientBuilder.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        httpClientBuilder.writeTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        httpClientBuilder.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);

        Gson gson = new GsonBuilder()
                .setLenient()// json宽松
                .create();
        //创建Retrofit对象
        mRetrofit = new Retrofit.Builder()
                .client(httpClientBuilder.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())//设置使用Rxjava
                .addConverterFactory(GsonConverterFactory.create(gson))
                .baseUrl(ConnectionIp.CONNECT_API)//设置远程地址
                .build();
    }

}
