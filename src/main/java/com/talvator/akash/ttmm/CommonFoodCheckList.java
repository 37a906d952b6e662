/*
 * Shows each group member as a row that can be selected and returns which ones share the current
 * item. The rows are built from the shared group list. The selection is read back from
 * CustomAdapter's static modelItems, so the result follows whatever adapter filled that array most
 * recently. The result is one value per member, 1 if selected and 0 if not.
 */
package com.talvator.akash.ttmm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

public class CommonFoodCheckList extends AppCompatActivity {

    ListView lv;
    Context context;

    Model[] modelItems;
    /**
     * Sized when the instance is constructed, from the group list as it is at that moment.
     */
    double[] dataNew;


    ArrayList<String> groupList = CreateList.list;

    public CommonFoodCheckList() {
        dataNew = new double[groupList.size()];
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_food_check_list);

        lv = (ListView) findViewById(R.id.CommonFood_ListView);
        context = this;

        int len = groupList.size();
        modelItems = new Model[len];

        // Every row starts with 0.
        for (int i = 0; i < len; i++) {
            modelItems[i] = new Model(groupList.get(i), 0);
        }

        CustomAdapter dataAdapter = new CustomAdapter(this, modelItems);
        lv.setAdapter(dataAdapter);

    }

    public void GetCommonFoodData(View view) {

        int count = 0;
        // The loop index also writes dataNew, so both arrays must follow the group list's order
        // and length.
        for (int i = 0; i < CustomAdapter.modelItems.length; i++) {
            if (CustomAdapter.modelItems[i].getSelected()) {

                dataNew[i] = 1;
                count++;
            } else {
                dataNew[i] = 0;
            }

        }

        // An empty selection is refused and the screen stays open, so the caller never gets an
        // all-zero array from this button.
        if (count == 0) {

            Toast.makeText(this, "Please choose at least one name.", Toast.LENGTH_SHORT).show();
        } else {
            Intent foodPage = new Intent();
            Bundle b = new Bundle();
            b.putDoubleArray("commonData", dataNew);
            foodPage.putExtra("userCommonFood", b);
            // The key names must match those CalculationCosting reads, "userCommonFood" and
            // "commonData".
            setResult(RESULT_OK, foodPage);
            finish();
        }

    }

}
