package styling;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Small view styling helpers for layouts built in code.
 */
public class ViewStyler {

    /**
     * Gives the text view the text size and answers layout params of the given width and height.
     */
    public static LinearLayout.LayoutParams textLayoutParams(TextView textView, float textSize, int width, int height) {
        textView.setTextSize(textSize);
        return new LinearLayout.LayoutParams(width, height);
    }
}
