/*
 * ImageView that measures itself as a square whose side is the smaller of the width and height its
 * parent allowed.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_util;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class SquareImageView_all extends AppCompatImageView {


    public SquareImageView_all(Context context) {
        super(context);
    }

    public SquareImageView_all(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareImageView_all(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The superclass measures first to supply the sides the square is cut from. For example,
        // 300 by 200 becomes 200 by 200.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = this.getMeasuredWidth();
        int height = this.getMeasuredHeight();

        if (width < height) {
            this.setMeasuredDimension(width, width);
        } else {
            this.setMeasuredDimension(height, height);
        }
    }


}
