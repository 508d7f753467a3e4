/*
 * Tests LessonTextActivity with intents built here. It checks that the title and description
 * extras reach their text views. It checks that the share button wraps a plain-text ACTION_SEND in
 * a chooser whose text embeds the quoted title. A missing description must replace the title with
 * Error and show a toast. Recreating the activity must restore the scroll to the same top line of
 * text.
 */
package com.zenratec.p_z;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zenratec.p_z.ui.activities.LessonTextActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LessonTextActivityTest {

    /**
     * A null description leaves the extra out entirely, which is how the error case is produced;
     * setup() runs the activity through create, start and resume.
     */
    private static ActivityController<LessonTextActivity> start(String title, String description) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonTextActivity.class).putExtra("title", title);
        if (null != description) {
            intent.putExtra("description", description);
        }
        return Robolectric.buildActivity(LessonTextActivity.class, intent).setup();
    }

    private static String text(LessonTextActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsLessonAndSharesItsTitle() {
        LessonTextActivity activity = start("Урок", "Текст урока").get();
        assertEquals("Урок", text(activity, R.id.tv_text_title));
        assertEquals("Текст урока", text(activity, R.id.tv_context));

        activity.findViewById(R.id.btn_share).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(activity.getString(R.string.share_with), chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        // The chooser carries the actual send intent as its EXTRA_INTENT extra.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The expected text is part one, a space, the title in double quotes, a space, then part
        // two; with the title Урок that is part one + ' "Урок" ' + part two.
        assertEquals(activity.getString(R.string.share_article_text_part_one) + " \"Урок\" "
                + activity.getString(R.string.share_article_text_part_two), send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void missingExtraShowsError() {
        LessonTextActivity activity = start("Урок", null).get();
        assertEquals("Error", text(activity, R.id.tv_text_title));
        assertEquals("Ошибка. Пожалуйста перезапустите страницу!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recreationKeepsTheTopLine() {
        // 200 lines make the text taller than the screen, so a scroll to 800 pixels is possible.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 200; i++) {
            sb.append("Строка ").append(i).append('\n');
        }
        ActivityController<LessonTextActivity> controller = start("Урок", sb.toString());
        ScrollView scroll = controller.get().findViewById(R.id.sc_for_text);
        TextView context = controller.get().findViewById(R.id.tv_context);
        // The line at y 800 is taken before recreation; pixel offsets may differ afterwards, so
        // the assertion compares lines rather than scrollY.
        int line = context.getLayout().getLineForVertical(800);
        scroll.scrollTo(0, 800);

        controller.recreate();
        // Idling the main looper runs posted work, so any scroll restore queued after layout is
        // done before the values are read.
        shadowOf(Looper.getMainLooper()).idle();
        // recreate() makes a new activity instance, so the views are looked up again.
        scroll = controller.get().findViewById(R.id.sc_for_text);
        context = controller.get().findViewById(R.id.tv_context);
        assertTrue(scroll.getScrollY() > 0);
        assertEquals(line, context.getLayout().getLineForVertical(scroll.getScrollY()));
    }
}
