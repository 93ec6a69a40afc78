/*
 * Main menu screen: it applies the saved language, wires push-notification handling, forwards
 * lifecycle events to the Chartboost ad SDK and starts a server version check as soon as it is
 * created. The version check, estaactualizada, shows progressDoalog and then either closes it
 * silently, offers the store page in a dialog that cannot be dismissed, or shows a no-connection
 * alert. The destruida flag stops those late callbacks once the screen is gone. The ad objects are
 * rebuilt on every onResume and handed to Libreria by each section button, which also bumps a
 * counter before opening its screen. The options menu stores a language under "IDIOMA" and
 * restarts the task, shows the version, or shares an image plus a link.
 */
package torretra.hortelano.app;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.IntentCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.chartboost.sdk.Chartboost;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.onesignal.OSNotificationAction;
import com.onesignal.OSNotificationOpenResult;
import com.onesignal.OneSignal;
import com.tappx.sdk.android.TappxInterstitial;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

import torretra.hortelano.app.app.App;

import org.json.JSONObject;

//este app hace uso del Google tracking Analytics
public class Principal extends AppCompatActivity {
	/**
	 * Interstitial ad rebuilt by Libreria.IniciarAds on each onResume, which receives the current
	 * value; every open* button handler passes it to Libreria.MostrarAMCB.
	 */
	private InterstitialAd mInterstitialAd;
	/**
	 * Analytics tracker obtained from App in onCreate; used for screen hits in onResume and share
	 * events, and passed to MostrarAMCB by the section buttons.
	 */
	private Tracker mTracker;
	/**
	 * Version-check progress dialog; created in estaactualizada.onPreExecute, which
	 * AsyncTask.execute runs synchronously on the main thread, so it is already set by the end of
	 * onCreate and can be dismissed from onDestroy.
	 */
	ProgressDialog progressDoalog;
	Menu menu;
	/**
	 * Tappx interstitial rebuilt by Libreria.IniciarTA on each onResume; null until the first
	 * onResume, hence the check in onDestroy.
	 */
	private TappxInterstitial tappxInterstitial;
	//la comprobacion de version puede terminar con la pantalla ya destruida
	boolean destruida = false;

	//variable de version de la aplicacion
	private String version = "7.2";

	/**
	 * Language code read from preferences; an empty string means the device locale is kept. The
	 * notification handler re-reads it, so it reflects the latest saved choice.
	 */
	String idioma = "";
	
