/*
 * Backs the video list. Each row shows a title and a preview drawable chosen by position. A tap
 * reports to the owning VideosActivity and, when an id exists for that row, starts an ACTION_VIEW
 * intent on a YouTube watch URL. The three lists are matched by index only, and the title list
 * sets the row count.
 */
package com.zenratec.p_z.ui.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenratec.p_z.R;
import com.zenratec.p_z.ui.activities.VideosActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row per video title with its preview; a tap logs through the activity and opens the video
 * on YouTube. The id and preview lists may be shorter than the titles: such rows show the grey
 * placeholder and open nothing.
 */
public class VideosAdapter extends BaseAdapter {

    /**
     * Titles fix the row count; ids and previews are read at the same index and checked against
     * their own sizes, so they may be shorter but must not be shifted.
     */
    private List<String> mTitles;
    private ArrayList<String> mVideoIds;
    private ArrayList<Integer> mPreviews;
    private VideosActivity mActivity;

    public VideosAdapter(List<String> titles, ArrayList<String> videoIds, ArrayList<Integer> previews, VideosActivity activity) {
        mTitles = titles;
        mVideoIds = videoIds;
        mPreviews = previews;
        mActivity = activity;
    }

    @Override
    public int getCount() {
        return mTitles.size();
    }

    @Override
    public Object getItem(int position) {
        return mTitles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (null == view) {
            // Inflated with attachToRoot false because the ListView attaches the row itself;
            // recycled rows reuse convertView and have every field reset below.
            view = LayoutInflater.from(mActivity).inflate(R.layout.video_item, parent, false);
        }

        TextView tvTitle = (TextView) view.findViewById(R.id.tv_video_title);
        tvTitle.setText(mTitles.get(position));

        ImageView ivPreview = (ImageView) view.findViewById(R.id.iv_video_preview);
        ivPreview.setImageResource(position < mPreviews.size() ? mPreviews.get(position) : R.drawable.preview_placeholder);

        // A new listener replaces the old one on each bind, so a recycled row never opens the
        // video of the position it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Called before the id check, so the activity sees the tap even for rows that open
                // nothing.
                mActivity.onClick(v);
                if (position < mVideoIds.size()) {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/watch?v=" + mVideoIds.get(position))));
                }
            }
        });
        return view;
    }
}
