package api;

import cn.calrorix.hh.base.net.model.FeedAlbumEntity;
import cn.calrorix.hh.base.net.model.FlashEntity;
import cn.calrorix.hh.base.net.model.LineGiftEntity;
import cn.calrorix.hh.base.net.model.ListEntity;
import cn.calrorix.hh.base.net.model.PhotoWallEntity;
import cn.calrorix.hh.base.net.model.ThumbsUpEntity;

import io.reactivex.Observable;
import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import x.lib.retrofit.ResultEntity;

/** The server's "feed" calls: posts (moments) and the photo wall. */
public interface FeedApi {

    @POST("api-app/v1/feed/addPhotoWall")
    @FormUrlEncoded
    Observable<ResultEntity<PhotoWallEntity>> addPhotoWall(@Field("url") String url);

    @POST("api-app/v1/feed/addViewCount")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> addViewCount(@Field("feedId") String feedId);

    @POST("api-app/v1/feed/createFeed")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> createFeed(@Field("type") int type, @Field("url") String url, @Field("title") String title, @Field("coverUrl") String coverUrl, @Field("thumbUrl") String thumbUrl, @Field("width") int width, @Field("height") int height, @Field("photoWall") Integer photoWall, @Field("topic") String topic);

    @POST("api-app/v1/feed/deleteFeed")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> deleteFeed(@Field("feedId") String feedId);

    @POST("api-app/v1/feed/deletePhotoWall")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> deletePhotoWall(@Field("feedPhotoWallId") String feedPhotoWallId);

    @POST("api-app/v1/feed/getFeedGifts")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<LineGiftEntity>>> getFeedGifts(@Field("feedId") String feedId);

    @POST("api-app/v1/feed/getFlashList")
    Observable<ResultEntity<ListEntity<FlashEntity>>> getFlashList();

    @POST("api-app/v1/feed/getPhotoWall")
    @FormUrlEncoded
    Observable<ResultEntity<List<PhotoWallEntity>>> getPhotoWall(@Field("userId") String userId);

    @POST("api-app/v1/feed/getUserFeeds")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<FeedAlbumEntity>>> getUserFeeds(@Field("userId") String userId, @Field("page") int page, @Field("pageSize") int pageSize);

    @POST("api-app/v1/feed/sendFeedGift")
    @FormUrlEncoded
    Observable<ResultEntity<String>> sendFeedGift(@Field("feedId") String feedId, @Field("giftId") String giftId);

    @POST("api-app/v1/feed/setPhotoWall")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setPhotoWall(@Field("feedId") String feedId, @Field("photoWall") Integer photoWall);

    @POST("api-app/v1/feed/thumbsUp")
    @FormUrlEncoded
    Observable<ResultEntity<ThumbsUpEntity>> thumbsUp(@Field("feedId") String feedId);
}
