/*
 * Shows the medicinal-plants menu and opens each of its pages in the app's web screen. onCreate
 * reads the chosen language from the "datos" preferences and applies it before the layout is
 * inflated. onResume sends a screen view and, the first time only, creates the two interstitial
 * ads. The buttons' handler openWebView first lets Libreria show an ad, then counts the tap, then
 * either starts Web_View with the page address or shows a no-connection dialog. The Chartboost
 * calls follow each lifecycle step of the activity.
 */
package torretra.hortelano.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.tappx.sdk.android.TappxInterstitial;

import java.util.Locale;

import torretra.hortelano.app.app.App;

/** Medicinal plants: its buttons open the properties, remedies and nutrition pages. */
public class Medicina extends AppCompatActivity {

    /**
     * Null until the first onResume, which creates it and starts loading it through
     * Libreria.IniciarAds; later resumes get back the same instance.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Created the same way through Libreria.IniciarTA, and released in onDestroy.
     */
    private TappxInterstitial tappxInterstitial;
    private Tracker mTracker;
    /**
     * Chosen language code, or "" when none was chosen; openWebView reads it again to pick the
     * page language.
     */
    String idioma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        App application = (App) getApplication();
        mTracker = application.getDefaultTracker();

        SharedPreferences prefe = getSharedPreferences("datos", Context.MODE_PRIVATE);
        // With no stored choice this is "", so the locale block below is skipped and the phone's
        // own locale stays in force.
        idioma=Libreria.verIdioma(prefe);

        // the locale goes first, so that the layout's labels follow it
        if (!idioma.equals("")){
            Locale locale = new Locale(idioma);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // Updating the base context's resources before setContentView makes the layout's
            // strings and the title resolve in the chosen language.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        setContentView(R.layout.medicina);
        setTitle(R.string.btn_medicina);
    }

    @Override
    public void onStart() {
        super.onStart();
        Chartboost.onStart(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        Chartboost.onPause(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        Chartboost.onStop(this);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        Chartboost.onDestroy(this);
        if (tappxInterstitial != null) {
            tappxInterstitial.destroy();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity only handles the back press itself when Chartboost has not consumed it.
        if (!Chartboost.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("Medicina");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        Chartboost.onResume(this);
        // IniciarAds only builds and loads an ad when the field is still null, so returning to
        // this screen does not start a new request.
        mInterstitialAd = Libreria.IniciarAds(this, mInterstitialAd);
        tappxInterstitial = Libreria.IniciarTA(this, tappxInterstitial);
    }

    // the button's id name is the page's: propiedades, remedios or nutricion
    public void openWebView(View view) {

        // This has to come before SumaContador: MostrarAMCB treats the stored CONTADOR plus one as
        // this tap's number. With CONTADOR at 4, this is tap 5, 5 % 5 is 0, so an ad shows, and
        // SumaContador then stores 5.
        Libreria.MostrarAMCB(this, mInterstitialAd, mTracker, tappxInterstitial);
        Libreria.SumaContador(this);

        if (Libreria.isOnline(this)) {
            // Idioma elegido o del telefono = Español carga URL español, sino ingles
            String lengua = (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) ? "ESP" : "ENG";
            Intent i = new Intent(this, Web_View.class);
            // The page name is the resource entry name of the tapped view's id, so R.id.remedios
            // loads remedios.php.
            i.putExtra("URL", "http://app.huerta.example/hortelano/medicina/" + getResources().getResourceEntryName(view.getId()) + ".php?idioma=" + lengua);
            startActivity(i);
        } else {
            // Offline, no activity is started and only this dialog appears.
            AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
            dialogo1.setIcon(R.drawable.icon_alert);
            dialogo1.setTitle(R.string.alert_cab);
            dialogo1.setMessage(R.string.sinconexion);
            dialogo1.show();
        }
    }
}
