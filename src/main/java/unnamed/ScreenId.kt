package unnamed

/**
 * The analytics name of a screen: the callers' name for [AnalyticsScreen] (ServiceProvider2's
 * `ScreenId.screenUIHome` is AnalyticsScreen's constant).
 */
typealias ScreenId = AnalyticsScreen
