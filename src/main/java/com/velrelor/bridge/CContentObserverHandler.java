/*
 * Turns content-observer events into Object arrays posted to CallbackMessageService, then unpacks
 * those arrays and delivers each event to its ContentObserver. Each posting method builds an array
 * holding this class, the dispatcher method name, an event-type ordinal, the observer and the
 * event's arguments. dispatchCallbacks reads the ordinal in slot 2 and hands the array to the
 * matching on* method, which casts slots 3 onward back to their types. A long handle of 0 reaches
 * the observer as null, and any nonzero handle is wrapped in a new bridge object. When no message
 * service instance exists, the posting methods drop the event.
 */
package com.velrelor.bridge;

import com.velrelor.aci.services.CallbackMessageService;
import com.velrelor.aios.aci.ContentObserver;

public class CContentObserverHandler {

    /**
     * Goes into slot 1 of every posted array, with this class in slot 0; its text is the same as
     * the name of the dispatchCallbacks method below.
     */
    private static final String callbackDispatcher = "dispatchCallbacks";

    /**
     * Only the ordinal of a constant travels in slot 2, never the constant itself; posting and
     * dispatch both call ordinal() on this enum, so the two sides always agree within this class.
     */
    private enum CallbackType {
        ERROR,
        NUM_RESULTS,
        OFFSET,
        ADD_ENTRY,
        ADD_TRACK,
        ADD_STATION,
        ADD_STREAM,
        ADD_SHOW,
        ADD_CONTAINER,
        ADD_ARTIST,
        ADD_ALBUM,
        ADD_GENRE,
        ADD_PLAYLIST,
        ADD_IMAGE,
        ADD_PODCAST,
        ADD_EPISODE,
        ADD_AUDIOBOOK,
        ADD_PREV_REF,
        ADD_NEXT_REF,
        COMPLETE
    }

