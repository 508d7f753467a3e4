/*
 * Robolectric tests for the home screen. They click the menu controls and check the recorded
 * started intents and their extras. They also drive Back under preset launch-count and rate-flag
 * preferences to see whether the rate prompt opens or the screen finishes. setPrefs rewrites the
 * preferences before each activity is set up; HomeActivity reads them only when Back is pressed.
 */
package com.zenratec.p_z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;

import com.zenratec.p_z.ui.activities.HomeActivity;
import com.zenratec.p_z.ui.activities.LessonTextActivity;
import com.zenratec.p_z.ui.activities.RateDialogActivity;
import com.zenratec.p_z.ui.activities.VideosActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Test
    public void menuOpensVideoListsAndLessons() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        ShadowActivity shadow = shadowOf(home);

        home.findViewById(R.id.btn_videos).performClick();
        // getNextStartedActivity removes the intent it returns, so each later call sees only the
        // next start.
        Intent videos = shadow.getNextStartedActivity();
        assertEquals(VideosActivity.class.getName(), videos.getComponent().getClassName());
        assertEquals(3, videos.getIntExtra("ACTIVITY_TYPE", 0));

        home.findViewById(R.id.btn_bonus_videos).performClick();
        assertEquals(4, shadow.getNextStartedActivity().getIntExtra("ACTIVITY_TYPE", 0));

        ListView lessons = home.findViewById(R.id.lv_lessons);
        // Position 1, not 0, checks that the title and the text come from the same index in both
        // arrays.
        lessons.performItemClick(null, 1, 1);
        Intent lesson = shadow.getNextStartedActivity();
        assertEquals(LessonTextActivity.class.getName(), lesson.getComponent().getClassName());
        assertEquals(home.getResources().getStringArray(R.array.lesson_titles)[1], lesson.getStringExtra("title"));
        assertEquals(home.getResources().getStringArray(R.array.lesson_texts)[1], lesson.getStringExtra("description"));
    }

    @Test
    public void backShowsRatePromptFromThirdLaunchAndClosesOnResult() {
        setPrefs(3, null);
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.onBackPressed();
        // Showing the prompt must not finish home; closing happens only once the result arrives.
        assertFalse(home.isFinishing());
        ShadowActivity.IntentForResult prompt = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RateDialogActivity.class.getName(), prompt.intent.getComponent().getClassName());

        // Delivering RESULT_OK as the prompt's result runs onActivityResult with the matching
        // request code.
        shadowOf(home).receiveResult(prompt.intent, Activity.RESULT_OK, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void backClosesHomeWhenDeclinedOrBeforeThirdLaunch() {
        // A stored false stops the prompt even at three launches; two launches with no flag stored
        // is below the threshold.
        setPrefs(3, false);
        assertBackCloses();
        setPrefs(2, null);
        assertBackCloses();
    }

    private static void setPrefs(int launches, Boolean showRate) {
        // clear() drops keys left by an earlier case, so an absent flag falls back to
        // HomeActivity's default of true.
        SharedPreferences.Editor ed = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().clear().putInt("APP_OPENED_COUNT", launches);
        // Null means leave the flag unset rather than store false.
        if (null != showRate) {
            ed.putBoolean("SHOW_RATE_DIALOG_NEXT_TIME", showRate);
        }
        ed.commit();
    }

    private static void assertBackCloses() {
        HomeActivity home = Robolectric.setupActivity(HomeActivity.class);
        home.onBackPressed();
        assertTrue(home.isFinishing());
        // Null confirms that Back started no activity, the rate prompt included.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
