// Stand-in for the Facebook Audience Network SDK's AdOptionsView: shows a small "AdChoices" label.
package com.facebook.ads;

import android.content.Context;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AdOptionsView extends LinearLayout {
    public AdOptionsView(Context context, NativeAd nativeAd, NativeAdLayout nativeAdLayout) {
        super(context);
        TextView label = new TextView(context);
        label.setText("AdChoices");
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        addView(label);
    }
}
