/*
 * Fills a list row per DataModel with two text views, one from getFieldName and one from getType,
 * reusing a recycled row when the list gives one. The ArrayList passed in is the adapter's backing
 * data.
 */
package com.talvator.akash.ttmm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Shows each bill item's name and cost.
 */
public class CustomAdapterForData extends ArrayAdapter<DataModel> {

    public CustomAdapterForData(ArrayList<DataModel> data, Context context) {
        super(context, R.layout.row_data, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_data, parent, false);
        }
        DataModel dataModel = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.textViewName);
        TextView cost = (TextView) convertView.findViewById(R.id.textViewCost);
        name.setText(dataModel.getFieldName());
        // The cost view shows whatever getType returns, as that string stands.
        cost.setText(dataModel.getType());
        return convertView;
    }
}
