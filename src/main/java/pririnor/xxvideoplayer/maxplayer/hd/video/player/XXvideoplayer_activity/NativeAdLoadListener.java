/*
 * Fills a com.facebook.ads native ad into the NativeAdLayout passed to the constructor once the ad
 * has loaded. The ad object itself is read from activity.nativeAd, and ad is unused. On load, a
 * fresh native_ad_layout is inflated and added to the container. An AdOptionsView goes into its
 * choices slot, the text fields are copied from the ad, and the views are registered for
 * interaction. On error, activity.nativeAdContainer is hidden and the code and message are logged.
 * The other callbacks do nothing.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import java.util.ArrayList;
import java.util.List;

import pririnor.xxvideoplayer.maxplayer.hd.video.player.R;

class NativeAdLoadListener implements NativeAdListener {
  private final XXvideoplayer_ThemeSelectActivity activity;
  
  private final Context context;
  
  private final NativeAdLayout adContainer;
  
  NativeAdLoadListener(XXvideoplayer_ThemeSelectActivity activity, Context context, NativeAdLayout nativeAdLayout) {
    this.activity = activity;
    this.context = context;
    adContainer = nativeAdLayout;
  }
  
  @Override
  public void onAdClicked(Ad ad) {}
  
  @Override
  public void onAdLoaded(Ad ad) {
    // Both the load and error paths hide activity.nativeAdContainer; the ad content itself goes
    // into adContainer.
    activity.nativeAdContainer.setVisibility(View.GONE);
    // Clears any earlier view registration on the shared nativeAd before
    // registerViewForInteraction below registers the new views.
    activity.nativeAd.unregisterView();
    LayoutInflater inflater = LayoutInflater.from(context);
    // Inflating with attachToRoot false applies the container's layout params; the addView on the
    // next step does the attaching.
    LinearLayout adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout, adContainer, false);

    adContainer.addView(adView);

    LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
    AdOptionsView adOptionsView = new AdOptionsView(context, activity.nativeAd, adContainer);
    // Emptying the choices slot before inserting at index 0 leaves the AdOptionsView as its only
    // child, whatever the layout placed there.
    adChoicesContainer.removeAllViews();

    adChoicesContainer.addView(adOptionsView, 0);

    AdIconView nativeAdIconView = adView.findViewById(R.id.native_ad_icon);
    TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
    MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
    TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
    TextView nativeAdBody = adView.findViewById(R.id.native_ad_body);
    TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
    Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

    nativeAdTitle.setText(activity.nativeAd.getAdvertiserName());
    nativeAdBody.setText(activity.nativeAd.getAdBodyText());
    nativeAdSocialContext.setText(activity.nativeAd.getAdSocialContext());
    // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no call to
    // action.
    nativeAdCallToAction.setVisibility(activity.nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
    nativeAdCallToAction.setText(activity.nativeAd.getAdCallToAction());
    sponsoredLabel.setText(activity.nativeAd.getSponsoredTranslation());

    // Only the title and the call-to-action button become click targets; the media and icon views
    // are passed to registration separately.
    List<View> clickableViews = new ArrayList<>();
    clickableViews.add(nativeAdTitle);
    clickableViews.add(nativeAdCallToAction);

    activity.nativeAd.registerViewForInteraction(
            adView, nativeAdMedia, nativeAdIconView, clickableViews);
  }
  
  @Override
  public void onError(Ad ad, AdError adError) {
    activity.nativeAdContainer.setVisibility(View.GONE);
    // Logs the numeric error code and the SDK's message for the failed load.
    Log.e("jd's", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
  }
  
  @Override
  public void onLoggingImpression(Ad ad) {}
  
  @Override
  public void onMediaDownloaded(Ad ad) {}
}
