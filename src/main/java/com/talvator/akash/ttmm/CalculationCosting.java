/*
 * Lets the user enter the bill's items one at a time and splits the total among the group, then
 * sends the result to the next screen. Each item takes two dialogs, one for the name and one for
 * the price, and then the member checklist, whose 0/1 marks come back in onActivityResult and are
 * combined with the stored name and price into a DataModel. The name and price lists and the count
 * index are the state these steps share. ResultPage splits every item's price over its marked
 * members, adds the shares into per-member totals, and sends them with the payer and place name to
 * ResultPageNew.
 */
package com.talvator.akash.ttmm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

public class CalculationCosting extends AppCompatActivity {
    String fieldName;
    double Prize;
    private int count = 0;
    /**
     * Read when this activity is created, so the group in CreateList must be filled first, because
     * the arrays below take their length from it.
     */
    ArrayList<String> groupList = CreateList.list;
    /**
     * Replaced by each checklist result; this initial array is never used for a DataModel.
     */
    double[] commonValue = new double[groupList.size()];

    /**
     * Running per-member total, index-aligned with groupList and NameList.
     */
    double[] finalCost = new double[groupList.size()];
    String[] NameList = new String[groupList.size()];
    /**
     * Stays null unless the payer screen returns a name.
     */
    String NameWhoPaidMoney;

    /**
     * Request code for the member checklist; the payer screen uses the literal 6 instead.
     */
    int GET_RESULT = 123;


