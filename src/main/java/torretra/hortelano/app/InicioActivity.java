package torretra.hortelano.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Launcher. Starts VCheck, which schedules the periodic version check, then the main screen, and
 * finishes. VersionCheck brings it back on each alarm.
 */
public class InicioActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, VCheck.class));
        startActivity(new Intent(this, Principal.class));
        finish();
    }
}
