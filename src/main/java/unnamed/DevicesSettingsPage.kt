package unnamed

/**
 * The v3 settings root's device list (SettingsMainScreen.openPasswordCheck, behind the password
 * check when the user is restricted, as the classic root's players row). It shows the devices
 * through the classic players list (PlayersSettingsScreen and its view), whose rows open the device
 * hub (PlayerSettingsPage). The v3 list is MyDevicesModel (its screen's name for it:
 * MyDevicesScreen, a Compose list whose rows open the v3 DeviceSettingsPage); nothing opens it.
 */
class DevicesSettingsPage : PlayersSettingsScreen()