    CustomAdapterForData adapter;
    /**
     * Items that are complete; these are what get listed, totalled and split.
     */
    ArrayList<DataModel> dataModels = new ArrayList<DataModel>();
    /**
     * Entries are added before the checklist opens, so the checklist result finds its item at
     * index count.
     */
    ArrayList<String> fieldNamesArray = new ArrayList<String>();
    ArrayList<Double> prizeArray = new ArrayList<Double>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculation_costing);


        if (dataModels.size() != 0) {
            ListView listView = (ListView) findViewById(R.id.listView);
            adapter = new CustomAdapterForData(dataModels, getApplicationContext());
            listView.setAdapter(adapter);
        }
    }

    @Override
    protected void onStart() {

        final ListView listView = (ListView) findViewById(R.id.listView);
        // The adapter is rebuilt on every start from the same dataModels list, so any items added
        // while this screen was away are shown.
        adapter = new CustomAdapterForData(dataModels, getApplicationContext());
        listView.setAdapter(adapter);

        final TextView tv = (TextView) findViewById(R.id.textViewTotal);

        double sum = 0;

        for (int i = 0; i < dataModels.size(); i++) {
            sum = sum + dataModels.get(i).getPrize();
        }

        // Rounds to two decimals; for example 10.456 becomes 1045.6, rounds to 1046 and shows as
        // 10.46.
        tv.setText("Total : " + String.valueOf(Math.round(sum * 100.0) / 100.0));

        // A new observer is added to each new adapter, and it repeats the total calculation when
        // that adapter reports a change.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                double sum = 0;

                for (int i = 0; i < dataModels.size(); i++) {
                    sum = sum + dataModels.get(i).getPrize();
                }

                tv.setText("Total : " + String.valueOf(Math.round(sum * 100.0) / 100.0));
            }
        });


        super.onStart();
    }

    public void goToAdapter() {
        Intent intent = new Intent(this, CommonFoodCheckList.class);
        // The reply is handled in onActivityResult under GET_RESULT.
        startActivityForResult(intent, GET_RESULT);
    }

    public void ResultPage(View view) {

        // Copies the group names into the array that ResultPageNew receives, in the same order as
        // finalCost.
        for (int i = 0; i < groupList.size(); i++) {
            NameList[i] = groupList.get(i);
        }

        finalizedAll();
    }

    private void finalizedAll() {
        EditText restaurantName = (EditText) findViewById(R.id.restoName_EditView);
        String restoName = restaurantName.getText().toString();
        // calculation per head
        for (int i = 0; i < dataModels.size(); i++) {
            // Each item gives one share per member, and these shares are added into finalCost.
            double[] individualCommon = calculationsPerHead(dataModels.get(i).getPrize(), dataModels.get(i).getValue());
            for (int z = 0; z < groupList.size(); z++) {
                finalCost[z] = finalCost[z] + individualCommon[z];
            }
        }

        // Going to next page with all information



        Intent intent = new Intent(this, ResultPageNew.class);
        Bundle arg = new Bundle();
        arg.putSerializable("ArrayListDataModels", dataModels);
        arg.putStringArray("NameListStringArray", NameList);
        arg.putDoubleArray("finalCostDoubleArray", finalCost);
        arg.putString("PersonNamePaidBy", NameWhoPaidMoney);
        arg.putString("NameOfPlace", restoName);
        intent.putExtra("BUNDLE", arg);

        // The next screen is started only if it resolves, but this one finishes either way.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }

        finish();

    }

    /**
     * Divides the price data1 among the members marked in data2 in proportion to their marks. With
     * price 90 and marks {1,0,1}, sumValue is 2, perHeadCost is 45, and the result is {45,0,45}.
     * data2 must be at least as long as groupList. The checklist returns only after at least one
     * member is marked, so sumValue is then at least 1.
     */
    private double[] calculationsPerHead(double data1, double[] data2) {

        double[] costArray = new double[groupList.size()];
        double sumValue = 0.0;

        for (int i = 0; i < groupList.size(); i++) {
            sumValue = sumValue + data2[i];
        }
        double perHeadCost = data1 / sumValue;
        for (int j = 0; j < groupList.size(); j++) {
            costArray[j] = data2[j] * perHeadCost;
        }
        return costArray;
    }

    public void PaidBy(View view) {
        Intent intent = new Intent(this, PaidBy.class);

        if (intent.resolveActivity(getPackageManager()) != null) {
            // Request code 6 is matched in onActivityResult to read the payer's name.
            startActivityForResult(intent, 6);
        }

    }

    public void getUserInputForFieldName(View view) {

        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Field");
        alert.setMessage("Enter Field Name :");

// Set an EditText view to get user input
        final EditText input = new EditText(this);
        // Text input with sentence capitalisation for the item name.
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        alert.setView(input);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

                // The name is stored only with its prize, so names and prizes stay index-aligned.
                fieldName = input.getText().toString();
                // The name waits in fieldName until the price dialog is confirmed. Cancelling that
                // dialog records nothing.
                getUserInputForPrize();

            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.show();

    }

    public void getUserInputForPrize() {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setTitle("Prize");
        alert.setMessage("Enter Cost of the Item :");

// Set an EditText view to get user input
        final EditText input = new EditText(this);
        // Numeric input with a decimal point. A value such as "." still fails to parse and is
        // caught below.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setHint("0");
        alert.setView(input);

        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                try {
                    // Blank input is taken as a price of 0, and the item still goes on to the
                    // checklist.
                    if (!input.getText().toString().isEmpty()) {
                        Prize = Double.parseDouble(input.getText().toString());
                        fieldNamesArray.add(fieldName);
                        prizeArray.add(Prize);
                        goToAdapter();
                    } else {

                        Prize = 0;
                        fieldNamesArray.add(fieldName);
                        prizeArray.add(Prize);
                        goToAdapter();
                    }
                } catch (NumberFormatException e) {
                    // On a parse failure neither the name nor the price is stored and the
                    // checklist is not opened, so count stays in step.
                    Log.e("TAG", input + " is not a number");
                }
            }
        });

        alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        alert.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == GET_RESULT && resultCode == RESULT_OK && data != null) {

            Bundle bundle = data.getBundleExtra("userCommonFood");
            commonValue = bundle.getDoubleArray("commonData");
            // count indexes both fieldNamesArray and prizeArray; type holds the prize as text.
            dataModels.add(new DataModel(fieldNamesArray.get(count), prizeArray.get(count), Double.toString(prizeArray.get(count)), commonValue));
            // Moves on to the next pending name and price pair.
            count++;
        } else if (requestCode == GET_RESULT) {
            // Backed out of the checklist: that item's name and prize are passed over.
            count++;
        }

        if (requestCode == 6 && resultCode == RESULT_OK && data != null) {

            Bundle bundle = data.getBundleExtra("userPaidBy");
            // Only the name is kept, and it is sent on as the payer.
            NameWhoPaidMoney = bundle.getString("foodPaidBy");


        }
    }
}
