package unnamed

import android.app.Dialog
import android.content.Context

/**
 * The cinema page's input picker, listing CinemaPage.dialogItemsList; a row's action plays that
 * input, then dismisses it.
 */
class InputDialog(context: Context) : Dialog(context)
