/*
 * Entry screen whose start button opens DefaultThemesList with CLEAR_TOP and SINGLE_TOP. Creation
 * also calls NetworkHelper.init with the application context, and back leads to HomePage_Color.
 */
package com.torvilio.waterfallcallerscren.sandepashss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.HomePage_Color;

import androidx.appcompat.app.AppCompatActivity;

import utils.NetworkHelper;

public class Startpage extends AppCompatActivity {
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed() finishes this activity by default, and HomePage_Color is then
        // brought forward, reusing an existing one in the task.
        startActivity(new Intent(getApplicationContext(), HomePage_Color.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_startpage);
        RelativeLayout onlineLayout = (RelativeLayout) findViewById(R.id.onlinelayout);
        LinearLayout recyclerViewLayout = (LinearLayout) findViewById(R.id.recyclerView_layout);
        findViewById(R.id.start).setOnClickListener(new View.OnClickListener() {
            @Override // android.view.View.OnClickListener
            public void onClick(View view) {
                // No finish follows, so a newly started themes list sits above this screen.
                Startpage.this.startActivity(new Intent(Startpage.this.getApplicationContext(), DefaultThemesList.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP));
            }
        });
        // This runs on every onCreate, including recreation after a configuration change.
        NetworkHelper.init(getApplicationContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
