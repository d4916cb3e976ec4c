/*
 * Declares the feed endpoints as Retrofit POSTs that return cold Observables of ResultEntity. They
 * cover posts, gifts on posts, likes, comments with their replies, and the photo wall. Most calls
 * send form fields; getFlashList sends none. A comment thread is read in two steps: getComments
 * gives the top level, then getReplies pages forward from a given reply id.
 */
package api;

import cn.calrorix.hh.base.net.model.CommentEntity;
import cn.calrorix.hh.base.net.model.CommentMainEntity;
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

    /**
     * photoWall is a boxed Integer, so null leaves the field out of the form, while a set value
     * goes as decimal text. A null url, title, coverUrl, thumbUrl or topic is likewise omitted.
     * width and height are primitives and are always sent, 0 included.
     */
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

    /**
     * Answers with a bare List instead of a ListEntity and takes no page field.
     */
    @POST("api-app/v1/feed/getPhotoWall")
    @FormUrlEncoded
    Observable<ResultEntity<List<PhotoWallEntity>>> getPhotoWall(@Field("userId") String userId);

    /**
     * Pages with page and pageSize like getFeedList, but for a single userId.
     */
    @POST("api-app/v1/feed/getUserFeeds")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<FeedAlbumEntity>>> getUserFeeds(@Field("userId") String userId, @Field("page") int page, @Field("pageSize") int pageSize);

    /**
     * Answers with a String payload, not the BalanceEntity that the chat and room gift sends in
     * GiftApi return.
     */
    @POST("api-app/v1/feed/sendFeedGift")
    @FormUrlEncoded
    Observable<ResultEntity<String>> sendFeedGift(@Field("feedId") String feedId, @Field("giftId") String giftId);

    /**
     * Shares createFeed's nullable photoWall, so passing null sends only feedId.
     */
    @POST("api-app/v1/feed/setPhotoWall")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> setPhotoWall(@Field("feedId") String feedId, @Field("photoWall") Integer photoWall);

    /**
     * Unlike thumbsComment, this sends no status, so the request does not say whether it likes or
     * unlikes; the answer comes back as a ThumbsUpEntity.
     */
    @POST("api-app/v1/feed/thumbsUp")
    @FormUrlEncoded
    Observable<ResultEntity<ThumbsUpEntity>> thumbsUp(@Field("feedId") String feedId);

    /** The feed list of LineFragment: listType 1 every user's posts, 3 those of the users one follows; newest first. */
    @POST("api-app/v1/feed/getFeedList")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<FeedAlbumEntity>>> getFeedList(@Field("listType") int listType, @Field("page") int page, @Field("pageSize") int pageSize);

    /** A post's comments, newest first, each with its reply count and its first reply. */
    @POST("api-app/v1/feed/getComments")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<CommentMainEntity>>> getComments(@Field("feedId") String feedId, @Field("page") int page, @Field("pageSize") int pageSize);

    /** The replies to a comment that follow the reply parentId (null: from the first). */
    @POST("api-app/v1/feed/getReplies")
    @FormUrlEncoded
    Observable<ResultEntity<ListEntity<CommentEntity>>> getReplies(@Field("commentId") String commentId, @Field("parentId") String parentId, @Field("pageSize") int pageSize);

    /** Comments on a post, or (replyId) answers a comment or a reply. */
    @POST("api-app/v1/feed/addComment")
    @FormUrlEncoded
    Observable<ResultEntity<CommentEntity>> addComment(@Field("feedId") String feedId, @Field("content") String content, @Field("replyId") String replyId);

    /**
     * Takes only the comment id, so nothing in the request says whether it names a comment or a
     * reply.
     */
    @POST("api-app/v1/feed/deleteComment")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> deleteComment(@Field("commentId") String commentId);

    /** Likes (status 11) or unlikes (10) a comment; type 40 is a post's comment. */
    @POST("api-app/v1/feed/thumbsComment")
    @FormUrlEncoded
    Observable<ResultEntity<Object>> thumbsComment(@Field("commentId") String commentId, @Field("status") int status, @Field("type") int type);
}
