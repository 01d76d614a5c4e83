/*
 * Holds one article as fastjson reads it from the Articles replies, used both as a list entry and
 * as the single-article reply.
 */
package com.galrafen.knowledge.models.domain;

import java.util.Date;
import java.util.List;

/**
 * One article of a subject; articleTags is filled by the adapter once the tags are loaded.
 */
public class Article {

    private String UID;

    private String title;

    private String content;

    /**
     * Parsed into a Date by fastjson; the article list is ordered by CreateTime on the server.
     */
    private Date createTime;

    /**
     * Null until the tags arrive from the separate articleTags request.
     */
    private List<ArticleTag> articleTags;

    public String getUID() {
        return UID;
    }

    public void setUID(String UID) {
        this.UID = UID;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public List<ArticleTag> getArticleTags() {
        return articleTags;
    }

    public void setArticleTags(List<ArticleTag> articleTags) {
        this.articleTags = articleTags;
    }
}
