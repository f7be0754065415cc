/*
 * Shows why Pandora is playing a track. On each attach it asks the service for track info about
 * the page's media entry. lastMediaId holds the key of the last entry requested, so the same entry
 * is not requested again. The result handler fills the text view with the name, artist and
 * description, or with an unavailable note, and it hides the tracker shown while waiting.
 */
package com.velrofen.heos.control.ui.media.pandora;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrofen.heos.control.ui.BaseDataView;
import com.velrofen.heos.phone.R;

import unnamed.ContentServiceWrapper;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.Logger4;
import unnamed.Page;
import unnamed.PandoraMediaSource;
import unnamed.ServiceProvider2;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Tracker;
import unnamed.WhyPage;

public class WhyView extends BaseDataView {
    private TextView whyText;
    /**
     * Starts empty, so the first entry with a real key is always fetched.
     */
    private String lastMediaId = "";

    public WhyView(Context context) {
        super(context);
    }

    public WhyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    static TextView getWhyTextView(WhyView view) {
        return view.whyText;
    }

    public WhyPage getWhyData() {
        return (WhyPage) super.getPlayable();
    }

    @Override
    public void onCancel() {
        this.whyText = null;
        super.onCancel();
    }

    @Override
    public void onAttach(Page page) {
        super.onAttach(page);
        fetchWhyText(getWhyData().getMediaEntry());
    }

    @Override
    public void initViews(int layout) {
        super.initViews(layout);
        this.whyText = findViewById(R.id.why_text);
        addMenuButton();
    }

    private void fetchWhyText(final MediaEntry media) {
        // Nothing happens for a null entry or one whose key matches the last request. For example,
        // reattaching for the same track does not fetch again.
        if (media != null && !StringUtils.areEqual(this.lastMediaId, DevicePlayer.buildMediaKey(media))) {
            PandoraMediaSource service = ServiceProvider2.getPandora();
            if (service != null) {
                // The key is stored before the ID check, so an entry skipped as not a track is
                // also skipped on later attaches.
                this.lastMediaId = DevicePlayer.buildMediaKey(media);
                if (media.getMetadata(Media.MetadataKey.MD_ID).length() < 2) {
                    Logger4.log("Pandora", "MediaItem is not track");
                    return;
                }
                Tracker.show(new Tracker(16));
                int status = service.getTrackInfo(media, new ContentServiceWrapper.MediaEntryResultHandler() {
                    @Override
                    public void onEntryReady(MediaEntry trackEntry) {
                        TextView textView = WhyView.getWhyTextView(WhyView.this);
                        // The view is null after onCancel. The tracker is still hidden, and the
                        // result is dropped.
                        if (textView == null) {
                            Tracker.hide(16);
                            return;
                        }
                        if (trackEntry != null) {
                            // Name and artist come from the original entry, and the description
                            // comes from the fetched track entry.
                            textView.setText(String.format(StringResources.getString(R.string.why_this_song), new Object[]{media.getMetadata(Media.MetadataKey.MD_NAME), media.getMetadata(Media.MetadataKey.MD_ARTIST_NAME), trackEntry.getMetadata(Media.MetadataKey.MD_DESC)}));
                        } else {
                            textView.setText(StringResources.getString(R.string.why_unavailable));
                        }
                        Tracker.hide(16);
                    }

                    @Override
                    public void onError(int status) {
                        // onError clears the key so the entry can be fetched again.
                        WhyView.this.lastMediaId = "";
                        ErrorController.showError(ErrorController.createErrorWithParam(status, -10000));
                    }
                });
                // This path shows the error but, unlike onError, leaves lastMediaId set.
                if (!ErrorController.isSuccessCode(status)) {
                    ErrorController.showError(ErrorController.createErrorWithParam(status, -10000));
                }
            }
        }
    }
}
