/*
 * Shows a previously saved bill text passed in the "SendBillAgain" extra and lets the user share
 * it as plain text with any app that accepts it.
 */
package com.talvator.akash.ttmm;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class OlderBillSend extends AppCompatActivity {


    String Message;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_older_bill_send);

        Intent intent = getIntent();
        // Null if the extra is missing, in which case the view shows nothing and an empty share is
        // sent.
        Message = intent.getStringExtra("SendBillAgain");

        TextView tv = (TextView) findViewById(R.id.resendTextView);
        tv.setText(Message);
    }

    public void reSendBill(View view) {

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_TEXT, Message);
        // Sharing happens only if some app can handle it. The screen closes in either case.
        if (shareIntent.resolveActivity(getPackageManager()) != null) {
            startActivity(shareIntent);
        }
        finish();
    }
}
