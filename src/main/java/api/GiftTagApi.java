/*
 * Declares operator-configuration endpoints as Retrofit POSTs that return cold Observables of
 * ResultEntity. Only getBannerList sends form fields. Every other call here is a field-less POST
 * that differs only in its path and payload type.
 */
package api;

import cn.calrorix.hh.base.net.model.BannerEntity;
import cn.calrorix.hh.base.net.model.ConfigInfo;
import cn.calrorix.hh.base.net.model.FirstRechargeConfig;
import cn.calrorix.hh.base.net.model.GiftTagEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PosterEntity;
import cn.calrorix.hh.base.net.model.ReportEntity;
import cn.calrorix.hh.base.net.model.SkillEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "config" calls: catalogues the operator sets: banners, silence durations, gift tags, posters, report reasons, skills. */
public interface GiftTagApi {

    /**
     * position goes as decimal text; whereFlag is a String that Retrofit leaves out when it is
     * null.
     */
    @POST("api-app/v1/config/getBannerList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<BannerEntity>>> getBannerList(@Field("position") int position, @Field("whereFlag") String whereFlag);

    @POST("api-app/v1/config/getConfigInfo")
    Observable<ResultEntity<ConfigInfo>> getConfigInfo();

    /**
     * Belongs to the same first-recharge family as FirstReConfigApi's list, but sits under the
     * config path and answers with a single FirstRechargeConfig object.
     */
    @POST("api-app/v1/config/getFirstRechargeConfig")
    Observable<ResultEntity<FirstRechargeConfig>> getFirstRechargeConfig();

    @POST("api-app/v1/config/getGiftTags")
    Observable<ResultEntity<ListEntity<GiftTagEntity>>> getGiftTags();

    @POST("api-app/v1/config/getPosterList")
    Observable<ResultEntity<ListEntity<PosterEntity>>> getPosterList();

    @POST("api-app/v1/config/getReportReasons")
    Observable<ResultEntity<ListEntity<ReportEntity>>> getReportReasons();

    @POST("api-app/v1/config/getSkillList")
    Observable<ResultEntity<ListEntity<SkillEntity>>> getSkillList();
}
