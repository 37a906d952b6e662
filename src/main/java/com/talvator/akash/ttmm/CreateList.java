/*
 * Builds or edits the group's member names and can save the group under a name. The names live in
 * the static list, which the later screens read when they are created. Started with a
 * "KeyNameList" extra, the screen takes that list as the group and shows the passed group name.
 * Without it, the screen continues with whatever the static list already holds. Continuing asks
 * whether to save; either answer leads to CalculationCosting, and saving first writes the group to
 * preferences.
 */
package com.talvator.akash.ttmm;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import java.io.IOException;
import java.util.ArrayList;

public class CreateList extends ListActivity {

    ArrayList<String> GroupNameArray = new ArrayList<String>();

    /**
     * Shared with CalculationCosting and CommonFoodCheckList, which read it when they are created.
     */
    public static ArrayList<String> list = new ArrayList<String>();

    ArrayList<String> getList = new ArrayList<>();

    ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_list);
        final Button btn = (Button) findViewById(R.id.btnAdd);
        Intent intent = getIntent();
        final boolean checkListNames = getIntent().hasExtra("KeyNameList");

        // Null when the extra is absent, and used only in the branch where it is present.
        getList = intent.getStringArrayListExtra("KeyNameList");

        String groupName = intent.getStringExtra("groupName");

        // Both branches attach the same add behaviour. Only the else branch swaps in the passed
        // names and sets the group name.
        if (!checkListNames) {
            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, list);
            final View.OnClickListener listener =
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditText edit = (EditText) findViewById(R.id.txtItem);
                            String check = edit.getText().toString();
                            // Empty text is ignored, so blank names never enter the group.
                            if (!check.isEmpty()) {
                                list.add(edit.getText().toString());
                                edit.setText("");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    };

            btn.setOnClickListener(listener);
            setListAdapter(adapter);

        } else {

            // Replaces the static reference, so screens created after this point use the passed
            // list.
            list = getList;
            EditText editName = (EditText) findViewById(R.id.groupName);
            editName.setText(groupName);

            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_list_item_1, list);
            final View.OnClickListener listener =
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            EditText edit = (EditText) findViewById(R.id.txtItem);
                            String check = edit.getText().toString();
                            if (!check.isEmpty()) {
                                list.add(edit.getText().toString());
                                edit.setText("");
                                adapter.notifyDataSetChanged();
                            }
                        }
                    };

            btn.setOnClickListener(listener);
            setListAdapter(adapter);

        }


        ListView lv = (ListView) findViewById(android.R.id.list);
        lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A long press removes that name. The index i matches the list because the adapter
                // shows the list directly.
                list.remove(i);
                adapter.notifyDataSetChanged();
                return false;
            }
        });


    }

    /**
     * Returns the static list itself, not a copy.
     */
    public ArrayList<String> GroupList() {

        return list;
    }

    public void SaveFile(View view) {



    }

    public void GoToFoodCosting(View view) {
        final EditText GroupSave = (EditText) findViewById(R.id.groupName);
        final String GroupName = GroupSave.getText().toString();

        // A group name is required even when the user goes on to decline saving.
        if (GroupName.isEmpty()) {
            Toast.makeText(this, "Please enter group name.", Toast.LENGTH_SHORT).show();

        } else {
            // At least one member is needed, so the arrays sized from the list in later screens
            // are never empty.
            if (list.size() == 0) {
                Toast.makeText(this, "Please enter names first.", Toast.LENGTH_SHORT).show();
            } else {
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // "Yes" saves and then continues. "No" continues without saving.
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:

                                saveByDefault();
                                break;

                            case DialogInterface.BUTTON_NEGATIVE:

                                goToNext();
                                break;
                        }
                    }
                };

                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Save Group");
                builder.setMessage("Would you like to save your group?").setPositiveButton("Yes", dialogClickListener)
                        .setNegativeButton("No", dialogClickListener).show();


            }
        }
    }

    public void clearAll(View view) {
        // The adapter was built on the static list, so clearing it also empties the group that
        // later screens read.
        adapter.clear();
    }

    public void goToNext() {
        Intent nextClass = new Intent(this, CalculationCosting.class);
        // If CalculationCosting does not resolve, nothing happens and this screen stays open.
        if (nextClass.resolveActivity(getPackageManager()) != null) {
            startActivity(nextClass);
        }
    }

    /**
     * Keeps an index of group names under "GroupList" in the default preferences. Each group's
     * member names are stored under "NameList" in a preferences file named after the group.
     */
    public void saveByDefault() {
        final EditText GroupSave = (EditText) findViewById(R.id.groupName);
        final String GroupName = GroupSave.getText().toString();


        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // When nothing is stored yet, the default is a serialized empty list, so the index
            // starts empty.
            GroupNameArray = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("GroupList", ObjectSerializer.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }

        // Removing an existing name before adding it keeps the index free of duplicates and moves
        // that group to the end. Its names file is then overwritten below.
        if (GroupNameArray.contains(GroupName)) {
            GroupNameArray.remove(GroupName);
            Toast.makeText(this, "Group name already exists, file is overwritten.", Toast.LENGTH_SHORT).show();
        }

        // Checked again here because this method reads the field for itself.
        if (!GroupName.isEmpty()) {
            GroupNameArray.add(GroupName);
            SharedPreferences.Editor editor1 = prefs.edit();
            try {
                editor1.putString("GroupList", ObjectSerializer.serialize(GroupNameArray));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // commit writes synchronously, so the index is stored before the screen moves on.
            editor1.commit();

            // One preferences file per group, named by the group name.
            SharedPreferences prefs2 = getSharedPreferences(GroupName, MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs2.edit();

            try {
                editor.putString("NameList", ObjectSerializer.serialize(list));
            } catch (IOException e) {
                e.printStackTrace();
            }

            editor.commit();
            Toast.makeText(this, "Your group is saved.", Toast.LENGTH_SHORT).show();
            goToNext();

        } else {
            Toast.makeText(this, "Please enter group name.", Toast.LENGTH_SHORT).show();
        }

    }
}
