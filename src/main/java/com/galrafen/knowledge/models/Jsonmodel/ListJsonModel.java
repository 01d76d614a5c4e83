package com.galrafen.knowledge.models.Jsonmodel;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * An OData list: the page in value, and the count of all matching rows in @odata.count.
 */
public class ListJsonModel<T> extends BaseJsonModel {
    private List<T> value;

    private int count;

    public List<T> getValue() {
        return value;
    }

    public void setValue(List<T> value) {
        this.value = value;
    }

    public int getCount() {
        return count;
    }

    @JSONField(name = "@odata.count")
    public void setCount(int count) {
        this.count = count;
    }
}
