package network;

import com.google.gson.JsonObject;

import io.reactivex.Observable;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 后台接口，每个回应形如 {"code":200,"data":…,"message":…}
 */
public interface AdReportApi {

    /**
     * 设备注册，心跳也用它；data.id 为后台分配的设备编号
     */
    @FormUrlEncoded
    @POST("device")
    Observable<JsonObject> reportDevice(@Field("device_id") String deviceId,
                                        @Field("brand") String brand,
                                        @Field("model") String model,
                                        @Field("sdk") int sdk,
                                        @Field("version") String version);

    /**
     * 应用配置，data 的各字段见 AdConfig.loadConfig
     */
    @GET("config")
    Observable<JsonObject> getConfig();

    /**
     * 合规检查，data.restricted 为 1 表示限制广告
     */
    @GET("consent")
    Observable<JsonObject> checkConsent(@Query("device_id") String deviceId, @Query("type") String type);

    /**
     * 版本信息，data 为空表示已是最新版
     */
    @GET("version")
    Observable<JsonObject> getVersion();

    /**
     * 分类列表，分页
     */
    @GET("list")
    Observable<JsonObject> getList(@Query("category_id") String categoryId,
                                   @Query("page") String page,
                                   @Query("size") String size);

    /**
     * 详情，data.content 为内容地址
     */
    @GET("detail")
    Observable<JsonObject> getDetail(@Query("id") String id);

    /**
     * 意见反馈
     */
    @FormUrlEncoded
    @POST("feedback")
    Observable<JsonObject> feedback(@Field("type") int type,
                                    @Field("content") String content,
                                    @Field("contact") String contact,
                                    @Field("device_id") String deviceId);

    /**
     * 广告上报
     */
    @FormUrlEncoded
    @POST("report")
    Observable<JsonObject> report(@Field("app_key") String appKey,
                                  @Field("device_id") String deviceId,
                                  @Field("app_id") String appId,
                                  @Field("code_id") String codeId,
                                  @Field("slot_id") String slotId,
                                  @Field("request_id") String requestId,
                                  @Field("type") String type,
                                  @Field("location") String location,
                                  @Field("ecpm_info") String ecpmInfo,
                                  @Field("ecpm") String ecpm);
}
