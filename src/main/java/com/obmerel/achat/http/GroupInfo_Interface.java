package com.obmerel.achat.http;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Query;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * 群资料接口
 */
public interface GroupInfo_Interface {

    //官方推荐群
    @GET("group/findOfficialRecommendGroup")
    Observable<ResponseBody> getOfficalRecGroup(@Header("system") String system, @Header("token") String token);

    //修改群资料(标签, 简介...)
    @Multipart
    @POST("group/updateGroupInfo")
    Observable<ResponseBody> postEditGroupInfo(@Header("system") String system, @Header("token") String token,
                                               @PartMap Map<String, RequestBody> params);

    //修改群的搜索/加入方式
    @FormUrlEncoded
    @POST("group/updateGroupSearchWay")
    Observable<ResponseBody> postEditGroupSeaWay(@Header("system") String system, @Header("token") String token,
                                                 @Field("groupId") int groupId, @Field("way") int way);

    //搜索群聊(群号/群名称，分页)
    @GET("group/searchGroup")
    Observable<ResponseBody> getGroupSeaRes(@Header("system") String system, @Header("token") String token, @Query("keyword") String keyword, @Query("pageNum") int pageNum);
}
