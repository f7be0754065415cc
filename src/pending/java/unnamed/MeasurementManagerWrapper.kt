/*
 * Builds a MeasurementManagerBase from the platform MeasurementManager obtained for the given
 * context.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.content.Context

class MeasurementManagerWrapper(context: Context) : MeasurementManagerBase(MeasurementManager.get(context))
