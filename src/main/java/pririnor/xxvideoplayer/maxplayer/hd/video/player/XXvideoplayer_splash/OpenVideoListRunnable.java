/*
 * Deferred step that opens the video list and finishes the splash, so back does not return to it.
 * SettingsResponseListener posts it 5000 ms after settings whose flag is false.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import android.content.Intent;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity.XXvideoplayer_VideoListActivity;

class OpenVideoListRunnable implements Runnable {
    final SettingsResponseListener settingsListener;

    OpenVideoListRunnable(SettingsResponseListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    @Override
    public void run() {

        Intent intent = new Intent(settingsListener.activity, XXvideoplayer_VideoListActivity.class);
        settingsListener.activity.startActivity(intent);
        settingsListener.activity.finish();

    }
}
