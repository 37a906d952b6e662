/*
 * Shows a previously saved bill as two tables and lets the user share it again as plain text.
 * onCreate takes the serialized list of OlderBillDataModel lines from the "BUNDLE" extra and
 * passes it to setUpTable. The reSendBill click handler rebuilds the same text through
 * SendMessage, starts a send intent and closes the activity. Both methods read the list by
 * position: item triples first, then one line per person, then the total, place and payer lines,
 * with the two counts taken from element 1.
 */
package com.talvator.akash.ttmm;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.ArrayList;

public class OlderBillSendVersion3 extends AppCompatActivity
{
    /**
     * Holds the last text produced by SendMessage; only reSendBill sets it.
     */
    String Message;
    /**
     * Scratch holder for the title and header captions written in setUpTable.
     */
    String text;
    ArrayList<OlderBillDataModel> olderBillDataModels = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_older_bill_send_version3);
        Bundle bundle = getIntent().getBundleExtra("BUNDLE");
        // Expects the intent's "BUNDLE" extra to hold the list under "olderBillDataModels"; a
        // missing bundle or key makes the later get(1) calls fail.
        olderBillDataModels = (ArrayList)bundle.getSerializable("olderBillDataModels");
        setUpTable(olderBillDataModels);
    }

    //Create a message on the basis of data.
    private String SendMessage(ArrayList<OlderBillDataModel> olderBillDataModels)
    {
        // The counts come from element 1, so the list needs at least two entries. With 2 items and
        // 3 people, indices 0–5 are item triples, 6–8 the person lines, 9 the total, 10 the place
        // and 11 the payer, so the list must hold 2*3+3+3 = 12 entries.
        int counter1 = olderBillDataModels.get(1).getFirstCounter(); //number of items
        int counter2 = olderBillDataModels.get(1).getSecondCounter(); //number of people

        String Message = "Bill Summary\n\n";
        // Steps by three so i always lands on an item's name line, and i+1 and i+2 are that item's
        // other two lines.
        for(int i=0; i<counter1*3; i+=3) //each item has 3 lines: name, type, names of people
        {
            Message += olderBillDataModels.get(i).getLine()+"\n"; //name
            Message += olderBillDataModels.get(i+1).getLine()+"\n"; //type
            Message += olderBillDataModels.get(i+2).getLine()+"\n\n"; //names of people
        }
        // Starts right after the last triple, at counter1*3, and reads one line per person.
        for(int i=counter1*3; i<counter1*3+counter2; i++)
        {
            Message += olderBillDataModels.get(i).getLine()+"\n";
        }

        // The three trailing lines sit at fixed offsets after the person lines; a list shorter
        // than counter1*3+counter2+3 throws IndexOutOfBoundsException here.
        Message += "\n" + olderBillDataModels.get(counter1*3 + counter2).getLine()+"\n"; //total bill
        Message += olderBillDataModels.get(counter1*3 + counter2+1).getLine()+"\n"; // Name of place
        Message += olderBillDataModels.get(counter1*3 + counter2+2).getLine()+"\n"; //Bill is paid by

        Intent sendMail = new Intent(Intent.ACTION_SEND);
        sendMail.setType("text/plain");
        sendMail.putExtra(Intent.EXTRA_TEXT, Message);
        // resolveActivity returns null when no installed app accepts a text/plain ACTION_SEND, so
        // skipping startActivity avoids ActivityNotFoundException; the text is still returned.
        if (sendMail.resolveActivity(getPackageManager()) != null)
        {
            startActivity(sendMail);
        }
        return Message;
    }

    /**
     * Click handler: builds and shares the text, then finishes whether or not a sending app was
     * found.
     */
    public void reSendBill(View view)
    {
        Message = SendMessage(olderBillDataModels);
        finish();
    }

    private void setUpTable(ArrayList<OlderBillDataModel> data)
    {
        // Uses the same counts and positions as SendMessage; both must stay in step with the order
        // in which ResultPageNew writes the list.
        int counter1 = data.get(1).getFirstCounter(); //number of items
        int counter2 = data.get(1).getSecondCounter(); //number of people

        TableLayout table = new TableLayout(this);
        table.setPadding(8,8,8,8);
        // Column 2 holds the comma-joined names, so it is the column allowed to shrink and wrap
        // when a row is wider than the screen.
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
        Item.setBackgroundResource(R.drawable.row_border);
        text = "Item";
        Item.setText(text);
        rowHeader.addView(Item);
        TextView Cost = new TextView(this);
        Cost.setBackgroundResource(R.drawable.row_border);
        text = "Cost";
        Cost.setText(text);
        rowHeader.addView(Cost);
        TextView Name = new TextView(this);
        Name.setBackgroundResource(R.drawable.row_border);
        text = "Names of people";
        Name.setText(text);
        rowHeader.addView(Name);
        // Title and header go in before the item rows, which keeps them at the top of the first
        // table.
        table.addView(rowTitle);
        table.addView(rowHeader);
        rowHeader.setBackgroundResource(R.drawable.row_border);

        //Creating first table containing cost, item and name of the people who ordered that
        for(int i=0; i<counter1*3; i+=3) //each item has 3 lines: name, type, names of people
        {
            TableRow tableRow = new TableRow(getApplicationContext());
            tableRow.setPadding(8,8,8,8);
            TextView textView1 = new TextView(this);
            textView1.setBackgroundResource(R.drawable.row_border);
            textView1.setPadding(4,4,4,4);
            TextView textView2 = new TextView(this);
            textView2.setBackgroundResource(R.drawable.row_border);
            textView2.setPadding(4,4,4,4);
            TextView textView3 = new TextView(this);
            textView3.setBackgroundResource(R.drawable.row_border);
            textView3.setPadding(4,4,4,4);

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

        // Both tables are added into the LinearLayout with id linearLayout; each call appends
        // another pair, and onCreate calls this once.
        LinearLayout ll = (LinearLayout)findViewById(R.id.linearLayout);
        ll.addView(table);
        ll.addView(table1);
    }
}
