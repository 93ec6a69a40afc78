/*
 * Robolectric tests of Libreria's tap counter, ad rotation, language lookup and connectivity
 * check. Ads are counted through the Analytics hits logged under the "GAv4" tag, since MostrarAMCB
 * sends an "Anuncio" event for every ad it shows.
 */
package torretra.hortelano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LibreriaTest {

    private static long anuncios() {
        // Counts the logged hits whose event category is Anuncio.
        return ShadowLog.getLogsForTag("GAv4").stream().filter(l -> l.msg.contains("&ec=Anuncio")).count();
    }

    @Test
    public void cadaToqueCuentaYCadaEnesimoMuestraAnuncio() {
        Utilidades utilidades = Robolectric.buildActivity(Utilidades.class).setup().get();
        SharedPreferences datos = utilidades.getSharedPreferences("datos", Context.MODE_PRIVATE);
        // Taps 1 to 4, with TOQUES_ANUNCIO at 5, each add one to CONTADOR and show no ad.
        for (int toque = 1; toque < Libreria.TOQUES_ANUNCIO; toque++) {
            utilidades.findViewById(R.id.btnTiempo).performClick();
            assertEquals(toque, datos.getInt("CONTADOR", 0));
        }
        assertEquals(0, anuncios());
        // On the fifth tap the stored count is 4, and 4 + 1 = 5 divides by 5, so exactly one ad is
        // shown.
        utilidades.findViewById(R.id.btnTiempo).performClick();
        assertEquals(1, anuncios());
        // Neither the AdMob nor the Tappx ad has loaded under the test, so the rotation falls
        // through to Chartboost.
        assertTrue(ShadowLog.getLogsForTag("GAv4").stream().anyMatch(l -> l.msg.contains("&ea=Chartboost")));
    }

    @Test
    public void sinIdiomaElegidoYSinRed() {
        Context app = RuntimeEnvironment.getApplication();
        // Fresh preferences have no IDIOMA entry, so the lookup returns its default "".
        assertEquals("", Libreria.verIdioma(app.getSharedPreferences("datos", Context.MODE_PRIVATE)));
        assertTrue(Libreria.isOnline(app));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network that exists but is still CONNECTING is not connected, so isOnline is false,
        // and it is false again when there is no active network at all.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTING,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTING));
        assertFalse(Libreria.isOnline(app));
        shadowOf(cm).setActiveNetworkInfo(null);
        assertFalse(Libreria.isOnline(app));
    }
}
