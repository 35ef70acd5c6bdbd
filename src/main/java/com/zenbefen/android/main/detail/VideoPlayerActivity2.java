package com.zenbefen.android.main.detail;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zenbefen.android.app.rizhao.R;
import com.zenbefen.android.main.BaseSimpleActivity;

/**
 * The video player of a VOD entry: plays the "url" extra with Android's own player, titled by
 * "title".
 */
public class VideoPlayerActivity2 extends BaseSimpleActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar.setBackView(R.drawable.nav_back_selector);
		actionBar.setTitle(getIntent().getStringExtra("title"));
		VideoView video = new VideoView(this);
		video.setMediaController(new MediaController(this));
		setContentView(video);
		video.setVideoURI(Uri.parse(getIntent().getStringExtra("url")));
		video.start();
	}
}
