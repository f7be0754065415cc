/*
 * Builds the oy6 base from the platform's MeasurementManager system service.
 */
package unnamed

import android.adservices.measurement.MeasurementManager
import android.content.Context

class AdServicesMeasurementManager(context: Context) : oy6(context.getSystemService(MeasurementManager::class.java))
