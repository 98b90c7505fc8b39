/*
 * Reads one FileInfo from the intent's bundle extra and shows it under its name with the hidden
 * suffix stripped. A "FILE_TYPE_VIDEO" type makes the video view visible and starts playback; any
 * other type loads the path into the image view with Glide.
 */
package com.bridazo.test.module.safebox;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.apps.security.master.antivirus.applock.R;
import com.bumptech.glide.Glide;

/** Shows one hidden file in full: a photo in an image view, a video in a video view. */
public class SafeBoxCompleteShowActivity extends SafeBoxActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The FileInfo is unparcelled from the bundle under "INTENT_EXTRA_KEY_BUNDLE", the same
        // bundle form the picker screens use.
        FileInfo fileInfo = getIntent().getBundleExtra("INTENT_EXTRA_KEY_BUNDLE").getParcelable("BUNDLE_EXTRA_KEY_A_FILE_INFO");
        setContentView(R.layout.safe_box_complete_show);
        Toolbar toolbar = (Toolbar) findViewById(R.id.ee);
        toolbar.setTitle(HiddenMediaManager.stripHiddenSuffix(SafeBoxUtils.fileNameOf(fileInfo.path)));
        setSupportActionBar(toolbar);

        // Only an exact "FILE_TYPE_VIDEO" plays video; a missing or other type shows the file as
        // an image.
        if (TextUtils.equals(getIntent().getStringExtra("INTENT_EXTRA_KEY_FILE_TYPE"), "FILE_TYPE_VIDEO")) {
            VideoView videoView = (VideoView) findViewById(R.id.safe_box_show_video);
            videoView.setVisibility(View.VISIBLE);
            // The MediaController adds play, pause and seek controls; start begins playback once
            // the file is prepared.
            videoView.setMediaController(new MediaController(this));
            videoView.setVideoPath(fileInfo.path);
            videoView.start();
        } else {
            ImageView imageView = (ImageView) findViewById(R.id.safe_box_show_image);
            imageView.setVisibility(View.VISIBLE);
            Glide.with(this).load(fileInfo.path).into(imageView);
        }
    }
}
