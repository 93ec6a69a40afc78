/*
 * Lists nine gardening task categories for one month and opens the matching remote page in
 * Web_View when a category is tapped. The month arrives as the MES string extra and is kept in
 * mes. openWebView joins mes, lower-cased, with the tapped button's resource entry name. The
 * stored language is read once in onCreate and applied to the default locale and resources. That
 * language later decides between the ESP and ENG page. Ad objects are renewed on each resume and
 * shown through Libreria before navigation.
 */
package torretra.hortelano.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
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

public class Meses_Actividades extends AppCompatActivity {

    /**
     * Set only from the launching intent; openWebView needs it to build the page address.
     */
    public String mes;
    private InterstitialAd mInterstitialAd;
    private TappxInterstitial tappxInterstitial;
    private Tracker mTracker;
    /**
     * Read once in onCreate; unlike in the recipes month list, openWebView does not read it again.
     */
    String idioma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meses__actividades);
        App application = (App) getApplication();
        mTracker = application.getDefaultTracker();

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build(); StrictMode.setThreadPolicy(policy);

        SharedPreferences prefe = getSharedPreferences("datos", Context.MODE_PRIVATE);
        idioma=Libreria.verIdioma(prefe);

        if (!idioma.equals("")){
            Locale locale = new Locale(idioma);
            Locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }

        Button b1 = (Button) findViewById(R.id.arbolesfrutales);
        Button b2 = (Button) findViewById(R.id.arbustosornamentales);
        Button b3 = (Button) findViewById(R.id.controldeplagas);
        Button b4 = (Button) findViewById(R.id.jardineria);
        Button b5 = (Button) findViewById(R.id.otrostrabajos);
        Button b6 = (Button) findViewById(R.id.pequenosfrutos);
        Button b7 = (Button) findViewById(R.id.plantasaromaticas);
        Button b8 = (Button) findViewById(R.id.preparacion);
        Button b9 = (Button) findViewById(R.id.verdurasyhortalizas);

        // The layout was inflated before the locale change, so the labels are set again to pick up
        // the stored language.
        b1.setText(R.string.act_arbfrut);
        b2.setText(R.string.act_arbustosornamentales);
        b3.setText(R.string.act_controldeplagas);
        b4.setText(R.string.act_jardineria);
        b5.setText(R.string.act_otrostrabajos);
        b6.setText(R.string.act_pequenosfrutos);
        b7.setText(R.string.act_plantasaromaticas);
        b8.setText(R.string.act_preparacion);
        b9.setText(R.string.act_verdurasyhort);
        // The title also comes from resources, so it follows the same stored language.
        setTitle(R.string.actividades);

        mes = getIntent().getStringExtra("MES");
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
    public void onBackPressed() {
        // Unlike the recipes month list, this does not destroy the Tappx interstitial here and
        // leaves that to onDestroy.
        if (!Chartboost.onBackPressed()) {
            super.onBackPressed();

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mTracker.setScreenName("Meses Actividades");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());
        // Notify the Chartboost SDK of the latest resume event
        Chartboost.onResume(this);
        // The returned objects replace the fields, so openWebView shows the ads prepared at the
        // latest resume.
        mInterstitialAd = Libreria.IniciarAds(this, mInterstitialAd);
        tappxInterstitial = Libreria.IniciarTA(this, tappxInterstitial);

    }

    /**
     * Example: MES Enero and the jardineria button give enero/jardineria.php, with idioma set to
     * ESP when Spanish applies.
     */
    public void openWebView (View view) {

        Libreria.MostrarAMCB(this,mInterstitialAd,mTracker,tappxInterstitial);
        Libreria.SumaContador(this);

        // Si no hay internet muestra mensaje alert
        try {
            ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no active network, so offline this
            // call throws and the catch shows the alert. A network that exists but is not
            // connecting yields false, and then the tap does nothing.
            Boolean conectado = cm.getActiveNetworkInfo().isConnectedOrConnecting();
            if (conectado) {
                Button boton = (Button) view;
                Intent i = new Intent(this, Web_View.class);
                // Spanish applies when the default or the stored language is es. Because onCreate
                // made a non-empty stored language the default, the stored choice decides over the
                // device setting.
                if (Locale.getDefault().getLanguage().equals("es")|| idioma.equals("es")){
                    // Idioma por defecto del telefono = Español carga URL español, sino ingles
                    // if = Español
                    i.putExtra("URL", "http://app.huerto-web.example/hortelano/" + mes.toLowerCase() + "/" + getResources().getResourceEntryName(boton.getId())+".php?idioma=ESP");
                }else{
                    // else = Ingles
                    i.putExtra("URL", "http://app.huerto-web.example/hortelano/" + mes.toLowerCase() + "/" + getResources().getResourceEntryName(boton.getId())+".php?idioma=ENG");
                }
                startActivity(i);
            }
        }catch(Exception exception){
            // Any exception inside the try ends up here, so every failure while building or
            // starting the page is shown as a missing connection.
            AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
            dialogo1.setIcon(R.drawable.icon_alert);
            dialogo1.setTitle(R.string.alert_cab);
            dialogo1.setMessage(R.string.sinconexion);
            dialogo1.show();
        }

    }

}
