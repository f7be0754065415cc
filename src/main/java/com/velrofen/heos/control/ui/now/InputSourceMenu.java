/*
 * Lists the input streams offered by the media server attached to the player, filtered by device
 * model, and queues the tapped one with PLAY_NOW. The constructor finds the attached server and
 * stores its id. populateInputs clears the list and rebuilds it from that server's inputs, marking
 * the row whose id matches the current entry. A tap queues the stream, moves the mark to the
 * tapped row and calls the listener.
 */
package com.velrofen.heos.control.ui.now;

import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.MediaEntry;
import com.velrelor.aios.aci.Stream;
import com.velrofen.heos.control.ui.ViewHandlerProvider;
import com.velrofen.heos.phone.AppResources;

import unnamed.AddToQueue;
import unnamed.BindableItem;
import unnamed.DeviceConfigProvider;
import unnamed.DeviceConfigWrapper;
import unnamed.DevicePlayer;
import unnamed.ErrorController;
import unnamed.IndexedItemList;
import unnamed.MediaServerRegistry;
import unnamed.MediaServerWrapper;
import unnamed.StreamMenuItem;
import unnamed.StringResources;
import unnamed.StringUtils;
import unnamed.Callback;
import unnamed.PlayerManager;

/**
 * A "ListMenu" type of menu which presents the available audio sources.
 */

public class InputSourceMenu extends IndexedItemList {

    /**
     * Optional; every notification checks it for null.
     */
    private InputSourceListener listener;
    private int playerId;
    /**
     * Id of the attached media server found in the constructor; it stays 0 when no server matches.
     */
    private int mediaId;
    /**
     * Its MD_ID decides which input row starts marked.
     */
    private MediaEntry currentEntry;

    /**
     * The inputs page of the player: currentEntry is the playing input stream (its row is
     * marked); the inputs are those of the media server attached to the player.
     */
    public InputSourceMenu(MediaEntry currentEntry, int playerId) {
        this.currentEntry = currentEntry;
        this.playerId = playerId;
        // The player is looked up once, and the callback tests each registered server against it.
        // On a match the server's id is stored and stop() is called from the callback.
        final DevicePlayer player = PlayerManager.getPlayerById(playerId);
        MediaServerRegistry.forEachServer(new Callback<MediaServerWrapper>() {
            @Override
            public void accept(MediaServerWrapper server) {
                if (server.isAttachedTo(player)) {
                    mediaId = server.getId();
                    stop();
                }
            }
        });
    }

    public int getLayoutId() {
        return AppResources.LayoutIds.inputSourceView;
    }

    @Override
    public InputSourceView getView() {
        InputSourceView view = (InputSourceView)createLayoutInflater()
                .inflate(getLayoutId(), null);
        view.initViews(getLayoutId());
        return view;
    }

