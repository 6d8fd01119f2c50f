package app.ui.callbacks;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.SelectThemeActivity;

/**
 * Empty callback. The activity argument is not kept.
 */
public class ThemeAdCallback implements m2.b_2 {
    public ThemeAdCallback(final SelectThemeActivity activity) {
    }

    @Override
    public void a(final m2.a_2 initializationStatus) {

    }
}
