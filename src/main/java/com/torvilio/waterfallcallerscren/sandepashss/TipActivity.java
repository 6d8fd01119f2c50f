package com.torvilio.waterfallcallerscren.sandepashss;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import helpers.BaseActivity;

/**
 * TipActivity shows a tip screen that closes when tapped.
 */
public class TipActivity extends BaseActivity {

  public TextView titleView;
  public ImageView closeImage;

  /**
   * All view setup happens in setupViews, not here.
   */
  @Override
  public void onCreate(Bundle savedState) {
    super.onCreate(savedState);

  }

  /**
   * Sets up the tip views and the listeners that close the screen.
   */
  @Override
  public void setupViews() {
    // The layout is set here rather than in onCreate.
    setContentView(R.layout.activity_tips);

    closeImage = (ImageView) findViewById(R.id.iv_close);

    titleView = (TextView) findViewById(R.id.tv_title);

    //touch on view outside card view
    View view = findViewById(R.id.tip_view);

    //adding click listener for closing view
    closeImage.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        }
    );

    //adding click listener for closing view for outside click
    view.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            finish();
          }
        }
    );

    Intent intent = getIntent();

    String title = intent.getStringExtra("title");
    // Without a "title" extra, the layout's own title text stays.
    if (title != null) {
      titleView.setText(title);
    }
  }
}
