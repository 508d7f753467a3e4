/*
 * Builds the main menu from the layout and two string arrays. The two buttons open VideosActivity
 * with a list-type extra of 3 or 4, and a lesson tap opens LessonTextActivity with the matching
 * title and text. An analytics session is opened and closed around each visible period. Back reads
 * two shared preferences, a launch count and a show-again flag, and either starts
 * RateDialogActivity for a result or closes normally. A RESULT_OK from that dialog then finishes
 * the screen.
 */
package com.zenratec.p_z.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import com.flurry.android.FlurryAgent;
import com.zenratec.p_z.R;

/**
 * Main menu: opens the two video lists and the text lessons, and on Back asks for a rating once
 * the app has been launched often enough.
 */
public class HomeActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code that ties the rate prompt's result back to this screen in onActivityResult.
     */
    private static final int REQUEST_RATE = 1;

    /**
     * Both arrays are indexed by the tapped list position, so the texts must be at least as long
     * as the titles, or a tap on a later row throws ArrayIndexOutOfBoundsException.
     */
    private String[] mLessonTitles;
    private String[] mLessonTexts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home);

        // Заголовки и тексты уроков идут в одном порядке
        mLessonTitles = getResources().getStringArray(R.array.lesson_titles);
        mLessonTexts = getResources().getStringArray(R.array.lesson_texts);

        Button btnVideos = (Button) findViewById(R.id.btn_videos);
        btnVideos.setOnClickListener(this);

        Button btnBonusVideos = (Button) findViewById(R.id.btn_bonus_videos);
        btnBonusVideos.setOnClickListener(this);

        ListView lvLessons = (ListView) findViewById(R.id.lv_lessons);
        lvLessons.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mLessonTitles));
        lvLessons.setOnItemClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The session opens in onStart and closes in onStop, so it spans only the time the screen
        // is visible.
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(this, VideosActivity.class);
        // Only the two buttons register this listener; 3 selects the main video list and 4 the
        // bonus list, which VideosActivity reads back from ACTIVITY_TYPE.
        switch (v.getId()) {
            case R.id.btn_videos:
                intent.putExtra("ACTIVITY_TYPE", 3);
                break;
            case R.id.btn_bonus_videos:
                intent.putExtra("ACTIVITY_TYPE", 4);
                break;
        }
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, LessonTextActivity.class);
        intent.putExtra("title", mLessonTitles[position]);
        intent.putExtra("description", mLessonTexts[position]);
        startActivity(intent);
    }

    /**
     * From the third launch on, Back first shows the rate prompt until the user has rated the app
     * or declined for good.
     */
    @Override
    public void onBackPressed() {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        // The flag defaults to true and the count to 0, so a fresh install never prompts. With a
        // count of 3 and no flag stored the prompt opens, while a count of 2 or a stored false
        // goes straight to the normal Back.
        if (sp.getBoolean("SHOW_RATE_DIALOG_NEXT_TIME", true) && sp.getInt("APP_OPENED_COUNT", 0) >= 3) {
            startActivityForResult(new Intent(this, RateDialogActivity.class), REQUEST_RATE);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK closes the screen; any other result leaves it open, so the user must
        // press Back again.
        if (requestCode == REQUEST_RATE && resultCode == RESULT_OK) {
            finish();
        }
    }
}
