package com.velrofen.heos.control.ui.settings.lsavr.front;

import com.velrofen.heos.phone.AppResources;

import unnamed.BasePage2;
import unnamed.StringResources;

/**
 * The speaker setup's front speakers page for one player (written from SpeakerSetupPage, which opens it with the
 * player's id). GUESS: its rows are the front speaker wizard's steps (FrontSpeakersFlow, still in src/pending);
 * until that flow is in, the page lists nothing.
 */
public class FrontSpeakersSetupController extends BasePage2 {
    private final int playerId;

    public FrontSpeakersSetupController(int playerId) {
        this.playerId = playerId;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.front_speakers);
    }
}
