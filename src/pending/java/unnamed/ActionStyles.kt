package unnamed

/**
 * Styles an action sheet with its music service's name and colours (the Qobuz sheets take the
 * primary and secondary colour of the service's ServiceStyle).
 */
object ActionStyles {
    fun apply(sheet: StationDetailPage?, serviceName: String, primaryColor: Int?, secondaryColor: Int?) {
        sheet?.setServiceStyle(serviceName, null, primaryColor, secondaryColor)
    }
}
