package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * A short message over the app (AddShareView: "enter a host" when the host field is empty).
 * Its one call is show(String); shown as Android's Toast, as SnackbarProvider shows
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
