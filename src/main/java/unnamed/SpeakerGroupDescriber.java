/*
 * Takes devices through onItem one at a time and records which channel roles the members of a
 * single speaker group fill: subwoofer, any rear surround channel, and rear stereo. The flags only
 * move from false to true, so they build up over all calls and are read through the three getters
 * once every device has been passed in.
 */
package unnamed;

import com.velrelor.aios.aci.AiosDevice;

import java.util.Locale;

public class SpeakerGroupDescriber extends Callback3<AiosDeviceHandle> {
    private boolean rearStereo = false;
    private boolean rearSurround = false;
    private boolean subwoofer = false;
    private AiosDeviceHandle speakerGroup;

    public SpeakerGroupDescriber(AiosDeviceHandle speakerGroup) {
        this.speakerGroup = speakerGroup;
    }

    public boolean isRearStereo() {
        return this.rearStereo;
    }

    public boolean isSubwoofer() {
        return this.subwoofer;
    }

    public boolean isRearSurround() {
        return this.rearSurround;
    }

    @Override
    public void onItem(AiosDeviceHandle item) {
        // Devices outside the group are ignored, and so is every device when no group was given.
        if (this.speakerGroup != null && this.speakerGroup.isGroupMember(item)) {
            AiosDevice.GroupChannel channel = item.getGroupChannel();
            this.subwoofer |= channel == AiosDevice.GroupChannel.GC_SUBWOOFER;
            // GC_SURROUND_REAR_STEREO sets both rearSurround and rearStereo, while a member on
            // GC_SURROUND_REAR_LEFT sets only rearSurround.
            this.rearSurround = (channel == AiosDevice.GroupChannel.GC_SURROUND_REAR_LEFT || channel == AiosDevice.GroupChannel.GC_SURROUND_REAR_RIGHT || channel == AiosDevice.GroupChannel.GC_SURROUND_REAR_STEREO) | this.rearSurround;
            this.rearStereo |= channel == AiosDevice.GroupChannel.GC_SURROUND_REAR_STEREO;
            Logger4.e("DescribeSpeakerGroup", String.format(Locale.US, "describe group: %s is %s, has surrounds: %s", new Object[]{item.toString(), channel.name(), Boolean.valueOf(this.rearSurround)}));
        }
    }
}
