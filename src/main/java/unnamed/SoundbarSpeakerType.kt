/*
 * Lists four speaker setups; each constant bundles a model, a name and an icon resource with the
 * group subtype of the same name, so one value carries what is needed to show and classify that
 * setup.
 */
package unnamed

import com.velrelor.aios.aci.GroupFactory
import com.velrofen.heos.phone.AppResources

/**
 * The resource fields hold integer ids resolved elsewhere; the enum only stores them.
 */
enum class SoundbarSpeakerType(
    val modelResId: Int,
    val nameResId: Int,
    val iconResId: Int,
    val subType: GroupFactory.GroupSubType,
) {
    SOUNDBAR_SPEAKERS(
        AppResources.Drawables.soundbarSpeakersModel,
        AppResources.Strings.soundbarSpeakersName,
        AppResources.Strings.soundbarSpeakersIcon,
        GroupFactory.GroupSubType.GST_SOUNDBAR_SPEAKERS
    ),
    SOUNDBAR_AMP(
        AppResources.Drawables.soundbarAmpModel,
        AppResources.Strings.soundbarAmpName,
        AppResources.Strings.soundbarAmpIcon,
        GroupFactory.GroupSubType.GST_SOUNDBAR_AMP
    ),
    SPEAKERS_ONLY(
        AppResources.Drawables.speakersOnlyModel,
        AppResources.Strings.speakersOnlyName,
        AppResources.Strings.speakersOnlyIcon,
        GroupFactory.GroupSubType.GST_SPEAKERS_ONLY
    ),
    AVR_SPEAKERS(
        AppResources.Drawables.avrSpeakersModel,
        AppResources.Strings.avrSpeakersName,
        AppResources.Strings.avrSpeakersIcon,
        GroupFactory.GroupSubType.GST_AVR_SPEAKERS
    )
}
