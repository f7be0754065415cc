/*
 * Construction fails at once if there is no AutofillManager or if the view's autofill id cannot be
 * resolved.
 */
package unnamed

import android.view.View
import android.view.autofill.AutofillId
import android.view.autofill.AutofillManager

public class ViewAutofillHelper(val view: View, val host: AutofillCallback, ) : AutofillTarget {

    val autofillManager: AutofillManager = view.context.getSystemService(AutofillManager::class.java) ?: Preconditions4.fail(
        "Autofill service could not be located."
    )

    internal val autofillId: AutofillId = run {
        // The view is marked important for autofill before its autofill id is looked up.
        view.importantForAutofill = View.IMPORTANT_FOR_AUTOFILL_YES
        view.find()?.autofillId()
    } ?: ArgumentChecks.fail("Required value was null.")
}
