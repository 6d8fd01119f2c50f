package splash;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import touch.ThemeTouchListener;

/**
 * A tap on an app of the "more apps" grid opens its store page.
 */
public class ThemeClickCallback implements ThemeTouchListener.ClickListener {

    public final SplashConfig config;

    public ThemeClickCallback(SplashConfig config) {
        this.config = config;
    }

    @Override
    public void onClick(View view, int position) {
        if (position < 0 || position >= config.apps.size()) {
            return;
        }
        // The panel outlives Splash (ExitFountain shows it), so the page opens in its own task.
        Context context = view.getContext().getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + config.apps.get(position).packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
