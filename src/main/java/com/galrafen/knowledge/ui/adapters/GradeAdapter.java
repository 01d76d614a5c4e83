/*
 * Builds list rows from string arrays: the first entry is bound as the score and the second as the
 * grade, through the item_grade data binding.
 */
package com.galrafen.knowledge.ui.adapters;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.view.View;
import android.view.ViewGroup;

import com.galrafen.knowledge.R;
import com.galrafen.knowledge.binding.ItemGradeBinding;

import java.util.List;

public class GradeAdapter extends BaseListAdapter<String[]> {

    /**
     * Holds the binding of the row bound last. It is reassigned on every getView call.
     */
    ItemGradeBinding binding;

    public GradeAdapter(Activity activity, List<String[]> items) {
        super(activity, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each array needs at least two entries, because index 1 is read.
        String[] item = items.get(position);
        if (convertView == null) {
            binding = DataBindingUtil.inflate(inflater, R.layout.item_grade, parent, false);
            convertView = binding.getRoot();
            convertView.setTag(binding);
        } else {
            binding = (ItemGradeBinding) convertView.getTag();
        }
        binding.setScore(item[0]);
        binding.setGrade(item[1]);
        return convertView;
    }
}
