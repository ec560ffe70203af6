/*
 * Reads and sets stream volumes through the system AudioManager and, while registered, reports
 * music-stream volume changes to a single listener via a broadcast receiver. register creates the
 * receiver and stores the listener; unregister removes the receiver so register can run again. The
 * controller keeps only the application context, so it does not keep an activity alive.
 */
package com.lorvalin.yuwen.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Build;

public class VolumeController{
	private final static String ACTION_VOLUME_CHANGED = "android.media.VOLUME_CHANGED_ACTION";
	private AudioManager audioManager;
	private VolumeReceiver receiver;
	private Context context;

	public VolumeController(Context context){
		this.context = context.getApplicationContext();
		audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
	}

	public int getMaxVolume(int streamType){
		return audioManager.getStreamMaxVolume(streamType);
	}

	public int getVolume(int streamType){
		return audioManager.getStreamVolume(streamType);
	}

	private class VolumeReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent){
			if (intent.getAction().equals(ACTION_VOLUME_CHANGED)){
				int type = AudioManager.STREAM_MUSIC;
				
				int value = audioManager.getStreamVolume(type);
				// Whatever stream changed, the value reported is the current music-stream volume.
				if (listener != null){
					listener.onVolumeChanged(value);
				}
			}
		}

	}

	private Listener listener;
	public interface Listener{
		void onVolumeChanged(int volume);
	}

	public void register(Listener listener){
		// Only the first call while unregistered has any effect; later calls keep the original
		// listener until unregister is called.
		if(receiver == null){
			this.listener = listener;
			IntentFilter filter = new IntentFilter();
			filter.addAction(ACTION_VOLUME_CHANGED);
			receiver = new VolumeReceiver();
			// From Android 14 on, a runtime receiver registration takes an export flag; not
			// exported keeps the receiver from getting broadcasts sent by other apps.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
				context.getApplicationContext().registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
			}else {
				context.getApplicationContext().registerReceiver(receiver, filter);
			}
		}
	}

	public void unregister(){
		// After the first call receiver is null, so a second call does nothing.
		if(receiver != null){
			context.getApplicationContext().unregisterReceiver(receiver);
			receiver = null;
		}
	}

	public void setVolume(int streamType, int volume){
		// Flags 0 changes the volume without showing the system volume panel.
		audioManager.setStreamVolume(streamType, volume, 0);
	}

	public void increaseVolume(int streamType){
		// Moves the stream up one step without playing the adjustment sound or vibrating.
		audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_RAISE, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}

	public void decreaseVolume(int streamType){
		audioManager.adjustStreamVolume(streamType, AudioManager.ADJUST_LOWER, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
	}
}
