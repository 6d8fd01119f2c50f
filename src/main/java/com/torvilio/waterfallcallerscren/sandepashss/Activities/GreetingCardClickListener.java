/*
 * Click handler for one greeting card row: it records the card's image URL in two preference
 * stores and opens the card screen.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.content.SharedPreferences;
import android.view.View;

import utils.AppPrefs;

public class GreetingCardClickListener implements View.OnClickListener {

    public final SelectGreetingActivity.CardAdapter adapter;
    public final int position;

    public GreetingCardClickListener(SelectGreetingActivity.CardAdapter adapter, int position) {


        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // This static flag is shared with SelectGreetingActivity and is set before openCard, so
        // the value is already in place when the card screen opens.
        SelectGreetingActivity.offlineCardSelected = 2;
        SharedPreferences.Editor editor = adapter.prefs.edit();
        editor.putString("img", adapter.cards.get(position).imageUrl);
        editor.apply();

        AppPrefs.getInstance().setString(adapter.activity, "onlineCard_url", adapter.cards.get(position).imageUrl);
        SelectGreetingActivity.openCard((SelectGreetingActivity) adapter.activity);
    }
}
