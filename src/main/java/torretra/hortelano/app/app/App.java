package torretra.hortelano.app.app;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

//la aplicacion: guarda el tracker de Google Analytics que usan todas las pantallas
public class App extends Application {
	//identificador de seguimiento de Google Analytics (el de la cuenta real no esta en este codigo)
	private static final String TRACKING_ID = "UA-00000000-0";
	private Tracker mTracker;

	//el tracker se crea la primera vez y despues se devuelve siempre el mismo
	synchronized public Tracker getDefaultTracker() {
		if (mTracker == null) {
			mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
		}
		return mTracker;
	}
}
