/* Stand-in for the support library's ContextCompat (support-v4 is served only as an AAR): the call
 * is handed to the framework's Context. */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
