/*
 * Shows one text lesson. The title and body come from the intent extras "title" and "description",
 * and both are styled with a bundled font. A share button sends the title through the system
 * chooser. The views are looked up and filled in onResume rather than onCreate, so each return to
 * the foreground reads the intent again. The scroll position is saved as the character index of
 * the first visible line, restored into mFirstVisableCharacterOffset, and applied later by a
 * posted runnable, so it still lands on the same text if the lines wrap differently. Flurry
 * sessions open in onStart and close in onStop.
 */
package com.zenratec.p_z.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.zenratec.p_z.R;

public class LessonTextActivity extends Activity implements View.OnClickListener{

    /**
     * This is a character index into the description, not a pixel value. onRestoreInstanceState
     * sets it, and the runnable posted in initialisation reads it and resets it to 0.
     */
    private int mFirstVisableCharacterOffset;

    private ScrollView mScView;
    private TextView mTvContext;

    private String mDescription = "";
    private String mTitle;

    /**
     * Copies of the intent extras that go into the saved state under "res_description" and
     * "res_title" and are read back on restore.
     */
    private String mResDescription;
    private String mResTitle = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.text_lesson);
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
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onRestoreInstanceState runs between onStart and onResume, so a restored offset is
        // already in place when initialisation checks it.
        initialisation();
    }

    /**
     * Позже используется для восстановления ScrollView и текста, который там содержится.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // mScView stays null until the first onResume. If state is saved before then, nothing is
        // written, and a restore gets 0 for the offset and null for the strings.
        if(null != mScView){
            int firstVisableLineOffset = mTvContext.getLayout().getLineForVertical(mScView.getScrollY());
            int firstVisableCharacterOffset = mTvContext.getLayout().getLineStart(firstVisableLineOffset);
            outState.putInt("ScrollViewContainerTextViewFirstVisibleCharacterOffset", firstVisableCharacterOffset);
            // This uses the same check as initialisation: both extras must be present, otherwise
            // the values become an empty body and the title "Error", and a toast is shown.
            if (null != getIntent().getExtras()) {
                if (getIntent().hasExtra("description") && getIntent().hasExtra("title")) {
                    mResDescription = getIntent().getExtras().getString("description");
                    mResTitle = getIntent().getExtras().getString("title");
                } else {
                    mResDescription = "";
                    mResTitle = "Error";
                    Toast.makeText(LessonTextActivity.this, "Ошибка. Пожалуйста перезапустите страницу!", Toast.LENGTH_SHORT).show();
                }
            } else {
                mResDescription = "";
                mResTitle = "Error";
                Toast.makeText(LessonTextActivity.this, "Ошибка. Пожалуйста перезапустите страницу!", Toast.LENGTH_SHORT).show();
            }
            outState.putString("res_description", mResDescription);
            outState.putString("res_title", mResTitle);
        }
    }

    /**
     * Восстанавливает позицию ScrollView и текст, который там содержится.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // getInt returns 0 when the key is absent, and initialisation treats 0 as no scroll to
        // restore.
        mFirstVisableCharacterOffset = savedInstanceState.getInt("ScrollViewContainerTextViewFirstVisibleCharacterOffset");
        mResDescription = savedInstanceState.getString("res_description");
        mResTitle = savedInstanceState.getString("res_title");


    }

    @Override
    public void onClick(View v) {
        // The share button is the only view that initialisation registers with this listener.
        switch (v.getId()){
            case R.id.btn_share:
                shareText();
                break;
        }
    }

    /**
     * Первоначальная настройка.
     */
    private void initialisation(){
        mTvContext = (TextView) findViewById(R.id.tv_context);
        mScView = (ScrollView) findViewById(R.id.sc_for_text);
        // An offset of 0 means a fresh start, a saved position at the very top or one already
        // restored, and in each case no scroll is needed.
        if(mFirstVisableCharacterOffset != 0) {
            // Posting runs the scroll on a later turn of the main loop, after this method has set
            // the description below, so the TextView layout reflects the current text.
            mScView.post(new Runnable() {
                @Override
                public void run() {
                    int firstVisableLineOffset = mTvContext.getLayout().getLineForOffset(mFirstVisableCharacterOffset);
                    int pixelOffset = mTvContext.getLayout().getLineTop(firstVisableLineOffset);
                    mScView.scrollTo(0, pixelOffset);
                    // Cleared so that later resumes do not jump back to the saved position.
                    mFirstVisableCharacterOffset = 0;
                }
            });
        }

        // Инициализируем шрифты
        Typeface fontFlow = Typeface.createFromAsset(getAssets(), "fonts/flow.otf");

        // Достаем значения текста урока (описание и заголовок), переданных нам через интент
        if (null != getIntent().getExtras()) {
            // Both extras are required. If either one is missing, or there are no extras at all,
            // the screen shows "Error" with an empty body and a toast.
            if (getIntent().hasExtra("description") && getIntent().hasExtra("title")) {
                mDescription = getIntent().getExtras().getString("description");
                mTitle = getIntent().getExtras().getString("title");
            } else {
                mDescription = "";
                mTitle = "Error";
                Toast.makeText(LessonTextActivity.this, "Ошибка. Пожалуйста перезапустите страницу!", Toast.LENGTH_SHORT).show();
            }
        } else {
            mDescription = "";
            mTitle = "Error";
            Toast.makeText(LessonTextActivity.this, "Ошибка. Пожалуйста перезапустите страницу!", Toast.LENGTH_SHORT).show();
        }

        // Flurry
        FlurryAgent.logEvent("FLURRY_TEXT_LESSON_OPENED");

        // Устанавливаем значения текствью и заголовка
        TextView tvTitle = (TextView) findViewById(R.id.tv_text_title);
        tvTitle.setTypeface(fontFlow);
        tvTitle.setText(mTitle);
        tvTitle.setTextColor(Color.WHITE);

        Button btnShare = (Button) findViewById(R.id.btn_share);
        btnShare.setTypeface(fontFlow);
        btnShare.setOnClickListener(this);

        mTvContext.setText(mDescription);
        mTvContext.setTextColor(Color.BLACK);
    }

    private void shareText() {
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);

        // Flurry: нажата кнопка отправки текста урока
        FlurryAgent.logEvent("FLURRY_BTN_SHARE_TEXT_PRESSED");

        sharingIntent.setType("text/plain");

        // Example: for the title Basics, the shared text is part one, a space, "Basics" in quotes,
        // a space, then part two.
        StringBuilder sb = new StringBuilder(getString(R.string.share_article_text_part_one));
        sb.append(" \"");
        sb.append(mTitle);
        sb.append("\" ");
        sb.append(getString(R.string.share_article_text_part_two));

        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, sb.toString());
        // createChooser makes the app picker appear every time, with the share_with string as its
        // title.
        startActivity(Intent.createChooser(sharingIntent, getResources().getString(R.string.share_with)));
    }

}