    /**
     * Order matters: the layout and toolbar come first, then the locale switch, and only after
     * that the button texts and title are set, so they resolve in the chosen language.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The toolbar must be installed as the action bar before getSupportActionBar is used to
        // set the title below.
        setContentView(R.layout.activity_principal);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
	
    	//este codigo registra el acceso de usuarios a Google tracking Analytics
		App application = (App) getApplication();
		// Screen-view hits are sent from onResume, not here, so returning from another screen is
		// counted again.
		mTracker = application.getDefaultTracker();

		//permite ver las notificaciones cuando la aplicacion esta activa (push)
		OneSignal.startInit(this)
				.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
				.setNotificationOpenedHandler(new OneSignalNotificationOpened())
				.unsubscribeWhenNotificationsAreDisabled(true)
				.init();

		// permitAll lifts every StrictMode thread restriction for the main thread, so disk or
		// network work done there is not flagged.
		StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
	
    	//obtenemos el idioma seleccionado segun el archivo de preferencias
    	SharedPreferences prefe = getSharedPreferences("datos",Context.MODE_PRIVATE);
		// Whatever Libreria.verIdioma returns is compared with "" below; only a non-empty code
		// changes the locale.
		idioma = Libreria.verIdioma(prefe);

		//si el usuario ha seleccionado un idioma distinto al apk entonces ponemos nuevo idioma
		if(!idioma.equals("")) {
			// For example, "en" becomes a Locale for English. It is made the JVM default and
			// pushed into the base context's resources, so later getString and setText calls pick
			// the matching translated strings.
			Locale locale = new Locale(idioma);
			Locale.setDefault(locale);
			Configuration config = new Configuration();
			config.locale = locale;
			// updateConfiguration replaces the resource configuration in place; without it the
			// buttons would still show the language the activity was created with.
			getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		}
		
		// The buttons take their click handlers from the layout (the open* methods); only their
		// texts are set here.
		Button cal = (Button) findViewById(R.id.btn_cal);
		Button social = (Button) findViewById(R.id.btn_redsocial);
		Button medicina = (Button) findViewById(R.id.btn_medicina);
		Button util = (Button) findViewById(R.id.btn_utilidades);
		Button recetas = (Button) findViewById(R.id.btn_recetas);
		Button tuto = (Button) findViewById(R.id.btn_tutoriales);

		// The labels are set again in code after the locale update, so they are resolved against
		// the new configuration rather than the one used when the layout was inflated.
		cal.setText(R.string.btn_cal_mensual);
		social.setText(R.string.btn_redsocial);
		medicina.setText(R.string.btn_medicina);
		util.setText(R.string.btn_utilidades);
		recetas.setText(R.string.btn_recetas);
		tuto.setText(R.string.btn_tutoriales);

		// Title set after the locale change for the same reason as the buttons.
		getSupportActionBar().setTitle(R.string.app_titulo);

    //comprueba si hay una version nueva de la aplicacion
    new estaactualizada().execute(true,true,true);

}

	//cuando la app inicia
	@Override
	public void onStart() {
		// Chartboost is given each lifecycle event of this activity: start, pause, stop, resume
		// and destroy.
		super.onStart();
		Chartboost.onStart(this);
	}

	//cuando la app pausa
	@Override
	public void onPause() {
		// Pause is forwarded before the activity is covered.
		super.onPause();
		Chartboost.onPause(this);
	}

	//cuando la app se detiene
	@Override
	public void onStop() {
		// Stop is forwarded once the activity is no longer visible.
		super.onStop();
		Chartboost.onStop(this);
	}

	/**
	 * Teardown order: the SDK is told first, then destruida is raised so a pending onPostExecute
	 * or onCancelled returns early, then the progress dialog and Tappx ad are released.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Chartboost.onDestroy(this);
		// Read by estaactualizada's callbacks, which may arrive after the activity is gone.
		destruida = true;
		// Closes the version dialog if it is still open, so it is not left attached to a destroyed
		// window.
		progressDoalog.dismiss();

		// tappxInterstitial stays null if onResume never ran.
		if(tappxInterstitial !=null){
			tappxInterstitial.destroy();
		}
	}

	//cuando presionan boton atras
	@Override
	public void onBackPressed() {
		// Back is handled here only when Chartboost reports it did not take the press itself;
		// otherwise the press is consumed by the SDK.
		if (!Chartboost.onBackPressed()) {
			super.onBackPressed();
			// finish is called after the default back handling as well.
			finish();
		}
	}
	
	//cuando la app resume desde el background
    @Override
    protected void onResume() {
        // Runs on first display and on every return from a section screen.
        super.onResume();

		//este codigo envia un reporte de la pantalla a Google Tracking Analytics
		mTracker.setScreenName("Principal");
		// One screen-view hit named "Principal" per resume.
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        // Resume forwarded to Chartboost after the analytics hit.
        Chartboost.onResume(this);

		//inicializamos ADS
		mInterstitialAd = Libreria.IniciarAds(this, mInterstitialAd);
		// Both ad objects are rebuilt on every resume, so the open* handlers use freshly prepared
		// instances.
		tappxInterstitial = Libreria.IniciarTA(this, tappxInterstitial);
    }

	//creamos el menu hamburguesa
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		//para mostrar el menu con iconos
		this.getMenuInflater().inflate(R.menu.main, menu);
		// The inflated menu holds the language, version and share entries handled in
		// onOptionsItemSelected.
		return super.onCreateOptionsMenu(menu);
	}

	//opciones del menu hamburguesa
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		//Creamos el archivo de preferencia
		SharedPreferences prefe = getSharedPreferences("datos", Context.MODE_PRIVATE);

		// Each handled entry returns true; unhandled entries and the share path that only asks for
		// permission fall through to super.
		int id = item.getItemId();
		switch (id) {

			//seleccionamos idioma español
			case R.id.es:
				// commit writes synchronously, so the "es" value is on disk before the restart
				// below makes the new onCreate read it.
				SharedPreferences.Editor editor = prefe.edit();
				editor.putString("IDIOMA", "es");
				editor.commit();

				// Confirmation text is fixed Spanish, not a string resource, so it reads the same
				// whatever the current locale.
				CharSequence text = "IDIOMA SELECCIONADO: ESPAÑOL";
				int duration = Toast.LENGTH_SHORT;
				Toast toast = Toast.makeText(getApplicationContext(), text, duration);
				toast.show();

				//reacarga para poner los idiomas
				Intent mainIntent = IntentCompat.makeRestartActivityTask(new Intent(this, Principal.class).getComponent());
				// makeRestartActivityTask clears the task and starts Principal as its new root, so
				// onCreate runs again and applies the stored language.
				startActivity(mainIntent);
				return true;

			//seleccionamos idioma ingles
			case R.id.en:
				// Same flow as Spanish, storing "en" under the same key.
				SharedPreferences.Editor editor2 = prefe.edit();
				editor2.putString("IDIOMA", "en");
				editor2.commit();

				// Fixed English confirmation text.
				CharSequence text2 = "SELECTED LANGUAGE: ENGLISH";
				int duration2 = Toast.LENGTH_SHORT;
				Toast.makeText(getApplicationContext(), text2, duration2).show();

				//reacarga para poner los idiomas
				Intent mainIntent2 = IntentCompat.makeRestartActivityTask(new Intent(this, Principal.class).getComponent());
				// Task restarted so the English resources take effect everywhere.
				startActivity(mainIntent2);
				return true;

			//seleccionamos la version del app
			case R.id.version:
				// Version dialog built from two string resources, giving "<version label>: <app
				// version>"; it does not use the version field that the server check compares
				// against.
				AlertDialog.Builder dialogo1 = new AlertDialog.Builder(this);
				dialogo1.setIcon(R.drawable.ic_action_about);
				dialogo1.setTitle(R.string.app_name);

				dialogo1.setMessage(getString(R.string.version) + ": " + getString(R.string.app_version));

				// A null listener on the positive button only closes the dialog.
				dialogo1.setPositiveButton(R.string.aceptar, null);

				// show() must run first: the message TextView only exists once the dialog has been
				// shown, so the lookup below needs it.
				AlertDialog dialog = dialogo1.show();

				TextView messageText = (TextView) dialog.findViewById(android.R.id.message);
				// Centres the version text inside the dialog.
				messageText.setGravity(Gravity.CENTER);
				// The dialog is already visible from the show() above.
				dialog.show();
				return true;

			//seleccionamos compartir el link de nuestra aplicacion
			case R.id.Compartir:

				// Share text is the msg_compartir resource followed by this link; each branch
				// chooses its own link.
				String shareBody;
				//validacion del permiso WRITE EXTERNAL STORAGE para Android Marsmallow en adelante
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

					// From API 23 writing to public storage needs a runtime grant; without it only
					// the request is made and the method ends at the break below.
					if (ContextCompat.checkSelfPermission(Principal.this,
							Manifest.permission.WRITE_EXTERNAL_STORAGE)
							!= PackageManager.PERMISSION_GRANTED) {

						//se pide el permiso; el menu se vuelve a pulsar una vez concedido
						ActivityCompat.requestPermissions(Principal.this,
								new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);

					} else {

						// Link appended after the localized share message.
						shareBody = "https://play.google.com/store/apps/details?id=torretra.hortelano.app";

						// The share drawable is decoded to a bitmap so it can be written out as a
						// file that other apps can open.
						Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.share);

						// Fixed name in the public Pictures folder, so each share overwrites the
						// previous image.
						String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/LatestShare.jpg";
						File file = new File(path);
						try {
							// JPEG at quality 100 (the highest setting). If writing fails the
							// stack trace is printed and the share still goes ahead with the same
							// URI.
							OutputStream out = new FileOutputStream(file);
							icon.compress(Bitmap.CompressFormat.JPEG, 100, out);
							out.flush();
							out.close();
						} catch (java.lang.Exception e) {
							e.printStackTrace();
						}
						path = file.getPath();
						Uri bmpUri = Uri.parse("file://" + path);

						Intent shareIntent = new Intent(Intent.ACTION_SEND);
						// NEW_TASK makes the chooser and the chosen app start in a separate task.
						shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
						shareIntent.putExtra(Intent.EXTRA_TEXT, getText(R.string.msg_compartir) + shareBody);
						// The MIME type matches the JPEG written above so image-capable apps are
						// offered.
						shareIntent.setType("image/jpg");
						// Chooser titled "Share with" in fixed English.
						startActivity(Intent.createChooser(shareIntent, "Share with"));

						//Google Analytics
						mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
						// Share event logged under category "Action", action "Share" after the
						// chooser opens.
						return true;
					}
				}
				else {

					// Before API 23 permissions are granted at install time, so this branch writes
					// the image without a runtime check; it shares a different link than the
					// branch above.
					shareBody = "https://goo.gl/ZNSzhA";

					// Same decode-and-write steps as the API 23+ branch.
					Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.share);

					String path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/LatestShare.jpg";
					File file = new File(path);
					try {
						// Failures here are only printed, as in the other branch.
						OutputStream out = new FileOutputStream(file);
						icon.compress(Bitmap.CompressFormat.JPEG, 100, out);
						out.flush();
						out.close();
					} catch (java.lang.Exception e) {
						e.printStackTrace();
					}
					path = file.getPath();
					Uri bmpUri = Uri.parse("file://" + path);

					Intent shareIntent = new Intent(Intent.ACTION_SEND);
					shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
					shareIntent.putExtra(Intent.EXTRA_TEXT, getText(R.string.msg_compartir) + shareBody);
					shareIntent.setType("image/jpg");
					// Chooser and analytics event are the same as in the other branch.
					startActivity(Intent.createChooser(shareIntent, "Share with"));

					//Google Analytics
					mTracker.send(new HitBuilders.EventBuilder().setCategory("Action").setAction("Share").build());
					// Handled, so the default menu handling is skipped.
					return true;
				}
				// Reached only when the permission request was just made; the item then goes to
				// super.
				break;

			// Unknown item ids also fall through to super.
			default:
		}

		// Lets the framework handle any item not consumed above.
		return super.onOptionsItemSelected(item);
}

	//abrir los meses
	public void openMeses(View e)
	{
		// Each section button follows the same order: it hands both ads and the tracker to
		// Libreria.MostrarAMCB, calls Libreria.SumaContador, and then starts the target screen.
		Libreria.MostrarAMCB(this, mInterstitialAd, mTracker, tappxInterstitial);
		Libreria.SumaContador(this);

		// Opens the monthly calendar screen.
		Intent i = new Intent(this, Meses.class);
		startActivity(i);
	}

	//abrir la red social
	public void openRedSocial(View e)
	{
		// Same ad-then-count order as openMeses.
		Libreria.MostrarAMCB(this, mInterstitialAd, mTracker, tappxInterstitial);
		Libreria.SumaContador(this);

		// Opens AppActivity, the screen behind the social button.
		Intent i = new Intent(this, AppActivity.class);
		startActivity(i);
	}

	//abrir tutoriales
	public void openTutoriales(View e)
	{
		// Same ad-then-count order.
		Libreria.MostrarAMCB(this, mInterstitialAd, mTracker, tappxInterstitial);
		Libreria.SumaContador(this);

		// Opens the tutorials screen.
		Intent i = new Intent(this, Tutoriales.class);
		startActivity(i);
	}

	//abrir medicina
	public void openMedicina(View e)
	{
		// Same ad-then-count order.
		Libreria.MostrarAMCB(this, mInterstitialAd, mTracker, tappxInterstitial);
		Libreria.SumaContador(this);

		// Opens the medicine screen.
		Intent i = new Intent(this, Medicina.class);
		startActivity(i);
	}

	//abrir recetas
	public void openRecetas(View e)
	{
		// Same ad-then-count order.
		Libreria.MostrarAMCB(this, mInterstitialAd, mTracker, tappxInterstitial);
		Libreria.SumaContador(this);

		// Opens the recipes-by-month screen.
		Intent i = new Intent(this, MesesRecetas.class);
		startActivity(i);
	}

	//abrir utilidades
	public void openUtilidades(View e)
	{
		// Same ad-then-count order.
		Libreria.MostrarAMCB(this, mInterstitialAd, mTracker, tappxInterstitial);
		Libreria.SumaContador(this);

		// Opens the utilities screen.
		Intent i = new Intent(this, Utilidades.class);
		startActivity(i);
	}

	//manejo de notificaciones push
	public class OneSignalNotificationOpened implements OneSignal.NotificationOpenedHandler {
		/**
		 * Callback to handle when a notification is opened from the Android status bar.
		 *
		 * @param result The opened notification and the action taken on it.
		 */
		@Override
		public void notificationOpened(OSNotificationOpenResult result) {
			// Maps the notification's "key" value from its additional data to a screen or web
			// page; keys with no matching branch, or no data at all, do nothing.
			OSNotificationAction.ActionType actionType = result.action.type;
			// Additional data is null when the notification carries none; the null check below
			// then skips all routing.
			JSONObject data = result.notification.payload.additionalData;
			// Reassigned below from the payload; the empty start value is never compared.
			String customKey = "";

			// Same StrictMode relaxation as in onCreate, applied on the thread that runs this
			// callback.
			StrictMode.ThreadPolicy policy=new StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);

