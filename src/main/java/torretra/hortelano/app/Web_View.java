/*
 * Shows one web page in a full-screen WebView, with a loading dialog until it finishes. onCreate
 * applies the chosen language, keeps link navigation inside the WebView, enables JavaScript, shows
 * the dialog, runs the prepararWebView hook and only then loads the address from direccion.
 * Progreso closes the dialog at full progress, and onDestroy closes it as well. Screen views are
 * reported under the runtime class's simple name, so each subclass is counted separately.
 */
package torretra.hortelano.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import torretra.hortelano.app.app.App;

/**
 * Shows the page whose address comes in the "URL" extra; links stay in the app. Subclasses may
 * choose the address (direccion) and set the WebView up before it loads (prepararWebView).
 */
public class Web_View extends AppCompatActivity {

    private Tracker mTracker;
    /**
     * Created in onCreate before the hook runs, because the Progreso that the hook installs
     * dismisses it.
     */
    private ProgressDialog progressBar;
    /**
     * Set before direccion is called, which AppActivity relies on to pick the page language.
     */
    String idioma;

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // the same full-screen WebView as Tutoriales
        setContentView(R.layout.tutoriales);
        App application = (App) getApplication();
        mTracker = application.getDefaultTracker();

        SharedPreferences prefe = getSharedPreferences("datos", Context.MODE_PRIVATE);
        idioma=Libreria.verIdioma(prefe);

        if (!idioma.equals("")){
            Locale locale = new Locale(idioma);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        WebView wv = (WebView)findViewById(R.id.webViewtuto);
        // A plain WebViewClient makes links load inside this WebView instead of being handed to
        // another app.
        wv.setWebViewClient(new WebViewClient());
        wv.getSettings().setJavaScriptEnabled(true);
        progressBar = ProgressDialog.show(this, getString(R.string.load), getString(R.string.wait));
        // The hook runs before loadUrl so that the chrome client, and settings such as
        // WebViewMapas's geolocation, are in place when the page starts.
        prepararWebView(wv);
        wv.loadUrl(direccion());
    }

    protected String direccion() {
        // Null when the intent carries no "URL" extra.
        return getIntent().getStringExtra("URL");
    }

    protected void prepararWebView(WebView wv) {
        // A subclass that overrides this must install a Progreso itself, as WebViewMapas does, or
        // the dialog stays open until onDestroy.
        wv.setWebChromeClient(new Progreso());
    }

    // closes the loading dialog once the page has loaded
    class Progreso extends WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int progress) {
            if (progress == 100) {
                progressBar.dismiss();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getSimpleName reports a subclass under its own name, for example "WebViewMapas".
        mTracker.setScreenName(getClass().getSimpleName());
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        progressBar.dismiss();
    }
}
