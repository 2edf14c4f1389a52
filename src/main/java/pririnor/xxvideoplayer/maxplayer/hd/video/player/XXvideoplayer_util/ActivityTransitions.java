/*
 * Static helpers that choose the slide animations for an activity change. Call them right after
 * startActivity or finish, because overridePendingTransition only affects the transition that is
 * pending.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.app.Activity;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;

public final class ActivityTransitions {
    public static void applyForwardTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_end, R.anim.slide_out_start);
    }

    public static void applyBackTransition(Activity activity) {
        activity.overridePendingTransition(R.anim.slide_in_start, R.anim.slide_out_end);
    }
}
