/*
 * Stacks three layers: the VideoView at the bottom, the cover image above it and the play button
 * on top. The cover hides the video surface until startPlay hides the cover and the button. A tap
 * on the button only calls the listener, so the owner decides when to call startPlay. showCover
 * restores the cover when playback completes or stopVideo is called, and it shows the button only
 * when a URL has been set.
 */
package com.evvenix.corelib.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A short clip: shows its cover image and a play button (when there is a clip URL); startPlay plays
 * the clip with the platform's VideoView, and the cover comes back when it ends or is stopped.
 */
public class ShortVideoView extends FrameLayout {

    public interface OnPlayBtnClickListener {
        void onPlayBtnClick();
    }

    /**
     * Bottom layer.
     */
    private final VideoView mVideoView;
    /**
     * Covers the video whenever nothing is playing.
     */
    private final ImageView mCoverView;
    private final ImageView mPlayBtn;
    /**
     * Read by startPlay, so setUrl must be called first.
     */
    private String mUrl;
    private OnPlayBtnClickListener mOnPlayBtnClickListener;

    public ShortVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mVideoView = new VideoView(context);
        // VideoView takes focus, which would scroll the page holding it down to the clip.
        mVideoView.setFocusable(false);
        mVideoView.clearFocus();
        // Added first, so the views added after it draw on top.
        addView(mVideoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        mCoverView = new ImageView(context);
        mCoverView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mCoverView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPlayBtn = new ImageView(context);
        mPlayBtn.setImageResource(android.R.drawable.ic_media_play);
        addView(mPlayBtn, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The button does not start playback itself.
        mPlayBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnPlayBtnClickListener != null) {
                    mOnPlayBtnClickListener.onPlayBtnClick();
                }
            }
        });
        // Puts the cover back after the last frame.
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                showCover();
            }
        });
    }

    public void setOnPlayBtnClickListener(OnPlayBtnClickListener listener) {
        mOnPlayBtnClickListener = listener;
    }

    public void setCover(String coverUrl) {
        ImageLoader.getInstance().displayImage(coverUrl, mCoverView);
    }

    public void setUrl(String url) {
        mUrl = url;
        // A new URL resets the view to its cover state. An empty or null URL hides the play
        // button.
        showCover();
    }

    public void startPlay() {
        mCoverView.setVisibility(View.GONE);
        mPlayBtn.setVisibility(View.GONE);
        // The URI is set again on every start, so each start plays the clip from its beginning.
        mVideoView.setVideoURI(Uri.parse(mUrl));
        mVideoView.start();
    }

    public void onPause() {
        // The cover stays hidden, so the paused frame remains visible.
        mVideoView.pause();
    }

    public void stopVideo() {
        mVideoView.stopPlayback();
        showCover();
    }

    public void release() {
        // Unlike stopVideo, the cover is not restored, which suits views that are going away.
        mVideoView.stopPlayback();
    }

    private void showCover() {
        mCoverView.setVisibility(View.VISIBLE);
        mPlayBtn.setVisibility(TextUtils.isEmpty(mUrl) ? View.GONE : View.VISIBLE);
    }
}
