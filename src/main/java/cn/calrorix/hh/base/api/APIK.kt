/*
 * Retrofit endpoint declaration for the game API, returning RxJava observables wrapped in
 * ResultEntity.
 */
package cn.calrorix.hh.base.api

import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import x.lib.retrofit.ResultEntity
import io.reactivex.Observable

    interface APIK  {
        /**
         * 退出当前设备游戏
         */
        @POST("api-app/v1/game/closeGame")
        @FormUrlEncoded
        fun closeGame(@Field("gameId")gameId : String?): Observable<ResultEntity<String>>?
    }
