/*
 * Shows the splash layout, waits 1.5 s on an AsyncTask, then starts HomeActivity and finishes. It
 * also counts launches under APP_OPENED_COUNT in the default shared preferences.
 */
package com.zenratec.p_z.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.zenratec.p_z.R;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends Activity {

    private SplashTimer mSplashTimer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash);

        // выясняем сколько раз запускали
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        // запускаем сплеш
        mSplashTimer = new SplashTimer();
        mSplashTimer.execute();

        // увеличиваем количество запусков
        int count = prefs.getInt("APP_OPENED_COUNT", 0);
        // A non-null bundle means the activity is being recreated, for example after a rotation,
        // so the count stays the same.
        if (null == savedInstanceState) count++;

        // записываем это
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(this).edit();
        ed.putInt("APP_OPENED_COUNT", count);
        ed.commit();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back or a rotation ends this splash; its timer must not open the home screen.
        mSplashTimer.cancel(true);
    }

    class SplashTimer extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                int sleepTime = 1500;
                TimeUnit.MILLISECONDS.sleep(sleepTime);
                Intent goToMainActivity = new Intent(SplashActivity.this, HomeActivity.class);
                startActivity(goToMainActivity);

            } catch (InterruptedException e) {
                e.printStackTrace();
                return null;
            } finally {
                // finish runs whether the sleep completed or was interrupted by cancel(true), so
                // the splash always closes. On interruption HomeActivity is not started.
                finish();
            }
            return null;
        }

    }
}
