package torretra.hortelano.app;

import android.webkit.GeolocationPermissions;
import android.webkit.WebView;

/**
 * The map page: Web_View with geolocation on, the page's location request granted (Utilidades asks
 * for ACCESS_FINE_LOCATION before opening it).
 */
public class WebViewMapas extends Web_View {
    @Override
    protected void prepararWebView(WebView wv) {
        wv.getSettings().setGeolocationEnabled(true);
        wv.setWebChromeClient(new Progreso() {
            @Override
            public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
                callback.invoke(origin, true, false);
            }
        });
    }
}
