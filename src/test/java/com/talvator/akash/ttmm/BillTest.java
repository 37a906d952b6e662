/*
 * Robolectric tests of the bill screen, driven through the Screens helpers. They cover adding
 * items through the name and cost dialogs and the shared-by check list, choosing one payer, the
 * per-person split shown on the result page, and saving a bill only when the user answers Yes. The
 * helpers are called in the same order a user would tap.
 */
package com.talvator.akash.ttmm;

import static com.talvator.akash.ttmm.Screens.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class BillTest {

    @Before
    public void newGroup() {
        // CreateList.list is static and outlives a test, so each test starts from an empty group.
        CreateList.list = new ArrayList<String>();
    }

    @Test
    public void addsItemsAndKeepsTheTotal() {
        ActivityController<CalculationCosting> calc = calculation("A", "B");
        click(calc.get(), "Add Item");
        // Soda gets "." as its cost, and Cake is cancelled at the cost dialog.
        answer("Soda");
        answer(".");
        click(calc.get(), "Add Item");
        answer("Cake");
        press(AlertDialog.BUTTON_NEGATIVE);
        click(calc.get(), "Add Item");
        answer("Soup");
        answer("20");
        // Soup reaches the check list, but the check list returns RESULT_CANCELED, so it must not
        // become a row.
        shadowOf(calc.get()).receiveResult(next(calc.get()), Activity.RESULT_CANCELED, null);
        addItem(calc, "Pizza", "90", "A");
        addItem(calc, "Water", "", "A", "B");

        ListView items = (ListView) calc.get().findViewById(R.id.listView);
        // Two rows remain, Pizza is among them and Soup is not.
        assertEquals(2, items.getAdapter().getCount());
        assertTrue(shows(calc.get(), "Pizza"));
        assertTrue(shows(calc.get(), "90.0"));
        assertFalse(shows(calc.get(), "Soup"));
        // The total counts only Pizza's 90, so the Water row, which had an empty cost, adds
        // nothing to it.
        assertEquals("Total : 90.0", ((TextView) calc.get().findViewById(R.id.textViewTotal)).getText().toString());

        click(calc.get(), "Add Item");
        answer("Tea");
        answer("30");
        CommonFoodCheckList check = open(CommonFoodCheckList.class, next(calc.get())).get();
        // Pressing OK with nobody ticked is refused with a toast, and the check list stays open.
        click(check, "OK");
        assertEquals("Please choose at least one name.", ShadowToast.getTextOfLatestToast());
        assertFalse(check.isFinishing());
    }

    @Test
    public void takesBackExactlyOnePayer() {
        ActivityController<CalculationCosting> calc = calculation("A", "B", "C");
        click(calc.get(), "Paid By");
        PaidBy paidBy = open(PaidBy.class, next(calc.get())).get();
        ListView names = (ListView) paidBy.findViewById(R.id.PaidBy_ListView);
        click(paidBy, "OK");
        assertEquals("Please choose at least one name.", ShadowToast.getTextOfLatestToast());
        tick(names, "A", "B");
        click(paidBy, "OK");
        assertEquals("Please choose only one name.", ShadowToast.getTextOfLatestToast());
        assertFalse(paidBy.isFinishing());

        // Tapping toggles, so ticking A again clears it and leaves only B, which is then returned
        // under "foodPaidBy".
        tick(names, "A");
        click(paidBy, "OK");
        assertEquals(Activity.RESULT_OK, shadowOf(paidBy).getResultCode());
        assertEquals("B", shadowOf(paidBy).getResultIntent().getBundleExtra("userPaidBy").getString("foodPaidBy"));
    }

    @Test
    public void splitsEachItemAmongThoseWhoShared() {
        ResultPageNew result = bill("Cafe");
        // Pizza 90 split between A and C is 45 each, and Tea 30 split among three is 10 each. That
        // gives A 45+10=55, B 10 and C 55, out of 120 in total.
        for (String line : new String[] {"Pizza", "90.0", "A, C, ", "Tea", "30.0", "A, B, C, ",
                "A needs to pay 55.0 Rs.", "B needs to pay 10.0 Rs.", "C needs to pay 55.0 Rs.",
                "Total Bill : 120.0", "Name of place : Cafe", "Bill is paid by : B"}) {
            assertTrue(line, shows(result, line));
        }
    }

    @Test
    public void savesOnYesAndSharesEitherWay() throws Exception {
        installShareApp();
        ResultPageNew result = bill("Cafe");
        click(result, "Send");
        // Yes saves the bill and then shares it, and the result page finishes.
        press(AlertDialog.BUTTON_POSITIVE);
        String text = next(result).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Bill Summary\n\nPizza\n90.0\nA, C, \n\n"));
        assertTrue(text.contains("B needs to pay 10.0 Rs.\n"));
        assertTrue(result.isFinishing());

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(result);
        // "BillList" in the default preferences holds the banners, and each banner names a file
        // whose own "BillList" holds the serialized lines.
        ArrayList<String> banners = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("BillList", null));
        assertEquals(1, banners.size());
        assertTrue(banners.get(0).startsWith("Place : Cafe\nDate : "));
        ArrayList<OlderBillDataModel> saved = (ArrayList<OlderBillDataModel>) ObjectSerializer.deserialize(
                result.getSharedPreferences(banners.get(0), 0).getString("BillList", null));
        assertEquals("Bill is paid by : B", saved.get(saved.size() - 1).getLine());

        // Answering No shares the same text but leaves "BillList" with the one banner saved
        // before.
        ResultPageNew unsaved = bill("Cafe");
        click(unsaved, "Send");
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(text, next(unsaved).getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(prefs.getString("BillList", null), ObjectSerializer.serialize(banners));
    }
}
