package torretra.hortelano.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * Starts the app as a user would: the launcher InicioActivity under Robolectric, followed to
 * Principal, then prints the main screen and the dialog it shows, if any. Not one of the tests:
 * mvn -q test -Dtest=Arranque (see README.md).
 */
@RunWith(RobolectricTestRunner.class)
public class Arranque {
    @Test
    public void arrancar() {
        // the update check's background work runs at once, its answer on the next idle
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        InicioActivity inicio = Robolectric.buildActivity(InicioActivity.class).setup().get();
        Principal principal = Robolectric.buildActivity(Principal.class, shadowOf(inicio).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Title: " + principal.getActionBar().getTitle());
        for (int id : new int[] {R.id.btn_cal, R.id.btn_redsocial, R.id.btn_medicina, R.id.btn_utilidades, R.id.btn_recetas, R.id.btn_tutoriales}) {
            System.out.println("Button: " + ((Button) principal.findViewById(id)).getText());
        }
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        if (dialogo != null && dialogo.isShowing()) {
            System.out.println("Dialog: " + shadowOf(dialogo).getTitle() + ": " + shadowOf(dialogo).getMessage());
        }
    }
}
