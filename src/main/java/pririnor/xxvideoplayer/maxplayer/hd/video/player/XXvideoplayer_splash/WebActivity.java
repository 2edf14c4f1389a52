package pririnor.xxvideoplayer.maxplayer.hd.video.player.XXvideoplayer_splash;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Shows the URL given in its intent in a WebView; other schemes go to outside apps.
 */
public class WebActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // Per the class description, ExternalLinkWebViewClient hands links with other schemes to
        // outside apps.
        webView.setWebViewClient(new ExternalLinkWebViewClient(this));
        setContentView(webView);
        // Without data, the WebView stays blank.
        if (getIntent().getData() != null) {
            webView.loadUrl(getIntent().getData().toString());
        }
    }
}
