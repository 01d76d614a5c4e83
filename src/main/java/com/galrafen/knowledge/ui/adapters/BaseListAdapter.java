/*
 * Base for list adapters that keeps an inflater, the activity and the item list. Count and item
 * come straight from the list, and the item id is the position.
 */
package com.galrafen.knowledge.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected LayoutInflater inflater;
    protected Activity activity;
    protected List<T> items;

    public BaseListAdapter(Activity activity, List<T> items) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
        this.items = items;
    }


    /**
     * Replaces the list reference rather than copying it, and already tells observers that the
     * data changed.
     */
    public void setItems(List<T> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
