/*
 * Inflates a layout holding a video, a cover picture and a play icon, and wires both images to the
 * same click handler. setVideoUri must be called before a tap for anything to play. The tap then
 * hides both images and starts playback from that URI.
 */
package com.shop.Attendto.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.shop.Attendto.R;
import com.shop.Attendto.utils.SPUtils;

/**
 * A video with its cover picture and a play button over it: a tap on the cover plays the video.
 */
public class SimpleVideoView extends FrameLayout implements View.OnClickListener {

    private final VideoView videoView;
    private final ImageView coverImg;
    private final ImageView playImg;
    private Uri videoUri;

    public SimpleVideoView(Context context) {
        this(context, null);
    }

    public SimpleVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as root attaches the layout's views to this view, so the
        // findViewById calls below find them.
        inflate(context, R.layout.simple_video_view, this);
        videoView = findViewById(R.id.video_view);
        coverImg = findViewById(R.id.video_cover_img);
        playImg = findViewById(R.id.video_play_img);
        coverImg.setOnClickListener(this);
        playImg.setOnClickListener(this);
    }

    public void setVideoUri(Uri videoUri) {
        this.videoUri = videoUri;
    }

    /** The cover: a picture's path on the shop server, or a whole URL. */
    public void setInitPicture(String picture) {
        // The path goes through SPUtils.getTotalUrl. The cover is cropped to fill its box and
        // cached from the source, with a placeholder shown until it loads.
        Glide.with(getContext()).load(SPUtils.getTotalUrl(picture)).asBitmap().centerCrop()
                .placeholder(R.drawable.icon_product_null).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(coverImg);
    }

    @Override
    public void onClick(View v) {
        // Without a URI the tap is ignored and the cover stays.
        if (videoUri == null) {
            return;
        }
        // Both images are hidden so the video beneath them can be seen.
        coverImg.setVisibility(GONE);
        playImg.setVisibility(GONE);
        videoView.setVideoURI(videoUri);
        videoView.start();
    }
}
