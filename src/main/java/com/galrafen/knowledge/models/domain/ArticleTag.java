/*
 * Serializable link between one tag UID and one article UID, with the time it was made. The tag
 * field carries the Tag itself, whose name ArticleActivity and ArticleAdapter read to show tag
 * labels.
 */
package com.galrafen.knowledge.models.domain;

import java.io.Serializable;
import java.util.Date;

public class ArticleTag implements Serializable{

    private String tagUID;

    private String articleUID;

    private Date createTime;

    /**
     * Only the name of this Tag is read here, so it must be filled for each link that reaches
     * those views.
     */
    private Tag tag;

    public String getTagUID() {
        return tagUID;
    }

    public void setTagUID(String tagUID) {
        this.tagUID = tagUID;
    }

    public String getArticleUID() {
        return articleUID;
    }

    public void setArticleUID(String articleUID) {
        this.articleUID = articleUID;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Tag getTag() {
        return tag;
    }

    public void setTag(Tag tag) {
        this.tag = tag;
    }
}
