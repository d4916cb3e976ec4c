/*
 * Describes one feed or photo-wall item for an album: the poster, its title, cover and media URL,
 * a room link, and gift, like and top counts and flags. It is Serializable, and its fields are
 * Strings, ints and one Integer, so default serialization covers them. Setters exist for type, the
 * photo-wall fields, the self flag, the gift and like counts and flags, the URL and the photo
 * status. Those can be updated in place while the rest stays as received.
 */
package cn.calrorix.hh.base.net.model;

import java.io.Serializable;

public class FeedAlbumEntity implements Serializable {
    private String feedId;
    private int feedType;
    /**
     * photoWall is a boxed Integer, unlike the other int flags, so it can be null, and unboxing it
     * into an int then throws NullPointerException.
     */
    private Integer photoWall;
    private String feedPhotoWallId;
    private int isSelf;
    private int isParty;
    private String roomId;
    private int roomType;
    private String userId;
    /**
     * sendGiftNum and thumbsUpNum are Strings while hasSendGift and hasThumbsUp are ints. Changing
     * a count therefore means parsing and re-formatting text, and each flag must be set separately
     * from its count.
     */
    private String sendGiftNum;
    private int hasSendGift;
    private int isTop;
    private String userAvatar;
    private String userName;
    private int userSex;
    private String feedTitle;
    private String thumbsUpNum;
    private int hasThumbsUp;
    private String url;
    private String feedCover;
    private int photoStatus;

    public String getFeedId() {
        return feedId;
    }

    public int getFeedType() {
        return feedType;
    }

    public void setFeedType(int feedType) {
        this.feedType = feedType;
    }

    public Integer getPhotoWall() {
        return photoWall;
    }

    public void setPhotoWall(Integer photoWall) {
        this.photoWall = photoWall;
    }

    public String getFeedPhotoWallId() {
        return feedPhotoWallId;
    }

    public void setFeedPhotoWallId(String feedPhotoWallId) {
        this.feedPhotoWallId = feedPhotoWallId;
    }

    public int getIsSelf() {
        return isSelf;
    }

    public void setIsSelf(int isSelf) {
        this.isSelf = isSelf;
    }

    public int getIsParty() {
        return isParty;
    }

    public String getRoomId() {
        return roomId;
    }

    public int getRoomType() {
        return roomType;
    }

    public String getUserId() {
        return userId;
    }

    public String getSendGiftNum() {
        return sendGiftNum;
    }

    public void setSendGiftNum(String sendGiftNum) {
        this.sendGiftNum = sendGiftNum;
    }

    public int getHasSendGift() {
        return hasSendGift;
    }

    public void setHasSendGift(int hasSendGift) {
        this.hasSendGift = hasSendGift;
    }

    public int getIsTop() {
        return isTop;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getFeedTitle() {
        return feedTitle;
    }

    public String getThumbsUpNum() {
        return thumbsUpNum;
    }

    public void setThumbsUpNum(String thumbsUpNum) {
        this.thumbsUpNum = thumbsUpNum;
    }

    public int getHasThumbsUp() {
        return hasThumbsUp;
    }

    public void setHasThumbsUp(int hasThumbsUp) {
        this.hasThumbsUp = hasThumbsUp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFeedCover() {
        return feedCover;
    }

    public int getPhotoStatus() {
        return photoStatus;
    }

    public void setPhotoStatus(int photoStatus) {
        this.photoStatus = photoStatus;
    }
}
