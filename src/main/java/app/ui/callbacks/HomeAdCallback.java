package app.ui.callbacks;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.HomePage_Color;

/**
 * Empty callback. The activity argument is not kept.
 */
public class HomeAdCallback implements m2.b_2 {
    public HomeAdCallback(final HomePage_Color activity) {
    }

    @Override
    public void a(final m2.a_2 initializationStatus) {

    }
}
