/*
 * Shows twelve month buttons and, on a tap, opens the Web_View activity on a remote recipes page
 * for that month. onCreate reads the saved language through Libreria.verIdioma. When that value is
 * not empty, it becomes the default locale and the resource configuration before the button labels
 * are set. onResume reports the screen to Analytics and renews the two interstitial objects.
 * openActividades later hands those objects to Libreria.MostrarAMCB before it builds the page
 * address. Each activity callback also passes the matching lifecycle event to Chartboost.
 */
package torretra.hortelano.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.tappx.sdk.android.TappxInterstitial;

import java.util.Locale;

import torretra.hortelano.app.app.App;

public class MesesRecetas extends AppCompatActivity {

    /**
     * Both ad fields stay null until the first onResume, which replaces them with whatever
     * Libreria returns.
     */
    InterstitialAd mInterstitialAd;
    TappxInterstitial tappxInterstitial;
    Tracker mTracker;
    String idioma;
    // nombre de la pantalla en Google Analytics (Meses, que usa esta lista, pone el suyo)
    String pantalla = "Meses Recetas";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meses);
        App application = (App) getApplication();
        // onCreate always runs before onResume, so the tracker is set by the time onResume sends
        // the screen hit.
        mTracker = application.getDefaultTracker();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build(); StrictMode.setThreadPolicy(policy);

        // An empty string from verIdioma means no language has been chosen, and then the device
        // locale is left as it is.
        SharedPreferences prefe = getSharedPreferences("datos", Context.MODE_PRIVATE);
        idioma=Libreria.verIdioma(prefe);

        if (!idioma.equals("")){
            Locale locale = new Locale(idioma);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        Button Enero = (Button) findViewById(R.id.Enero);
        Button Febrero = (Button) findViewById(R.id.Febrero);
        Button Marzo = (Button) findViewById(R.id.Marzo);
        Button Abril = (Button) findViewById(R.id.Abril);
        Button Mayo = (Button) findViewById(R.id.Mayo);
        Button Junio = (Button) findViewById(R.id.Junio);
        Button Julio = (Button) findViewById(R.id.Julio);
        Button Agosto = (Button) findViewById(R.id.Agosto);
        Button Septiembre = (Button) findViewById(R.id.Septiembre);
        Button Octubre = (Button) findViewById(R.id.Octubre);
        Button Noviembre = (Button) findViewById(R.id.Noviembre);
        Button Diciembre = (Button) findViewById(R.id.Diciembre);

        // The layout was inflated before the locale update, so the labels are set again from
        // string resources to follow the stored language.
        Enero.setText(R.string.mes_enero);
        Febrero.setText(R.string.mes_febrero);
        Marzo.setText(R.string.mes_marzo);
        Abril.setText(R.string.mes_abril);
        Mayo.setText(R.string.mes_mayo);
        Junio.setText(R.string.mes_junio);
        Julio.setText(R.string.mes_julio);
        Agosto.setText(R.string.mes_agosto);
        Septiembre.setText(R.string.mes_septiembre);
        Octubre.setText(R.string.mes_octubre);
        Noviembre.setText(R.string.mes_noviembre);
        Diciembre.setText(R.string.mes_diciembre);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Notify the beginning of the user session
        Chartboost.onStart(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Notify the Chartboost SDK of the pause to dismiss the current impression
        Chartboost.onPause(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        // Notify the end of the user session
        Chartboost.onStop(this);
    }
    @Override
    public void onDestroy() {

        super.onDestroy();
        // Release any cached data or assets
        Chartboost.onDestroy(this);
        if (tappxInterstitial != null) {
            tappxInterstitial.destroy();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName(pantalla);
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Notify the Chartboost SDK of the latest resume event
        Chartboost.onResume(this);
        // Each resume passes the current objects in and keeps what comes back, so openActividades
        // uses the instances from the latest resume.
        mInterstitialAd = Libreria.IniciarAds(this, mInterstitialAd);
        tappxInterstitial = Libreria.IniciarTA(this, tappxInterstitial);
    }

    @Override
    public void onBackPressed() {
        // If Chartboost reports that it handled the key, the activity stays open; otherwise it
        // finishes and releases the Tappx interstitial.
        if (!Chartboost.onBackPressed()) {
            super.onBackPressed();
            if (tappxInterstitial != null) {

                tappxInterstitial.destroy();
            }
        }
    }



    /**
     * Handles taps on the month buttons. The tapped button's resource entry name becomes the month
     * path segment. For example, the button with id Marzo leads to Marzo/recetas.php, with idioma
     * set to ESP or ENG.
     */
    public void openActividades (View view) {

        Libreria.MostrarAMCB(this,mInterstitialAd,mTracker,tappxInterstitial);
        Libreria.SumaContador(this);
        Button boton = (Button) view;

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build(); StrictMode.setThreadPolicy(policy);

        SharedPreferences prefe = getSharedPreferences("datos", Context.MODE_PRIVATE);
        // The language is read again here, so a value saved while this screen was open is applied
        // before the page language is chosen.
        idioma=Libreria.verIdioma(prefe);
        if (!idioma.equals("")){
            Locale locale = new Locale(idioma);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        // Si no hay internet muestra mensaje alert
        if(Libreria.isOnline(this)){

            // Idioma por defecto del telefono = Español carga URL español, sino ingles
            if (Locale.getDefault().getLanguage().equals("es")|| idioma.equals("es")){
                // if = Español
                Intent i = new Intent(this, Web_View.class);
                // Spanish is used when the device language or the stored one is es. A non-empty
                // stored value was just made the default, so stored en on a Spanish phone gives
                // ENG. An empty stored value on a Spanish phone gives ESP.
                i.putExtra("URL", "http://app.huerto-web.example/hortelano/"+getResources().getResourceEntryName(boton.getId())+"/recetas.php?idioma=ESP");
                startActivity(i);
            }else{
                // else = Ingles
                Intent i = new Intent(this, Web_View.class);
                i.putExtra("URL", "http://app.huerto-web.example/hortelano/"+getResources().getResourceEntryName(boton.getId())+"/recetas.php?idioma=ENG");
                startActivity(i);
            }

        }else{
            // When offline, only an alert with the no-connection message appears; the ad and
            // counter calls above have already run by this point.
            AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
            dialogo1.setIcon(R.drawable.icon_alert);
            dialogo1.setTitle(R.string.alert_cab);
            dialogo1.setMessage(R.string.sinconexion);
            dialogo1.show();
        }

    }

}
