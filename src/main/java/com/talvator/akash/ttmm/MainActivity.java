/*
 * Buttons on the start screen either open another screen directly or first show a picker dialog.
 * The pickers read lists that ObjectSerializer stored as hex text in the default preferences,
 * under "GroupList" and "BillList". Each name in those lists is also the name of its own
 * preferences file, which holds the group's "NameList" or the bill under "BillList". A picked bill
 * is first read back as a serialized list. If the stored text cannot be read that way, the bill is
 * treated as plain text and opened in a different screen.
 */
package com.talvator.akash.ttmm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The start screen: makes a new group, opens a saved group or an older bill, shows help, or
 * deletes groups.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }

    public void createNew(View view) {
        startActivity(new Intent(this, CreateList.class));
    }

    /**
     * Offers the names in "GroupList" and opens the picked group's "NameList" in CreateList.
     */
    public void savedGroup(View view) {
        // The names are copied into a final array so that the click listener can map the tapped
        // index back to a group name.
        final String[] groups = readList(PreferenceManager.getDefaultSharedPreferences(this), "GroupList").toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Saved Group");
        builder.setItems(groups, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(MainActivity.this, CreateList.class);
                // The group name selects its own preferences file, and its name list travels to
                // CreateList as an extra, with an empty list when nothing is saved.
                intent.putStringArrayListExtra("KeyNameList", readList(getSharedPreferences(groups[which], MODE_PRIVATE), "NameList"));
                intent.putExtra("groupName", groups[which]);
                startActivity(intent);
            }
        });
        builder.show();
    }

    /**
     * Offers the banners in "BillList" and opens the picked bill: a saved entry list in
     * OlderBillSendVersion3, a bill kept as plain text in OlderBillSend.
     */
    public void olderBill(View view) {
        final String[] bills = readList(PreferenceManager.getDefaultSharedPreferences(this), "BillList").toArray(new String[0]);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Older Bill");
        builder.setItems(bills, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The banner shown in the picker doubles as the name of the preferences file that
                // holds that bill.
                String saved = getSharedPreferences(bills[which], MODE_PRIVATE).getString("BillList", "");
                try {
                    Bundle arg = new Bundle();
                    // The list goes inside a Bundle as a Serializable, and the next screen reads
                    // it back from the "BUNDLE" extra.
                    arg.putSerializable("olderBillDataModels", (ArrayList<OlderBillDataModel>) ObjectSerializer.deserialize(saved));
                    Intent intent = new Intent(MainActivity.this, OlderBillSendVersion3.class);
                    intent.putExtra("BUNDLE", arg);
                    startActivity(intent);
                } catch (IOException e) {
                    // Not a serialized list, so the bill was kept as text.
                    Intent intent = new Intent(MainActivity.this, OlderBillSend.class);
                    intent.putExtra("SendBillAgain", saved);
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.show();
    }

    public void help(View view) {
        startActivity(new Intent(this, HelpNeeded.class));
    }

    public void deleteGroup(View view) {
        startActivity(new Intent(this, DeleteGroup.class));
    }

    /**
     * Reads a list saved with ObjectSerializer; an empty list when none is saved.
     */
    private ArrayList<String> readList(SharedPreferences prefs, String key) {
        ArrayList<String> saved = new ArrayList<String>();
        try {
            // When the key is missing, the default is the serialized form of an empty list, so
            // deserializing it gives an empty list rather than failing.
            saved = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString(key, ObjectSerializer.serialize(new ArrayList<String>())));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        // On any read failure the empty list built above is returned, so the pickers then show no
        // entries.
        return saved;
    }
}
