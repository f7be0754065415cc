// Stand-in for the native speaker library (libaioscontrol): the music services (content services) of a run.
package com.velrelor.testing.shadows;

import com.velrelor.aios.aci.ContentObserver;
import com.velrelor.aios.aci.Media;
import com.velrelor.aios.aci.Status;
import com.velrelor.bridge.CContentObserverHandler;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * The music services the library offers, read from the run's data file:
 * <pre>
 * service.N.idname=qobuz          the library's id name (the app picks the service's wrapper by it)
 * service.N.name=Qobuz            the name shown
 * service.N.linked=ann@example.com  the app account the service is linked for (isEnabled for that user)
 * service.N.username=ann.q        the user name of the service account (of the linked one, or the one to sign in with)
 * service.N.password=...          the service account's password (signing in to the service: CUser.addService)
 * service.N.login_required, service.N.login_available (default true)
 * service.N.trial=true            the linked service account is a trial account (default false)
 * service.N.promo=show            the service's promotion status for the signed-in account (default none);
 *                                 clearing the promotion (CUser.clearPromotion) empties it
 * service.N.oauth_url=http://...  the service's web sign-in page (ContentService.retrieveOAuthUrl); none: not found
 * service.N.item.M.id / .parent / .kind / .title / .artist / .album
 * </pre>
 * An item's parent is the context (a container's id, or a context name the app asks for, such as
 * Qobuz's "featuredplaylistsbycategory_newreleases"); kind is container, album, playlist, track,
 * station or stream. A get (browse) or search answers through CContentObserverHandler as the
 * library does: numResults, one add per item of the page, complete.
 */
public class MusicServices {

    public static class Service {
        public final int id;
        public final long handle;
        public final String idName;
        public final String name;
        public final boolean loginRequired;
        public final boolean loginAvailable;
        public volatile String linked;
        public volatile String userName;
        /** Hidden from the app account's services (ContentService.hide/show); shown at start. */
        public volatile boolean hidden;
        public volatile boolean trial;
        /** The promotion status the service gives a signed-in account ("show"); cleared once acted on. */
        public volatile String promo;
        public volatile String password;
        /** The service's content: media handles in the data file's order. */
        public final List<Long> items = new ArrayList<>();

        Service(int id, long handle, String idName, String name, boolean loginRequired, boolean loginAvailable) {
            this.id = id;
            this.handle = handle;
            this.idName = idName;
            this.name = name;
            this.loginRequired = loginRequired;
            this.loginAvailable = loginAvailable;
        }

        /** The service's web sign-in page the library hands out (retrieveOAuthUrl); empty for none. */
        public volatile String oauthUrl;
    }

    private final SpeakerNetwork network;
    private final Map<Long, Service> services = new LinkedHashMap<>();
    /** Request parameters the app made: field name to value, as it set them. */
    private final Map<Long, Map<String, Object>> params = new LinkedHashMap<>();
    private Object observer;
    private int nextRequest = 100;

    MusicServices(SpeakerNetwork network, Properties properties) {
        this.network = network;
        for (int id : SpeakerNetwork.ids(properties, "service.")) {
            String prefix = "service." + id + ".";
            Service service = new Service(id, network.newHandle(),
                    properties.getProperty(prefix + "idname", ""),
                    properties.getProperty(prefix + "name", ""),
                    Boolean.parseBoolean(properties.getProperty(prefix + "login_required", "true")),
                    Boolean.parseBoolean(properties.getProperty(prefix + "login_available", "true")));
            service.linked = properties.getProperty(prefix + "linked", "");
            service.userName = properties.getProperty(prefix + "username", "");
            service.password = properties.getProperty(prefix + "password", "");
            service.trial = Boolean.parseBoolean(properties.getProperty(prefix + "trial", "false"));
            service.promo = properties.getProperty(prefix + "promo", "");
            service.oauthUrl = properties.getProperty(prefix + "oauth_url", "");
            for (int item : SpeakerNetwork.ids(properties, prefix + "item.")) {
                String itemPrefix = prefix + "item." + item + ".";
                Map<String, String> fields = new LinkedHashMap<>();
                for (String key : properties.stringPropertyNames()) {
                    if (key.startsWith(itemPrefix)) fields.put(key.substring(itemPrefix.length()), properties.getProperty(key));
                }
                fields.putIfAbsent("id", service.idName + "-" + item);
                fields.putIfAbsent("parent", "");
                fields.putIfAbsent("kind", "track");
                fields.put("service", String.valueOf(service.id));
                // The library's media from a service name it as their origin (MD_SERVICE_ORIGIN).
                fields.put("service_origin", service.idName);
                fields.putIfAbsent("classType", classType(fields.get("kind")));
                service.items.add(network.putMedia(fields));
            }
            services.put(service.handle, service);
        }
    }

    private static String classType(String kind) {
        switch (kind) {
            case "container": return "object.container";
            case "album": return "object.container.album.musicAlbum";
            case "playlist": return "object.container.playlistContainer";
            case "station": return "object.item.audioItem.audioBroadcast";
            case "stream": return "object.item.audioItem.audioBroadcast";
            default: return "object.item.audioItem.musicTrack";
        }
    }

