/*
 * TextView that swaps its typeface for fonts/bold_font.ttf from the assets in each constructor.
 * The font comes through TypefaceLoader's cache, so every instance reuses one Typeface.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BoldTextView extends AppCompatTextView {
    public BoldTextView(Context context) {
        super(context);
        applyBoldFont(context);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyBoldFont(context);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyBoldFont(context);
    }

    private void applyBoldFont(Context context){
        String fontName= "bold_font.ttf";
        // If the font cannot be loaded, loadTypeface returns null and setTypeface(null) leaves the
        // default typeface.
        setTypeface(TypefaceLoader.loadTypeface(fontName, context));
    }

}
