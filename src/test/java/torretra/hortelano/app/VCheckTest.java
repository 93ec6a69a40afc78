/*
 * Checks with Robolectric that launching VCheck records a first-launch time in the appup
 * preferences and schedules no alarm until four days have passed. After that, it schedules exactly
 * one alarm that repeats every eight hours, even across two launches. Firing that alarm starts
 * InicioActivity.
 */
package torretra.hortelano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class VCheckTest {

    @Test
    public void alarmaTrasCuatroDiasUnaSolaVezYAbreInicio() {
        Context app = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarmas = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        SharedPreferences prefs = app.getSharedPreferences("appup", Context.MODE_PRIVATE);

        Robolectric.buildActivity(VCheck.class).setup();
        long primera = prefs.getLong("date_firstlaunch_conexion", 0);
        assertTrue(primera > 0);
        assertTrue(alarmas.getScheduledAlarms().isEmpty());

        long dia = 24 * 60 * 60 * 1000L;
        // Moving the first launch to one minute short of four days ago means VCheck must still
        // hold back the alarm.
        prefs.edit().putLong("date_firstlaunch_conexion", System.currentTimeMillis() - 4 * dia + 60000).commit();
        Robolectric.buildActivity(VCheck.class).setup();
        assertTrue(alarmas.getScheduledAlarms().isEmpty());

        // The first launch is now at least four days back when VCheck reads it, and two launches
        // check that only one alarm is set.
        prefs.edit().putLong("date_firstlaunch_conexion", System.currentTimeMillis() - 4 * dia).commit();
        Robolectric.buildActivity(VCheck.class).setup();
        Robolectric.buildActivity(VCheck.class).setup();
        assertEquals(1, alarmas.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarma = alarmas.getScheduledAlarms().get(0);
        // 8 * 60 * 60 * 1000 = 28,800,000 ms, an eight-hour repeat.
        assertEquals(8 * 60 * 60 * 1000L, alarma.getIntervalMs());

        alarmas.fireAlarm(alarma);
        // Idling the main looper lets work posted by the fired alarm run before the started
        // activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent inicio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(InicioActivity.class.getName(), inicio.getComponent().getClassName());
    }
}
