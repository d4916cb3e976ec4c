/*
 * Describes a top-level comment with its author, text, like state and a list of replies held as
 * CommentEntity. commentCount is a separate field from commentList, and this class does not keep
 * the two in step. Only likeCount and isLike have setters.
 */
package cn.calrorix.hh.base.net.model;

import java.util.List;

public class CommentMainEntity {
    private String content;
    private String userName;
    private String createTime;
    private String userAvatar;
    private int likeCount;
    private int isLike;
    private int isAuthor;
    private int commentCount;
    /**
     * Returned as held, so getCommentList returns null when the field was never filled; callers
     * must check before iterating.
     */
    private List<CommentEntity> commentList;
    private String commentId;

    public String getContent() {
        return content;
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

    public int getIsAuthor() {
        return isAuthor;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public List<CommentEntity> getCommentList() {
        return commentList;
    }

    public String getCommentId() {
        return commentId;
    }
}
