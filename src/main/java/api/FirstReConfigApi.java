/*
 * Declares one field-less Retrofit POST that answers with the first-recharge list as a bare List
 * inside ResultEntity; it is sent only once subscribed.
 */
package api;

import cn.calrorix.hh.base.net.model.FirstReConfigEntity;

import io.reactivex.Observable;
import java.util.List;

import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "firstRecharge" calls: first-recharge offers. */
public interface FirstReConfigApi {

    @POST("api-app/v1/firstRecharge/getFirstRechargeList")
    Observable<ResultEntity<List<FirstReConfigEntity>>> getFirstRechargeList();
}
