/*
 * Displays the tutorials page in an embedded WebView and picks the Spanish or English version from
 * the stored or device language. A progress dialog opens before the page starts loading. The
 * chrome client closes it once progress reaches 100, or onDestroy closes it if the activity ends
 * first. onResume reports the screen to Analytics using the tracker taken in onCreate.
 */
package torretra.hortelano.app;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.Locale;

import torretra.hortelano.app.app.App;

public class Tutoriales extends AppCompatActivity {

    private Tracker mTracker;
    private ProgressDialog progressBar;
    String idioma;

    @SuppressLint({ "JavascriptInterface", "SetJavaScriptEnabled" }) @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tutoriales);
        App application = (App) getApplication();
        mTracker = application.getDefaultTracker();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build(); StrictMode.setThreadPolicy(policy);

        SharedPreferences prefe = getSharedPreferences("datos", Context.MODE_PRIVATE);
        idioma=Libreria.verIdioma(prefe);

        // An empty stored language leaves the device locale in place, so only the device setting
        // decides the page language below.
        if (!idioma.equals("")){
            Locale locale = new Locale(idioma);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        WebView wv = (WebView)findViewById(R.id.webViewtuto);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        wv.setWebViewClient(new WebViewClient());
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setBackgroundColor(0x00000000); //color transparente WebView
        // The dialog is shown before loadUrl so it covers the whole load; the chrome client set
        // afterwards is what dismisses it.
        progressBar = ProgressDialog.show(Tutoriales.this, getResources().getString(R.string.load), getResources().getString(R.string.wait));

        // Idioma por defecto del telefono = Español carga URL español, sino ingles
        if ( idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")){
            // if = Español
            wv.loadUrl("http://app.huerto-web.example/hortelano/tutoriales/tutoriales.php?idioma=ESP");
        }else{
            // else = Ingles
            wv.loadUrl("http://app.huerto-web.example/hortelano/tutoriales/tutoriales.php?idioma=ENG");
        }

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Intermediate progress values leave the dialog up; only a finished load closes
                // it.
                if (progress == 100) {
                    progressBar.dismiss();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("Tutoriales");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing a dialog that is no longer showing has no effect, so this call covers the
        // case where the activity closes before the page finishes.
        progressBar.dismiss();
    }
}
