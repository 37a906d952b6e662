/*
 * Test helpers that find views by their text, click them, fill in and confirm the latest dialog,
 * and tick check-list rows by name. The larger helpers chain these steps: saveGroup builds
 * calculation, which addItem, paidBy and bill then use. Each started screen is taken from the
 * intent its caller started, so every step must follow the one that started it.
 */
package com.talvator.akash.ttmm;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;

/** Drives the screens as a user would: buttons by their text, dialogs, check lists. */
class Screens {

    static <T extends Activity> ActivityController<T> open(Class<T> screen, Intent intent) {
        // setup runs the activity through create, start and resume, so its views are ready to be
        // found.
        return Robolectric.buildActivity(screen, intent).setup();
    }

    static Intent next(Activity activity) {
        // Each call takes the next intent off the recorded queue, so calling it twice returns two
        // different intents.
        return shadowOf(activity).getNextStartedActivity();
    }

    static ArrayList<View> withText(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        // Views match when their text contains the given text, ignoring case, so a short label can
        // match a longer one.
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }

    static void click(Activity activity, String text) {
        // Only the first match is clicked, and it throws when no view has the text.
        withText(activity, text).get(0).performClick();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static AlertDialog dialog() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    /** Presses a button of the latest dialog, Yes or No, Ok or Cancel. */
    static void press(int button) {
        dialog().getButton(button).performClick();
        // Idling the main looper runs the work the click posted, such as a dialog closing or a new
        // dialog opening.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the latest input dialog and presses its Ok. */
    static void answer(String text) {
        ((EditText) shadowOf(dialog()).getView()).setText(text);
        press(AlertDialog.BUTTON_POSITIVE);
    }

    static boolean shows(Activity activity, String text) {
        return !withText(activity, text).isEmpty();
    }

    static CreateList createList() {
        MainActivity main = open(MainActivity.class, null).get();
        click(main, "Create New");
        // Opening CreateList from the Create New intent also checks that the button starts that
        // screen.
        return open(CreateList.class, next(main)).get();
    }

    static void addNames(CreateList screen, String... names) {
        for (String name : names) {
            type(screen, R.id.txtItem, name);
            click(screen, "Add Name");
        }
    }

    /** Makes a group on a cleared CreateList and saves it with Yes, which opens the bill. */
    static CreateList saveGroup(String group, String... names) {
        CreateList screen = createList();
        // Clear All empties any names left in the static list by an earlier group, so the saved
        // group holds only the given names.
        click(screen, "Clear All");
        addNames(screen, names);
        type(screen, R.id.groupName, group);
        click(screen, "Next");
        press(AlertDialog.BUTTON_POSITIVE);
        return screen;
    }

    static ActivityController<CalculationCosting> calculation(String... names) {
        return open(CalculationCosting.class, next(saveGroup("Trip", names)));
    }

    /** Adds an item through its dialogs and the check list, then comes back to the bill. */
    static void addItem(ActivityController<CalculationCosting> calc, String name, String cost, String... sharedBy) {
        click(calc.get(), "Add Item");
        answer(name);
        answer(cost);
        // The request is kept so that the check list's result can be sent back to the bill matched
        // to it.
        Intent request = shadowOf(calc.get()).getNextStartedActivityForResult().intent;
        // The bill is paused and stopped while the check list is in front, as it would be on a
        // phone.
        calc.pause().stop();
        CommonFoodCheckList check = open(CommonFoodCheckList.class, request).get();
        tick((ListView) check.findViewById(R.id.CommonFood_ListView), sharedBy);
        click(check, "OK");
        // Delivers the check list's result code and data to the bill as the answer to the saved
        // request.
        shadowOf(calc.get()).receiveResult(request, shadowOf(check).getResultCode(), shadowOf(check).getResultIntent());
        calc.restart().resume();
        // Restarting and idling let the bill reload its rows and total before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void paidBy(ActivityController<CalculationCosting> calc, String name) {
        click(calc.get(), "Paid By");
        Intent request = shadowOf(calc.get()).getNextStartedActivityForResult().intent;
        PaidBy paidBy = open(PaidBy.class, request).get();
        tick((ListView) paidBy.findViewById(R.id.PaidBy_ListView), name);
        click(paidBy, "OK");
        // The chosen name comes back to the bill in the same way, but without stopping and
        // restarting it.
        shadowOf(calc.get()).receiveResult(request, shadowOf(paidBy).getResultCode(), shadowOf(paidBy).getResultIntent());
    }

    /** Group A, B, C at the place: Pizza 90 shared by A and C, Tea 30 by all, paid by B. */
    static ResultPageNew bill(String place) {
        ActivityController<CalculationCosting> calc = calculation("A", "B", "C");
        addItem(calc, "Pizza", "90", "A", "C");
        addItem(calc, "Tea", "30", "A", "B", "C");
        paidBy(calc, "B");
        type(calc.get(), R.id.restoName_EditView, place);
        click(calc.get(), "Result");
        return open(ResultPageNew.class, next(calc.get())).get();
    }

    static void tick(ListView list, String... names) {
        // Only rows already laid out as children are seen. Each click toggles a box, so naming a
        // ticked row unticks it.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.textViewName)).getText().toString();
            if (Arrays.asList(names).contains(name)) {
                row.findViewById(R.id.checkBox).performClick();
            }
        }
    }

    /** Lets a share app take text/plain, as a phone with one would. */
    static void installShareApp() {
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "share.app";
        info.activityInfo.name = "share.app.Share";
        // Registers an app for text/plain ACTION_SEND, so a share intent resolves to it and is
        // recorded as started.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
    }
}
