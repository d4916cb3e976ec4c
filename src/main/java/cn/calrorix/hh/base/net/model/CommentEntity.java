/*
 * Describes one reply under a feed comment: its ids, author, time, text and like state. Only
 * likeCount and isLike have setters, so those two can be updated in place while the rest stays as
 * received.
 */
package cn.calrorix.hh.base.net.model;

public class CommentEntity {
    private String feedId;
    private String commentId;
    private String origReplyId;
    private String userId;
    private String userName;
    /**
     * createTime is kept as a String, not a number, so ordering or date arithmetic needs parsing
     * first.
     */
    private String createTime;
    private String userAvatar;
    /**
     * isAuthor and isLike are ints, not booleans, so callers compare them against numeric values.
     */
    private int isAuthor;
    private int likeCount;
    private int isLike;
    private String replyUserName;
    private String content;

    public String getFeedId() {
        return feedId;
    }

    public String getCommentId() {
        return commentId;
    }

    public String getOrigReplyId() {
        return origReplyId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public int getIsAuthor() {
        return isAuthor;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
    }

    public int getIsLike() {
        return isLike;
    }

    public void setIsLike(int isLike) {
        this.isLike = isLike;
    }

    public String getReplyUserName() {
        return replyUserName;
    }

    public String getContent() {
        return content;
    }
}
