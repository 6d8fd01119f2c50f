/*
 * Shows the privacy policy page in a WebView. On back it returns to SettingActivity_Color with
 * clear-top and single-top flags and then finishes.
 */
package com.torvilio.waterfallcallerscren.sandepashss.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.torvilio.waterfallcallerscren.sandepashss.R;

public class PrivacyPolicy extends AppCompatActivity {
    public WebView webView;

    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), SettingActivity_Color.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_privacy_policy);
        webView = findViewById(R.id.webview);
        // The WebView settings are not changed, so JavaScript stays at its default of off and
        // script-driven parts of the page will not run.
        webView.loadUrl("https://privacy-policy.example/");
    }
}
