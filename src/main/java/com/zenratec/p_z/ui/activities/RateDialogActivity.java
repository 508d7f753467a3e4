/*
 * A dialog-style screen that asks the user to rate the app. Each button writes
 * SHOW_RATE_DIALOG_NEXT_TIME to the default shared preferences, then the screen finishes with
 * RESULT_OK. Every start raises a stored show counter and logs it to Flurry.
 */
package com.zenratec.p_z.ui.activities;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.zenratec.p_z.R;

public class RateDialogActivity extends Activity implements View.OnClickListener {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while inflating or wiring the views is caught and reported with a toast, and
        // the activity stays open.
        try {
            setContentView(R.layout.rate_dialog);

            TextView tvRateDialogTitle = (TextView) findViewById(R.id.tv_rate_title);
            Typeface ttfRateDialogTitle = Typeface.createFromAsset(getAssets(), "fonts/dialog_title.ttf");
            tvRateDialogTitle.setTypeface(ttfRateDialogTitle);

            Button btnOk = (Button) findViewById(R.id.btn_rate_ok);
            btnOk.setOnClickListener(this);

            Button btnLater = (Button) findViewById(R.id.btn_rate_later);
            btnLater.setOnClickListener(this);

            Button btnNo = (Button) findViewById(R.id.btn_rate_never);
            btnNo.setOnClickListener(this);
        } catch (Exception e) {
            Toast.makeText(RateDialogActivity.this, "Перезагрузите страницу", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);

        // The counter starts at 0, so the first show logs event 1 and the next logs 2. Because the
        // number is part of the event name, each show count is its own event.
        int count = sp.getInt("FLURRY_DIALOG_RATE_SHOWED_COUNT ", 0);
        count++;
        FlurryAgent.logEvent("FLURRY_DIALOG_RATE_SHOWED_COUNT " + count);

        SharedPreferences.Editor ed = sp.edit();
        ed.putInt("FLURRY_DIALOG_RATE_SHOWED_COUNT ", count);
        ed.commit();
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(this).edit();

        switch (v.getId()) {
            case R.id.btn_rate_ok:
                FlurryAgent.logEvent("FLURRY_DIALOG_RATE_OK_PRESSED");
                // OK and Never both store false; only Later stores true.
                ed.putBoolean("SHOW_RATE_DIALOG_NEXT_TIME", false);
                // starting to rate from market

                String appName = getPackageName();
                try {
                    // The market: URI opens the store app. If no activity handles it, the web page
                    // for the same package id opens instead.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appName)));
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appName)));
                }

                break;
            case R.id.btn_rate_later:
                ed.putBoolean("SHOW_RATE_DIALOG_NEXT_TIME", true);

                break;
            case R.id.btn_rate_never:
                ed.putBoolean("SHOW_RATE_DIALOG_NEXT_TIME", false);

                break;
        }

        // The commit happens once after the switch and writes synchronously before finish. A view
        // id that matches no case commits an empty edit and still finishes.
        ed.commit();
        this.setResult(RESULT_OK);
        finish();
    }
}
