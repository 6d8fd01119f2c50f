package helpers;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of screens that build their views in one place: onCreate hands over to setupViews.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupViews();
    }

    /**
     * Sets the layout and wires the views; called from onCreate.
     */
    public abstract void setupViews();
}
