/*
 * List adapter for picking a circle: each row is the platform's one-line text item showing the
 * circle's name, and recycled rows are reused as they are.
 */
package com.we.tennis.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.we.tennis.model.Circle;

/**
 * 选择圈子列表：每行显示圈子名。
 */
public class VenuesChooseCircleAdapter extends BaseArrayAdapter<Circle> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mLayoutInflater.inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).name);
        return convertView;
    }
}
