/*
 * Robolectric tests that open the content screens and check which page each button leads to, in
 * which language, and what happens without a network. Most tests tap a button and read the "URL"
 * extra of the next started activity. Others open a web screen and read the address its WebView
 * last loaded. The test locale is English by default, so addresses end in ENG unless Spanish is
 * stored in the preferences or the config qualifier is "es".
 */
package torretra.hortelano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class PantallasTest {

    private static <T extends Activity> T abrir(Class<T> pantalla, Intent intent) {
        // setup drives the activity through create, start and resume, so its views and handlers
        // are ready for clicks.
        return Robolectric.buildActivity(pantalla, intent).setup().get();
    }

    private static <T extends Activity> T abrir(Class<T> pantalla) {
        // With a null intent Robolectric supplies a default one for the activity.
        return abrir(pantalla, null);
    }

    // the page that a tap on the button opens
    private static String pagina(Activity pantalla, int boton) {
        pantalla.findViewById(boton).performClick();
        // Taking the intent removes it from the application's queue. It is null when the tap
        // started nothing, as happens offline.
        Intent abierta = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return abierta == null ? null : abierta.getStringExtra("URL");
    }

    private static String cargada(Activity pantalla) {
        // webViewtuto is the WebView in the layout that Web_View uses for every page.
        return shadowOf((WebView) pantalla.findViewById(R.id.webViewtuto)).getLastLoadedUrl();
    }

    private static void elegirEspanol() {
        // This writes the same file and key that Libreria.verIdioma reads. Screens read the value
        // in onCreate, so only screens opened after this call switch to Spanish.
        RuntimeEnvironment.getApplication().getSharedPreferences("datos", Context.MODE_PRIVATE).edit().putString("IDIOMA", "es").commit();
    }

    @Test
    public void calendarioMensualAbreLasTareasDelMes() {
        Meses meses = abrir(Meses.class);
        // The label follows the English locale, while the extra checked below is the id name
        // "Marzo".
        assertEquals("March", ((android.widget.Button) meses.findViewById(R.id.Marzo)).getText().toString());
        meses.findViewById(R.id.Marzo).performClick();
        Intent tareas = shadowOf(meses).getNextStartedActivity();
        assertEquals("Marzo", tareas.getStringExtra("MES"));

        Meses_Actividades actividades = abrir(Meses_Actividades.class, tareas);
        String url = pagina(actividades, R.id.controldeplagas);
        // The expected address has the month in lower case, though the extra it was built from is
        // "Marzo".
        assertEquals("http://app.huerto-web.example/hortelano/marzo/controldeplagas.php?idioma=ENG", url);
        // Web_View loads the URL extra unchanged.
        assertEquals(url, cargada(abrir(Web_View.class, new Intent().putExtra("URL", url))));
    }

    @Test
    public void recetasDelMesSegunIdioma() {
        // This screen is opened before Spanish is chosen, so its page is ENG; the next is opened
        // after, so it is ESP.
        assertEquals("http://app.huerto-web.example/hortelano/Enero/recetas.php?idioma=ENG", pagina(abrir(MesesRecetas.class), R.id.Enero));
        elegirEspanol();
        assertEquals("http://app.huerto-web.example/hortelano/Julio/recetas.php?idioma=ESP", pagina(abrir(MesesRecetas.class), R.id.Julio));
    }

    @Test
    @Config(qualifiers = "es")
    public void telefonoEnEspanolSinIdiomaElegidoAbrePaginasEnEspanol() {
        assertEquals("http://app.huerto-web.example/hortelano/Enero/recetas.php?idioma=ESP", pagina(abrir(MesesRecetas.class), R.id.Enero));
        Meses_Actividades actividades = abrir(Meses_Actividades.class, new Intent().putExtra("MES", "Mayo"));
        assertEquals("http://app.huerto-web.example/hortelano/mayo/jardineria.php?idioma=ESP", pagina(actividades, R.id.jardineria));
        assertEquals("http://app.huerto-web.example/hortelano/tutoriales/tutoriales.php?idioma=ESP", cargada(abrir(Tutoriales.class)));
        // Medicina builds its addresses on a different host from the other screens.
        assertEquals("http://app.huerta.example/hortelano/medicina/nutricion.php?idioma=ESP", pagina(abrir(Medicina.class), R.id.nutricion));
    }

    @Test
    public void medicinaAbreSusPaginas() {
        Medicina medicina = abrir(Medicina.class);
        // The label is translated, while the page name comes from the button id.
        assertEquals("Remedies", ((android.widget.Button) medicina.findViewById(R.id.remedios)).getText().toString());
        assertEquals("http://app.huerta.example/hortelano/medicina/remedios.php?idioma=ENG", pagina(medicina, R.id.remedios));
        elegirEspanol();
        assertEquals("http://app.huerta.example/hortelano/medicina/propiedades.php?idioma=ESP", pagina(abrir(Medicina.class), R.id.propiedades));
    }

    @Test
    public void redSocialYTutorialesSegunIdioma() {
        assertEquals("http://app.huerto-web.example/hortelano/redsocial/redsocial.php?idioma=ENG", cargada(abrir(AppActivity.class)));
        assertEquals("http://app.huerto-web.example/hortelano/tutoriales/tutoriales.php?idioma=ENG", cargada(abrir(Tutoriales.class)));
        elegirEspanol();
        assertEquals("http://app.huerto-web.example/hortelano/redsocial/redsocial.php?idioma=ESP", cargada(abrir(AppActivity.class)));
        assertEquals("http://app.huerto-web.example/hortelano/tutoriales/tutoriales.php?idioma=ESP", cargada(abrir(Tutoriales.class)));
    }

    @Test
    public void utilidadesAbrenTiempoYCalendarioLunar() {
        Utilidades utilidades = abrir(Utilidades.class);
        // The weather page has no language parameter.
        assertEquals("https://app.huerto.example/hortelano/utilidades/eltiempo/index.php", pagina(utilidades, R.id.btnTiempo));
        android.view.Display pantalla = utilidades.getWindowManager().getDefaultDisplay();
        // The lunar calendar address carries the display's width and height, read here from the
        // same display.
        assertEquals("https://app.huerto.example/hortelano/calendariolunar/calendariolunar.php?ancho=" + pantalla.getWidth() + ";alto=" + pantalla.getHeight(),
                pagina(utilidades, R.id.btnLunar));
    }

    @Test
    public void mapaPidePermisoYDespuesAbreConUbicacion() {
        Utilidades utilidades = abrir(Utilidades.class);
        utilidades.findViewById(R.id.btnArea).performClick();
        // Without location permission, the first tap only asks for it, with request code 124, and
        // starts nothing.
        assertEquals(124, shadowOf(utilidades).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Once the permission is granted, the same tap starts WebViewMapas.
        utilidades.findViewById(R.id.btnArea).performClick();
        Intent mapa = shadowOf(utilidades).getNextStartedActivity();
        assertEquals(WebViewMapas.class.getName(), mapa.getComponent().getClassName());

        WebViewMapas mapas = abrir(WebViewMapas.class, mapa);
        WebView wv = mapas.findViewById(R.id.webViewtuto);
        assertEquals("https://app.huerto.example/hortelano/mapas/mapa.php", shadowOf(wv).getLastLoadedUrl());
        boolean[] concedido = new boolean[1];
        // The callback records the allow flag that it receives.
        GeolocationPermissions.Callback respuesta = (origen, permitir, recordar) -> concedido[0] = permitir;
        // WebViewMapas's chrome client grants geolocation to whatever origin asks.
        shadowOf(wv).getWebChromeClient().onGeolocationPermissionsShowPrompt("https://app.huerto.example", respuesta);
        assertTrue(concedido[0]);
    }

    @Test
    public void sinConexionCadaPaginaAvisa() {
        Meses_Actividades actividades = abrir(Meses_Actividades.class, new Intent().putExtra("MES", "Enero"));
        MesesRecetas recetas = abrir(MesesRecetas.class);
        Medicina medicina = abrir(Medicina.class);
        Utilidades utilidades = abrir(Utilidades.class);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The screens are built while online and the network is removed only now, since isOnline
        // is checked at each tap.
        shadowOf(cm).setActiveNetworkInfo(null);

        // Pairs of screen and button, with Utilidades checked for two of its buttons.
        Object[][] casos = {{actividades, R.id.jardineria}, {recetas, R.id.Enero}, {medicina, R.id.remedios}, {utilidades, R.id.btnTiempo}, {utilidades, R.id.btnLunar}};
        for (Object[] caso : casos) {
            // The reset makes each check read the dialog raised by this tap, not one left over
            // from an earlier tap.
            ShadowAlertDialog.reset();
            // Null means no activity was started.
            assertNull(pagina((Activity) caso[0], (Integer) caso[1]));
            assertEquals("No Internet connection. Check your connection and try again.",
                    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        }
    }
}
