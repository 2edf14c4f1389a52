/*
 * Holds the player activity and, on the audio-becoming-noisy broadcast, pauses the activity's
 * player if it is playing; any other action is ignored.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

/**
 * Pauses playback when the headphones are unplugged.
 */
class AudioNoisyReceiver extends BroadcastReceiver {
    final XXvideoplayer_VideoPlayerActivity activity;

    AudioNoisyReceiver(XXvideoplayer_VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calling equals on the constant means a null action gives false instead of throwing.
        if (AudioManager.ACTION_AUDIO_BECOMING_NOISY.equals(intent.getAction()) && activity.player.isPlaying()) {
            activity.player.pause();
        }
    }
}
