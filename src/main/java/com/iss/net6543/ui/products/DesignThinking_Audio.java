/*
 * Plays a design media clip in a VideoView with a MediaController and shows its title. The URL and
 * title come from the "sjsx_url"/"sjsx_name" extras. Otherwise ThreadDownData takes the first
 * getDesignThinking record, prefixes designURLTitle to its path and posts message 0, and the
 * handler then sets the title and starts playback. onPause saves the playback position and stops,
 * and onResume restarts the URI and seeks back. Completion finishes the activity.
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

import java.util.List;

import com.iss.net6543.commont.MainService;
import com.iss.net6543.ui.R;
import com.iss.net6543.ui.TitleJumpEvent;
import com.iss.net6543.util.DBModel;
import com.iss.net6543.util.WebService;

public class DesignThinking_Audio extends Activity implements
		MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener {

	private VideoView mVideoView;
	/**
	 * Starts at 0, so the first onResume after onCreate also restarts and seeks to 0; it is reset
	 * to -1 after each restore, so one pause yields one seek.
	 */
	private int mPositionWhenPaused;
	private MediaController mMediaController;
	private TextView designTitle;
	private Handler mhandler;
	private String array_designThinking;
	private String array_pic_Title;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.designthinking_audio);
		
		MainService.allActivity.add(this);
		TitleJumpEvent.creatTitleJump(DesignThinking_Audio.this,
				R.id.mfabric_mainpage, R.id.mfabric_shoppingcar);
		
		designTitle=(TextView)findViewById(R.id.audioDesignTitle);
		mVideoView=(VideoView)findViewById(R.id.mVideoView);
		
		mMediaController=new MediaController(this);
		// A timeout of 0 keeps the controller shown until it is hidden.
		mMediaController.show(0);
		mVideoView.setMediaController(mMediaController);
		setEventPro();
		
		String sjsx_name = getIntent().getExtras().getString("sjsx_name");
		String sjsx_url = getIntent().getExtras().getString("sjsx_url");

		if (sjsx_name != null && sjsx_url != null) {
			
			// This extra is used as the full URI, while a fetched path gets the designURLTitle
			// prefix.
			array_designThinking = sjsx_url;
			array_pic_Title=sjsx_name;
			
			designTitle.setText("设计思想："+array_pic_Title);
			
			onStartAudio(array_designThinking);
		} else {

			String mProdCateId = getIntent().getExtras().getString("ProdCateId");
			String mGoodId = getIntent().getExtras().getString("GoodId");
			
			ThreadDownData mThreadDownData = new ThreadDownData(mProdCateId,
					mGoodId);
			new Thread(mThreadDownData).start();
		}
	}
	
	private void setEventPro(){
		mhandler = new Handler() {

			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				
				if (msg.what == 0) {
					
					designTitle.setText("设计思想："+array_pic_Title);							
					System.out.println("设计思想音频地址=="+ array_designThinking );
					onStartAudio(array_designThinking);
					
				} 				
			}
		};	
		
		// When the clip ends, this screen closes.
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			
			@Override
			public void onCompletion(MediaPlayer mp) {
				finish();
			}
		});
	}
	
	private void onStartAudio(String mURL)
	{
		mVideoView.setVideoURI(Uri.parse(mURL)); 	
		mVideoView.start(); 
		
	}
	
	@Override
	public void onPause()
	{
		mPositionWhenPaused=mVideoView.getCurrentPosition();
		// stopPlayback releases the player, which is why onResume sets the URI again before
		// seeking.
		mVideoView.stopPlayback();
		super.onPause();
	}
	
	public void onResume()
	{
		if(mPositionWhenPaused>=0)
		{
			// Still null if the fetch has not finished or found nothing; then only the seek runs.
			if(array_designThinking!=null)
			{
				onStartAudio(array_designThinking);
			}
			mVideoView.seekTo(mPositionWhenPaused);
			mPositionWhenPaused=-1;
		}
		super.onResume();
	}
	
	@Override
	public void onCompletion(MediaPlayer mp) {
		finish();
	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}
	
	/**
	 * 下载第一级数据类
	 */
	class ThreadDownData implements Runnable{
		private String prodCateId,goodId;
		
		public ThreadDownData(String prodCateId,String goodId) {
			this.prodCateId=prodCateId;
			this.goodId=goodId;
		}

		public void run() {
			List list=WebService.getDesignThinking(prodCateId,goodId);
			// A null or empty result posts nothing, leaving the title blank and nothing playing.
			if(list==null||list.isEmpty())
			{
				return;
			}
			// Both fields are written on this thread before sendMessage, and the handler reads
			// them afterwards on the UI thread.
			array_designThinking=WebService.designURLTitle+((DBModel) list.get(0)).getItem1();
			array_pic_Title=((DBModel) list.get(0)).getItem2();
			//更新UI
			Message msg = new Message();
			msg.what = 0;
			mhandler.sendMessage(msg);
		}

	}

	@Override
	protected void onDestroy() {
		MainService.allActivity.remove(this);
		super.onDestroy();
	}
}