    /**
     * Clears first, so calling this again does not duplicate rows. With no server registered under
     * mediaId nothing is added. A failure code from getInputs2 shows the error.
     */
    public void populateInputs() {
        clear();
        MediaServerWrapper mediaServer = MediaServerRegistry.getServer(mediaId);

        if (mediaServer != null) {

            int retCode = mediaServer
                    .getInputs2(new MediaServerWrapper.StreamSupplier() {

                        @Override
                        public void onStream(Stream stream) {
                            boolean bHidden = stream.getBoolMetadata(Media.MetadataKey.MD_HIDDEN);
                            String description = stream.getMetadata(Media.MetadataKey.MD_SHORT_DESC);
                            String id = stream.getMetadata(Media.MetadataKey.MD_ID);
                            // Which inputs are listed depends on the device model.
                            boolean bContain = false;
                            DeviceConfigWrapper deviceConfig = DeviceConfigProvider
                                    .getDevice(playerId);
                            if (null != deviceConfig)
                            {
    	                        // The first model check keeps every input whatever its id.
    	                        if(deviceConfig.isHomeCinema40())
    	                        {
    	                            bContain = true;
    	                        }
                                else if(deviceConfig.isDt3dMini() || deviceConfig.isDenonBar550())
    	                        {
    	                        	// These are substring tests on the stream id: an id containing
    	                        	// any of these four input paths is kept, whatever surrounds
    	                        	// the path.
    	                        	if(id.contains("inputs/tv") || id.contains("inputs/hdmi_in_1") ||
    	                        			id.contains("inputs/optical_in_1") || id.contains("inputs/aux_in_1") ){
    	                              bContain = true;
    	                        	}
    	                        }
                                 else
                                 {
                                	if(deviceConfig.isDt3dWide())
                                	{
                        	        // isDt3dWide keeps the same four paths plus the second and
                        	        // third HDMI inputs, six in all.
                        	        if(id.contains("inputs/tv") ||
                                           id.contains("inputs/hdmi_in_1") ||
	                                       id.contains("inputs/hdmi_in_2") ||
	                                       id.contains("inputs/hdmi_in_3") ||
	                                       id.contains("inputs/optical_in_1") ||
	                                       id.contains("inputs/aux_in_1") ) {
                                        bContain = true;
                                	}
                             		}
                             		else
                             		{
                            		// Any other known model keeps a stream only when its short
                            		// description contains HDMI, matched case-sensitively.
                            		bContain = description.contains("HDMI");
                             		}
                                 }
                            }
                               
                            // Hidden streams are dropped even on the model that keeps every input.
                            if ( !bHidden && bContain )
                            {
                                // The row keeps the server id and the stream so that a tap can
                                // queue that stream.
                                StreamMenuItem selector = new StreamMenuItem(
                                        mediaId, stream);
                                selector.setItemCode(AppResources.LayoutIds.menuItem);

                                selector.setItemAction(new PlayNowTask(selector));

                                // Marks the row whose MD_ID equals the current entry's MD_ID.
                                if (StringUtils
                                        .areEqual(
                                                currentEntry
                                                        .getMetadata(Media.MetadataKey.MD_ID),
                                                stream.getMetadata(Media.MetadataKey.MD_ID))) {
                                    selector.setHighlightColor(AppResources.ColorIds2.highlight);
                                    selector.setChecked(true);
                                }

                                addItem(selector);
                            }

                            if (listener != null) {
                                listener.onRefresh();
                            }
                        }
                    });

            if (!ErrorController.isSuccessCode(retCode)) {
                ErrorController.showError(ErrorController.createErrorFromCode(retCode));
            }
        }

    }

    public void setListener(InputSourceListener listener) {

        this.listener = listener;
    }

    @Override
    public String getTitle() {
        return StringResources.getString(AppResources.StringIds.inputSource);
    }

    public interface InputSourceListener {
        void onRefresh();
    }

    /**
     * Action of one input row: returns to the default view, queues the row's media with PLAY_NOW,
     * then moves the mark.
     */
    private class PlayNowTask implements Runnable {

        private StreamMenuItem item;

        public PlayNowTask(StreamMenuItem item) {

            this.item = item;

        }

        @Override
        public void run() {
            ViewHandlerProvider.showDefaultView();
            // No result from addToQueue is read, so the mark moves right after the call.
            AddToQueue.addToQueue(item.getMedia(),
                    DevicePlayer.AddAction.PLAY_NOW, 0);

            // The tapped row is picked by identity, and every other stream row loses its highlight
            // and check, so at most one row stays marked.
            for (BindableItem bi : getItems()) {
                if (bi instanceof StreamMenuItem) {
                    if (bi == item) {
                        ((StreamMenuItem)bi).setHighlightColor(AppResources.ColorIds2.highlight);
                        bi.setChecked(true);
                    }
                    else {
                        ((StreamMenuItem)bi).setHighlightColor(0);
                        bi.setChecked(false);
                    }
                }
            }

            if (listener != null) {
                listener.onRefresh();
            }
        }
    }

}
