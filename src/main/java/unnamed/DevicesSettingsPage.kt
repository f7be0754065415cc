package unnamed

/**
 * The v3 settings root's device list (SettingsMainScreen.openPasswordCheck, behind the password
 * check when the user is restricted, as the classic root's players row). Written small: the
 * first-commit v3 page (src/pending unnamed/DevicesSettingsPage.kt, Compose MyDevicesScreen over a
 * DevicesRepository flow) needs a chain not yet in the build, so until it is brought in this page
 * shows the devices through the classic players list (PlayersSettingsScreen and its view).
 */
class DevicesSettingsPage : PlayersSettingsScreen()
