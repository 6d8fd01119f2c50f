/*
 * Click handler for one theme row: it sets SelectThemeActivity.themeChosen to 2. It then either
 * starts a download or, for a downloaded theme, stores its URLs and opens the next screen.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.content.SharedPreferences;
import android.view.View;

import utils.AppPrefs;

public class ThemeClickListener implements View.OnClickListener {
    public final SelectThemeActivity.ThemeAdapter adapter;
    public final int position;

    public ThemeClickListener(SelectThemeActivity.ThemeAdapter adapter, int position) {

        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        SelectThemeActivity.themeChosen = 2;
        // Only 0 counts as not downloaded; the "serverID" and "vid" keys saved here are the ones
        // ApplyThemeTask later reads to build the local path.
        if (adapter.items.get(position).downloaded == 0) {
            SharedPreferences.Editor editor = adapter.prefs.edit();
            editor.putString("serverID", adapter.items.get(position).serverId);
            editor.putString("vid", adapter.items.get(position).videoUrl);
            editor.apply();

            adapter.new ImageDownloadTask().execute(adapter.items.get(position).videoUrl);
        } else {
            SharedPreferences.Editor editor = adapter.prefs.edit();
            editor.putString("video", adapter.items.get(position).videoUrl);
            // ThemeSettings_Online reads "onlineTheme_url" when themeChosen is 2, and ThemeApplied
            // loads "img" as a file path.
            AppPrefs.getInstance().setString(adapter.activity, "onlineTheme_url", adapter.items.get(position).videoUrl);
            editor.putString("img", adapter.items.get(position).imageUrl);
            editor.apply();

            SelectThemeActivity.openNextScreen((SelectThemeActivity) adapter.activity);
        }
    }

}
