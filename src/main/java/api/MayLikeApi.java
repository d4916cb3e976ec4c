package api;

import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.NearByEntity;

import io.reactivex.Observable;

import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "mayLike" calls: people the user may like. */
public interface MayLikeApi {

    @POST("api-app/v1/mayLike/getPeopleList")
    Observable<ResultEntity<ListEntity<NearByEntity>>> getPeopleList();
}
