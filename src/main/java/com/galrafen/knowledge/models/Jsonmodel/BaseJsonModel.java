/*
 * Holds the context string of a JSON response; fastjson fills it from the "@odata.context" key
 * through the annotated setter.
 */
package com.galrafen.knowledge.models.Jsonmodel;

import com.alibaba.fastjson.annotation.JSONField;

public class BaseJsonModel {
    private String context;

    public String getContext() {
        return context;
    }
    @JSONField(name = "@odata.context")
    public void setContext(String context) {
        this.context = context;
    }
}
