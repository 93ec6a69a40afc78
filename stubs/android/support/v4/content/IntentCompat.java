/* Stand-in for the support library's IntentCompat (support-v4 is served only as an AAR): the call
 * is handed to the framework's Intent. */
package android.support.v4.content;

import android.content.ComponentName;
import android.content.Intent;

public class IntentCompat {
    public static Intent makeRestartActivityTask(ComponentName mainActivity) {
        return Intent.makeRestartActivityTask(mainActivity);
    }
}
