/*
 * A settings page for one drive id that inflates a DriveMembersView and supplies the page title.
 * The title starts as a localized string. While the constructor walks the drive's member pids, it
 * replaces the title with a member device's model name and calls refresh() after each replacement.
 */
package unnamed;

import com.velrofen.heos.control.ui.settings.DriveMembersView;
import com.velrofen.heos.phone.AppResources;

public class DriveMembersPage extends BasePage2 {
    private int driveId;

    private String title;

    public DriveMembersPage(int driveId) {
        this.driveId = driveId;
        this.title = StringResources.getString(AppResources.StringIds.driveMembersTitle);

        IntegerList members = DriveRegistry.getMembers(driveId);
        // A null member list keeps the localized title. A pid with no device config leaves the
        // title as it is, and each pid that resolves overwrites it.
        if (members != null)
            members.forEachUntil(new Callback3<Integer>() {
                @Override
                public void accept(Integer pid) {
                    DeviceConfigWrapper device = DeviceConfigProvider.getDevice(pid);
                    if (device != null) {
                        title = device.getModelName();
                        refresh();
                    }
                }
            });
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutIds.driveMembersView;
    }

    public int getDriveId() {
        return driveId;
    }

    @Override
    public DriveMembersView getView() {
        DriveMembersView view = (DriveMembersView) createLayoutInflater().inflate(getLayoutId(), null);
        // The view is inflated with no parent, so it gets no layout params from a container before
        // initViews receives the same layout id.
        view.initViews(getLayoutId());
        return view;
    }

    @Override
    public String getTitle() {
        return title;
    }
}
