/*
 * Immutable value pairing a network type with a mobile subtype. It is created only through the
 * nested Builder, which holds both values until build passes them to a new instance. Equality and
 * hashing are null-safe, so an instance built with either value unset still compares and hashes.
 */
package unnamed;

final class NetworkConnectionInfoImpl extends NetworkConnectionInfo {
    private final NetworkConnectionInfo.NetworkType networkType;
    private final NetworkConnectionInfo.MobileSubtype mobileSubtype;

    private NetworkConnectionInfoImpl(NetworkConnectionInfo.NetworkType networkType, NetworkConnectionInfo.MobileSubtype mobileSubtype) {
        this.networkType = networkType;
        this.mobileSubtype = mobileSubtype;
    }

    @Override
    public NetworkConnectionInfo.NetworkType getNetworkType() {
        return networkType;
    }

    @Override
    public NetworkConnectionInfo.MobileSubtype getMobileSubtype() {
        return mobileSubtype;
    }

    @Override
    public String toString() {
        return "NetworkConnectionInfo{"
                + "networkType=" + networkType
                + ", "
                + "mobileSubtype=" + mobileSubtype
                + "}";
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Accepts any NetworkConnectionInfo and compares through its getters, so another
        // implementation with equal values is equal too.
        if (o instanceof NetworkConnectionInfo) {
            NetworkConnectionInfo that = (NetworkConnectionInfo) o;
            return (this.networkType == null
                    ? that.getNetworkType() == null
                    : this.networkType.equals(that.getNetworkType())
            )
                && (this.mobileSubtype == null
                ? that.getMobileSubtype() == null
                : this.mobileSubtype.equals(that.getMobileSubtype())
            );
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiply by 1000003, then xor each field's hash. With both fields null, the result is
        // 1000003 squared wrapped to int, which is -721379959.
        int h$ = 1;
        h$ *= 1000003;
        h$ ^= (this.networkType == null) ? 0 : this.networkType.hashCode();
        h$ *= 1000003;
        h$ ^= (this.mobileSubtype == null) ? 0 : this.mobileSubtype.hashCode();
        return h$;
    }

    /**
     * Fields start null and may be set in any order or left unset; each build returns a new
     * instance.
     */
    static final class Builder extends NetworkConnectionInfo.Builder {
        private NetworkConnectionInfo.NetworkType networkType;
        private NetworkConnectionInfo.MobileSubtype mobileSubtype;

        @Override
        public NetworkConnectionInfo.Builder setNetworkType(NetworkConnectionInfo.NetworkType networkType) {
            this.networkType = networkType;
            return this;
        }

        @Override
        public NetworkConnectionInfo.Builder setMobileSubtype(NetworkConnectionInfo.MobileSubtype mobileSubtype) {
            this.mobileSubtype = mobileSubtype;
            return this;
        }

        @Override
        public NetworkConnectionInfo build() {
            return new NetworkConnectionInfoImpl(networkType, mobileSubtype);
        }
    }
}
