/*
 * Checks that each SplashActivity start adds one to APP_OPENED_COUNT, the count HomeActivity
 * compares with 3. It also checks that the splash then finishes itself and starts HomeActivity.
 */
package com.zenratec.p_z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenratec.p_z.ui.activities.HomeActivity;
import com.zenratec.p_z.ui.activities.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void countsLaunchesAndOpensHomeAfterTimer() throws Exception {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

        SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(1, prefs.getInt("APP_OPENED_COUNT", 0));
        // Polls every 100 ms for up to 50 rounds, about five seconds, while the splash timer runs;
        // the loop ends early once the splash is finishing.
        for (int i = 0; i < 50 && !splash.isFinishing(); i++) {
            Thread.sleep(100);
        }
        assertTrue(splash.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // The second start in the same test shares the preferences, so the count goes from 1 to 2.
        Robolectric.setupActivity(SplashActivity.class);
        assertEquals(2, prefs.getInt("APP_OPENED_COUNT", 0));
    }
}
