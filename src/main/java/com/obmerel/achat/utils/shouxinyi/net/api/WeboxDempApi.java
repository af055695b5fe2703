package com.obmerel.achat.utils.shouxinyi.net.api;

import com.obmerel.achat.utils.shouxinyi.net.bean.ResponseBean;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The wallet service's calls, made through RetrofitClient.
 */
public interface WeboxDempApi {

    /**
     * Opens a wallet for the name, ID card number, mobile, profession, ip and mac in the map.
     */
    @FormUrlEncoded
    @POST("wallet/create")
    Flowable<ResponseBean.WalletCreate> walletCreate(@FieldMap Map<String, String> map);
}
