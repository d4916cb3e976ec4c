/*
 * Loads the party tab's banners and room lists. Each public method builds an API request and
 * passes it, with its target LiveData, to list. list subscribes without a progress dialog and on
 * success sets the value to the answer's list, or to an empty list when the data or list is null.
 * The value is assigned directly, which LiveData accepts only on the main thread.
 */
package com.privobex.chat.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import api.ApiFactory
import api.ApiService
import api.GiftTagApi
import api.RequestHelper
import cn.calrorix.hh.base.net.model.BannerEntity
import cn.calrorix.hh.base.net.model.ListEntity
import cn.calrorix.hh.base.net.model.RoomPageEntity
import io.reactivex.Observable
import x.lib.retrofit.HttpOnNextListener
import x.lib.retrofit.ProgressSubscriber
import x.lib.retrofit.ResultEntity
import x.lib.toast.XToast

/** The party tab's data: banners and the room lists its buttons and list pick from, each posted to its LiveData. */
class IndexViewModel(private val context: Context) : ViewModel() {
    val bannerData = MutableLiveData<List<BannerEntity>>()
    val fiveRoomData = MutableLiveData<List<RoomPageEntity>>()
    val jobsPositionRoomList = MutableLiveData<List<RoomPageEntity>>()
    val recommendRoomData = MutableLiveData<List<RoomPageEntity>>()
    val hotRoomData = MutableLiveData<List<RoomPageEntity>>()

    /** The home banners (position 301). */
    fun getBanners() = list(ApiFactory.create(GiftTagApi::class.java).getBannerList(301, null), bannerData)

    fun getFivePositionList() = list(ApiFactory.create(ApiService::class.java).getFivePositionList(), fiveRoomData)

    fun getJobsPositionList() = list(ApiFactory.create(ApiService::class.java).getJobsPositionList(), jobsPositionRoomList)

    fun getRtcRecommendRoomList() = list(ApiFactory.create(ApiService::class.java).getRtcRecommendRoomList(), recommendRoomData)

    fun getHotRoomList() = list(ApiFactory.create(ApiService::class.java).getHotRoomList(), hotRoomData)

    /** Posts the answer's list (empty when it has none); a failed answer is toasted. */
    private fun <T> list(request: Observable<ResultEntity<ListEntity<T>>>, data: MutableLiveData<List<T>>) {
        RequestHelper.request(context, request).subscribe(ProgressSubscriber(context, object : HttpOnNextListener<ResultEntity<ListEntity<T>>>() {
            override fun onNext(entity: ResultEntity<ListEntity<T>>) {
                // A failed answer leaves the LiveData unchanged, so observers keep the last list.
                // A successful answer without a list sets an empty one, which clears what
                // observers show.
                if (entity.isSuccess) data.value = entity.data?.list ?: emptyList() else XToast.showToast(entity.msg)
            }

            override fun error(e: Throwable?) {}
        }, false))
    }
}
