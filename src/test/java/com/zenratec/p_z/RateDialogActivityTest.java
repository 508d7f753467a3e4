/*
 * Tests RateDialogActivity through the default shared preferences it writes. It covers a show
 * counter that rises with each start and the show-again flag that the three buttons set. It checks
 * that OK opens the store listing, falling back to the web listing when the market URI has no
 * handler. It also checks the RESULT_OK returned on OK and Never, which HomeActivity takes as the
 * signal to finish.
 */
package com.zenratec.p_z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.zenratec.p_z.ui.activities.RateDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RateDialogActivityTest {

    /**
     * Robolectric gives each test a fresh application, so the store starts empty and the counts
     * begin at zero.
     */
    private final SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());

    @Test
    public void eachStartCountsAShow() {
        Robolectric.setupActivity(RateDialogActivity.class);
        Robolectric.setupActivity(RateDialogActivity.class);
        // The key is read exactly as written, trailing space included, so two setups leave the
        // count at 2 only if the dialog stores under this same key.
        assertEquals(2, mPrefs.getInt("FLURRY_DIALOG_RATE_SHOWED_COUNT ", 0));
    }

    @Test
    public void okOpensTheStoreListingAndStopsAsking() {
        RateDialogActivity activity = Robolectric.setupActivity(RateDialogActivity.class);
        activity.findViewById(R.id.btn_rate_ok).performClick();
        assertFalse(mPrefs.getBoolean("SHOW_RATE_DIALOG_NEXT_TIME", true));
        assertEquals("market://details?id=com.zenratec.p_z", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void okFallsBackToTheWebListingWithoutAStoreApp() {
        Intent web = new Intent(Intent.ACTION_VIEW, android.net.Uri.parse("http://play.google.com/store/apps/details?id=com.zenratec.p_z"));
        // Registers a handler for the web listing only.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(web, new android.content.pm.ResolveInfo());
        RateDialogActivity activity = Robolectric.setupActivity(RateDialogActivity.class);
        // Turned on after setup so the dialog itself can start. From here an intent with no
        // handler, such as the market URI, fails to start, and the dialog must fall back to the
        // web listing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btn_rate_ok).performClick();
        assertEquals(web.getDataString(), shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void laterAsksAgainAndNeverDoesNot() {
        RateDialogActivity activity = Robolectric.setupActivity(RateDialogActivity.class);
        activity.findViewById(R.id.btn_rate_later).performClick();
        // The default here is false, so the assertion holds only if Later actually stored true.
        assertTrue(mPrefs.getBoolean("SHOW_RATE_DIALOG_NEXT_TIME", false));
        assertTrue(activity.isFinishing());

        activity = Robolectric.setupActivity(RateDialogActivity.class);
        activity.findViewById(R.id.btn_rate_never).performClick();
        // The default here is true, so only a stored false passes.
        assertFalse(mPrefs.getBoolean("SHOW_RATE_DIALOG_NEXT_TIME", true));
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }
}
