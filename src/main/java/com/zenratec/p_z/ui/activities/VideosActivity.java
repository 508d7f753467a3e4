/*
 * Lists videos for one of two screens chosen by the intent extra ACTIVITY_TYPE: 3 for lessons, any
 * other value for bonus videos. Titles come from a string-array resource, while the YouTube ids
 * and preview drawables come from lists built in addPreviewsToList. All three lists go to
 * VideosAdapter, and position i in each describes the same video. A click here only logs a Flurry
 * event.
 */
package com.zenratec.p_z.ui.activities;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.InflateException;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.zenratec.p_z.R;
import com.zenratec.p_z.ui.adapters.VideosAdapter;

import java.util.ArrayList;
import java.util.List;

public class VideosActivity extends Activity implements View.OnClickListener{

    /**
     * Runs parallel to mListOfPreviews and mVideosList, so index i in each refers to the same
     * video.
     */
    private ArrayList<String> mListOfVideosId;
    private ArrayList<Integer> mListOfPreviews;

    private TextView mTvHeaderTitle;
    private TextView mTvPayments;

    private ListView mLvVideos;

    /**
     * Filled from the chosen string array in onCreate and handed to the adapter together with the
     * id and preview lists.
     */
    private List<String> mVideosList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.videos);

            // A missing extra gives 0. That selects the bonus titles and header below, but
            // addPreviewsToList adds nothing for 0, so both of its lists stay empty.
            int type = getIntent().getIntExtra("ACTIVITY_TYPE", 0);

            // Order matters here: findViews sets the fields that setTypefaces and the header text
            // rely on.
            findViews();
            setTypefaces();
            addPreviewsToList(type);

            String videos[];

            // Only 3 chooses the lesson array and header. The value 4, and every other value,
            // falls into the bonus branch.
            if(type == 3) {
                videos = getResources().getStringArray(R.array.video_lessons);
                mTvHeaderTitle.setText(R.string.header_videos);
            }
            else {
                videos = getResources().getStringArray(R.array.bonus_video_lessons);
                mTvHeaderTitle.setText(R.string.header_bonus_video);
            }

            // Each title is appended in array order, so title i lines up with id i and preview i.
            for (int item = 0; item < videos.length; item++) {
                mVideosList.add(videos[item]);
            }

            // For type 3 the adapter gets 26 ids and 26 previews, and for type 4 it gets 8 of
            // each. The title count depends on the string-array resource.
            VideosAdapter videosAdapter = new VideosAdapter(mVideosList, mListOfVideosId, mListOfPreviews, this);
            mLvVideos.setAdapter(videosAdapter);
            // A transparent cache color hint avoids a solid color filling the list background
            // while it scrolls.
            mLvVideos.setCacheColorHint(Color.TRANSPARENT);
        }  catch (InflateException e) {
            Toast.makeText(VideosActivity.this, "Перезагрузите страницу", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
    }

    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(this);
    }

    @Override
    public void onClick(View v) {
        // Flurry: запуск видео
        FlurryAgent.logEvent("FLURRY_START_VIDEO_PRESSED");
    }

    private void findViews(){
        mLvVideos = (ListView) findViewById(R.id.lv_videos);
        mTvHeaderTitle = (TextView) findViewById(R.id.tv_header_title);
        // These three lookups need the layout set by setContentView in onCreate.
        mTvPayments = (TextView) findViewById(R.id.tv_payments);
    }

    private void setTypefaces(){
        // The font is loaded from assets on every call and applied to both header views.
        Typeface fontFlow = Typeface.createFromAsset(getAssets(), "fonts/flow.otf");
        mTvHeaderTitle.setTypeface(fontFlow);
        mTvPayments.setTypeface(fontFlow);
    }

    /**
     * Заполняет списки id роликов на YouTube и картинок-превью для выбранного типа экрана.
     * @param type тип экрана (3 - видеоуроки, 4 - бонусные видео)
     */
    private void addPreviewsToList(int type) {
        // id видосиков на ютубе
        mListOfVideosId = new ArrayList<>();
        // id картинок-превью для видосиков
        mListOfPreviews = new ArrayList<>();

        // This adds 26 ids and then 26 previews in the same order, so the first id pairs with the
        // first preview, and so on.
        if(type == 3) {
            mListOfVideosId.add("EfzRniZel28");
            mListOfVideosId.add("_0ZTE9Gud2c");
            mListOfVideosId.add("gOayTd-geAE");
            mListOfVideosId.add("DfaWDciGsSY");
            mListOfVideosId.add("ilXtiWA6_X8");
            mListOfVideosId.add("FUSQdHQ780U");
            mListOfVideosId.add("R2lc6w9QNNQ");
            mListOfVideosId.add("M904e6_2Ki4");
            mListOfVideosId.add("h2kmbqu6QhQ");
            mListOfVideosId.add("sDif-Rgkk3o");
            mListOfVideosId.add("hbMntN9jNd0");
            mListOfVideosId.add("wgFsChyrUic");
            mListOfVideosId.add("H-r3Z6a4vvo");
            mListOfVideosId.add("7jk9YF2z4os");
            mListOfVideosId.add("8i0JB2cCg_Y");
            mListOfVideosId.add("Y4v-5bbUVrc");
            mListOfVideosId.add("UlGvUWKSYKg");
            mListOfVideosId.add("zQO-8_yvN7E");
            mListOfVideosId.add("Bbk9jJvXWmE");
            mListOfVideosId.add("FEd0bYqaaGo");
            mListOfVideosId.add("VX2M9kKESNE");
            mListOfVideosId.add("v72StPaHo_A");
            mListOfVideosId.add("TMXzzxkyrHw");
            mListOfVideosId.add("qHiDpC-sGto");
            mListOfVideosId.add("a9NdYF5WN5g");
            mListOfVideosId.add("HZyn0rKSMh0");
            mListOfPreviews.add(R.drawable.video_preview_2);
            mListOfPreviews.add(R.drawable.video_preview_103);
            mListOfPreviews.add(R.drawable.video_preview_102);
            mListOfPreviews.add(R.drawable.video_preview_91);
            mListOfPreviews.add(R.drawable.video_preview_94);
            mListOfPreviews.add(R.drawable.video_preview_3);
            mListOfPreviews.add(R.drawable.video_preview_4);
            mListOfPreviews.add(R.drawable.video_preview_98);
            mListOfPreviews.add(R.drawable.video_preview_115);
            mListOfPreviews.add(R.drawable.video_preview_7);
            mListOfPreviews.add(R.drawable.video_preview_107);
            mListOfPreviews.add(R.drawable.video_preview_68);
            mListOfPreviews.add(R.drawable.video_preview_69);
            mListOfPreviews.add(R.drawable.video_preview_70);
            mListOfPreviews.add(R.drawable.video_preview_112);
            mListOfPreviews.add(R.drawable.video_preview_100);
            mListOfPreviews.add(R.drawable.video_preview_101);
            mListOfPreviews.add(R.drawable.video_preview_121);
            mListOfPreviews.add(R.drawable.video_preview_93);
            mListOfPreviews.add(R.drawable.video_preview_120);
            mListOfPreviews.add(R.drawable.video_preview_109);
            mListOfPreviews.add(R.drawable.video_preview_108);
            mListOfPreviews.add(R.drawable.video_preview_118);
            mListOfPreviews.add(R.drawable.video_preview_104);
            mListOfPreviews.add(R.drawable.video_preview_113);
            mListOfPreviews.add(R.drawable.video_without_pants);
        }

        // This adds 8 ids and 8 previews, paired by position in the same way. Both lists were
        // created fresh above, so a second call replaces them rather than appending.
        if(type == 4) {
            mListOfVideosId.add("3dV8nY82-ps");
            mListOfVideosId.add("g_ZfcQCGYLY");
            mListOfVideosId.add("1NJORmlphgM");
            mListOfVideosId.add("UNnXf9BMgpo");
            mListOfVideosId.add("RNxg2n6w4jY");
            mListOfVideosId.add("n4oPJG8iJVU");
            mListOfVideosId.add("VB52RXo4ZOI");
            mListOfVideosId.add("HbJkN7XHlTc");
            // бонус
            mListOfPreviews.add(R.drawable.video_preview_99);
            mListOfPreviews.add(R.drawable.video_preview_117);
            mListOfPreviews.add(R.drawable.video_preview_116);
            mListOfPreviews.add(R.drawable.video_preview_111);
            mListOfPreviews.add(R.drawable.video_preview_92);
            mListOfPreviews.add(R.drawable.video_preview_110);
            mListOfPreviews.add(R.drawable.video_preview_106);
            mListOfPreviews.add(R.drawable.video_preview_90);
        }
    }
}
