/*
 * Receives the broadcast scheduled by VCheck's repeating alarm and launches InicioActivity, using
 * FLAG_ACTIVITY_NEW_TASK because it starts from a receiver context.
 */
package torretra.hortelano.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class VersionCheck extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Intent i = new Intent(context, InicioActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(i);
    }
}
