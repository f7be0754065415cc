package unnamed

/**
 * Styles an action sheet for the music service it belongs to (TuneIn Premium's sheets): the
 * service's name, logo and accent colour head the sheet.
 */
object ServiceStyleHelper {
    fun apply(sheet: StationDetailPage?, serviceName: String, logo: Int?, accentColor: Int?) {
        sheet?.setServiceStyle(serviceName, logo, accentColor, null)
    }
}
