/*
 * Exit confirmation screen. When the network is connected, it places the shared AppHelper.adLayout
 * view inside recyclerView_layout; otherwise it hides that container. "Yes" opens a dialog whose
 * two buttons are handled by OpenLastPageListener and OpenHomeListener, and "No" returns to
 * HomePage_Color. The back key is ignored, and onDestroy detaches the ad view so it can be used
 * again.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import app.ui.callbacks.OpenHomeListener;
import app.ui.callbacks.OpenLastPageListener;

import helpers.AppHelper;

import com.torvilio.waterfallcallerscren.sandepashss.R;

import utils.NetworkHelper;

public class ExitFountain extends Activity {
    public LinearLayout recyclerLayout;
    public static final int INITIAL_CODE = 0 ;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.exit);
        recyclerLayout=(LinearLayout)findViewById(R.id.recyclerView_layout);

        // The context must be set before isConnected is called.
        NetworkHelper.context = getApplicationContext();
        // NetworkHelper is used through its static instance, with the context held in a static
        // field.
        NetworkHelper networkHelper = NetworkHelper.instance;
        if (networkHelper.isConnected()) {

            NetworkHelper.context = getApplicationContext();
            if(networkHelper.isConnected()){


                try {
                    LinearLayout adLayout = AppHelper.adLayout;
                    // adLayout is a single shared view, and a view can have only one parent; if it
                    // is still attached elsewhere, addView throws IllegalStateException, which is
                    // swallowed here, leaving the container empty.
                    if (adLayout != null) {
                        recyclerLayout.addView(adLayout);
                    }
                } catch (Exception e) {

                }
            }


        } else {

            // Same view id as recyclerLayout, so this hides the ad container itself.
            LinearLayout llBottom=(LinearLayout)findViewById(R.id.recyclerView_layout);
            llBottom.setVisibility(View.GONE);
           }

        findViewById(R.id.yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new dialog is built on each tap; both listeners receive this activity and that
                // dialog.
                Dialog dialog = new Dialog(ExitFountain.this);
                dialog.setContentView(R.layout.dialog);
                dialog.show();
                dialog.findViewById(R.id.yes).setOnClickListener(new OpenLastPageListener(ExitFountain.this,dialog));
                (dialog.findViewById(R.id.home)).setOnClickListener(new OpenHomeListener(ExitFountain.this,dialog));
            }
        });
        findViewById(R.id.no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), HomePage_Color.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Emptying the container detaches the shared adLayout, so another screen can add it as a
        // child later.
        try {
            if (AppHelper.adLayout != null) {
                recyclerLayout.removeAllViews();
            }

        } catch (Exception e) {

        }

    }

}