    /**
     * Posts the long as given in slot 4; onAddAlbum later treats it as a handle, where 0 gives the
     * observer a null album.
     */
    public static void addAlbum(ContentObserver contentObserver, long discType){
        // getInstance can return null, and in that case the method returns without posting and
        // without telling the caller that the event was lost.
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        // Layout is {class, dispatcher name, type ordinal, observer, payload}: the int ordinal is
        // boxed as Integer and the long as Long, and the on* methods cast them back with exactly
        // those types.
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_ALBUM.ordinal(), contentObserver, discType};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_ARTIST with the artist handle in slot 4, or does nothing when no message service
     * exists.
     */
    public static void addArtist(ContentObserver contentObserver, long artist){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_ARTIST.ordinal(), contentObserver, artist};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_AUDIOBOOK; a handle of 0 becomes a null audiobook when the event is dispatched.
     */
    public static void addAudiobook(ContentObserver contentObserver, long audiobook){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_AUDIOBOOK.ordinal(), contentObserver, audiobook};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_CONTAINER with the container handle, which is wrapped as a CMediaContainer on
     * dispatch.
     */
    public static void addContainer(ContentObserver contentObserver, long container){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_CONTAINER.ordinal(), contentObserver, container};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_ENTRY; on dispatch the handle becomes a CMediaEntry, or null if it is 0.
     */
    public static void addEntry(ContentObserver contentObserver, long entry){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_ENTRY.ordinal(), contentObserver, entry};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_EPISODE with the episode handle in slot 4.
     */
    public static void addEpisode(ContentObserver contentObserver, long episode){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_EPISODE.ordinal(), contentObserver, episode};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_GENRE with the genre handle in slot 4.
     */
    public static void addGenre(ContentObserver contentObserver, long genre){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_GENRE.ordinal(), contentObserver, genre};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_IMAGE; the handle becomes a CImage on dispatch.
     */
    public static void addImage(ContentObserver contentObserver, long image){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_IMAGE.ordinal(), contentObserver, image};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_NEXT_REF; on dispatch the handle is wrapped as CMetadata, the same type that
     * addPrevRef uses.
     */
    public static void addNextRef(ContentObserver contentObserver, long metaData){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_NEXT_REF.ordinal(), contentObserver, metaData};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_PLAYLIST with the playlist handle in slot 4.
     */
    public static void addPlaylist(ContentObserver contentObserver, long playlist){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_PLAYLIST.ordinal(), contentObserver, playlist};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_PODCAST with the podcast handle in slot 4.
     */
    public static void addPodcast(ContentObserver contentObserver, long podcast){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_PODCAST.ordinal(), contentObserver, podcast};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_PREV_REF; only the type ordinal tells this apart from addNextRef, because both
     * payloads are metadata handles.
     */
    public static void addPrevRef(ContentObserver contentObserver, long metaData){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_PREV_REF.ordinal(), contentObserver, metaData};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_SHOW with the show handle in slot 4.
     */
    public static void addShow(ContentObserver contentObserver, long show){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_SHOW.ordinal(), contentObserver, show};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_STATION with the station handle in slot 4.
     */
    public static void addStation(ContentObserver contentObserver, long station){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_STATION.ordinal(), contentObserver, station};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_STREAM with the stream handle in slot 4.
     */
    public static void addStream(ContentObserver contentObserver, long stream){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_STREAM.ordinal(), contentObserver, stream};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ADD_TRACK, whose ordinal is 4 in the enum above.
     */
    public static void addTrack(ContentObserver contentObserver, long track){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ADD_TRACK.ordinal(), contentObserver, track};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts COMPLETE with no payload, so the array has only the four header slots.
     */
    public static void complete(ContentObserver contentObserver){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        // Has four elements; onComplete reads nothing beyond slot 3, so adding no payload keeps
        // the two sides matched.
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.COMPLETE.ordinal(), contentObserver};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts ERROR with two payload values, the int code in slot 4 and the metadata handle in slot
     * 5.
     */
    public static void error(ContentObserver contentObserver, int errorCode, long metadata){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        // errorCode is boxed as Integer and metadata as Long; onError casts them with (int) and
        // (long) in that order, so swapping the slots would throw ClassCastException.
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.ERROR.ordinal(), contentObserver, errorCode, metadata};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts NUM_RESULTS with the cached count in slot 4 and the total count in slot 5.
     */
    public static void numResults(ContentObserver contentObserver, int numberOfItemsInCache, int totalNumberOfItemsInFilter){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        // Both counts are boxed as Integer, and onNumResults reads them back in the same order.
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.NUM_RESULTS.ordinal(), contentObserver, numberOfItemsInCache, totalNumberOfItemsInFilter};
        messageService.postMessage(callbackContext);
    }

    /**
     * Posts OFFSET with the int offset in slot 4.
     */
    public static void offset(ContentObserver contentObserver, int offsetSize){
        CallbackMessageService messageService = CallbackMessageService.getInstance();
        if(messageService == null)
        {
            return;
        }
        final Object[] callbackContext = new Object[]{CContentObserverHandler.class, callbackDispatcher, CallbackType.OFFSET.ordinal(), contentObserver, offsetSize};
        messageService.postMessage(callbackContext);
    }

    /**
     * Routes a posted array to its handler by comparing slot 2 with each constant's ordinal; for
     * example 4 is ADD_TRACK (ERROR 0, NUM_RESULTS 1, OFFSET 2, ADD_ENTRY 3), so it reaches
     * onAddTrack. A value that matches no constant falls through every branch and is ignored.
     */
    public static void dispatchCallbacks(Object[] callbackContext) {
        // Slot 2 must hold an Integer, as every posting method here supplies; a null there would
        // throw NullPointerException when it is unboxed.
        int callbackType = (int) callbackContext[2];
        if(callbackType == CallbackType.ERROR.ordinal()) {
            onError(callbackContext);
        } else if(callbackType == CallbackType.NUM_RESULTS.ordinal()) {
            onNumResults(callbackContext);
        } else if(callbackType == CallbackType.OFFSET.ordinal()) {
            onOffset(callbackContext);
        } else if(callbackType == CallbackType.ADD_ENTRY.ordinal()) {
            onAddEntry(callbackContext);
        } else if(callbackType == CallbackType.ADD_TRACK.ordinal()) {
            onAddTrack(callbackContext);
        } else if(callbackType == CallbackType.ADD_STATION.ordinal()) {
            onAddStation(callbackContext);
        } else if(callbackType == CallbackType.ADD_STREAM.ordinal()) {
            onAddStream(callbackContext);
        } else if(callbackType == CallbackType.ADD_SHOW.ordinal()) {
            onAddShow(callbackContext);
        } else if(callbackType == CallbackType.ADD_CONTAINER.ordinal()) {
            onAddContainer(callbackContext);
        } else if(callbackType == CallbackType.ADD_ARTIST.ordinal()) {
            onAddArtist(callbackContext);
        } else if(callbackType == CallbackType.ADD_ALBUM.ordinal()) {
            onAddAlbum(callbackContext);
        } else if(callbackType == CallbackType.ADD_GENRE.ordinal()) {
            onAddGenre(callbackContext);
        } else if(callbackType == CallbackType.ADD_PLAYLIST.ordinal()) {
            onAddPlaylist(callbackContext);
        } else if(callbackType == CallbackType.ADD_IMAGE.ordinal()) {
            onAddImage(callbackContext);
        } else if(callbackType == CallbackType.ADD_PODCAST.ordinal()) {
            onAddPodcast(callbackContext);
        } else if(callbackType == CallbackType.ADD_EPISODE.ordinal()) {
            onAddEpisode(callbackContext);
        } else if(callbackType == CallbackType.ADD_AUDIOBOOK.ordinal()) {
            onAddAudiobook(callbackContext);
        } else if(callbackType == CallbackType.ADD_PREV_REF.ordinal()) {
            onAddPrevRef(callbackContext);
        } else if(callbackType == CallbackType.ADD_NEXT_REF.ordinal()) {
            onAddNextRef(callbackContext);
        } else if(callbackType == CallbackType.COMPLETE.ordinal()) {
            onComplete(callbackContext);
        }
    }


    /**
     * Slot 3 must hold the ContentObserver, and slot 4 must hold a Long handle.
     */
    public static void onAddAlbum(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        // A handle of 0 is passed to the observer as null; any other value gets a new CAlbum built
        // with the same three flags (true, false, true) that every wrapper here receives.
        CAlbum album = (((long) callbackContext[4]) != 0) ? new CAlbum((long) callbackContext[4],true,false,true) : null;
        contentObserver.addAlbum(album);
    }

    /**
     * Builds a CArtist from the slot 4 handle, or null for 0, and passes it to the observer.
     */
    public static void onAddArtist(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CArtist artist = (((long) callbackContext[4]) != 0) ? new CArtist((long) callbackContext[4],true,false,true) : null;
        contentObserver.addArtist(artist);
    }

    /**
     * Builds a CAudiobook from the handle, or null for 0.
     */
    public static void onAddAudiobook(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CAudiobook audiobook = (((long) callbackContext[4]) != 0) ? new CAudiobook((long) callbackContext[4],true,false,true) : null;
        contentObserver.addAudiobook(audiobook);
    }

    /**
     * Builds a CMediaContainer from the handle, or null for 0.
     */
    public static void onAddContainer(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CMediaContainer container = (((long) callbackContext[4]) != 0) ? new CMediaContainer((long) callbackContext[4],true,false,true) : null;
        contentObserver.addContainer(container);
    }

    /**
     * Builds a CMediaEntry from the handle, or null for 0.
     */
    public static void onAddEntry(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CMediaEntry entry = (((long) callbackContext[4]) != 0) ? new CMediaEntry((long) callbackContext[4],true,false,true) : null;
        contentObserver.addEntry(entry);
    }

    /**
     * Builds a CEpisode from the handle, or null for 0.
     */
    public static void onAddEpisode(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CEpisode episode = (((long) callbackContext[4]) != 0) ? new CEpisode((long) callbackContext[4],true,false,true) : null;
        contentObserver.addEpisode(episode);
    }

    /**
     * Builds a CGenre from the handle, or null for 0.
     */
    public static void onAddGenre(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CGenre genre = (((long) callbackContext[4]) != 0) ? new CGenre((long) callbackContext[4],true,false,true) : null;
        contentObserver.addGenre(genre);
    }

    /**
     * Builds a CImage from the handle, or null for 0.
     */
    public static void onAddImage(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CImage image = (((long) callbackContext[4]) != 0) ? new CImage((long) callbackContext[4],true,false,true) : null;
        contentObserver.addImage(image);
    }

    /**
     * Wraps the handle as CMetadata and hands it to addNextRef on the observer.
     */
    public static void onAddNextRef(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CMetadata nextRef = (((long) callbackContext[4]) != 0) ? new CMetadata((long) callbackContext[4],true,false,true) : null;
        contentObserver.addNextRef(nextRef);
    }

    /**
     * Builds a CPlaylist from the handle, or null for 0.
     */
    public static void onAddPlaylist(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CPlaylist playlist = (((long) callbackContext[4]) != 0) ? new CPlaylist((long) callbackContext[4],true,false,true) : null;
        contentObserver.addPlaylist(playlist);
    }

    /**
     * Builds a CPodcast from the handle, or null for 0.
     */
    public static void onAddPodcast(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CPodcast podcast = (((long) callbackContext[4]) != 0) ? new CPodcast((long) callbackContext[4],true,false,true) : null;
        contentObserver.addPodcast(podcast);
    }

    /**
     * Wraps the handle as CMetadata and hands it to addPrevRef on the observer.
     */
    public static void onAddPrevRef(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CMetadata prevRef = (((long) callbackContext[4]) != 0) ? new CMetadata((long) callbackContext[4],true,false,true) : null;
        contentObserver.addPrevRef(prevRef);
    }

    /**
     * Builds a CShow from the handle, or null for 0.
     */
    public static void onAddShow(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CShow show = (((long) callbackContext[4]) != 0) ? new CShow((long) callbackContext[4],true,false,true) : null;
        contentObserver.addShow(show);
    }

    /**
     * Builds a CStation from the handle, or null for 0.
     */
    public static void onAddStation(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CStation station = (((long) callbackContext[4]) != 0) ? new CStation((long) callbackContext[4],true,false,true) : null;
        contentObserver.addStation(station);
    }

    /**
     * Builds a CStream from the handle, or null for 0.
     */
    public static void onAddStream(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CStream stream = (((long) callbackContext[4]) != 0) ? new CStream((long) callbackContext[4],true,false,true) : null;
        contentObserver.addStream(stream);
    }

    /**
     * Builds a CTrack from the handle, or null for 0.
     */
    public static void onAddTrack(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        CTrack track = (((long) callbackContext[4]) != 0) ? new CTrack((long) callbackContext[4],true,false,true) : null;
        contentObserver.addTrack(track);
    }

    /**
     * Reads only the observer from slot 3, matching the four-slot array that complete posts.
     */
    public static void onComplete(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        contentObserver.complete();
    }

    /**
     * Reads the error code from slot 4 and the metadata handle from slot 5, in the order that
     * error posts them.
     */
    public static void onError(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        int errorCode = (int) callbackContext[4];
        // The handle is in slot 5 here, not slot 4, because slot 4 holds the error code; a handle
        // of 0 gives null metadata.
        CMetadata metadata = (((long) callbackContext[5]) != 0) ? new CMetadata((long) callbackContext[5],true,false,true) : null;
        contentObserver.error(errorCode, metadata);
    }

    /**
     * Passes the cached count first and the total second, as numResults posted them.
     */
    public static void onNumResults(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        int cachedCount = (int) callbackContext[4];
        int totalCount = (int) callbackContext[5];
        contentObserver.numResults(cachedCount, totalCount);
    }

    /**
     * Unboxes the Integer in slot 4 and forwards it as the offset.
     */
    public static void onOffset(Object[] callbackContext) {
        ContentObserver contentObserver = (ContentObserver) callbackContext[3];
        int offset = (int) callbackContext[4];
        contentObserver.offset(offset);
    }

}
