/*
 * Shows a page whose title and HTML body come from the launching intent, in a WebView with a
 * loading spinner that is hidden when the page finishes. Link taps load inside the same WebView,
 * and the back image closes the screen.
 */
package org.rallarel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

public class CMSActivity extends AppCompatActivity {

    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.cms_web_view)
    WebView cmsWebView;
    @BindView(R.id.cms_loader)
    ProgressBar cmsLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cms);
        ButterKnife.bind(this);
        textTitle.setText(this.getIntent().getStringExtra("title"));
        // The client is built here, after binding, because its constructor needs cmsLoader to be
        // bound.
        cmsWebView.setWebViewClient(new AppWebViewClients());
        // The "content" extra is the page body itself, not a URL; loaded with a base URL, its
        // '#' and '%' characters stay plain text instead of being read as URL encoding.
        cmsWebView.loadDataWithBaseURL(null, this.getIntent().getStringExtra("content"), "text/html", "UTF-8", null);
    }

    @OnClick(R.id.image_back)
    public void onImageBackClicked() {
        this.finish();
    }

    /**
     * An inner, non-static class so it can reach the activity's cmsLoader.
     */
    public class AppWebViewClients extends WebViewClient {
        AppWebViewClients() {
            cmsLoader.setVisibility(View.VISIBLE);
        }

        /**
         * Loading the URL into the same view and returning true keeps navigation inside this
         * WebView rather than handing it to another app.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            cmsLoader.setVisibility(View.GONE);
        }
    }
}
