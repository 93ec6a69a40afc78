package torretra.hortelano.app;

import android.content.Intent;
import android.view.View;

/**
 * The monthly calendar: the month list of MesesRecetas, whose buttons open the month's tasks
 * (Meses_Actividades) with "MES" = the button's id name, e.g. "Enero".
 */
public class Meses extends MesesRecetas {

    public Meses() {
        pantalla = "Meses";
    }

    @Override
    public void openActividades(View view) {
        Libreria.MostrarAMCB(this, mInterstitialAd, mTracker, tappxInterstitial);
        Libreria.SumaContador(this);

        Intent i = new Intent(this, Meses_Actividades.class);
        i.putExtra("MES", getResources().getResourceEntryName(view.getId()));
        startActivity(i);
    }
}
