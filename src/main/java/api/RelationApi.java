/*
 * Declares relation endpoints as Retrofit POSTs that return cold Observables of ResultEntity. They
 * cover follow and unfollow, adding, removing, listing and checking the blacklist, fan and follow
 * lists, chat state and send status. Every call here sends a form body.
 */
package api;

import cn.calrorix.hh.base.net.model.BlackListStatusEntity;
import cn.calrorix.hh.base.net.model.ChatStateEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.UserEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "relation" calls: follows, the blacklist and who may write to whom. */
public interface RelationApi {

    @POST("api-app/v1/relation/addBlacklist")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> addBlacklist(@Field("userId") String userId);

    @POST("api-app/v1/relation/follow")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> follow(@Field("userId") String userId);

    /**
     * Unlike the fan and follow lists, this sends no userId, so the request does not name whose
     * blacklist it reads.
     */
    @POST("api-app/v1/relation/getBlacklist")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<UserEntity>>> getBlacklist(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * getFansList and getFollowList share the same userId, page and pageSize fields and the same
     * UserEntity list result.
     */
    @POST("api-app/v1/relation/getFansList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<UserEntity>>> getFansList(@Field("userId") String userId, @Field("page") int page, @Field("pageSize") int pageSize);

    @POST("api-app/v1/relation/getFollowList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<UserEntity>>> getFollowList(@Field("userId") String userId, @Field("page") int page, @Field("pageSize") int pageSize);

    @POST("api-app/v1/relation/getChatState")
    @FormUrlEncoded
    Observable<ResultEntity<ChatStateEntity>> getChatState(@Field("userId") String userId);

    /**
     * This is the only call here that takes userId as a long, and it goes out as decimal text. A
     * caller holding the String ids used elsewhere in this interface has to convert first, and
     * Long.parseLong throws NumberFormatException on a non-numeric id.
     */
    @POST("api-app/v1/relation/getBlacklistStatus")
    @FormUrlEncoded
    Observable<ResultEntity<BlackListStatusEntity>> getBlacklistStatus(@Field("userId") long userId);

    @POST("api-app/v1/relation/removeBlacklist")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> removeBlacklist(@Field("userId") String userId);

    @POST("api-app/v1/relation/setSendStatus")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setSendStatus(@Field("userId") String userId);

    @POST("api-app/v1/relation/unfollow")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> unfollow(@Field("userId") String userId);
}
