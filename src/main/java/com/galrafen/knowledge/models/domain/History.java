/*
 * Plain Serializable holder for one history item with the same four fields as Chemistry. The two
 * types are separate, so casting one's extra to the other throws ClassCastException; any field
 * added must be Serializable too.
 */
package com.galrafen.knowledge.models.domain;

import java.io.Serializable;
import java.util.Date;

/**
 * One history item; Serializable, as HistoryActivity gets it as an extra.
 */
public class History implements Serializable {

    private String UID;

    private String title;

    private Date datetime;

    private String content;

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

    public Date getDatetime() {
        return datetime;
    }

    public void setDatetime(Date datetime) {
        this.datetime = datetime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
