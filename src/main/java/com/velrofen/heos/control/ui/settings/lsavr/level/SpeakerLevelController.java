package com.velrofen.heos.control.ui.settings.lsavr.level;

import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.StringResources;

/**
 * The speaker setup's speaker level page for one player (written from SpeakerSetupPage, which opens it with the
 * player's id). GUESS: the levels themselves are LevelsPage's (src/pending, the v3 levels screen by group id);
 * until it is in, the page lists nothing.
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
