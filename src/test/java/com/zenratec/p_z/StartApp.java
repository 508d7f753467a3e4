/*
 * Starts the app from the launch intent the package manager reports for its package and waits out
 * the splash. It then opens whatever activity the splash started and prints the text of every
 * visible TextView in that screen's view tree. Log output goes to standard output, so app logging
 * such as the analytics calls shows alongside it.
 */
package com.zenratec.p_z;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does, from its launcher activity, and prints the screen that the
 * splash hands over to: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.zenratec.p_z");
        Activity splash = open(launch);
        // Two seconds of real time, then idling the main looper, lets the splash's delayed
        // hand-over run before its started intent is read.
        Thread.sleep(2000);
        shadowOf(Looper.getMainLooper()).idle();
        Activity next = open(shadowOf(splash).getNextStartedActivity());
        System.out.println("Screen " + next.getClass().getSimpleName() + ":");
        print(next.getWindow().getDecorView());
    }

    private static Activity open(Intent intent) throws Exception {
        // The class is loaded from the intent's component name, so open works for any activity
        // that an intent names explicitly.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // isShown skips views that are hidden themselves or through an ancestor.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        }
        // Recurses depth first, so the text prints in view-tree order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
