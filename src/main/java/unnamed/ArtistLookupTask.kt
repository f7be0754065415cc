/*
 * Polls the tuner's current preset once a second, showing a snackbar built from first and second
 * once the preset reads 0, or an error once the shared clickCount reaches 10.
 */
package unnamed

import com.velrofen.heos.phone.R
import java.util.Locale

class ArtistLookupTask(
    private val tuner: TunerConfigWrapper?,
    private val first: String,
    private val second: String
    ) : Runnable {
    override fun run() {
        val integer: Int? = tuner?.currentPreset
        // Counting from 0, runs that see counts 0 to 9 repost, so the eleventh run shows the
        // error; a null tuner gives a null preset and keeps polling until then.
        if (ArtistMenuBuilder.clickCount >= 10)
            ErrorController.showError(
                ErrorMessage(
                    StringResources.getString(
                        R.string.artist_lookup_failed
                    )
                )
            )
        else if (integer == null || integer != 0) UiThread.postDelayed(
            this,
            1000L
        ) else SnackbarProvider.showShort(
            String.format(
                Locale.getDefault(),
                StringResources.getString(R.string.artist_lookup_result), first, second
            )
        )
        ArtistMenuBuilder.clickCount++
    }
}
