/*
 * Hands out the wallet service's Retrofit interfaces over one shared OkHttp client with 15-second
 * connect and read timeouts; the RxJava2 adapter lets methods return Flowable, and Gson parses the
 * bodies.
 */
package com.obmerel.achat.utils.shouxinyi.net.client

import android.content.Context
import com.obmerel.achat.http.ConnectionIp
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Builds the wallet service's Retrofit interfaces (Rx call adapter, Gson) on the backend address.
 */
class RetrofitClient private constructor() {

    private val client: OkHttpClient = OkHttpClient.Builder()
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()

    fun <T> create(context: Context, service: Class<T>): T {
        // A new Retrofit is built on every call and reads ConnectionIp.CONNECT_API at that moment,
        // so a changed base address reaches only the services created after the change.
        return Retrofit.Builder()
            .client(client)
            .baseUrl(ConnectionIp.CONNECT_API)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(service)
    }

    companion object {
        val instance: RetrofitClient by lazy { RetrofitClient() }
    }
}
