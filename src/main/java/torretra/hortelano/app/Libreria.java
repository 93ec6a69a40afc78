package torretra.hortelano.app;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.tappx.sdk.android.TappxInterstitial;

//funciones comunes a todas las pantallas: idioma, conexion, contador de toques y anuncios
public class Libreria {
	//se muestra un anuncio cada TOQUES_ANUNCIO toques
	static final int TOQUES_ANUNCIO = 5;
	//identificadores de los anuncios (los de la cuenta real no estan en este codigo)
	private static final String ADMOB_ID = "ca-app-pub-0000000000000000/0000000000";
	private static final String TAPPX_KEY = "pub-00000-android-0000";

	//idioma elegido en el menu ("" si no se ha elegido ninguno)
	public static String verIdioma(SharedPreferences prefe) {
		return prefe.getString("IDIOMA", "");
	}

	//true solo si hay una red conectada
	public static boolean isOnline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo red = cm.getActiveNetworkInfo();
		return red != null && red.isConnected();
	}

	//suma un toque al contador guardado en "datos"
	public static void SumaContador(Context context) {
		SharedPreferences prefe = context.getSharedPreferences("datos", Context.MODE_PRIVATE);
		prefe.edit().putInt("CONTADOR", prefe.getInt("CONTADOR", 0) + 1).commit();
	}

	//en cada TOQUES_ANUNCIO-esimo toque muestra un anuncio: AdMob si esta cargado, si no Tappx, si no Chartboost
	public static void MostrarAMCB(Activity activity, InterstitialAd interstitial, Tracker tracker, TappxInterstitial tappx) {
		//se llama antes de SumaContador: este toque es el numero CONTADOR + 1
		int toque = activity.getSharedPreferences("datos", Context.MODE_PRIVATE).getInt("CONTADOR", 0) + 1;
		if (toque % TOQUES_ANUNCIO != 0)
			return;

		String red;
		if (interstitial.isLoaded()) {
			interstitial.show();
			red = "AdMob";
		} else if (tappx.isReady()) {
			tappx.show();
			red = "Tappx";
		} else {
			Chartboost.showInterstitial("Default");
			red = "Chartboost";
		}
		tracker.send(new HitBuilders.EventBuilder().setCategory("Anuncio").setAction(red).build());
	}

	//crea el anuncio de AdMob la primera vez y empieza a cargarlo
	public static InterstitialAd IniciarAds(Activity activity, InterstitialAd interstitial) {
		if (interstitial == null) {
			interstitial = new InterstitialAd(activity);
			interstitial.setAdUnitId(ADMOB_ID);
			interstitial.loadAd(new AdRequest.Builder().build());
		}
		return interstitial;
	}

	//crea el anuncio de Tappx la primera vez y empieza a cargarlo
	public static TappxInterstitial IniciarTA(Activity activity, TappxInterstitial tappx) {
		if (tappx == null) {
			tappx = new TappxInterstitial(activity, TAPPX_KEY);
			tappx.loadAd();
		}
		return tappx;
	}
}
