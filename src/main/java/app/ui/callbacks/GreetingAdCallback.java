package app.ui.callbacks;

import com.torvilio.waterfallcallerscren.sandepashss.Activities.SelectGreetingActivity;

/**
 * Empty callback. The activity argument is not kept.
 */
public class GreetingAdCallback implements m2.b_2 {
    public GreetingAdCallback(final SelectGreetingActivity activity) {
    }

    @Override
    public void a(final m2.a_2 initializationStatus) {

    }
}
