/*
 * Robolectric tests of the group screen. They cover adding names, removing one by long-click and
 * clearing all, the checks made before moving on, saving the group only on Yes, and deleting
 * ticked groups from the saved list. Saved groups go to "GroupList" in the default preferences,
 * with each group's names kept in a preferences file named after the group.
 */
package com.talvator.akash.ttmm;

import static com.talvator.akash.ttmm.Screens.*;
import static org.junit.Assert.*;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class GroupTest {

    @Before
    public void newGroup() {
        // The static name list would otherwise carry names from one test into the next.
        CreateList.list = new ArrayList<String>();
    }

    @Test
    public void addsRemovesAndClearsNames() {
        CreateList screen = createList();
        // With the name field empty, Add Name adds nothing.
        click(screen, "Add Name");
        assertTrue(CreateList.list.isEmpty());

        addNames(screen, "A", "B", "C");
        assertEquals(Arrays.asList("A", "B", "C"), CreateList.list);
        assertEquals("", ((EditText) screen.findViewById(R.id.txtItem)).getText().toString());

        ListView names = screen.getListView();
        // A long-click on row 1 removes "B" from the static list and from the adapter.
        names.getOnItemLongClickListener().onItemLongClick(names, names.getChildAt(1), 1, 1);
        assertEquals(Arrays.asList("A", "C"), CreateList.list);
        assertEquals(2, names.getAdapter().getCount());

        click(screen, "Clear All");
        assertEquals(0, names.getAdapter().getCount());
        assertTrue(CreateList.list.isEmpty());
    }

    @Test
    public void goesOnToTheBillSavingOnlyOnYes() throws Exception {
        CreateList screen = createList();
        click(screen, "Next");
        assertEquals("Please enter group name.", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.groupName, "Trip");
        click(screen, "Next");
        assertEquals("Please enter names first.", ShadowToast.getTextOfLatestToast());

        addNames(screen, "A", "B");
        click(screen, "Next");
        // No still moves on to the bill but writes no "GroupList" key.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(CalculationCosting.class.getName(), next(screen).getComponent().getClassName());
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        assertFalse(prefs.contains("GroupList"));

        click(screen, "Next");
        // Yes records "Trip" in "GroupList" and its names in the "Trip" file.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(CalculationCosting.class.getName(), next(screen).getComponent().getClassName());
        assertEquals(Arrays.asList("Trip"), ObjectSerializer.deserialize(prefs.getString("GroupList", null)));
        assertEquals(Arrays.asList("A", "B"),
                ObjectSerializer.deserialize(screen.getSharedPreferences("Trip", 0).getString("NameList", null)));
    }

    @Test
    public void deletesExactlyTheTickedGroups() throws Exception {
        saveGroup("One", "A");
        saveGroup("Two", "B");
        saveGroup("Three", "C");
        MainActivity main = open(MainActivity.class, null).get();
        click(main, "Delete Group");
        DeleteGroup screen = open(DeleteGroup.class, next(main)).get();
        // Two of the three saved groups are ticked, and only the unticked one must be left after
        // Delete.
        tick((ListView) screen.findViewById(R.id.DeleteGroup_ListView), "One", "Two");
        click(screen, "Delete");

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(screen);
        assertEquals(Arrays.asList("Three"), ObjectSerializer.deserialize(prefs.getString("GroupList", null)));
        assertTrue(screen.isFinishing());
    }
}
