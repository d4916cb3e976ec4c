package api;

import cn.calrorix.hh.base.net.model.CommonWordsEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "commonWords" calls: the user's saved chat phrases. */
public interface CommonWordsApi {

    /** Adds a phrase, or changes the one with this id. */
    @POST("api-app/v1/commonWords/addCommonWords")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> addCommonWords(@Field("id") String id, @Field("message") String message);

    @POST("api-app/v1/commonWords/deleteCommonWords")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> deleteCommonWords(@Field("id") String id);

    @POST("api-app/v1/commonWords/getCommonWords")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<CommonWordsEntity>>> getCommonWords(@Field("page") int page);
}
