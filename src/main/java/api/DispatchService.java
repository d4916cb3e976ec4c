/*
 * Declares the dispatch-hall endpoints as Retrofit form POSTs that return cold Observables of
 * ResultEntity; each request is sent only on subscription.
 */
package api;

import cn.calrorix.hh.base.net.model.DispatchOrderEntity;
import cn.calrorix.hh.base.net.model.ListEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "dispatch" calls: the dispatch hall of play orders. */
public interface DispatchService {

    @POST("api-app/v1/dispatch/getDispatchHall")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<DispatchOrderEntity>>> getDispatchHall(@Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Unlike getDispatchHall, this sends only page and no pageSize field.
     */
    @POST("api-app/v1/dispatch/getDispatchRecord")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<DispatchOrderEntity>>> getDispatchRecord(@Field("page") int page);

    @POST("api-app/v1/dispatch/getDispatchOrderDetail")
    @FormUrlEncoded
    Observable<ResultEntity<DispatchOrderEntity>> getDispatchOrderDetail(@Field("orderId") String orderId);
}
