package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message over the app (AddShareView: "enter a host" when the host field is empty).
 * Written from its one caller, show(String); shown as Android's Toast, as SnackbarProvider shows
 * its fallback message.
 */
public final class Toasts {
    private Toasts() {
    }

    public static void show(String message) {
        Context context = AppContext.getContext();
        if (context != null) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
