/*
 * Adapts a content service for one music source by supplying fixed resource ids, an id name, a
 * source type and capability answers, and by building the browse, content and now-playing pages.
 * getLaunchTarget reads launch and download targets from the service's JSON settings and falls
 * back to built-in package names and a download link. resolvePage uses those targets to launch the
 * installed app, open a download page or push a helper page. The static canSkipPrevious and
 * canSkipNext ask the active device's player whether skipping is allowed.
 */
package unnamed;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.velrelor.aios.aci.ContentService;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.MediaPlayer;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import org.json.JSONException;
import org.json.JSONObject;

public class QqMusicHelper extends ContentServiceWrapper {
    public QqMusicHelper(ContentService service) {
        super(service);
    }

    /**
     * Reads key from the JSON settings string. A parse failure or a missing key (getString throws
     * for both) leaves the target empty. Empty values for the four known keys, compared ignoring
     * case, become defaults, and any other key returns empty. For example, settings of "{}" with
     * key "android_phone_download" yield the built-in download link.
     */
    public String getLaunchTarget(String key) {
        String target = this.getConfigSettings();
        try {
            target = new JSONObject(target).getString(key);
        }
        catch(JSONException e) {
            Logger4.logWithThrowable("qqmusic", "Parse SERVICE_SETTINGS failed", e);
            target = "";
        }

        // Fall back to the built-in defaults when the service settings have no value
        if(StringUtils.isEmpty(target)) {
            if(StringUtils.equalsIgnoreCase(key, "ANDROID_PHONE_APP")) {
                target = "com.tencent.qqmusic";
            }
            else if(StringUtils.equalsIgnoreCase(key, "ANDROID_TABLET_APP")) {
                target = "com.tencent.qqmusicpad";
            }
            else if((StringUtils.equalsIgnoreCase(key, "ANDROID_PHONE_DOWNLOAD")) || (StringUtils.equalsIgnoreCase(key, "ANDROID_TABLET_DOWNLOAD"))) {
                target = "https://y.qq.com/download/download.html";
            }
        }

        return target;
    }

    @Override
    public int getErrorParam() {
        return -180000;
    }

    @Override
    public boolean canAdd(MediaEntry entry, MediaEntry parent) {
        return true;
    }

    /**
     * Adds the new-task flag and hands the intent to the view handler provider. A null intent,
     * which getLaunchIntentForPackage returns for a package that is not installed, is ignored.
     */
    private static void startActivitySafely(Intent intent) {
        if(intent != null) {
            // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a non-activity context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ViewHandlerProvider.dispatchIntent(intent);
        }
    }

    /**
     * Removal follows canDelete, which always returns false, so entries can never be removed.
     */
    @Override
    public boolean canRemove(MediaEntry entry, MediaEntry parent) {
        return this.canDelete(entry, parent);
    }

    public boolean isBrowsable(MediaEntry entry, MediaEntry parent) {
        return true;
    }

    public boolean isPlayable(MediaEntry entry, MediaEntry parent) {
        return true;
    }

    @Override
    public int getTotalCount() {
        return AppResources.ColorIds2.qqMusicPrimary;
    }

    @Override
    public boolean canDelete(MediaEntry entry, MediaEntry parent) {
        return false;
    }

    @Override
    public int getPrimaryColorRes() {
        return AppResources.ColorIds.qqMusicAccent;
    }

    @Override
    public ServiceSource getSource() {
        return ServiceSource.QQMUSIC;
    }

    @Override
    public Page createNowPlayingScreen() {
        return new InfoPanel(this);
    }

    /**
     * A null entry pushes nothing.
     */
    @Override
    public void resolveFragmentPage(MediaEntry entry, MediaEntry parent, ContentServiceWrapper.ContentCallback callback) {
        if(entry != null) {
            BaseFragmentPage page = new MediaEntryPage(entry);
            page.resetPosition();
            ViewHandlerProvider.pushView(page);
        }
    }

