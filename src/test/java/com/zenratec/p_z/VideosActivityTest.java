/*
 * Tests VideosActivity for each ACTIVITY_TYPE value: 3 gives the 26-row video list, 4 the
 * eight-row bonus list, and 0 falls back to the eight bonus titles with placeholder previews. Rows
 * are built directly through the adapter's getView and then clicked. The test checks the started
 * YouTube intent, or that none started, and the last logged analytics event.
 */
package com.zenratec.p_z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenratec.p_z.ui.activities.VideosActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class VideosActivityTest {

    private static VideosActivity start(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideosActivity.class).putExtra("ACTIVITY_TYPE", type);
        return Robolectric.buildActivity(VideosActivity.class, intent).setup().get();
    }

    @Test
    public void videoLessonsListAllRowsAndOpenTheTappedVideo() {
        VideosActivity activity = start(3);
        ListView list = activity.findViewById(R.id.lv_videos);
        assertEquals(26, list.getAdapter().getCount());
        assertEquals(activity.getString(R.string.header_videos), ((TextView) activity.findViewById(R.id.tv_header_title)).getText().toString());

        // getView with a null convertView inflates a fresh row, independent of what the ListView
        // has laid out.
        View row = list.getAdapter().getView(1, null, list);
        ImageView preview = row.findViewById(R.id.iv_video_preview);
        // getCreatedFromResId reports which drawable resource the ImageView was given.
        assertEquals(R.drawable.video_preview_103, shadowOf(preview.getDrawable()).getCreatedFromResId());

        row.performClick();
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=_0ZTE9Gud2c", video.getDataString());
    }

    @Test
    public void bonusVideosListEightRows() {
        VideosActivity activity = start(4);
        assertEquals(8, ((ListView) activity.findViewById(R.id.lv_videos)).getAdapter().getCount());
        assertEquals(activity.getString(R.string.header_bonus_video), ((TextView) activity.findViewById(R.id.tv_header_title)).getText().toString());
    }

    @Test
    public void unknownTypeShowsBonusTitlesWithPlaceholdersAndOpensNothing() {
        // 0 matches neither of the menu's values.
        VideosActivity activity = start(0);
        ListView list = activity.findViewById(R.id.lv_videos);
        assertEquals(8, list.getAdapter().getCount());

        View row = list.getAdapter().getView(0, null, list);
        ImageView preview = row.findViewById(R.id.iv_video_preview);
        assertEquals(R.drawable.preview_placeholder, shadowOf(preview.getDrawable()).getCreatedFromResId());

        row.performClick();
        // No intent starts because the row has no video id, yet the tap is still logged, as
        // checked below.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Only the newest FlurryAgent entry is checked, so the session start logged during setup
        // does not affect the result.
        List<ShadowLog.LogItem> events = ShadowLog.getLogsForTag("FlurryAgent");
        assertEquals("logEvent FLURRY_START_VIDEO_PRESSED", events.get(events.size() - 1).msg);
    }
}
