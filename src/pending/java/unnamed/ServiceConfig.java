/*
 * Abstract value types describing a service connection: a config groups an endpoint, credentials
 * and track statistics. Each type is created only through its static create, which passes its
 * arguments in order to a matching Impl class, and each is read back through its abstract getters.
 */
package unnamed;

public abstract class ServiceConfig {
    public static ServiceConfig create(ServiceConfig.Endpoint endpoint, ServiceConfig.AuthInfo authInfo, ServiceConfig.TrackStats trackStats) {
        return new ServiceConfigImpl(endpoint, authInfo, trackStats);
    }

    public abstract ServiceConfig.Endpoint getEndpoint();

    public abstract ServiceConfig.AuthInfo getAuth();

    public abstract ServiceConfig.TrackStats getStats();

    public abstract static class TrackStats {
        /**
         * Several parameter names match no getter name (name, position, duration, valid,
         * bufferLevel), and duration is a long while getDurationMs returns an int.
         */
        public static ServiceConfig.TrackStats create(int id, String name, int index, long position, long duration, boolean valid, int bufferLevel, String title, String album) {
            return new TrackStatsImpl(id, name, index, position, duration, valid, bufferLevel, title, album);
        }

        public abstract int getId();

        public abstract String getTitle();

        public abstract int getIndex();

        public abstract long getStartTime();

        public abstract long getSize();

        public abstract boolean isActive();

        public abstract int getDurationMs();

        public abstract String getArtist();

        public abstract String getAlbum();
    }

    public abstract static class AuthInfo {
        /**
         * The flag is named isSecured here and is read back through isSecure.
         */
        public static ServiceConfig.AuthInfo create(String username, String password, boolean isSecured) {
            return new AuthInfoImpl(username, password, isSecured);
        }

        public abstract boolean isSecure();

        public abstract String getUsername();

        public abstract String getPassword();
    }

    public abstract static class Endpoint {
        public static ServiceConfig.Endpoint create(String host, String path, String query, String fragment, int port, EndpointScheme scheme) {
            return new EndpointImpl(host, path, query, fragment, port, scheme);
        }

        public abstract String getHost();

        public abstract String getPath();

        public abstract String getQuery();

        public abstract String getFragment();

        public abstract int getPort();

        public abstract EndpointScheme getScheme();
    }
}