			//obtenemos el idioma seleccionado segun el archivo de preferencias
			SharedPreferences prefe = getSharedPreferences("datos",Context.MODE_PRIVATE);
			// Reloads the saved language into the outer idioma field so the web-page branches
			// below pick ESP or ENG from the current choice.
			idioma = Libreria.verIdioma(prefe);

			//si el usuario ha seleccionado un idioma distinto al apk entonces ponemos nuevo idioma
			if(!idioma.equals("")) {
				// Same locale switch as onCreate, so alert strings shown below use the saved
				// language.
				Locale locale = new Locale(idioma);
				Locale.setDefault(locale);
				Configuration config = new Configuration();
				config.locale = locale;
				getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
			}

			if (data != null) {
				// optString with a null fallback returns null when "key" is absent, which the next
				// check treats as nothing to do.
				customKey = data.optString("key", null);
				if (customKey != null) {
					Log.i("OneSignalExample", "customkey set with value: " + customKey);
					// The keys are tested with separate ifs, not else-if; since they are distinct
					// strings, at most one branch runs per notification.
					if (customKey.equals("medicina")) {
						Intent intent = new Intent(getApplicationContext(), Medicina.class);
						// NEW_TASK is needed because the intent uses the application context;
						// REORDER_TO_FRONT brings an existing Medicina instance forward instead of
						// stacking another.
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
					}
					if (customKey.equals("propiedades")) {
						// Web-page keys all share this pattern: when online, the English page is
						// chosen unless the saved code or the default locale is "es"; when
						// offline, a no-connection alert is shown on this activity.
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/medicina/propiedades.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/medicina/propiedades.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							// Offline alert without buttons; it closes on back or an outside tap.
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// Remedies page, same online and language rules as "propiedades".
					if (customKey.equals("remedios")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/medicina/remedios.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/medicina/remedios.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// Nutrition page, same rules.
					if (customKey.equals("nutricion")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/medicina/nutricion.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/medicina/nutricion.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// Tutorials screen brought forward with the same flags as Medicina.
					if (customKey.equals("tutoriales")) {
						Intent intent = new Intent(getApplicationContext(), Tutoriales.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(intent);
					}
					// The twelve "Receta<Month>" keys each open that month's recipe page, choosing
					// language and handling offline the same way.
					if (customKey.equals("RecetaEnero")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Enero/recetas.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Enero/recetas.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// February recipes.
					if (customKey.equals("RecetaFebrero")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Febrero/recetas.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Febrero/recetas.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// March recipes.
					if (customKey.equals("RecetaMarzo")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Marzo/recetas.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Marzo/recetas.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// April recipes.
					if (customKey.equals("RecetaAbril")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Abril/recetas.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Abril/recetas.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// May recipes.
					if (customKey.equals("RecetaMayo")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Mayo/recetas.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Mayo/recetas.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// June recipes.
					if (customKey.equals("RecetaJunio")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Junio/recetas.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Junio/recetas.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// July recipes.
					if (customKey.equals("RecetaJulio")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Julio/recetas.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Julio/recetas.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// August recipes.
					if (customKey.equals("RecetaAgosto")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Agosto/recetas.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Agosto/recetas.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// September recipes.
					if (customKey.equals("RecetaSeptiembre")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Septiembre/recetas.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Septiembre/recetas.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// October recipes.
					if (customKey.equals("RecetaOctubre")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Octubre/recetas.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Octubre/recetas.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// November recipes.
					if (customKey.equals("RecetaNoviembre")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Noviembre/recetas.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Noviembre/recetas.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// December recipes.
					if (customKey.equals("RecetaDiciembre")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Diciembre/recetas.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/Diciembre/recetas.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// The "AutoMensaje" page follows the same online and language rules as the
					// recipe pages.
					if (customKey.equals("AutoMensaje")) {
						if (Libreria.isOnline(getApplicationContext()) == true) {
							//español
							if (idioma.equals("es") || Locale.getDefault().getLanguage().equals("es")) {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/automensaje.php?idioma=ESP");
								startActivity(i1);
							}
							//ingles
							else {
								Intent i1 = new Intent(getApplicationContext(), Web_View.class);
								i1.putExtra("URL", "http://app.huerta.example/hortelano/automensaje.php?idioma=ENG");
								startActivity(i1);
							}
						} else {
							AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
							dialogo1.setIcon(R.drawable.icon_alert);
							dialogo1.setTitle(R.string.alert_cab);
							dialogo1.setMessage(R.string.sinconexion);
							dialogo1.show();
						}
					}
					// Social screen brought forward with NEW_TASK and REORDER_TO_FRONT, like
					// Medicina and Tutoriales.
					if (customKey.equals("Social")) {
						Intent i1 = new Intent(getApplicationContext(), AppActivity.class);
						i1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
						startActivity(i1);
					}
				}
			}
		}
	}

	/**
	 * Version check: the Boolean inputs are ignored; the result is true when the first line served
	 * matches the version field, and cancelling leads to onCancelled instead of onPostExecute.
	 */
	private class estaactualizada extends AsyncTask<Boolean, Boolean, Boolean> {
		/**
		 * No state is set up; the task works only with fields of the outer activity.
		 */
		public estaactualizada() {

		}

		/**
		 * Runs on the main thread before the background work; it opens the progress dialog and,
		 * when offline, cancels at once so onCancelled shows the no-connection alert.
		 */
		@Override
		protected void onPreExecute() {
			//inicia el dialogo
			progressDoalog = new ProgressDialog(Principal.this);
			// The title reads as the load text, the version label and a colon.
			progressDoalog.setMessage(getString(R.string.load));
			progressDoalog.setTitle(getString(R.string.load) + " " + getString(R.string.version) + " :");
			progressDoalog.show();

			// esta desconectado?
			if (Libreria.isOnline(Principal.this) == false)
				this.cancel(true);
		}

		@Override
		protected Boolean doInBackground(Boolean... Entrada) {
			// Set on both the success and exception paths before it is returned.
			Boolean b;
			try {

			// Fixed endpoint fetched with a plain GET and no custom headers.
			String url = "http://app.huerta.example/hortelano/version/versiones.php";

			URL obj = new URL(url);
			HttpURLConnection con = (HttpURLConnection) obj.openConnection();

			// optional default is GET
			con.setRequestMethod("GET");

			// Reads the response body as text with the platform's default charset.
			BufferedReader in = new BufferedReader(
					new InputStreamReader(con.getInputStream()));

			StringBuffer response = new StringBuffer();
			// leo la primera linea con la version publicada
			String inputLine = in.readLine();
			// Only the first line is kept; anything after it is ignored.
			response.append(inputLine);
			// cierro la conexion
			in.close();

			// Compared as the whole line, without trimming, so stray spaces or a different format
			// count as a new version.
			String resultado = response.toString();

			// si la version es nueva retorno false, si es igual retorno true
			b = version.equals(resultado);

			}catch (Exception e){
				// Any failure (network, HTTP or parsing) cancels the task, so onCancelled shows
				// the no-connection alert; the returned value is then not delivered to
				// onPostExecute.
				this.cancel(true);
				// True keeps the result meaning "up to date" if it were ever read.
				b = true;
			}

			// Passed to onPostExecute on the main thread when the task was not cancelled.
			return b;
		}

		@Override
		protected void onPostExecute(Boolean Actualizada) {
			// The activity may already be destroyed when the network call returns; nothing is
			// shown then.
			if (destruida) return;
			// The progress dialog is closed whatever the result.
			progressDoalog.dismiss();

			// verifico si estaba actualizada para mostrar un cartel de alerta
			if (Actualizada.equals(false)) {
				// un dialogo para indicar Alerta
				AlertDialog.Builder dialogo1 = new AlertDialog.Builder(Principal.this);
				dialogo1.setIcon(R.drawable.icon_alert);
				dialogo1.setTitle(R.string.alert_cab);
				dialogo1.setMessage(R.string.update);
				// Cannot be dismissed by back or an outside tap; both buttons end with finish, so
				// this screen closes after either choice.
				dialogo1.setCancelable(false);

				// actualizar
				dialogo1.setPositiveButton(R.string.aceptar,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogo1, int id) {
								// envio a Google Play
								Intent intent = new Intent(Intent.ACTION_VIEW);
								// ACTION_VIEW on the store URL lets the system choose a store app
								// or the browser.
								intent.setData(Uri
										.parse("https://play.google.com/store/apps/details?id=torretra.hortelano.app"));
								startActivity(intent);
								// The screen is closed after the store is opened.
								finish();
							}
						});

				// no actualizar
				dialogo1.setNegativeButton(R.string.cancelar,new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialogo1, int id) {
						// Declining the update also closes this screen.
						finish();
					}
				});

				// Shown on top of this activity, which was checked above to still be alive.
				dialogo1.show();
			}
		}

		// si no hay internet...
		@Override
		protected void onCancelled() {
			// Same guard as onPostExecute, since cancellation can be reported after destruction.
			if (destruida) return;
			// Closes the progress dialog opened in onPreExecute.
			progressDoalog.dismiss();
			// un dialogo para indicar Alerta
			AlertDialog.Builder dialogo1 = new AlertDialog.Builder(
					Principal.this);
			dialogo1.setIcon(R.drawable.icon_alert);
			dialogo1.setTitle(R.string.alert_cab);
			dialogo1.setMessage(R.string.sinconexion);
			// Shown for both causes of cancelling: offline in onPreExecute, or an exception in
			// doInBackground.
			dialogo1.show();
		}
	}


}
