/*
 * Loads fonts from the assets fonts folder and keeps each one in a static map keyed by file name,
 * so repeated requests share one Typeface for the life of the process.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class TypefaceLoader {
    private static HashMap<String, Typeface> typefaceCache= new HashMap<String, Typeface>();

    public static Typeface loadTypeface(String fontName, Context context){
        Typeface t = typefaceCache.get(fontName);

        if(t == null){
            try {
                t = Typeface.createFromAsset(context.getAssets(), "fonts/" + fontName);
            } catch (Exception e) {
                // A failed load returns null without caching anything, so the next call tries the
                // asset again.
                return null;
            }
            typefaceCache.put(fontName, t);
        }

        return t;
    }
}
