/*
 * Shows a menu of three utilities (weather, an area map and a lunar calendar), each opened as a
 * web page in another activity when the device has a network. Every button handler follows the
 * same order: it hands the two interstitial ads and the analytics tracker to Libreria, bumps a
 * counter through Libreria, reapplies the saved language, then checks connectivity and starts the
 * web activity with a "URL" extra. onResume prepares the ads those handlers use and logs a screen
 * view, while the other lifecycle callbacks are forwarded to Chartboost.
 */
package torretra.hortelano.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.tappx.sdk.android.TappxInterstitial;

import java.util.Locale;

import torretra.hortelano.app.app.App;

public class Utilidades extends AppCompatActivity {
    /**
     * Language code from the "datos" preferences, read again in onCreate and in every button
     * handler so a change saved elsewhere takes effect on the next tap.
     */
    String idioma;
    private InterstitialAd mInterstitialAd;
    /**
     * Both ad fields stay null until the first onResume, which replaces them with whatever
     * Libreria returns; the button handlers pass them on as they are.
     */
    private TappxInterstitial tappxInterstitial;

    /**
     * Set once in onCreate from the App tracker; onResume uses it without a null check, so it must
     * be assigned before the first resume.
     */
    private Tracker mTracker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utilidades);

        // Análisis Google
        App application = (App) getApplication();
        mTracker = application.getDefaultTracker();

        // Lifts StrictMode's main-thread checks so disk or network work done on the UI thread by
        // later calls is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        SharedPreferences prefe=getSharedPreferences("datos", Context.MODE_PRIVATE);
        idioma = Libreria.verIdioma(prefe);

        // Only a stored code changes the locale; it updates both the JVM default and the base
        // context resources, and must run before the labels below are set.
        if(!idioma.equals("")){
            Locale locale = new Locale(idioma);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        // Labels and the title are set from resources after the locale update, so they appear in
        // the saved language.
        Button tiempo = findViewById(R.id.btnTiempo);
        Button areas = findViewById(R.id.btnArea);
        Button lunar = findViewById(R.id.btnLunar);
        tiempo.setText(R.string.btn_Tiempo);
        areas.setText(R.string.btn_Area);
        lunar.setText(R.string.btn_Lunar);

        setTitle(R.string.btn_utilidades);
    }


    @Override
    public void onStart(){
        super.onStart();
        Chartboost.onStart(this);
    }


    @Override
    public void onPause(){
        super.onPause();
        Chartboost.onPause(Utilidades.this);
    }

    @Override
    public void onStop(){
        super.onStop();
        Chartboost.onStop(this);
    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        Chartboost.onDestroy(this);
    }

    @Override
    public void onBackPressed(){
        // Chartboost gets the first chance to handle Back; only when it returns false does the
        // activity close and release the Tappx interstitial.
        if (!Chartboost.onBackPressed()) {
            super.onBackPressed();
            if(tappxInterstitial!=null) tappxInterstitial.destroy();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // A screen view hit is sent on every resume, not only on creation.
        mTracker.setScreenName("Utilidades");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        Chartboost.onResume(Utilidades.this);

        // Prepare the Interstitial Ads
        mInterstitialAd = Libreria.IniciarAds(this, mInterstitialAd);
        // Ads are prepared again on each resume; Libreria receives the current instance and the
        // one it returns replaces the field.
        tappxInterstitial = Libreria.IniciarTA(this, tappxInterstitial);
    }

    /**
     * Opens the weather page; the ad, counter and locale steps run before the connectivity check,
     * so they happen even when there is no network.
     */
    public void openTiempo(View view) {

        Libreria.MostrarAMCB(this, mInterstitialAd, mTracker, tappxInterstitial);
        Libreria.SumaContador(this);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        SharedPreferences prefe=getSharedPreferences("datos", Context.MODE_PRIVATE);
        idioma = Libreria.verIdioma(prefe);

        if(!idioma.equals("")){
            Locale locale = new Locale(idioma);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        try {

            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // With no active network getActiveNetworkInfo returns null, so this call throws and
            // the catch shows the no-connection alert.
            Boolean conectado = cm.getActiveNetworkInfo().isConnectedOrConnecting();
            if (conectado) {

                // Web_View receives the page address through the "URL" extra.
                Intent i = new Intent(this,Web_View.class);
                i.putExtra("URL", "https://app.huerto.example/hortelano/utilidades/eltiempo/index.php");
                startActivity(i);

            }

        } catch (Exception ex) {

            AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
            dialogo1.setIcon(R.drawable.icon_alert);
            dialogo1.setTitle(R.string.alert_cab);
            dialogo1.setMessage(R.string.sinconexion);
            dialogo1.show();
        }
    }

    /**
     * Opens the map page, which on API 23 and above first needs fine location permission.
     */
    public void openMapa(View view) {

        Libreria.MostrarAMCB(this, mInterstitialAd, mTracker, tappxInterstitial);
        Libreria.SumaContador(this);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        SharedPreferences prefe=getSharedPreferences("datos", Context.MODE_PRIVATE);
        idioma = Libreria.verIdioma(prefe);

        if(!idioma.equals("")){
            Locale locale = new Locale(idioma);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
        // Runtime permission is only checked on API 23 and above; on older versions this goes
        // straight to the connectivity check.
        if (Build.VERSION.SDK_INT >= 23){

            // Si no se nos ha dado ya permiso para usar el GPS
            if(ContextCompat.checkSelfPermission(this, android.Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {

                // Entonces se solicita el permiso
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, android.Manifest.permission.ACCESS_FINE_LOCATION)) {

                    // Both branches send the same request with code 124; this tap does not open
                    // the map, so the user must tap again once permission is granted.
                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                            124);

                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION},
                            124);
                }

                // Si ya se nos ha dado antes permiso para usar el GPS
            } else {
                try {
                    // Se comprueba tambien que tenga conexion a Internet
                    ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                    // With no network there is no active NetworkInfo: the "no connection" alert below shows.
                    NetworkInfo red = cm.getActiveNetworkInfo();
                    Boolean conectado = red != null && red.isConnectedOrConnecting();

                    if (conectado) {
                        // The map uses WebViewMapas rather than Web_View, with its address in the
                        // same "URL" extra.
                        Intent i = new Intent(this,WebViewMapas.class);
                        i.putExtra("URL", "https://app.huerto.example/hortelano/mapas/mapa.php");
                        startActivity(i);

                    } else {
                        AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
                        dialogo1.setIcon(R.drawable.icon_alert);
                        dialogo1.setTitle(R.string.alert_cab);
                        dialogo1.setMessage(R.string.sinconexion);
                        dialogo1.show();
                    }
                }  catch (Exception ex) {

                }
            }
            // Si tiene una versión inferior de Android
        }else{
            try {
                // Se comprueba tambien que tenga conexion a Internet
                ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                // Same behaviour as the API 23+ branch: no network means the alert below.
                NetworkInfo red = cm.getActiveNetworkInfo();
                Boolean conectado = red != null && red.isConnectedOrConnecting();

                if (conectado) {
                    Intent i = new Intent(this,WebViewMapas.class);
                    i.putExtra("URL", "https://app.huerto.example/hortelano/mapas/mapa.php");
                    startActivity(i);

                } else {
                    AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
                    dialogo1.setIcon(R.drawable.icon_alert);
                    dialogo1.setTitle(R.string.alert_cab);
                    dialogo1.setMessage(R.string.sinconexion);
                    dialogo1.show();
                }
            }  catch (Exception ex) {

            }
        }
    }

    /**
     * Opens the lunar calendar, passing the screen size in pixels so the page can size itself to
     * the display.
     */
    public void openCalendarioLunar(View view) {

        Libreria.MostrarAMCB(this, mInterstitialAd, mTracker, tappxInterstitial);
        Libreria.SumaContador(this);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);

        SharedPreferences prefe=getSharedPreferences("datos", Context.MODE_PRIVATE);
        idioma = Libreria.verIdioma(prefe);

        if(!idioma.equals("")){
            Locale locale = new Locale(idioma);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        try {

            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // As in openTiempo, a missing network makes this line throw and the catch shows the
            // alert.
            Boolean conectado = cm.getActiveNetworkInfo().isConnectedOrConnecting();
            if (conectado) {

                Intent i = new Intent(this,Web_View.class);
                WindowManager wm = (WindowManager) getSystemService(WINDOW_SERVICE);
                Display d = wm.getDefaultDisplay();
                int ancho = d.getWidth() ;
                int alto = d.getHeight() ;
                // For a 1080 by 1920 display the URL ends in "?ancho=1080;alto=1920"; the two
                // parameters are joined with a semicolon.
                i.putExtra("URL", "https://app.huerto.example/hortelano/calendariolunar/calendariolunar.php?ancho="+ancho+";alto="+alto);
                startActivity(i);

            }

        } catch (Exception ex) {

            AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
            dialogo1.setIcon(R.drawable.icon_alert);
            dialogo1.setTitle(R.string.alert_cab);
            dialogo1.setMessage(R.string.sinconexion);
            dialogo1.show();
        }
    }
}
