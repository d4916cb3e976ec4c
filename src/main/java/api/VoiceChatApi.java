/*
 * Declares the Retrofit POST calls under api-app/v1/voiceChat/, each answering an Observable of a
 * ResultEntity that sends its request only when subscribed. Calls with arguments send them as
 * url-encoded form fields, and the rest send no body.
 */
package api;

import cn.calrorix.hh.base.net.model.BallUserEntity;
import cn.calrorix.hh.base.net.model.HisEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.MatchUserEntity;
import cn.calrorix.hh.base.net.model.VoiceChatDetailEntity;
import cn.calrorix.hh.base.net.model.VoiceConfig;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "voiceChat" calls: voice matching (speed dating) and voice calls. */
public interface VoiceChatApi {

    @POST("api-app/v1/voiceChat/cancelVoiceChat")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> cancelVoiceChat(@Field("hisId") String hisId);

    @POST("api-app/v1/voiceChat/getMatchSuccessList")
    Observable<ResultEntity<ListEntity<MatchUserEntity>>> getMatchSuccessList();

    /**
     * gender is a boxed Integer, so null leaves the field out of the form, while voiceMatch's int
     * sex is always sent.
     */
    @POST("api-app/v1/voiceChat/getMatchUserList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<BallUserEntity>>> getMatchUserList(@Field("gender") Integer gender);

    @POST("api-app/v1/voiceChat/getVoiceChatConfig")
    Observable<ResultEntity<VoiceConfig>> getVoiceChatConfig();

    /**
     * orderId is the only field, and the detail comes back as one VoiceChatDetailEntity.
     */
    @POST("api-app/v1/voiceChat/getVoiceChatDetail")
    @FormUrlEncoded
    Observable<ResultEntity<VoiceChatDetailEntity>> getVoiceChatDetail(@Field("orderId") String orderId);

    @POST("api-app/v1/voiceChat/voiceMatch")
    @FormUrlEncoded
    Observable<ResultEntity<HisEntity>> voiceMatch(@Field("sex") int sex);
}
