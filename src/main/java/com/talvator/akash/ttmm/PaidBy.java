/*
 * Lets the user pick which group member paid the bill and returns that name to the calling
 * activity. onCreate shows one unticked Model per name in CreateList.list through CustomAdapter.
 * GetPaidByData reads the ticks from CustomAdapter's static modelItems array and, when exactly one
 * name is ticked, sets RESULT_OK with that name and finishes.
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

public class PaidBy extends AppCompatActivity
{

    ListView lv;
    Context context;
    Model[] modelItems;
    ArrayList<String> groupList = CreateList.list;
    /**
     * Sized from the shared list when the activity is created, with one 1/0 flag per name.
     */
    double dataNew[] = new double[groupList.size()];
    String paidByName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paid_by);
        lv = (ListView) findViewById(R.id.PaidBy_ListView);
        context = this;
        int len=groupList.size();
        modelItems = new Model[len];

        for (int i=0;i<len;i++)
        {
            modelItems[i] = new Model(groupList.get(i),0);
        }

        CustomAdapter adapter = new CustomAdapter(this, modelItems);
        lv.setAdapter(adapter);
    }

    public void GetPaidByData(View view)
    {
        int count = 0;
        // Reads the static CustomAdapter.modelItems, not this activity's modelItems field.
        for (int i = 0;i<CustomAdapter.modelItems.length;i++)
        {
            if(CustomAdapter.modelItems[i].getSelected())
            {
                dataNew[i]=1;
                paidByName = CustomAdapter.modelItems[i].getName();
                count++;
            }
            else
            {
                dataNew[i]=0;
            }
        }

        // Two or more ticks show a toast and keep the activity open; none shows a different toast.
        if(count>1)
        {
            Toast.makeText(this,"Please choose only one name.",Toast.LENGTH_SHORT).show();
        }
        else if(count==1)
        {
            //returns the chosen name to the calling activity
            Intent foodPage = new Intent();
            Bundle b = new Bundle();
            b.putString("foodPaidBy", paidByName);
            // The caller reads the bundle under "userPaidBy" and the name under "foodPaidBy".
            foodPage.putExtra("userPaidBy", b);
            setResult(RESULT_OK, foodPage);
            finish();
        }
        else
        {
            Toast.makeText(this,"Please choose at least one name.",Toast.LENGTH_SHORT).show();
        }
    }

}
