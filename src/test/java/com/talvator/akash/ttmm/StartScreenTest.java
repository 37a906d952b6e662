/*
 * Robolectric tests of the start screen. They cover each button's target screen or dialog title,
 * reopening a saved group, and resending an older bill. An older bill is either a saved entry list
 * opened in OlderBillSendVersion3 or plain text opened in OlderBillSend, matching the two branches
 * in MainActivity.olderBill. The help screen is also checked for empty texts.
 */
package com.talvator.akash.ttmm;

import static com.talvator.akash.ttmm.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class StartScreenTest {

    @Before
    public void newGroup() {
        CreateList.list = new ArrayList<String>();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity main = open(MainActivity.class, null).get();
        String[][] buttons = {{"Create New", "CreateList"}, {"Help", "HelpNeeded"}, {"Delete Group", "DeleteGroup"}};
        for (String[] button : buttons) {
            click(main, button[0]);
            // The button text is matched to the simple class name of the screen its intent names.
            assertEquals(MainActivity.class.getPackage().getName() + "." + button[1], next(main).getComponent().getClassName());
        }
        for (String button : new String[] {"Saved Group", "Older Bill"}) {
            click(main, button);
            assertEquals(button, shadowOf(dialog()).getTitle());
        }
    }

    @Test
    public void reopensASavedGroup() {
        saveGroup("Trip", "A", "B");
        // The static list is emptied again, so the names seen later can only come from what was
        // saved.
        CreateList.list = new ArrayList<String>();
        MainActivity main = open(MainActivity.class, null).get();
        click(main, "Saved Group");
        assertArrayEquals(new CharSequence[] {"Trip"}, shadowOf(dialog()).getItems());
        shadowOf(dialog()).clickOnItem(0);

        CreateList screen = open(CreateList.class, next(main)).get();
        assertEquals("Trip", ((EditText) screen.findViewById(R.id.groupName)).getText().toString());
        assertEquals(Arrays.asList("A", "B"), CreateList.list);
        addNames(screen, "C");
        assertEquals(3, screen.getListView().getAdapter().getCount());
    }

    @Test
    public void resendsASavedBill() {
        installShareApp();
        String text = null;
        // Two bills share the place "Cafe", and the third has a slash in its name. text keeps only
        // the last bill's shared text.
        for (String place : new String[] {"Cafe", "Cafe", "Cafe/Bar"}) {
            ResultPageNew result = bill(place);
            click(result, "Send");
            press(AlertDialog.BUTTON_POSITIVE);
            text = next(result).getStringExtra(Intent.EXTRA_TEXT);
        }

        MainActivity main = open(MainActivity.class, null).get();
        click(main, "Older Bill");
        CharSequence[] bills = shadowOf(dialog()).getItems();
        // The three banners are all different, even with two bills at the same place.
        assertEquals(3, new HashSet<CharSequence>(Arrays.asList(bills)).size());
        // The banner, which also names a preferences file, shows "Cafe-Bar" where the place had a
        // slash.
        assertTrue(bills[2].toString().startsWith("Place : Cafe-Bar"));
        shadowOf(dialog()).clickOnItem(2);
        OlderBillSendVersion3 older = open(OlderBillSendVersion3.class, next(main)).get();
        assertTrue(shows(older, "C needs to pay 55.0 Rs."));
        assertTrue(shows(older, "Name of place : Cafe/Bar"));
        // Clearing the queue leaves Re-send's intent as the only one recorded, which the last
        // assertNull confirms.
        shadowOf(older).clearNextStartedActivities();
        click(older, "Re-send");
        // The resent text equals the text shared when the "Cafe/Bar" bill was saved.
        assertEquals(text, next(older).getStringExtra(Intent.EXTRA_TEXT));
        assertNull(next(older));
    }

    @Test
    public void resendsABillKeptAsText() throws Exception {
        installShareApp();
        MainActivity main = open(MainActivity.class, null).get();
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(main);
        prefs.edit().putString("BillList", ObjectSerializer.serialize(new ArrayList<String>(Arrays.asList("Place : Cafe")))).commit();
        // The bill is stored as plain text rather than hex, so deserializing it fails with an
        // IOException and MainActivity opens OlderBillSend.
        main.getSharedPreferences("Place : Cafe", 0).edit().putString("BillList", "Bill Summary\n\nTotal Bill : 120.0\n").commit();

        click(main, "Older Bill");
        shadowOf(dialog()).clickOnItem(0);
        OlderBillSend older = open(OlderBillSend.class, next(main)).get();
        assertEquals("Bill Summary\n\nTotal Bill : 120.0\n", ((TextView) older.findViewById(R.id.resendTextView)).getText().toString());
        click(older, "Re-send");
        assertEquals("Bill Summary\n\nTotal Bill : 120.0\n", next(older).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void showsEveryHelpText() {
        MainActivity main = open(MainActivity.class, null).get();
        click(main, "Help");
        HelpNeeded help = open(HelpNeeded.class, next(main)).get();
        int[] texts = {R.id.AboutTheApp, R.id.tv_createNewDes, R.id.tv_SavedGroupDes, R.id.tv_OlderBillDes,
                R.id.tvClearAllDes, R.id.tvAddNameDes, R.id.tvSharedByDes, R.id.tvPaidByDes, R.id.tvMessage};
        for (int id : texts) {
            // Every listed help view must show some text.
            assertTrue(((TextView) help.findViewById(id)).getText().length() > 0);
        }
    }
}
