/*
 * Plays a design-thinking video for a product in a VideoView and closes the screen when playback
 * completes. The URL and title can come straight from the sjsx_name and sjsx_url extras, and then
 * playback starts inside onCreate. Otherwise a background ThreadDownData asks WebService for them
 * and posts message 0 to mhandler, so the title and player are set on the UI thread. onPause
 * records the playback position, and onResume reloads the URL and seeks back to it.
 */
package com.iss.net6543.ui.products;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.iss.net6543.ui.R;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.WebService;

public class DesignThinking_Video extends Activity implements MediaPlayer.OnErrorListener,
		MediaPlayer.OnCompletionListener {

	private Handler mhandler;
	private VideoView videoView;
	private TextView designTitle;
	private String array_pic_Title;
	/**
	 * Empty until a URL is known; createVideoView and onResume do nothing while it is null or
	 * empty, so a lookup that finds no record leaves the player idle.
	 */
	private String designThinkingURL = "";
	/**
	 * Playback position in milliseconds saved by onPause; -1 means there is no position to
	 * restore.
	 */
	private int mPositionWhenPaused = -1;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.designthinking_video);
		designTitle = (TextView) findViewById(R.id.videoDesignTitle);
		videoView = (VideoView) findViewById(R.id.videoview);
		setEventPro();
		String sjsx_name = this.getIntent().getExtras().getString("sjsx_name");
		String sjsx_url = this.getIntent().getExtras().getString("sjsx_url");
		// Both extras must be present to skip the lookup; if either is missing, the ProdCateId and
		// GoodId extras are used to fetch the data instead.
		if (sjsx_name != null && sjsx_url != null) {
			designThinkingURL = sjsx_url;
			array_pic_Title = sjsx_name;
			designTitle.setText("设计思想：" + array_pic_Title);
			createVideoView(designThinkingURL);
		} else {
			String prodCateId = this.getIntent().getExtras()
					.getString("ProdCateId");
			String goodId = this.getIntent().getExtras().getString("GoodId");
			ThreadDownData mThreadDownData = new ThreadDownData(prodCateId,
					goodId);
			Thread mThread = new Thread(mThreadDownData);
			mThread.start();
		}
	}

	/**
	 * 创建视频播放
	 * 
	 * @param VideoUrl
	 *            视屏播放的URL
	 */
	private void createVideoView(String VideoUrl) {
		if (VideoUrl != null && !VideoUrl.equals("")) {
			MediaController mediaController = new MediaController(this);
			mediaController.setAnchorView(videoView);
			videoView.setMediaController(mediaController);
			Uri muri = Uri.parse(VideoUrl);
			videoView.setVideoURI(muri);
			videoView.start();
			videoView.requestFocus();
		}
	}

	/**
	 * 事件处理
	 */
	private void setEventPro() {
		// Created in onCreate on the main thread, so messages posted from ThreadDownData are
		// handled on that thread, where the views may be touched.
		mhandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (msg.what == 0) {
					designTitle.setText("设计思想：" + array_pic_Title);
					System.out.println("设计思想 视频地址==" + designThinkingURL);
					createVideoView(designThinkingURL);
				}
			}
		};
		videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});

	}

	/**
	 * 线程加载设计思想视频地址和标题
	 * 
	 */
	class ThreadDownData implements Runnable {
		private String prodCateId;
		private String goodId;

		/**
		 * 
		 * @param ProdCateId
		 *            产品类别ID
		 * @param GoodId
		 *            产品ID
		 */
		public ThreadDownData(String ProdCateId, String GoodId) {
			this.prodCateId = ProdCateId;
			this.goodId = GoodId;
		}

		public void run() {
			try {
				// The URL is the WebService.designURLTitle prefix followed by item1 of the first
				// record, and the title is item2 of the first record; the service is called once
				// for each value.
				designThinkingURL = WebService.designURLTitle
						+ ((DBModel) WebService.getDesignThinking(prodCateId, goodId).get(0))
								.getItem1();
				array_pic_Title = ((DBModel) WebService.getDesignThinking(prodCateId, goodId)
						.get(0)).getItem2();
			} catch (IndexOutOfBoundsException e) {
				// No design-thinking record for this product: nothing to play.
				return;
			}
			// Sent only after both fields are written, so the handler reads the fetched URL and
			// title.
			Message msg = new Message();
			msg.what = 0;
			mhandler.sendMessage(msg);
		}
	}

	protected void onResume() {
		super.onResume();
		if (designThinkingURL != null && !designThinkingURL.equals("")) {
			Uri muri = Uri.parse(designThinkingURL);
			videoView.setVideoURI(muri);
			// Seeks only when onPause stored a position, then clears it so a later resume without
			// a pause does not jump back.
			if (mPositionWhenPaused >= 0) {
				videoView.seekTo(mPositionWhenPaused);
				mPositionWhenPaused = -1;
			}
			videoView.start();
			videoView.requestFocus();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The position is read before stopPlayback, while the player still holds it.
		mPositionWhenPaused = videoView.getCurrentPosition();
		videoView.stopPlayback();
		System.out.println("onPause");

	}

	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	public void onCompletion(MediaPlayer mp) {
		finish();
	}

}
