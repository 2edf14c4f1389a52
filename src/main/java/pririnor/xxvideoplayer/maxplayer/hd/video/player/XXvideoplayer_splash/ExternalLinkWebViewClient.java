/*
 * WebView client for a WebActivity. It keeps http and https pages inside the WebView. It hands any
 * other scheme to an external app through an ACTION_VIEW intent. Load errors and schemes that no
 * app can open are reported to the user as short toasts on the activity.
 */
package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

class ExternalLinkWebViewClient extends WebViewClient {

    final WebActivity activity;

    ExternalLinkWebViewClient(WebActivity webActivity) {
        this.activity = webActivity;
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Toast.makeText(this.activity, description, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the page itself. The prefix check is
        // case-sensitive, so a URL starting with "HTTP:" would not match here.
        if (url.startsWith("http:") || url.startsWith("https:")) {
            return false;
        }
        // Hand non-web links to an external app
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // A scheme that no installed app handles only shows a toast.
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this.activity, "No app can open this link", Toast.LENGTH_SHORT).show();
        }
        // True tells the WebView not to load the URL itself, whether or not an external app
        // accepted it.
        return true;
    }
}
