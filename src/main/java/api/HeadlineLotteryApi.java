/*
 * Declares one Retrofit form POST that fetches a lottery by configId and periodId; an id left null
 * is dropped from the form.
 */
package api;

import cn.calrorix.hh.base.net.model.HeadlineLotteryEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "headlineLottery" calls: the headline lottery. */
public interface HeadlineLotteryApi {

    @POST("api-app/v1/headlineLottery/getLottery")
    @FormUrlEncoded
    Observable<ResultEntity<HeadlineLotteryEntity>> getLottery(@Field("configId") String configId, @Field("periodId") String periodId);
}
