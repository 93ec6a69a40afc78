package torretra.hortelano.app;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

/**
 * Activity with no UI. It schedules the periodic VersionCheck broadcast once enough days have
 * passed since the first launch, then finishes immediately.
 */
public class VCheck extends Activity {

    private final static int DAYS_UNTIL_PROMPT = 4; //Min number of days
    private final static int HORAS_PROMPT = 8;
    Context context = this;

    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //*************COMIENZA VERSION CHECK****************
        int intervalo = HORAS_PROMPT * 60 * 60 * 1000;

        SharedPreferences prefs = getSharedPreferences("appup", MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        // A stored value of 0 means no first launch has been recorded yet, so the current time is
        // saved in its place.
        Long date_firstLaunch_conexion = prefs.getLong("date_firstlaunch_conexion", 0);

        if ( date_firstLaunch_conexion == 0L ) //Si es la primera vez que se inicia
        {
            date_firstLaunch_conexion = System.currentTimeMillis();
            editor.putLong("date_firstlaunch_conexion", date_firstLaunch_conexion);
        }

        // Mira a ver si han pasado los días mínimos desde el primer inicio para programar la alarma de comprobación
        if (System.currentTimeMillis() >= date_firstLaunch_conexion +(DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)){

            AlarmManager am =(AlarmManager)context.getSystemService(ALARM_SERVICE);
            Intent versionCheckIntent = new Intent(context, VersionCheck.class);
            // FLAG_NO_CREATE returns null when no matching PendingIntent exists. This keeps a new
            // repeating alarm from being added on every launch.
            boolean noRepetirIntent = (PendingIntent.getBroadcast(context, 0,
                    versionCheckIntent, PendingIntent.FLAG_NO_CREATE) != null); //Puntero a una alarma ya existente

			/* NOTA si el puntero es diferente de null es que la alarma existe, cuando se cierra la aplicación
			 * la mantiene su sistema operativo hasta que se hace un reboot. De momento lo usare para evitar
			 * que se añadan multiples alarmas periódicas con el mismo intent que es un booleano, si se usan
			 * varios intent, deberá ser un intent con id numérica y esa misma id en la comprobación
			 */

            if (!noRepetirIntent)
            {

                PendingIntent pi = PendingIntent.getBroadcast( context, 0,
                        versionCheckIntent, 0 ); //Primer timer

                // RTC does not wake the device. The first fire is now, then every 8 hours
                // (28,800,000 ms).
                am.setRepeating(AlarmManager.RTC, System.currentTimeMillis(), intervalo, pi);
            }
        }

        // This commit is needed so that the first-launch time written above is persisted.
        editor.commit(); //Aplicamos los cambios pendientes
        //*************TERMINA VERSION CHECK****************

        finish();
    }
}
