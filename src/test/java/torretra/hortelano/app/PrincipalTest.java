/*
 * Robolectric tests of the launcher and main screen: its buttons, the language menu, the version
 * and share items, the update check at startup, and the routing of push notifications. setUp runs
 * AsyncTask background work at once on the calling thread, so its result is posted and arrives
 * only when the main looper idles. Version tests start a local HTTP server that publishes a given
 * version, build Principal, idle, and stop the server. Expected texts come from the English
 * resources unless Spanish is stored.
 */
package torretra.hortelano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;

import com.onesignal.OneSignal;
import com.sun.net.httpserver.HttpServer;

import example.huerta.app.VersionServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrincipalTest {

    @Before
    public void setUp() {
        // the update check's background work runs at once, its result on the next idle
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static Principal principal() {
        // Each call builds a new Principal, and starting it begins the update check.
        return Robolectric.buildActivity(Principal.class).setup().get();
    }

    private static Intent siguiente() {
        // Removes and returns the most recently started intent, or null when there is none.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String texto(Principal p, int id) {
        return ((Button) p.findViewById(id)).getText().toString();
    }

    private static void sinRed() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Libreria.isOnline returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void inicioAbreVCheckYPrincipal() {
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        // Intents come out most recent first, so Principal, started last by the launcher, precedes
        // VCheck.
        Intent aPrincipal = siguiente();
        assertEquals(Principal.class.getName(), aPrincipal.getComponent().getClassName());
        assertEquals(VCheck.class.getName(), siguiente().getComponent().getClassName());
        // The launcher finishes itself in onCreate, right after starting both screens.
        assertTrue(inicio.isFinishing());

        // Principal is built from the launcher's own intent, as the user would see it.
        Principal p = Robolectric.buildActivity(Principal.class, aPrincipal).setup().get();
        assertEquals("Garden Guide", p.getActionBar().getTitle().toString());
        assertEquals("Monthly calendar", texto(p, R.id.btn_cal));
        assertEquals("Social network", texto(p, R.id.btn_redsocial));
        assertEquals("Medicinal plants", texto(p, R.id.btn_medicina));
        assertEquals("Utilities", texto(p, R.id.btn_utilidades));
        assertEquals("Recipes", texto(p, R.id.btn_recetas));
        assertEquals("Tutorials", texto(p, R.id.btn_tutoriales));
        // Starting the screen logs a screen-view hit named Principal.
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(l -> l.msg.contains("&cd=Principal")));
    }

    @Test
    public void cadaBotonAbreSuPantalla() {
        Principal p = principal();
        int[] botones = {R.id.btn_cal, R.id.btn_redsocial, R.id.btn_medicina, R.id.btn_utilidades, R.id.btn_recetas, R.id.btn_tutoriales};
        Class<?>[] pantallas = {Meses.class, AppActivity.class, Medicina.class, Utilidades.class, MesesRecetas.class, Tutoriales.class};
        for (int i = 0; i < botones.length; i++) {
            // Each button must start its own screen, and that screen must then build from the
            // intent it received.
            p.findViewById(botones[i]).performClick();
            Intent abierta = siguiente();
            assertEquals(pantallas[i].getName(), abierta.getComponent().getClassName());
            Robolectric.buildActivity(pantallas[i].asSubclass(android.app.Activity.class), abierta).setup();
        }
    }

    @Test
    public void idiomaSeGuardaYReiniciaConSusTextos() {
        Principal p = principal();
        // Choosing Spanish stores "es", shows a toast and restarts Principal with the clear-task
        // flag.
        shadowOf(p).clickMenuItem(R.id.es);
        assertEquals("es", p.getSharedPreferences("datos", Context.MODE_PRIVATE).getString("IDIOMA", null));
        assertEquals("IDIOMA SELECCIONADO: ESPAÑOL", ShadowToast.getTextOfLatestToast());
        Intent reinicio = siguiente();
        assertTrue((reinicio.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);

        // The restarted Principal reads the stored choice, and Utilidades, built later, is in
        // Spanish too because the choice lives in the shared preferences.
        Principal es = Robolectric.buildActivity(Principal.class, reinicio).setup().get();
        assertEquals("Calendario mensual", texto(es, R.id.btn_cal));
        assertEquals("Guía del huerto", es.getActionBar().getTitle().toString());
        Utilidades utilidades = Robolectric.buildActivity(Utilidades.class).setup().get();
        assertEquals("El tiempo", ((Button) utilidades.findViewById(R.id.btnTiempo)).getText().toString());

        shadowOf(es).clickMenuItem(R.id.en);
        assertEquals("en", es.getSharedPreferences("datos", Context.MODE_PRIVATE).getString("IDIOMA", null));
        // Choosing English stores "en" and restarts the screen in English.
        Principal en = Robolectric.buildActivity(Principal.class, siguiente()).setup().get();
        assertEquals("Monthly calendar", texto(en, R.id.btn_cal));
    }

    @Test
    public void versionEnSuDialogo() {
        Principal p = principal();
        shadowOf(p).clickMenuItem(R.id.version);
        // The dialog shows the installed version, 7.2.
        assertEquals("Version: 7.2", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void compartirPidePermisoYLuegoComparte() {
        Principal p = principal();
        shadowOf(p).clickMenuItem(R.id.Compartir);
        // Without storage permission, the first share only asks for it, with request code 123, and
        // shares nothing.
        assertEquals(123, shadowOf(p).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(p).clickMenuItem(R.id.Compartir);
        // After the permission is granted, the share writes a non-empty LatestShare.jpg to the
        // public Pictures folder.
        File imagen = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "LatestShare.jpg");
        assertTrue(imagen.length() > 0);
        Intent selector = siguiente();
        assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Plan your garden month by month with this app: https://play.google.com/store/apps/details?id=torretra.hortelano.app",
                envio.getStringExtra(Intent.EXTRA_TEXT));
    }

    // Principal as it starts against the replacement server, which publishes the given version
    private static Principal comprobarVersion(String publicada) throws Exception {
        HttpServer servidor = VersionServer.start(publicada);
        try {
            Principal p = principal();
            // The idle delivers the check's result while the server is still up; the finally stops
            // it even if building the screen fails.
            shadowOf(Looper.getMainLooper()).idle();
            return p;
        } finally {
            servidor.stop(0);
        }
    }

    @Test
    public void versionPublicadaIgualNoAvisa() throws Exception {
        // With the published version equal to the installed 7.2, the only dialog is the loading
        // one, already closed.
        comprobarVersion("7.2");
        AlertDialog ultimo = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ultimo instanceof ProgressDialog);
        assertFalse(ultimo.isShowing());
    }

    @Test
    public void versionNuevaOfreceActualizar() throws Exception {
        Principal p = comprobarVersion("7.3");
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("A new version of the app is available. Do you want to update it?", shadowOf(dialogo).getMessage().toString());
        // Accepting opens the store page and finishes Principal.
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("https://play.google.com/store/apps/details?id=torretra.hortelano.app", siguiente().getDataString());
        assertTrue(p.isFinishing());

        // A fresh run where the user declines: nothing is started, yet Principal still finishes.
        Principal otra = comprobarVersion("7.3");
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(siguiente());
        assertTrue(otra.isFinishing());
    }

    @Test
    public void sinServidorOSinRedAvisaDeLaConexion() throws Exception {
        // With no server listening, the check fails and shows the same no-connection message as
        // when there is no network.
        principal();
        shadowOf(Looper.getMainLooper()).idle();
        String sinConexion = "No Internet connection. Check your connection and try again.";
        assertEquals(sinConexion, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // The reset keeps the second assertion from reading the first dialog.
        ShadowAlertDialog.reset();
        sinRed();
        principal();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sinConexion, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void comprobacionQueAcabaTrasCerrarLaPantallaNoLaToca() throws Exception {
        // the user rotates or leaves the screen while the check is still running
        List<Runnable> enCurso = new ArrayList<>();
        // The background work is queued instead of run, so it can finish only after the screen is
        // gone.
        ShadowPausedAsyncTask.overrideExecutor(enCurso::add);
        ActivityController<Principal> pantalla = Robolectric.buildActivity(Principal.class).setup();
        ProgressDialog cargando = (ProgressDialog) ShadowAlertDialog.getLatestAlertDialog();
        pantalla.pause().stop().destroy();
        // Destroying the screen closes the loading dialog.
        assertFalse(cargando.isShowing());
        enCurso.forEach(Runnable::run);
        shadowOf(Looper.getMainLooper()).idle();
        // The same dialog is still the latest one, so the late result raised no new dialog.
        assertSame(cargando, ShadowAlertDialog.getLatestAlertDialog());
    }

    // the notification a user opens, as the push service hands it to Principal
    private static Intent abrirNotificacion(String clave) throws Exception {
        // The "key" field of the notification's data selects the screen to open.
        OneSignal.handleNotificationOpened(new JSONObject().put("key", clave));
        return siguiente();
    }

    @Test
    public void notificacionAbreSuPantalla() throws Exception {
        principal();
        assertEquals(Medicina.class.getName(), abrirNotificacion("medicina").getComponent().getClassName());
        assertEquals(Tutoriales.class.getName(), abrirNotificacion("tutoriales").getComponent().getClassName());
        Intent social = abrirNotificacion("Social");
        assertEquals(AppActivity.class.getName(), social.getComponent().getClassName());
        // The social notification reorders an existing AppActivity to the front instead of
        // stacking a new one.
        assertTrue((social.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0);
    }

    @Test
    public void notificacionAbreSuPaginaSegunIdioma() throws Exception {
        Principal p = principal();
        // Page notifications carry a URL extra; "RecetaMarzo" leads to the March recipes page, in
        // the stored language.
        assertEquals("http://app.huerta.example/hortelano/medicina/propiedades.php?idioma=ENG", abrirNotificacion("propiedades").getStringExtra("URL"));
        assertEquals("http://app.huerta.example/hortelano/Marzo/recetas.php?idioma=ENG", abrirNotificacion("RecetaMarzo").getStringExtra("URL"));
        p.getSharedPreferences("datos", Context.MODE_PRIVATE).edit().putString("IDIOMA", "es").commit();
        assertEquals("http://app.huerta.example/hortelano/automensaje.php?idioma=ESP", abrirNotificacion("AutoMensaje").getStringExtra("URL"));

        sinRed();
        // Offline, nothing is started, and the message is in Spanish, matching the "es" stored
        // earlier in this test.
        assertNull(abrirNotificacion("remedios"));
        assertEquals("Sin conexión a Internet. Compruebe su conexión e inténtelo de nuevo.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }
}
