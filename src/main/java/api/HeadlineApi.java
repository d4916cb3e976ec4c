package api;

import cn.calrorix.hh.base.net.model.HeadlineEntity;

import io.reactivex.Observable;

import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "headline" calls: the current headline. */
public interface HeadlineApi {

    @POST("api-app/v1/headline/getHeadline")
    Observable<ResultEntity<HeadlineEntity>> getHeadline();
}