    @Override
    public int getDefaultStringRes() {
        return AppResources.ColorIds2.qqMusicDefault;
    }

    @Override
    public String getIdName() {
        return "QQMUSIC";
    }

    @Override
    public int getIconRes() {
        return AppResources.ColorIds2.qqMusicIcon;
    }

    @Override
    public BaseFragmentPage createBrowseScreen() {
        // Only points host navigation at the analytics screen, and returning null means no browse
        // page is built here.
        ViewHandlerProvider.setHostNavigation(AnalyticsScreen.screenQQMusic);
        return null;
    }

    @Override
    public BaseFragmentPage createContentScreen(boolean flag) {
        return new QqMusicContentPage(flag);
    }

    /**
     * With flag true the superclass decides. Otherwise the method acts and then returns null: if
     * the preference reports the helper as shown, a helper page is pushed, and if not, an
     * installed app is launched.
     */
    @Override
    public Page resolvePage(boolean flag) {
        if(flag) {
            return super.resolvePage(flag);
        }

        PackageManager packageManager = AppContext.get().getPackageManager();
        Intent phoneIntent = packageManager.getLaunchIntentForPackage(this.getLaunchTarget("ANDROID_PHONE_APP"));
        Intent tabletIntent = packageManager.getLaunchIntentForPackage(this.getLaunchTarget("ANDROID_TABLET_APP"));
        boolean isTablet = StringResources.getResources().getBoolean(AppResources.Bools.isTablet);
        if(!AppPreferences.isQqMusicHelperShown()) {
            // Neither package has a launch intent, so the download target for this device type is
            // opened with a VIEW intent.
            if((phoneIntent == null) && (tabletIntent == null)) {
                if(isTablet) {
                    QqMusicHelper.startActivitySafely(new Intent("android.intent.action.VIEW", Uri.parse(this.getLaunchTarget("ANDROID_TABLET_DOWNLOAD"))));
                }
                else {
                    QqMusicHelper.startActivitySafely(new Intent("android.intent.action.VIEW", Uri.parse(this.getLaunchTarget("ANDROID_PHONE_DOWNLOAD"))));
                }
            }
            else if((isTablet) && (tabletIntent != null)) {
                // Tablets prefer the tablet app and fall back to the phone app. A phone with only
                // the tablet app installed matches no branch, so nothing is launched.
                QqMusicHelper.startActivitySafely(tabletIntent);
            }
            else if(phoneIntent != null) {
                QqMusicHelper.startActivitySafely(phoneIntent);
            }
        }
        else {
            ViewHandlerProvider.pushView(new QqMusicHelperPage());
        }

        return null;
    }

    /**
     * Starts from whether current is non-null. Only when next is non-null and an active device
     * exists does the player decide, and a device without a player gives false. Example: current
     * null, next set and a player that supports previous gives true, while current null and next
     * null gives false.
     */
    public static boolean canSkipPrevious(Media current, Media next) {
        boolean supported = current != null;
        if(next != null) {
            DevicePlayer device = PlayerManager.getActivePlayer();
            if(device != null) {
                MediaPlayer player = device.getPlayer();
                if(player != null) {
                    supported = player.isPrevSupported();
                }
                else {
                    supported = false;
                }
            }
        }

        return supported;
    }

    @Override
    public SourceType createViewModel() {
        return SourceType.QQMUSIC;
    }

    /**
     * Follows the rules of canSkipPrevious but asks the player whether skipping to the next item
     * is supported.
     */
    public static boolean canSkipNext(Media current, Media next) {
        boolean supported = current != null;
        if(next != null) {
            DevicePlayer device = PlayerManager.getActivePlayer();
            if(device != null) {
                MediaPlayer player = device.getPlayer();
                if(player != null) {
                    supported = player.isNextSupported();
                }
                else {
                    supported = false;
                }
            }
        }

        return supported;
    }
}