    public synchronized List<Service> getServices() {
        return new ArrayList<>(services.values());
    }

    public synchronized Service getService(long handle) {
        return services.get(handle);
    }

    public synchronized Service findService(String idName) {
        for (Service service : services.values()) {
            if (service.idName.equalsIgnoreCase(idName)) return service;
        }
        return null;
    }

    public synchronized void setObserver(Object observer) {
        this.observer = observer;
    }

    public synchronized Object getObserver() {
        return observer;
    }

    // ---- request parameters ----

    public synchronized long createParams() {
        long handle = network.newHandle();
        params.put(handle, new LinkedHashMap<>());
        return handle;
    }

    public synchronized void setParam(long handle, String field, Object value) {
        params.computeIfAbsent(handle, h -> new LinkedHashMap<>()).put(field, value);
    }

    public synchronized Object getParam(long handle, String field) {
        Map<String, Object> fields = params.get(handle);
        return fields != null ? fields.get(field) : null;
    }

    public synchronized void resetParams(long handle) {
        Map<String, Object> fields = params.get(handle);
        if (fields != null) fields.clear();
    }

    // ---- browse and search ----

    /** The items of a context (a container's id; "" is the service's root). */
    public synchronized List<Long> children(Service service, String context) {
        List<Long> out = new ArrayList<>();
        for (long item : service.items) {
            if (context.equals(network.getMediaField(item, "parent"))) out.add(item);
        }
        return out;
    }

    /**
     * The items whose title or artist holds the text, ignoring case, of the media type (a Media.MediaType ordinal:
     * a track, album, playlist, station, stream or artist asks for items of that kind; any other, every kind).
     */
    public synchronized List<Long> matching(Service service, String text, int type) {
        List<Long> out = new ArrayList<>();
        String needle = text.toLowerCase(java.util.Locale.ROOT);
        String wanted = kindOf(type);
        for (long item : service.items) {
            String kind = network.getMediaField(item, "kind");
            if (wanted != null && !wanted.equals(kind == null ? "track" : kind)) continue;
            String title = network.getMediaField(item, "title");
            String artist = network.getMediaField(item, "artist");
            if ((title != null && title.toLowerCase(java.util.Locale.ROOT).contains(needle))
                    || (artist != null && artist.toLowerCase(java.util.Locale.ROOT).contains(needle))) out.add(item);
        }
        return out;
    }

    /** The item kind a media type names, or null for one that names no kind (any). */
    static String kindOf(int type) {
        Media.MediaType[] types = Media.MediaType.values();
        if (type <= 0 || type >= types.length) return null;
        switch (types[type]) {
            case MEDIA_TRACK: return "track";
            case MEDIA_ALBUM: return "album";
            case MEDIA_PLAYLIST: return "playlist";
            case MEDIA_STATION: return "station";
            case MEDIA_STREAM: return "stream";
            case MEDIA_ARTIST: return "artist";
            default: return null;
        }
    }

    /**
     * Answers one page (start, count; count 0 is the rest) of the items through the observer, as
     * the library does, and returns the request's number.
     */
    public int answer(List<Long> items, int start, int count, ContentObserver observer) {
        int from = Math.max(0, Math.min(start, items.size()));
        int to = count > 0 ? Math.min(items.size(), from + count) : items.size();
        List<Long> page = items.subList(from, to);
        CContentObserverHandler.numResults(observer, page.size(), items.size());
        for (long item : page) {
            String kind = network.getMediaField(item, "kind");
            switch (kind == null ? "track" : kind) {
                case "container": CContentObserverHandler.addContainer(observer, item); break;
                case "album": CContentObserverHandler.addAlbum(observer, item); break;
                case "artist": CContentObserverHandler.addArtist(observer, item); break;
                case "playlist": CContentObserverHandler.addPlaylist(observer, item); break;
                case "station": CContentObserverHandler.addStation(observer, item); break;
                case "stream": CContentObserverHandler.addStream(observer, item); break;
                default: CContentObserverHandler.addTrack(observer, item); break;
            }
        }
        CContentObserverHandler.complete(observer);
        synchronized (this) {
            return nextRequest++;
        }
    }

    /**
     * A station the service makes for the account from a seed item (an artist or song the user picked, as Pandora
     * does): named as its seed, one of the service's stations (the root's items) from now on. Returns its handle.
     */
    public synchronized long addStation(Service service, long seed) {
        Map<String, String> fields = new LinkedHashMap<>();
        String seedId = network.getMediaField(seed, "id");
        fields.put("id", "station-" + (seedId != null ? seedId : String.valueOf(seed)));
        fields.put("parent", "");
        fields.put("kind", "station");
        String title = network.getMediaField(seed, "title");
        fields.put("title", title != null ? title : "");
        fields.put("service", String.valueOf(service.id));
        fields.put("service_origin", service.idName);
        fields.put("classType", classType("station"));
        long station = network.putMedia(fields);
        service.items.add(station);
        return station;
    }

    /** A request for something the service does not have. */
    public static int unknown(ContentObserver observer) {
        CContentObserverHandler.error(observer, Status.Result.NOT_FOUND.getCode(), 0);
        return Status.Result.OK.getCode();
    }
}
