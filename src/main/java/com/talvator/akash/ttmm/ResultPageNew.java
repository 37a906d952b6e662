/*
 * Works out the final bill summary, shows it as tables, and offers to save and share it. onCreate
 * unpacks the items, names, per-person costs, payer and place from the "BUNDLE" extra and flattens
 * them into olderBillModel: three lines per item, one line per person, then total, place and
 * payer, each entry also carrying the item count and group size. setUpTable, saveAllBills and
 * SendMessage all read that list back by position. The SendToSomeone click handler asks whether to
 * save; saveAllBills appends a unique banner to the "BillList" preference and stores the
 * serialized list in a preferences file named by that banner, and SendMessage shares the text and
 * finishes.
 */
package com.talvator.akash.ttmm;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class ResultPageNew extends AppCompatActivity
{

    /**
     * Padding for header and item cells; the per-person and trailing rows use 4.
     */
    static int CELL_PADDING = 8;
    /**
     * Shared list of group members; its size sets how many person lines onCreate writes and the
     * initial length of the two arrays below, which onCreate replaces with the bundle's arrays.
     */
    ArrayList<String> groupList = CreateList.list;
    ArrayList<DataModel> dataModels = new ArrayList<>();
    String [] NameList = new String[groupList.size()];
    double finalCost[] = new double[groupList.size()];
    String NameWhoPaidMoney;
    String text;
    /**
     * Banners of saved bills; replaced with the stored list each time saveAllBills runs.
     */
    ArrayList<String> BillList = new ArrayList<>();
    String restoName;
    /**
     * Flat list read by position; onCreate fixes its order.
     */
    ArrayList<OlderBillDataModel> olderBillModel = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_page_new);
        Bundle arg = getIntent().getBundleExtra("BUNDLE");
        // All five keys must be present in the "BUNDLE" extra; getStringArray and getDoubleArray
        // return null for a missing key, which then fails when indexed.
        dataModels = (ArrayList<DataModel>)arg.getSerializable("ArrayListDataModels");
        NameList = arg.getStringArray("NameListStringArray");
        NameWhoPaidMoney = arg.getString("PersonNamePaidBy");
        finalCost = arg.getDoubleArray("finalCostDoubleArray");
        restoName = arg.getString("NameOfPlace");

        //Putting data in arraylist olderBillModels
        for(int i=0; i<dataModels.size(); i++)
        {
            //name
            olderBillModel.add(new OlderBillDataModel(dataModels.get(i).getFieldName(),dataModels.size(),groupList.size()));
            //type
            olderBillModel.add(new OlderBillDataModel(dataModels.get(i).getType(),dataModels.size(),groupList.size()));
            //value list
            String Names="";
            // Each person whose flag is 1 is appended with a trailing ", ", so with A and B ticked
            // the line reads "A, B, "; with nobody ticked it is empty.
            for(int j=0; j<NameList.length; j++)
            {
                // The item's value array is indexed by person position, so it must be at least as
                // long as NameList.
                double value[] = dataModels.get(i).getValue(); //Gets the value(List of people selected) of i'th item
                if(value[j]==1)
                {
                    Names += NameList[j] + ", ";
                }
            }
            // Every entry carries dataModels.size() and groupList.size(), which is why readers can
            // take the counts from any element, here element 1.
            olderBillModel.add(new OlderBillDataModel(Names,dataModels.size(),groupList.size()));
        }

        // Loops over groupList.size(), so NameList and finalCost from the bundle need at least
        // that many entries.
        for(int i =0; i<groupList.size(); i++)
        {
            String name = NameList[i];
            // Rounds to two decimals: 33.3333 becomes 3333.33, rounds to 3333, then 33.33.
            double cost = Math.round(finalCost[i]*100.0)/100.0;
            olderBillModel.add(new OlderBillDataModel(name+" needs to pay "+cost+" Rs.",dataModels.size(),groupList.size()));
        }
        // The total sums the unrounded shares and rounds once, so it can differ in the last
        // decimal from the sum of the rounded per-person lines.
        double paidMoney = totalPaid(finalCost);
        // These three lines end the list; readers find them at counter1*3+counter2 and the next
        // two positions.
        olderBillModel.add(new OlderBillDataModel("Total Bill : "+paidMoney,dataModels.size(),groupList.size()));
        olderBillModel.add(new OlderBillDataModel("Name of place : "+restoName,dataModels.size(),groupList.size()));
        olderBillModel.add(new OlderBillDataModel("Bill is paid by : "+NameWhoPaidMoney,dataModels.size(),groupList.size()));
        // Called last so the list is complete before any row is built.
        setUpTable(olderBillModel);

    }

    public void SendToSomeone(View view)
    {
        DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialog, int which)
            {
                // Only the two buttons are handled; any other value of which does nothing.
                switch (which)
                {
                    // Saving runs before sending because SendMessage finishes the activity.
                    case DialogInterface.BUTTON_POSITIVE:
                        //Yes button clicked
                        saveAllBills(); //saves the bill
                        SendMessage(); //sends the message
                        break;

                    case DialogInterface.BUTTON_NEGATIVE:
                        //No button clicked
                        SendMessage();
                        break;
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Save Bill");
        // One listener serves both buttons and tells them apart by which.
        builder.setMessage("Would you like to save this bill?").setPositiveButton("Yes", dialogClickListener)
                .setNegativeButton("No", dialogClickListener).show();
    }

    public void saveAllBills()
    {
        //loads the saved bill list from preferences and adds the current bill in "BillList"

        Calendar calendar = Calendar.getInstance();
        int Day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar.MONTH is zero-based; getMonth turns it into a short name.
        int Month = calendar.get(Calendar.MONTH);
        int Year = calendar.get(Calendar.YEAR);
        // The banner doubles as the preferences file name, so it holds no path separator. A second
        // bill saved for the same place on the same day gets a numbered banner below.
        String Banner = "Place : "+restoName.replace(File.separatorChar, '-')+"\nDate : "+Day+" "+getMonth(Month)+" " +Year;

        // Same counts and positions as setUpTable and SendMessage.
        int counter1 = olderBillModel.get(1).getFirstCounter(); //number of items
        int counter2 = olderBillModel.get(1).getSecondCounter(); //number of people

        String Message = "Bill Summary\n\n";
        for(int i=0; i<counter1*3; i+=3) //each item has 3 lines: name, type, names of people
        {
            Message += olderBillModel.get(i).getLine()+"\n"; //name
            Message += olderBillModel.get(i+1).getLine()+"\n"; //type
            Message += olderBillModel.get(i+2).getLine()+"\n\n"; //names of people
        }
        for(int i=counter1*3; i<counter1*3+counter2; i++)
        {
            Message += olderBillModel.get(i).getLine()+"\n";
        }

        Message += "\n" + olderBillModel.get(counter1*3 + counter2).getLine()+"\n"; //total bill
        Message += olderBillModel.get(counter1*3 + counter2+1).getLine()+"\n"; // Name of place
        Message += olderBillModel.get(counter1*3 + counter2+2).getLine()+"\n"; //Bill is paid by

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        try
        {
            // With no "BillList" key stored, the default is a serialized empty list, so the first
            // save starts empty; if deserializing throws, BillList keeps its previous contents.
            BillList = (ArrayList<String>) ObjectSerializer.deserialize(prefs.getString("BillList", ObjectSerializer.serialize(new ArrayList<String>())));
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        String Dated = Banner;
        // Retries from the plain banner kept in Dated with " (2)", " (3)" and so on until the name
        // is not in BillList; with X and X (2) already saved, the new banner is X (3).
        for(int n=2; BillList.contains(Banner); n++)
        {
            Banner = Dated+" ("+n+")";
        }
        // The final numbered banner goes into the list and also names the per-bill preferences
        // file, so both refer to the same bill.
        BillList.add(Banner);
        SharedPreferences.Editor editor = prefs.edit();
        try
        {
            editor.putString("BillList", ObjectSerializer.serialize(BillList));
        } catch (IOException e)
        {
            e.printStackTrace();
        }
        // apply writes to disk in the background; the in-memory preferences change at once.
        editor.apply();
        int check=3;
        if(check>=3)
        {
            //When saving arraylist of olderBillModels
            SharedPreferences prefs2 = getSharedPreferences(Banner,MODE_PRIVATE);
            SharedPreferences.Editor editor1 = prefs2.edit();
            try
            {
                editor1.putString("BillList", ObjectSerializer.serialize(olderBillModel));
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            editor1.apply();
        }
        else
        {
            //when saving string
            SharedPreferences prefs2 = getSharedPreferences(Banner,MODE_PRIVATE);
            SharedPreferences.Editor editor1 = prefs2.edit();
            editor1.putString("BillList", Message).apply();
        }

        // Shown even when serializing failed, since those exceptions are only printed.
        Toast.makeText(this,"Your bill is saved.", Toast.LENGTH_SHORT).show();

    }

    private void SendMessage()
    {
        int counter1 = olderBillModel.get(1).getFirstCounter(); //number of items
        int counter2 = olderBillModel.get(1).getSecondCounter(); //number of people

        // Builds the same text as saveAllBills and OlderBillSendVersion3.SendMessage; a change to
        // the list layout has to be made in all of them.
        String Message = "Bill Summary\n\n";
        for(int i=0; i<counter1*3; i+=3) //each item has 3 lines: name, type, names of people
        {
            Message += olderBillModel.get(i).getLine()+"\n"; //name
            Message += olderBillModel.get(i+1).getLine()+"\n"; //type
            Message += olderBillModel.get(i+2).getLine()+"\n\n"; //names of people
        }
        for(int i=counter1*3; i<counter1*3+counter2; i++)
        {
            Message += olderBillModel.get(i).getLine()+"\n";
        }

        Message += "\n" + olderBillModel.get(counter1*3 + counter2).getLine()+"\n"; //total bill
        Message += olderBillModel.get(counter1*3 + counter2+1).getLine()+"\n"; // Name of place
        Message += olderBillModel.get(counter1*3 + counter2+2).getLine()+"\n"; //Bill is paid by

        Intent sendMail = new Intent(Intent.ACTION_SEND);
        sendMail.setType("text/plain");
        sendMail.putExtra(Intent.EXTRA_TEXT, Message);
        // resolveActivity returns null when no app accepts a text/plain ACTION_SEND, so skipping
        // startActivity avoids ActivityNotFoundException.
        if (sendMail.resolveActivity(getPackageManager()) != null)
        {
            startActivity(sendMail);
        }
        // Finishes whether or not a sending app opened, so the summary screen closes after either
        // dialog choice.
        finish();
    }

    private void setUpTable(ArrayList<OlderBillDataModel> data)
    {
        // Counts come from element 1, which onCreate always fills with the item count and group
        // size.
        int counter1 = data.get(1).getFirstCounter(); //number of items
        int counter2 = data.get(1).getSecondCounter(); //number of people

        TableLayout table = new TableLayout(this);
        table.setPadding(8,8,8,8);
        // Column 2 holds the comma-joined names, so it is the column allowed to shrink and wrap on
        // narrow screens.
        table.setColumnShrinkable(2,true);

        TableRow rowTitle = new TableRow(this);
        rowTitle.setGravity(Gravity.CENTER_HORIZONTAL);
        TextView title = new TextView(this);
        text = "Bill Summary";
        title.setText(text);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setGravity(Gravity.CENTER);
        title.setTypeface(Typeface.SERIF, Typeface.BOLD);
        TableRow.LayoutParams params = new TableRow.LayoutParams();
        // Spanning all three columns keeps the title from widening the Item column.
        params.span =3;
        rowTitle.addView(title,params);
        rowTitle.setBackgroundResource(R.drawable.row_border);

        TableRow rowHeader = new TableRow(getApplicationContext());
        rowHeader.setPadding(8,8,8,8);
        TextView Item = new TextView(this);
        Item.setPadding(CELL_PADDING,CELL_PADDING,CELL_PADDING,CELL_PADDING);
        Item.setBackgroundResource(R.drawable.row_border);
        text = "Item";
        Item.setText(text);
        rowHeader.addView(Item);
        TextView Cost = new TextView(this);
        Cost.setPadding(CELL_PADDING,CELL_PADDING,CELL_PADDING,CELL_PADDING);
        Cost.setBackgroundResource(R.drawable.row_border);
        text = "Cost";
        Cost.setText(text);
        rowHeader.addView(Cost);
        TextView Name = new TextView(this);
        Name.setPadding(CELL_PADDING,CELL_PADDING,CELL_PADDING,CELL_PADDING);
        Name.setBackgroundResource(R.drawable.row_border);
        text = "Names of people";
        Name.setText(text);
        rowHeader.addView(Name);
        table.addView(rowTitle);
        table.addView(rowHeader);
        rowHeader.setBackgroundResource(R.drawable.row_border);

        //Creating first table containing cost, item and name of the people who ordered that
        for(int i=0; i<counter1*3; i+=3) //each item has 3 lines: name, type, names of people
        {
            // One row per item, with cells taken from positions i, i+1 and i+2.
            TableRow tableRow = new TableRow(getApplicationContext());
            tableRow.setPadding(8,8,8,8);
            TextView textView1 = new TextView(this);
            textView1.setBackgroundResource(R.drawable.row_border);
            textView1.setPadding(CELL_PADDING,CELL_PADDING,CELL_PADDING,CELL_PADDING);
            TextView textView2 = new TextView(this);
            textView2.setBackgroundResource(R.drawable.row_border);
            textView2.setPadding(CELL_PADDING,CELL_PADDING,CELL_PADDING,CELL_PADDING);
            TextView textView3 = new TextView(this);
            textView3.setBackgroundResource(R.drawable.row_border);
            textView3.setPadding(CELL_PADDING,CELL_PADDING,CELL_PADDING,CELL_PADDING);

            textView1.setText(data.get(i).getLine());
            tableRow.addView(textView1);
            textView2.setText(data.get(i+1).getLine());
            tableRow.addView(textView2);
            textView3.setText(data.get(i+2).getLine());
            tableRow.addView(textView3);
            tableRow.setBackgroundResource(R.drawable.row_border);
            table.addView(tableRow);
        }

        // Holds one cell per row: the per-person amounts, then the total, place and payer.
        TableLayout table1 = new TableLayout(this);
        table1.setPadding(8,8,8,8);
        for(int i=counter1*3; i<counter1*3+counter2; i++) //one line per person with the amount to pay
        {
            TableRow tableRow = new TableRow(getApplicationContext());
            tableRow.setPadding(8,8,8,8);
            TextView textView1 = new TextView(this);
            textView1.setPadding(4,4,4,4);

            textView1.setText(data.get(i).getLine());
            tableRow.addView(textView1);
            tableRow.setBackgroundResource(R.drawable.row_border);
            table1.addView(tableRow);
        }

        TableRow empty = new TableRow(getApplicationContext());
        TextView blank = new TextView(this);
        blank.setText(" ");
        blank.setPadding(4,4,4,4);
        empty.addView(blank);
        empty.setBackgroundResource(R.drawable.row_border);

        TableRow rowBill = new TableRow(getApplicationContext());
        TextView paid = new TextView(this);
        paid.setPadding(4,4,4,4);
        paid.setText(data.get(counter1*3 + counter2).getLine());
        rowBill.addView(paid);
        rowBill.setBackgroundResource(R.drawable.row_border);

        TableRow rowPlace = new TableRow(getApplicationContext());
        TextView place = new TextView(this);
        place.setPadding(4,4,4,4);
        place.setText(data.get(counter1*3 + counter2+1).getLine());
        rowPlace.addView(place);
        rowPlace.setBackgroundResource(R.drawable.row_border);

        TableRow rowPaidBy = new TableRow(getApplicationContext());
        TextView paidBy = new TextView(this);
        paidBy.setPadding(4,4,4,4);
        paidBy.setText(data.get(counter1*3 + counter2+2).getLine());
        rowPaidBy.addView(paidBy);
        rowPaidBy.setBackgroundResource(R.drawable.row_border);

        // Added after the person rows so the total, place and payer appear last.
        table1.addView(rowBill);
        table1.addView(rowPlace);
        table1.addView(rowPaidBy);

        // Both tables are appended to the LinearLayout with id linearLayout; onCreate calls this
        // once.
        LinearLayout ll = (LinearLayout)findViewById(R.id.linearLayout);
        ll.addView(table);
        ll.addView(table1);
    }

    /**
     * Sums every entry and rounds to two decimals: 10.111 and 5.222 give 15.333, times 100 is
     * 1533.3, rounded 1533, so 15.33; an empty array gives 0.0.
     */
    public double totalPaid(double data[])
    {
        double sum=0;
        for(double j:data)
        {
            sum += j;
        }
        sum = Math.round(sum * 100.0)/100.0;
        return sum;
    }

    private String getMonth(int Month)
    {
        // Any value outside 0–11 returns the single space set here.
        String month = " ";
        switch (Month)
        {
            case 0:
                month = "Jan";
                break;
            case 1:
                month = "Feb";
                break;
            case 2:
                month = "Mar";
                break;
            case 3:
                month = "Apr";
                break;
            case 4:
                month = "May";
                break;
            case 5:
                month = "Jun";
                break;
            case 6:
                month = "Jul";
                break;
            case 7:
                month = "Aug";
                break;
            case 8:
                month = "Sep";
                break;
            case 9:
                month = "Oct";
                break;
            case 10:
                month = "Nov";
                break;
            case 11:
                month = "Dec";
                break;
        }
        return month;
    }

}
