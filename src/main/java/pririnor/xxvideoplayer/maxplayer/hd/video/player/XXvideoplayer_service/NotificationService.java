package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// TEMPORARY SKELETON
public class NotificationService extends Service {
    @Override
    public IBinder onBind(Intent intent) { return null; }
}
