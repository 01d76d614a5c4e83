/*
 * Builds list rows showing a History item's title and its date-time. It inflates item_history once
 * per row view and reuses it through the ViewHolder kept in the view's tag.
 */
package com.galrafen.knowledge.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.models.domain.History;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class HistoryAdapter extends BaseListAdapter<History> {

    public HistoryAdapter(Activity activity, List<History> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        History history = items.get(position);
        ViewHolder viewHolder;
        // Only a new row view is inflated, and a recycled one gets its ViewHolder back from its
        // tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_history, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.datetime = (TextView) convertView.findViewById(R.id.tv_datetime);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.title.setText(history.getTitle());
        // A new formatter is made on each bind. The pattern gives year-month-day and hour:minute
        // on a 24-hour clock.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // getDatetime must not be null, because format throws on null.
        viewHolder.datetime.setText(dateFormat.format(history.getDatetime()));
        return convertView;
    }

    class ViewHolder {
        TextView datetime;

        TextView title;
    }

}
