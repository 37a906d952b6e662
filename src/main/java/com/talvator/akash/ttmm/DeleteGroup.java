/*
 * Lists the saved group names from the default preferences as selectable rows and removes the
 * selected ones from the index. Only the "GroupList" index is rewritten. Each group's own names
 * file is left in place.
 */
package com.talvator.akash.ttmm;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;

import java.io.IOException;
import java.util.ArrayList;

public class DeleteGroup extends AppCompatActivity {
    ArrayList<String> GroupNameArray = new ArrayList<String>();
    Model[] deleteGroup;
    SharedPreferences prefs;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_group);
        ListView lv = (ListView) findViewById(R.id.DeleteGroup_ListView);

        // The same default preferences and key that CreateList uses to save the index.
        prefs = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        try {
            GroupNameArray = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("GroupList", ObjectSerializer.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        int len = GroupNameArray.size();
        // One row per saved group, in index order, so a row's position is also its index in
        // GroupNameArray.
        deleteGroup = new Model[len];

        for(int i=0;i<len;i++){
            deleteGroup[i] = new Model(GroupNameArray.get(i), 0);
        }

        CustomAdapter dataAdapter = new CustomAdapter(this, deleteGroup);
        lv.setAdapter(dataAdapter);


    }

    public void delGroupData(View view) {

        // From the last row back, so each removal leaves the earlier indexes in place.
        for (int i = CustomAdapter.modelItems.length - 1; i >= 0; i--) {
            // Selection is read from CustomAdapter's static modelItems, which this screen's
            // adapter filled when it was built.
            if (CustomAdapter.modelItems[i].getSelected()) {
                GroupNameArray.remove(i);
            }
        }

        SharedPreferences.Editor editor1 = prefs.edit();
        try {
            editor1.putString("GroupList", ObjectSerializer.serialize(GroupNameArray));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // apply writes in the background, and the screen then closes.
        editor1.apply();
        finish();
    }
}
