/*
 * Declares the server's admin HTTP calls as a Retrofit interface. Each method is a POST under
 * api-app/v1/admin that returns an Observable of ResultEntity, so the request is sent only when
 * the Observable is subscribed. The two getters take no fields and return ListEntity pages of
 * KeyValueEntity. The actions return an untyped Object result.
 */
package api;

import cn.calrorix.hh.base.net.model.KeyValueEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "admin" calls: moderators' actions on users and posts. */
public interface AdminApi {

    /**
     * All four values are sent as strings, so banDuration is not checked as a number on this side.
     */
    @POST("api-app/v1/admin/banUser")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> banUser(@Field("userId") String userId, @Field("banWay") String banWay, @Field("banDuration") String banDuration, @Field("reason") String reason);

    /**
     * The feed is named by feedId alone; no user is sent.
     */
    @POST("api-app/v1/admin/deleteFeed")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> deleteFeed(@Field("feedId") String feedId, @Field("reason") String reason);

    /**
     * Needs both the owner's userId and the photoId.
     */
    @POST("api-app/v1/admin/deletePhoto")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> deletePhoto(@Field("userId") String userId, @Field("photoId") String photoId);

    /**
     * Takes no form fields and replies with key/value pairs.
     */
    @POST("api-app/v1/admin/getBanDurationTypes")
    Observable<ResultEntity<ListEntity<KeyValueEntity>>> getBanDurationTypes();

    @POST("api-app/v1/admin/getBanWayTypes")
    Observable<ResultEntity<ListEntity<KeyValueEntity>>> getBanWayTypes();

    /**
     * Each of the three reset calls takes only the target userId.
     */
    @POST("api-app/v1/admin/resetAvatar")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> resetAvatar(@Field("userId") String userId);

    @POST("api-app/v1/admin/resetSign")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> resetSign(@Field("userId") String userId);

    @POST("api-app/v1/admin/resetUser")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> resetUser(@Field("userId") String userId);
}
