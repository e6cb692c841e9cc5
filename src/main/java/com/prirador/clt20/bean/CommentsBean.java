/*
 * Holds five string values for one comment, each behind a plain getter and setter that store or
 * return it unchanged with no checks, so null or empty values are kept as given.
 */
package com.prirador.clt20.bean;

public class CommentsBean {

    private String commentsImage;
    private String commentsName;
    private String commentsId;
    private String comment;

    public String getCommentsId() {
        return commentsId;
    }

    public void setCommentsId(String commentsId) {
        this.commentsId = commentsId;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * commentsDate is declared below the first accessors but is an ordinary instance field like
     * the other four, and no date format is parsed or enforced.
     */
    private String commentsDate;

    public String getCommentsImage() {
        return commentsImage;
    }

    public void setCommentsImage(String commentsImage) {
        this.commentsImage = commentsImage;
    }

    public String getCommentsName() {
        return commentsName;
    }

    public void setCommentsName(String commentsName) {
        this.commentsName = commentsName;
    }

    public String getCommentsDate() {
        return commentsDate;
    }

    public void setCommentsDate(String commentsDate) {
        this.commentsDate = commentsDate;
    }
}
