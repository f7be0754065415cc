/*
 * Toggles an item's membership in the TuneIn premium library. create removes the item if it is
 * present and adds it otherwise. The matching handler then reports the outcome to the callback and
 * shows a snackbar naming the item and the current service.
 */
package unnamed

import java.util.Locale

internal object PremiumStateCollector {

    private fun showFirstMessage(callback: (Boolean) -> Unit, d: ImageDataItem, ret: Result<*>) {
        val isFailure = ret is Result.Error
        // After an add, the callback receives true when the add failed.
        callback(isFailure)
        val pattern = StringResources.f(
            if (isFailure) com.velrofen.heos.phone.a.m.xv else com.velrofen.heos.phone.a.m.Zh
        )
        val message = String.format(Locale.getDefault(), pattern, d.getPrimaryText(), ServiceProvider2.D()?.name)
        SnackbarProvider.o(message)
    }

    private fun showSecondMessage(callback: (Boolean) -> Unit, d: ImageDataItem, ret: Result<*>) {
        val isFailure = ret is Result.Error
        // After a removal, the callback receives true when the removal succeeded. This is the
        // opposite sense from showFirstMessage.
        callback(!isFailure)
        val pattern = StringResources.f(
            if (isFailure) com.velrofen.heos.phone.a.m.Hv else com.velrofen.heos.phone.a.m.ei
        )
        val message = String.format(Locale.getDefault(), pattern, d.getPrimaryText(), ServiceProvider2.D()?.name)
        SnackbarProvider.o(message)
    }

    suspend fun create(rj: ImageDataItem, callback: (Boolean) -> Unit) {
        if (TuneInPremiumLibraryUsecase.isInLibrary(rj)) {
            TuneInPremiumLibraryUsecase.remove(rj) { showSecondMessage(callback, rj, it) }
        } else {
            TuneInPremiumLibraryUsecase.add(rj) { showFirstMessage(callback, rj, it) }
        }
    }
}
