/*
 * Builds an HTML diagnostic report about the app, the phone and each device that
 * DeviceConfigProvider.forEachDevice delivers, and hands it to a ReportCallback; emailReport wraps
 * that report in a mail intent. startReport stores the callback, clears the shared static
 * collections and runs a DeviceCollector, which turns each device into an HTML summary held by a
 * WirelessDeviceEntry. Each entry reaches the UI thread either at once or after its wireless
 * details arrive, then files itself into readyEntries and entriesByCategory and calls
 * publishReport. publishReport waits until readyEntries matches deviceCount or nine seconds have
 * passed, builds the page, calls onReport and resets all static state.
 */
package unnamed;

import android.text.TextUtils;

import com.velrofen.heos.control.CountryResolver;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.SystemClock;

import com.velrelor.aios.aci.ConfigDevice.CapabilitiesSet2;
import com.velrelor.aios.aci.ConfigDevice.DeviceCategory;
import com.velrelor.aios.aci.TVConfigCapability.TVInput;
import com.velrelor.aios.aci.User;
import com.velrelor.aios.aci.User.UserAttrs;
import com.velrelor.aios.aci.WirelessDetailsRequestObserver;
import com.velrelor.aios.aci.WirelessProfile;

import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources.SetupImageIdsAlt;
import com.velrofen.heos.phone.AppResources.StringIds;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class DeviceReport {
  /**
   * Non-null only between startReport and the next reset; publishReport returns at once while it
   * is null.
   */
  private static ReportCallback callback;

  /**
   * Number of devices the collector counted during startReport; publishReport waits until
   * readyEntries reaches this size, and the count line and plural suffix are built from it.
   */
  private static int deviceCount;

  private static DeviceCollector collector;

  /**
   * SystemClock.elapsedRealtime reading taken after collection; publishReport measures its
   * nine-second wait from here, so wall-clock changes do not affect it.
   */
  private static long lastCollectTime;

  /**
   * Entries that have registered, in arrival order; its size against deviceCount decides whether
   * publishReport may build the report yet.
   */
  private static final List<WirelessDeviceEntry> readyEntries = new ArrayList<>();

  /**
   * Registered entries grouped by category; the report walks DeviceCategory.values() rather than
   * this map, so sections appear in enum order and categories with no entries are skipped.
   */
  private static final Map<DeviceCategory, List<WirelessDeviceEntry>> entriesByCategory =
      new EnumMap<>(DeviceCategory.class);

  /**
   * Wireless entries still waiting for their wireless details; if the wait times out,
   * publishReport registers them without those details.
   */
  private static final List<WirelessDeviceEntry> deferredEntries = new ArrayList<>();

  public enum ReportType {
    SIMPLE, CUSTOMER;
  }

  static List getReadyEntries() {
    return readyEntries;
  }

  static List getDeferredEntries() {
    return deferredEntries;
  }

  static Map getEntriesByCategory() {
    return entriesByCategory;
  }

  public interface ReportCallback {
    boolean isAvailable();

    void onReport(String html);
  }

  /**
   * Turns each device handed to it into an HTML summary and a WirelessDeviceEntry, counting
   * devices as it goes. When deferUnready is false every entry is posted straight to the UI
   * thread; otherwise wireless devices that are not extenders first request wireless details and
   * are posted by the entry's own callback.
   */
  static private class DeviceCollector extends Callback3<DeviceConfigWrapper> {
    private boolean deferUnready;

    private int count = 0;

    public DeviceCollector(boolean deferUnreadyDevices) {
      this.deferUnready = deferUnreadyDevices;
    }

    public int getCount() {
      return count;
    }

    @Override
    public void onItem(DeviceConfigWrapper device) {
      // Counted before anything else so that startReport's deviceCount also includes devices whose
      // entries are deferred.
      ++count;

      // The first row is bold and carries the model name; the device name is HTML-encoded, while
      // the other values go in as they are.
      String deviceInfo =
          buildHtmlRow("", StringResources.getString(StringIds.modelNameLabel), device.getModelName(), true);
      deviceInfo =
          buildHtmlRow(deviceInfo, StringResources.getString(StringIds.deviceNameLabel),
              device.getDeviceName() == null ? "" : TextUtils.htmlEncode(device.getDeviceName()), false);
      if (device.isCompoundDevice()) {
        deviceInfo =
            buildHtmlRow(deviceInfo, StringResources.getString(StringIds.moduleIdLabel),
                String.valueOf(device.getModuleId()), false);
      }
      deviceInfo =
          buildHtmlRow(deviceInfo, StringResources.getString(StringIds.ipAddressLabel), device.getDeviceIp(), false);
      deviceInfo =
          buildHtmlRow(deviceInfo, StringResources.getString(StringIds.productRevisionLabel),
              device.getProductRevision(), false);
      deviceInfo =
          buildHtmlRow(deviceInfo, StringResources.getString(StringIds.versionLabel), device.getFirmwareVersion(),
              false);
      deviceInfo =
          buildHtmlRow(deviceInfo, StringResources.getString(StringIds.buildLabel), device.getBuildNumber(), false);
      deviceInfo =
          buildHtmlRow(deviceInfo, StringResources.getString(StringIds.moduleRevisionLabel),
              device.getModuleRevision(), false);
      deviceInfo =
          buildHtmlRow(deviceInfo, StringResources.getString(StringIds.releaseTypeLabel), device.getReleaseType(),
              false);
      deviceInfo =
          buildHtmlRow(deviceInfo, StringResources.getString(StringIds.localeLabel), device.getDeviceLocale(), false);

      LowLatencyConfig llConfig = device.getLowLatencyConfig();
      // Latency and TV input rows are only added for devices that isReportable accepts, and only
      // when the matching config exists.
      if (llConfig != null && isReportable(device)) {
        deviceInfo =
            buildHtmlRow(deviceInfo, StringResources.getString(StringIds.latencyLabel),
                String.format(Locale.US, "%sms", llConfig.getLatency()), false);
      }

      TvConfigWrapper tvConfig = device.getTvConfig();
      if (tvConfig != null && isReportable(device)) {
        TVInput currentInput = tvConfig.getTvInput();
        deviceInfo =
            buildHtmlRow(deviceInfo, StringResources.getString(StringIds.tvInputLabel),
                tvConfig.getTvInputName(currentInput, false), false);

        TVInput[] allInputs = TVInput.values();
        String inputsList = "";
        // Builds a comma-separated list of inputs whose connection status is true, in TVInput
        // order; two connected inputs A and B give "A, B", and no connected input falls back to
        // the none label.
        for (TVInput input : allInputs) {
          if (tvConfig.getTvConnectionStatus(input)) {
            inputsList =
                String.format(Locale.US, "%s%s%s", inputsList, StringUtils.isEmpty(inputsList) ? "" : ", ",
                    tvConfig.getTvInputName(input, false));
          }
        }
        if (StringUtils.isEmpty(inputsList)) {
          inputsList = StringResources.getString(StringIds.noneLabel);
        }
        if (isReportable(device))
          deviceInfo =
              buildHtmlRow(deviceInfo, StringResources.getString(StringIds.tvInputsLabel), inputsList, false);
      }

      // Subscription rows appear only for devices with the subscription capability whose config
      // says a subscription is required.
      if (device.hasCapabilitySet2(CapabilitiesSet2.CAP_SUBSCRIPTION)) {
        SubscriptionConfig subscriptionInfo = device.getSubscriptionConfig();
        if (subscriptionInfo.isSubscriptionRequired()) {
          boolean subscribed = subscriptionInfo.isSubscriptionValid();
          long expireDate = subscriptionInfo.getExpireDate();
          boolean extended = subscriptionInfo.isExtended();

          String dateStr = "";
          // An expiry of 0 means no expiry date. Otherwise the value is read as epoch seconds and
          // shown as an ISO local date in the phone's time zone, e.g. 86400 gives 1970-01-02 in a
          // UTC zone; the label says extended or expiration depending on isExtended.
          if (expireDate != 0) {
            dateStr =
                Instant
                    .ofEpochSecond(expireDate)
                    .atZone(ZoneId.systemDefault())
                    .format(
                        DateTimeFormatter.ISO_LOCAL_DATE.withLocale(Locale.getDefault()));
            deviceInfo =
                buildHtmlRow(deviceInfo, StringResources
                    .getString(extended ? StringIds.extendedDateLabel : StringIds.expirationDateLabel), dateStr,
                    false);
          } else {
            deviceInfo =
                buildHtmlRow(deviceInfo, StringResources.getString(StringIds.expirationLabel),
                    StringResources.getString(StringIds.noExpirationValue), false);
          }

          String status =
              StringResources.getString(subscribed ? StringIds.yesLabel : StringIds.noLabel);
          deviceInfo =
              buildHtmlRow(deviceInfo, StringResources.getString(StringIds.subscriptionLabel), status, false);
        }
      }
      // Serial number and both MAC rows are omitted when empty; getDeviceMac is read with false
      // and true and shown as the primary and secondary MAC rows.
      String serialNum = device.getSerialNumber();
      if (!StringUtils.isEmpty(serialNum)) {
        deviceInfo =
            buildHtmlRow(deviceInfo, StringResources.getString(StringIds.serialNumberLabel), serialNum, false);
      }

      String primaryMac = device.getDeviceMac(false);
      String secondaryMac = device.getDeviceMac(true);
      if (!StringUtils.isEmpty(primaryMac)) {
        deviceInfo =
            buildHtmlRow(deviceInfo, StringResources.getString(StringIds.macAddressLabel), primaryMac, false);
      }
      if (!StringUtils.isEmpty(secondaryMac)) {
        deviceInfo =
            buildHtmlRow(deviceInfo, StringResources.getString(StringIds.secondaryMacLabel), secondaryMac, false);
      }

      // Ethernet wins over wireless if both are reported; with neither, the network type shows the
      // not-available label.
      int connType = StringIds.notAvailableLabel;
      if (device.isEthernet()) connType = StringIds.ethernetLabel;
      else if (device.isWireless()) connType = StringIds.wirelessLabel;
      deviceInfo =
          buildHtmlRow(deviceInfo, StringResources.getString(StringIds.networkTypeLabel),
              StringResources.getString(connType), false);

      WirelessDeviceEntry entry = new WirelessDeviceEntry(deviceInfo, device);
      // With deferral off, and for extenders and non-wireless devices, the entry is queued on the
      // UI thread at once and registers there without wireless details.
      if (!deferUnready || device.isExtender() || !device.isWireless()) {
        UiThread.post(entry);
        return;
      }
      // Wireless devices wait for their wireless details before being listed
      DeviceReport.getDeferredEntries().add(entry);
      device.retrieveWirelessDetails(entry);
    }
  }

  /**
   * Holds one device's HTML summary plus an optional wireless profile; it is both the observer for
   * the wireless details request and the Runnable posted to the UI thread, where run files it into
   * the shared collections and triggers publishReport.
   */
  private static class WirelessDeviceEntry implements
      WirelessDetailsRequestObserver, Runnable {
    private final String summary;

    private final DeviceConfigWrapper device;

    /**
     * Set by success and cleared by failure; while null, buildDescription returns only the
     * summary.
     */
    private WirelessProfile profile;

    static DeviceConfigWrapper getDevice(final WirelessDeviceEntry entry) {
      return entry.device;
    }

    public WirelessDeviceEntry(final String summary, final DeviceConfigWrapper device) {
      this.summary = summary;
      this.device = device;
    }

    public String buildDescription() {
      // Appends indented wireless rows below the summary; the SSID is HTML-encoded, and the bit
      // rate is divided by 1000 with integer division, so 72500 prints as "72 Mb/s".
      if (profile != null) {
        String details = "";
        details =
            buildIndentedRow(details, StringResources.getString(StringIds.ssidLabel),
                profile.getSsid() == null ? "" : TextUtils.htmlEncode(profile.getSsid()));
        details =
            buildIndentedRow(details, StringResources.getString(StringIds.securityLabel),
                SecurityLabels.getSecurityLabel(profile.getAuthMode(),
                    profile.getEncryptionMethod()));
        details = buildIndentedRow(details, StringResources.getString(StringIds.bssidLabel), profile.getBssid());
        details =
            buildIndentedRow(details, StringResources.getString(StringIds.channelLabel),
                Integer.toString(profile.getChannel()));
        details =
            buildIndentedRow(details, StringResources.getString(StringIds.bitRateLabel),
                String.format(Locale.US, "%s %s", profile.getBitRate() / 1000, "Mb/s"));
        details =
            buildIndentedRow(details, StringResources.getString(StringIds.rssiLabel),
                String.format(Locale.US, "%s %s", profile.getRssi(), "dBm"));
        details =
            buildIndentedRow(details, StringResources.getString(StringIds.phyModeLabel), profile.getPhyMode());

        return String.format(Locale.US, "%s%s", summary, details);
      }
      return summary;
    }

    public void register() {
      // If the category lookup throws, the entry stays in the unknown category; an unknown
      // compound device is then counted as an amp.
      DeviceCategory category = DeviceCategory.CATEGORY_UNKNOWN;
      try {
        category = this.device.getDeviceCategory();
      } catch (final Throwable t) {
      }
      if (category == DeviceCategory.CATEGORY_UNKNOWN
          && this.device.isCompoundDevice()) {
        category = DeviceCategory.CATEGORY_AMP;
      }

      // Creates the category's list on first use, then adds the entry both there and to
      // readyEntries, whose size publishReport compares with deviceCount.
      List entriesInCategory = (List) getEntriesByCategory().get(category);
      if (entriesInCategory == null) {
        entriesInCategory = new ArrayList();
        getEntriesByCategory().put(category, entriesInCategory);
      }
      entriesInCategory.add(this);
      getReadyEntries().add(this);
    }

    @Override
    public void failure(WirelessProfile profile, int reason) {
      // Failure and success both post the entry to the UI thread, so the device is listed either
      // way; failure just drops any profile.
      this.profile = null;
      UiThread.post(this);
    }

    @Override
    public void success(final WirelessProfile profile) {
      this.profile = profile;
      UiThread.post(this);
    }

    @Override
    public void run() {
      // Removing from deferredEntries first keeps the timeout path in publishReport from
      // registering this entry a second time; for entries that were posted directly the removal
      // does nothing.
      getDeferredEntries().remove(this);
      register();
      DeviceReport.publishReport();
    }
  }

  /**
   * Appends one row ending in <br/> to rows. A plain row is "label: value"; a strong row with a
   * value is "<b>label: value</b>"; a strong row with an empty value becomes a bold heading
   * "<b>label</b>" with no colon.
   */
  private static String buildHtmlRow(String rows, String label, String value, boolean strong) {
    String row;
    if (!strong)
      row =
          String.format(Locale.US, "%s%s%s%s", label, ": ", value, "<br/>");
    else if (StringUtils.isEmpty(value))
      row =
          String.format(Locale.US, "%s%s%s%s", "<b>", label, "</b>", "<br/>");
    else
      row =
          String.format(Locale.US, "%s%s%s%s%s%s", "<b>", label, ": ", value, "</b>",
              "<br/>");
    return String.format(Locale.US, "%s%s", rows, row);
  }

  /**
   * Same shape as a plain row but prefixed with non-breaking spaces, so wireless details sit
   * indented under their device.
   */
  private static String buildIndentedRow(String details, String label, String value) {
    String row =
        String.format(Locale.US, "%s%s%s%s%s", "&nbsp; &nbsp; &nbsp; &nbsp;", label, ": ",
            value, "<br/>");
    return String.format(Locale.US, "%s%s", details, row);
  }

  private static void publishReport() {
    if (callback == null)
      return;

    // Fewer ready entries than devices means some are still pending. Within nine seconds of
    // lastCollectTime a re-check is scheduled nine seconds out, and each entry's run also calls
    // this method, so the report can go out as soon as the last entry registers. After nine
    // seconds the still-deferred entries are registered without wireless details, and the report
    // is built from whatever has registered.
    if (readyEntries.size() < deviceCount) {
      long elapsedSinceCollect = SystemClock.elapsedRealtime() - lastCollectTime;
      if (elapsedSinceCollect < 9000L) {
        UiThread.postDelayed(new Runnable() {
          @Override
          public void run() {
            DeviceReport.publishReport();
          }
        }, 9000L);
        return;
      }
      // Give up waiting for wireless details and list the remaining devices without them
      for (WirelessDeviceEntry fallbackEntry : deferredEntries) {
        fallbackEntry.register();
      }
      deferredEntries.clear();
    }

    // The report is four sections joined by <p>: app info, phone info, the device count line, and
    // per-category device details.
    String html =
        buildHtmlRow("", StringResources.getString(StringIds.appInfoHeader), "", true);
    html = buildHtmlRow(html, StringResources.getString(StringIds.versionLabel), AppInfo.getVersionName(), false);
    html =
        buildHtmlRow(html, StringResources.getString(StringIds.buildLabel), DeviceControl.getGitCommitId(), false);
    html =
        buildHtmlRow(html, StringResources.getString(StringIds.releaseTypeLabel),
            capitalizeWords(StringResources.getRawString(SetupImageIdsAlt.releaseType)), false);

    String deviceRow =
        buildHtmlRow("", StringResources.getString(StringIds.phoneInfoHeader), "", true);
    deviceRow = buildHtmlRow(deviceRow, StringResources.getString(StringIds.phoneModelLabel), getDeviceName(), false);
    deviceRow = buildHtmlRow(deviceRow, StringResources.getString(StringIds.osVersionLabel), getOsVersion(), false);
    deviceRow =
        buildHtmlRow(deviceRow, StringResources.getString(StringIds.deviceIdLabel), AppPreferences.getDeviceId(),
            false);

    // Phone Wi-Fi SSID and BSSID rows are only added when AppInfo.isSdkAtLeast(27) is false and
    // the region is not restricted; if the connection info is null, both rows show empty values.
    if (!AppInfo.isSdkAtLeast(27)
        && !ReleaseChannel.isRestricted(AppPreferences.getRegion())) {
      String ssid = "";
      String bssid = "";

      WifiManager wifiManager =
          (WifiManager) AppContext.get().getSystemService(Context.WIFI_SERVICE);
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();

      if (wifiInfo != null) {
        ssid = wifiInfo.getSSID();
        bssid = wifiInfo.getBSSID();
      }

      deviceRow =
          buildHtmlRow(deviceRow, StringResources.getString(StringIds.ssidLabel),
              ssid == null ? "" : TextUtils.htmlEncode(ssid), false);
      deviceRow =
          buildHtmlRow(deviceRow, StringResources.getString(StringIds.bssidLabel),
              bssid == null ? "" : TextUtils.htmlEncode(bssid.toUpperCase(Locale.US)), false);
    }

    // deviceCount and getPluralSuffix fill the localized count format, so 1 device gets no suffix
    // while 0 or 3 devices get "s".
    String countsRow =
        String.format(StringResources.getString(StringIds.deviceCountFormat), deviceCount, getPluralSuffix());

    String categoryFormat = StringResources.getString(StringIds.categoryCountFormat);
    String categoriesSummary = "";

    // For each non-empty category, in enum order, appends a count line, e.g. 2, "Speaker" and "s"
    // filled into the category format, then each entry's description plus a connection row, with
    // entries separated by <br/>.
    for (DeviceCategory category : DeviceCategory.values()) {
      List<WirelessDeviceEntry> categoryEntries = entriesByCategory.get(category);
      if (categoryEntries != null && !categoryEntries.isEmpty()) {
        String categoryName = categoryName(category);
        String plural = categoryEntries.size() > 1 ? "s" : "";

        String categoryLine =
            String.format(Locale.US, categoryFormat, categoryEntries.size(), categoryName,
                plural);
        categoriesSummary =
            StringUtils.isEmpty(categoriesSummary) ? categoryLine : categoriesSummary + categoryLine;

        for (WirelessDeviceEntry entry : categoryEntries) {
          String wireless =
              buildHtmlRow(entry.buildDescription(), StringResources.getString(StringIds.connectionLabel),
                  getConnectionLabel(entry.device), false);
          categoriesSummary =
              StringUtils.isEmpty(categoriesSummary) ? wireless : String.format("%s<br/>%s",
                  categoriesSummary, wireless);
        }
      }
    }

    String result =
        String.format("%s<p>%s<p>%s<p>%s", html, deviceRow, countsRow, categoriesSummary);
    callback.onReport(result);

    // After reset clears the callback, any pending delayed re-check or late entry that calls
    // publishReport returns without reporting again.
    reset();
  }

  /**
   * Clears all shared collections, the count and the callback; calling it while a report is
   * pending abandons that report, because publishReport then does nothing.
   */
  public static void reset() {
    readyEntries.clear();
    entriesByCategory.clear();
    deferredEntries.clear();

    deviceCount = 0;
    callback = null;
  }

  private static String categoryName(DeviceCategory category) {
    switch (category) {
      case CATEGORY_SPEAKER:
        return "Speaker";
      case CATEGORY_SOUNDBAR:
        return "Soundbar";
      case CATEGORY_AVR:
        return "AVR";
      case CATEGORY_AVP:
        return "AVP";
      case CATEGORY_STEREO_RECV:
        return "Stereo Receiver";
      case CATEGORY_AMP:
        return "Amp";
      case CATEGORY_LINK:
        return "Link";
      case CATEGORY_HIFI:
        return "HiFi";
      case CATEGORY_MINI:
        return "Mini System";
      case CATEGORY_SUBWOOFER:
        return "Subwoofer";
      case CATEGORY_UNKNOWN:
      default:
        return "Unknown";
    }
  }

  /**
   * Both UPnP and cloud control, only one of them, or neither each map to a different label;
   * neither keeps the initial none label.
   */
  public static String getConnectionLabel(DeviceConfigWrapper device) {
    String label = StringResources.getString(StringIds.connectionNone);

    if (device.hasUpnpControl() && device.hasCloudControl()) {
      label = StringResources.getString(StringIds.connectionUpnpAndCloud);
    } else if (device.hasUpnpControl() && !device.hasCloudControl()) {
      label = StringResources.getString(StringIds.connectionUpnpOnly);
    } else if (!device.hasUpnpControl() && device.hasCloudControl()) {
      label = StringResources.getString(StringIds.connectionCloudOnly);
    }

    return label;
  }

  /**
   * Joins manufacturer, brand, product and model with single spaces, skipping empty parts and any
   * part that StringUtils.containsText finds in the name built so far; manufacturer "Acme", brand
   * "Acme", product "X1" and model "X1" give "Acme X1" when those repeats are found.
   */
  public static String getDeviceName() {
    String manufacturer = Build.MANUFACTURER;
    String brand = Build.BRAND;
    String product = Build.PRODUCT;
    String model = Build.MODEL;

    String deviceName = "";
    if (!StringUtils.isEmpty(manufacturer))
      deviceName = String.format("%s%s", "", manufacturer);
    if (!StringUtils.isEmpty(brand) && !StringUtils.containsText(deviceName, brand))
      deviceName = String.format("%s%s%s", deviceName, StringUtils.isEmpty(deviceName) ? "" : " ", brand);
    if (!StringUtils.isEmpty(product) && !StringUtils.containsText(deviceName, product))
      deviceName = String.format("%s%s%s", deviceName, StringUtils.isEmpty(deviceName) ? "" : " ", product);
    if (!StringUtils.isEmpty(model) && !StringUtils.containsText(deviceName, model))
      deviceName = String.format("%s%s%s", deviceName, StringUtils.isEmpty(deviceName) ? "" : " ", model);

    return deviceName;
  }

  public static String getOsVersion() {
    return Build.VERSION.RELEASE;
  }

  /**
   * Returns the country name matched from the signed-in user's country attribute, or the
   * not-available label when there is no user or no match; the resolver is released after the
   * lookup.
   */
  private static String getUserCountry() {
    String subject = StringResources.getString(StringIds.notAvailableLabel);

    User user = UserSessionManager.getUser();
    if (user != null) {
      CountryResolver resolver = new CountryResolver();
      CountryResolver.CountryMatch match = resolver.find(user.getMetadata(UserAttrs.USER_COUNTRY));
      if (match != null)
        subject = match.name;
      resolver.release();
    }

    return subject;
  }

  /**
   * Turns "dev" into "development", then uppercases the first character and each character after a
   * space and lowercases the rest, so "RELEASE CANDIDATE" becomes "Release Candidate"; an empty
   * string returns empty.
   */
  private static String capitalizeWords(String input) {
    if (input.length() == 0)
      return "";

    if (StringUtils.areEqual(input, "dev"))
      input = "development";

    String output = "" + Character.toUpperCase(input.charAt(0));

    for (int i = 1; i < input.length(); i++) {
      char curr = input.charAt(i);
      char prev = input.charAt(i - 1);
      if (prev != ' ')
        output += Character.toLowerCase(curr);
      else
        output += Character.toUpperCase(curr);
    }
    return output;
  }

  /**
   * True only for the device kinds named in this check; the latency and TV input rows depend on
   * it.
   */
  private static boolean isReportable(DeviceConfigWrapper device) {
    return (device.isSoundbar() || device.isDenonBar550() || device.isDt3dMini() || device.isHeosHomeCinema()
        || device.isHomeCinema40() || device.isBwPano());
  }

  private static String getPluralSuffix() {
    if (deviceCount == 0)
      return "s";
    if (deviceCount > 1)
      return "s";
    return "";
  }

  /**
   * A null callback is ignored. The collector defers wireless devices only when the callback's
   * isAvailable returns true, and deviceCount is read right after forEachDevice returns, so it
   * holds only the items delivered by then.
   */
  public static void startReport(ReportCallback reportCallback) {
    if (reportCallback == null) {
      return;
    }

    callback = reportCallback;
    deferredEntries.clear();
    readyEntries.clear();
    entriesByCategory.clear();

    collector = new DeviceCollector(reportCallback.isAvailable());
    DeviceConfigProvider.forEachDevice(collector);
    deviceCount = collector.getCount();

    // With no devices the report is built at once, since 0 ready entries is not fewer than 0.
    if (deviceCount == 0) {
      publishReport();
      return;
    }

    // Starts the nine-second wait; the following publishReport schedules a re-check if the entries
    // have not registered yet.
    lastCollectTime = SystemClock.elapsedRealtime();
    publishReport();
  }

  /**
   * Raises tracker event 16, then starts a report with deferral enabled; when the HTML arrives, it
   * picks the recipient, subject and body by destination and release channel and opens a chooser
   * for a mailto SENDTO intent.
   */
  public static void emailReport(final String nickname, final ReportType destination) {
    Tracker.raise(new Tracker(16).setMessage(StringResources.getString(StringIds.emailReportEventLabel)));

    startReport(new ReportCallback() {
      @Override
      public boolean isAvailable() {
        return true;
      }

      @Override
      public void onReport(final String report) {
        final String country = getUserCountry();
        final String nicknameText = StringResources.getString(StringIds.reportBodyNote);
        final boolean devDest =
            AppPreferences.getRegion() == ReleaseChannel.DEV;
        final boolean betaDest =
            AppPreferences.getRegion() == ReleaseChannel.BETA;

        String subject = "";
        String body = "";
        String address = "";
        // SIMPLE prefers the dev address over beta, while CUSTOMER checks beta before dev;
        // otherwise each uses its own default address. Both bodies end with the report note, which
        // the report text follows.
        if (destination == ReportType.SIMPLE) {
          int resId = StringIds.reportAddress;
          if (devDest)
            resId = StringIds.devReportAddress;
          else if (betaDest)
            resId = StringIds.betaReportAddress;
          address = StringResources.getString(resId);
          subject = StringResources.getString(StringIds.reportSubject);
          body =
              String.format(Locale.US, "%s%s%s%s", StringResources.getString(StringIds.reportBodyIntro),
                  "<br/><br/><br/><br/>", nicknameText, "<br/>");
        } else if (destination == ReportType.CUSTOMER) {
          if (betaDest)
            address = StringResources.getString(StringIds.betaReportAddress);
          else if (devDest)
            address = StringResources.getString(StringIds.devReportAddress);
          else
            address = StringResources.getString(StringIds.customerReportAddress);
          subject = StringResources.getString(StringIds.customerReportSubject);
          body =
              String.format("%s%s%s%s%s%s", StringResources.getString(StringIds.customerReportBodyIntro),
                  "<br/><br/><br/><br/>", StringResources.getString(StringIds.customerReportBodyNote), "<br/>",
                  nicknameText, "<br/>");
        }

        // The title includes the nickname only when one is given; the country from getUserCountry
        // goes into either format.
        String title;
        if (!StringUtils.isEmpty(nickname))
          title =
              String.format(StringResources.getString(StringIds.subjectFormatWithName),
                  subject, nickname, country);
        else
          title =
              String.format(StringResources.getString(StringIds.subjectFormat),
                  subject, country);

        // The HTML body plus report pass through StringUtils.toSpanned and toString to give the
        // text used both in the mailto body and in EXTRA_TEXT; the title and body are URI-encoded
        // for the mailto link.
        body = StringUtils.toSpanned(String.format(Locale.US, "%s%s", body, report)).toString();
        Uri uri =
            Uri.parse(String.format(Locale.US, "mailto:%s?subject=%s&body=%s", address, Uri.encode(title),
                Uri.encode(body)));

        Intent mailIntent = new Intent(Intent.ACTION_SENDTO);
        mailIntent.setData(uri);
        mailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {address});
        mailIntent.putExtra(Intent.EXTRA_SUBJECT, title);
        mailIntent.putExtra(Intent.EXTRA_TEXT, body);

        // Tracker event 16, raised at the start of emailReport, is dismissed before the chooser is
        // shown.
        Tracker.dismiss(16);
        ViewHandlerProvider.dispatchIntent(
            Intent.createChooser(mailIntent,
                StringResources.getString(StringIds.emailChooserTitle)));
      }
    });
  }
}
