package com.velrofen.heos.control.ui.settings.lsavr.level;

import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.StringResources;

/**
 * The speaker setup's speaker level page for one player (SpeakerSetupPage opens it with the player's id). The
 * page lists no levels itself (the v3 levels screen, LevelsPage, shows them by group id).
 */
public class SpeakerLevelController extends BasePage2 {
    private final int playerId;

    public SpeakerLevelController(int playerId) {
        this.playerId = playerId;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.speaker_level);
    }
}
