/*
 * Declares two field-less Retrofit POSTs for the grab-the-headline race. getRaceNotice answers
 * with a type from the msg package rather than a net model.
 */
package api;

import cn.calrorix.hh.base.net.model.GrabHeadLineModel;
import cn.calrorix.hh.base.msg.RaceNoticeMsg;

import io.reactivex.Observable;

import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "grabHeadline" calls: the grab-the-headline race in rooms. */
public interface GrabHeadLineApi {

    @POST("api-app/v1/grabHeadline/getGrabHeadLine")
    Observable<ResultEntity<GrabHeadLineModel>> getGrabHeadLine();

    @POST("api-app/v1/grabHeadline/getRaceNotice")
    Observable<ResultEntity<RaceNoticeMsg>> getRaceNotice();
}
