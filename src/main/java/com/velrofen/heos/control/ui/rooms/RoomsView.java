package com.velrofen.heos.control.ui.rooms;

import com.velrofen.heos.phone.AppResources;

import java.util.Locale;

import unnamed.DevicePlayer;
import unnamed.ErrorMessage;
import unnamed.EventBus;
import unnamed.SourceType;
import unnamed.StringResources;

/**
 * The rooms screen's grouping rules as the surround and subwoofer wizards ask them before they take a speaker
 * (SelectDeviceView, SelectSurroundPage and SubOptionsPage): a player playing AirPlay or Roon can't be
 * grouped, and the user is told why.
 */
public final class RoomsView {
    /** Why a player can't be grouped now. */
    public enum ZoningRestriction {
        NOT_ALLOWED_AIRPLAY,
        NOT_ALLOWED_ROON
    }

    private RoomsView() {
    }

    /** True when the player is playing from the given source. */
    public static boolean isSourceActive(DevicePlayer player, SourceType source) {
        return player != null && SourceType.getSource(player.getCurrentEntry()) == source;
    }

    /**
     * Shows why the player can't be grouped. The flag asks for the message now rather than after the
     * current one; EventBus queues errors either way.
     */
    public static void showRestrictionMessage(ZoningRestriction restriction, boolean now) {
        String source = StringResources.getString(restriction == ZoningRestriction.NOT_ALLOWED_AIRPLAY
                ? AppResources.ColorIds2.AIRPLAY_LABEL : AppResources.ColorIds2.ROON_LABEL);
        EventBus.showError(new ErrorMessage(StringResources.getString(AppResources.StringId.restricted_title),
                String.format(Locale.getDefault(), StringResources.getString(AppResources.StringId.restricted_message_format), source)));
    }
}
