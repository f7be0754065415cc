// Stand-in for the native speaker library (libaioscontrol) and the phone's media server library (libaiosserver):
// registers the shadows that replace them.
package com.velrelor.testing.shadows;

import java.util.AbstractMap.SimpleImmutableEntry;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;

/**
 * Hand-written equivalent of what Robolectric's annotation processor would generate. Every
 * package with native methods is instrumented, so natives without a shadow return 0/false/null,
 * which the bridge treats as "no native object".
 */
public class BridgeShadowProvider implements ShadowProvider {
    private static final List<Map.Entry<String, String>> SHADOWS = List.of(
            new SimpleImmutableEntry<>("com.velrelor.bridge.CAiosController",
                    "com.velrelor.testing.shadows.ShadowCAiosController"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CAiosDevice",
                    "com.velrelor.testing.shadows.ShadowCAiosDevice"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CZone",
                    "com.velrelor.testing.shadows.ShadowCZone"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CGroupPresetManager",
                    "com.velrelor.testing.shadows.ShadowCGroupPresetManager"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CMediaPlayer",
                    "com.velrelor.testing.shadows.ShadowCMediaPlayer"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CPlayQueue",
                    "com.velrelor.testing.shadows.ShadowCPlayQueue"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CMediaEntry",
                    "com.velrelor.testing.shadows.ShadowCMediaEntry"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CMedia",
                    "com.velrelor.testing.shadows.ShadowCMedia"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CMetadata",
                    "com.velrelor.testing.shadows.ShadowCMetadata"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CMediaFactory",
                    "com.velrelor.testing.shadows.ShadowCMediaFactory"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CMediaList",
                    "com.velrelor.testing.shadows.ShadowCMediaList"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CConfigDevice",
                    "com.velrelor.testing.shadows.ShadowCConfigDevice"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CAccessPoint",
                    "com.velrelor.testing.shadows.ShadowCAccessPoint"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CWirelessProfile",
                    "com.velrelor.testing.shadows.ShadowCWirelessProfile"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CGroup",
                    "com.velrelor.testing.shadows.ShadowCGroup"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CCastConfigCapability",
                    "com.velrelor.testing.shadows.ShadowCCastConfigCapability"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CAvrZoneCapability",
                    "com.velrelor.testing.shadows.ShadowCAvrZoneCapability"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CTunerConfigCapability",
                    "com.velrelor.testing.shadows.ShadowCTunerConfigCapability"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CSurroundSpeakerConfigCapability",
                    "com.velrelor.testing.shadows.ShadowCSurroundSpeakerConfigCapability"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CNetworkShareCapability",
                    "com.velrelor.testing.shadows.ShadowCNetworkShareCapability"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CAudioConfigCapability",
                    "com.velrelor.testing.shadows.ShadowCAudioConfigCapability"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CTVConfigCapability",
                    "com.velrelor.testing.shadows.ShadowCTVConfigCapability"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CProtobufControlCapability",
                    "com.velrelor.testing.shadows.ShadowCProtobufControlCapability"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CFirmwareUpdateCapability",
                    "com.velrelor.testing.shadows.ShadowCFirmwareUpdateCapability"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CDeviceInfo",
                    "com.velrelor.testing.shadows.ShadowCDeviceInfo"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CMultiIntResult",
                    "com.velrelor.testing.shadows.ShadowCMultiIntResult"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CUserService",
                    "com.velrelor.testing.shadows.ShadowCUserService"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CUser",
                    "com.velrelor.testing.shadows.ShadowCUser"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CPlaylist",
                    "com.velrelor.testing.shadows.ShadowCPlaylist"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CService",
                    "com.velrelor.testing.shadows.ShadowCService"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CContentService",
                    "com.velrelor.testing.shadows.ShadowCContentService"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CContentRequestParams",
                    "com.velrelor.testing.shadows.ShadowCContentRequestParams"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CMediaContainer",
                    "com.velrelor.testing.shadows.ShadowCMediaContainer"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CAlbum",
                    "com.velrelor.testing.shadows.ShadowCAlbum"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CArtist",
                    "com.velrelor.testing.shadows.ShadowCArtist"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CMediaEntry",
                    "com.velrelor.testing.shadows.ShadowCMediaEntry"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CTrack",
                    "com.velrelor.testing.shadows.ShadowCTrack"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CStation",
                    "com.velrelor.testing.shadows.ShadowCStation"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CStream",
                    "com.velrelor.testing.shadows.ShadowCStream"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CMediaServer",
                    "com.velrelor.testing.shadows.ShadowCMediaServer"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CUserData",
                    "com.velrelor.testing.shadows.ShadowCUserData"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CFeedbackService",
                    "com.velrelor.testing.shadows.ShadowCFeedbackService"),
            new SimpleImmutableEntry<>("com.velrelor.aios.asi.MediaServer",
                    "com.velrelor.testing.shadows.ShadowMediaServer"),
            new SimpleImmutableEntry<>("com.velrelor.aci.services.CallbackMessageService",
                    "com.velrelor.testing.shadows.ShadowCallbackMessageService"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CGeneralConfigCapabilities",
                    "com.velrelor.testing.shadows.ShadowCGeneralConfigCapabilities"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CRoomEqConfigCapability",
                    "com.velrelor.testing.shadows.ShadowCRoomEqConfigCapability"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CLEDConfigCapability",
                    "com.velrelor.testing.shadows.ShadowCLEDConfigCapability"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CExternalDeviceCapability",
                    "com.velrelor.testing.shadows.ShadowCExternalDeviceCapability"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CExtNetworkDevice",
                    "com.velrelor.testing.shadows.ShadowCExtNetworkDevice"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CSubscriptionConfigCapability",
                    "com.velrelor.testing.shadows.ShadowCSubscriptionConfigCapability"),
            new SimpleImmutableEntry<>("com.velrofen.heos.control.analog.CAnalogTwoWayCommunication",
                    "com.velrelor.testing.shadows.ShadowCAnalogTwoWayCommunication"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CLowLatencyConfigCapability",
                    "com.velrelor.testing.shadows.ShadowCLowLatencyConfigCapability"),
            new SimpleImmutableEntry<>("com.velrelor.bridge.CQuickSelectCapability",
                    "com.velrelor.testing.shadows.ShadowCQuickSelectCapability"));

    @Override
    public void reset(ClassTracker tracker) {
        if (tracker.isClassLoaded("com.velrelor.aci.services.CallbackMessageService"))
            ShadowCallbackMessageService.reset();
        ShadowCAiosController.reset();
        ShadowMediaServer.reset();
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[] {"com.velrelor.bridge", "com.velrelor.aci.services", "unnamed.LocalMediaServer",
                "com.velrelor.aios.asi.MediaServer", "com.velrofen.heos.control.analog.CAnalogTwoWayCommunication"};
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return SHADOWS;
    }
}
