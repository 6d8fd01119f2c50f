/*
 * Swipe-through preview of the drawables in previewImages, tracked by currentIndex in the range 0
 * to lastIndex. onTouchEvent records the x of each press. On release it moves one image forward or
 * back, advances or rewinds the ImageSwitcher, and sets the matching drawable as imageView's
 * background. Back returns to SettingActivity_Color.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.Toast;

import com.torvilio.waterfallcallerscren.sandepashss.R;

public class PreviewImages extends Activity {

    /**
     * With a single entry, lastIndex is 0, so every swipe ends at the "No More Images To Swipe"
     * toast.
     */
    public static int[] previewImages = new int[]{R.drawable.preview_1};

    public ImageView imageView;
    public float touchStartX;
    public ImageSwitcher imageSwitcher;
    public int currentIndex = 0;
    /**
     * Computed once from the array length when the object is built; adding drawables to
     * previewImages widens the swipe range.
     */
    public int lastIndex = previewImages.length - 1;

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.preview);
        imageSwitcher = findViewById(R.id.imageSwitcher);
        imageView = findViewById(R.id.imageView1);
        // currentIndex starts at 0, so the first drawable is shown before any swipe.
        imageView.setBackgroundResource(previewImages[this.currentIndex]);
    }


    /**
     * A press records the start x, and the release compares against it. Always returns
     * false, so the event is never reported as consumed.
     */
    public boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                float x = motionEvent.getX();
                // Swiping left shows the next image, swiping right the previous one
                if (this.touchStartX > x) {
                    if (this.currentIndex < this.lastIndex) {
                        this.imageSwitcher.showNext();
                        this.currentIndex++;
                        this.imageView.setBackgroundResource(previewImages[this.currentIndex]);
                        return false;
                    }
                } else if (this.currentIndex > 0) {
                    imageSwitcher.showPrevious();
                    --currentIndex;
                    imageView.setBackgroundResource(previewImages[this.currentIndex]);
                    return false;
                }
                Toast.makeText(getApplicationContext(), "No More Images To Swipe", Toast.LENGTH_SHORT).show();
            }
        } else {
            this.touchStartX = motionEvent.getX();
        }
        return false;
    }

    /**
     * Default back runs first, then SettingActivity_Color is brought forward with clear-top and
     * single-top, and this activity finishes.
     */
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), SettingActivity_Color.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }
}
