/*
 * Pairs one comment with a page of its replies. Both fields start null and are filled only through
 * their setters.
 */
package com.zennorix.health.model;

import com.topstcn.core.bean.Entity;

import com.topstcn.core.bean.Page;

/**
 * A comment together with one page of its replies.
 */
public class RespCommentDetailList extends Entity {

    private Comment comment;
    /**
     * Replies reuse the Comment type, so a reply carries the same fields as the comment.
     */
    private Page<Comment> replys;

    public Comment getComment() {
        return comment;
    }

    public void setComment(Comment comment) {
        this.comment = comment;
    }

    public Page<Comment> getReplys() {
        return replys;
    }

    public void setReplys(Page<Comment> replys) {
        this.replys = replys;
    }
}
