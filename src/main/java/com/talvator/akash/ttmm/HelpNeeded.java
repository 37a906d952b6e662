/*
 * Fills the help screen's text views with fixed text about the app and about each of its buttons.
 * Each text goes into the view whose ID names the button or section it describes. Nothing here is
 * read back or changed after onCreate.
 */
package com.talvator.akash.ttmm;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

public class HelpNeeded extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_needed);

        TextView textView0 = (TextView) findViewById(R.id.AboutTheApp);
        // The concatenated parts end with newlines, which give the gap after the paragraph.
        String helpDes0 = "Tu Tera Mai Mera in short TTMM. This app is for outing, eating in different places with different people. This app does the all calculations and saves the data in your device at the same time let you have the choice of sharing that with group members. You have all the flexibility to choose who ate what and share that food accordingly." +
                "\n\nThis app will allow you to make groups and save it. You can use this group again in future if going with same even if not you can update the group members." +
                "\n";
        textView0.setText(helpDes0);

        TextView textView1 = (TextView) findViewById(R.id.tv_createNewDes);
        String helpDes1 = "This button will lead you to page where new group can be made.\n";
        textView1.setText(helpDes1);

        TextView textView2 = (TextView) findViewById(R.id.tv_SavedGroupDes);
        String helpDes2 = "This button will lead you to page where already saved group is available.\n";
        textView2.setText(helpDes2);

        TextView textView3 = (TextView) findViewById(R.id.tv_OlderBillDes);
        String helpDes3 = "This button will lead you to page where all previous saved bills available.\n";
        textView3.setText(helpDes3);

        TextView textView4 = (TextView) findViewById(R.id.tvClearAllDes);
        String helpDes4 = "This button clears all names listed in group while making.\n";
        textView4.setText(helpDes4);

        TextView textView5 = (TextView) findViewById(R.id.tvAddNameDes);
        String helpDes5 = "This button adds new name to the list while making group.\n";
        textView5.setText(helpDes5);

        TextView textView6 = (TextView) findViewById(R.id.tvSharedByDes);
        // The two parts are joined without a space between them.
        String helpDes6 = "This button let you choose names for common attributes. This is an important activity which is" +
                "needed for all calculations.\nNote : If have not selected, by default this value is shared by all.\n";
        textView6.setText(helpDes6);

        TextView textView7 = (TextView) findViewById(R.id.tvPaidByDes);
        String helpDes7 = "This one let you choose person name who paid the bill amount. This will only let you select" +
                "one person name and it is assumed that all the amount is paid by him only.\n";
        textView7.setText(helpDes7);

        // The closing message points the user to the report tab in the menu.
        TextView textView8 = (TextView) findViewById(R.id.tvMessage);
        String helpDes8 = "'Please write me back anytime for any issue regarding app using" +
                " 'Report a Problem !' tab in menu.' \n\n Thank you for using this APP.\n\nSTAY UPDATED";
        textView8.setText(helpDes8);
    }
}
