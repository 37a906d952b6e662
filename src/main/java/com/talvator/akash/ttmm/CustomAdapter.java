/*
 * Fills a list row per Model with its name and a check box, and writes each tap back into that
 * Model as 1 or 0. The constructor also puts the array it was given into a static field, so a
 * screen can later walk the same Model objects the rows changed and see who is ticked without
 * asking the adapter.
 */
package com.talvator.akash.ttmm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

/**
 * Shows each Model's name with a check box; ticking a row updates its Model.
 */
public class CustomAdapter extends ArrayAdapter<Model> {

    /**
     * The array last shown, which the screens read back to see who is ticked.
     */
    static Model[] modelItems;

    public CustomAdapter(Context context, Model[] resource) {
        super(context, R.layout.row_model, resource);
        // Each new adapter replaces this shared array, so it always holds the array given to the
        // adapter built most recently.
        modelItems = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.row_model, parent, false);
        }
        final Model model = getItem(position);
        TextView name = (TextView) convertView.findViewById(R.id.textViewName);
        final CheckBox cb = (CheckBox) convertView.findViewById(R.id.checkBox);
        name.setText(model.getName());
        cb.setChecked(model.getSelected());
        // A recycled row keeps its old listener until this line sets a new one, so a tap always
        // updates the Model now shown in the row. The state is read after the tap has toggled the
        // box.
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                model.setValue(cb.isChecked() ? 1 : 0);
            }
        });
        return convertView;
    }
}
