package unnamed;

/**
 * One library's name and version as ListenerRegistry keeps them (made with create(name, version), which no compiled
 * class calls). Two entries are
 * equal when name and version are.
 */
public final class ComponentImpl {
    private final String libraryName;
    private final String version;

    private ComponentImpl(String libraryName, String version) {
        if (libraryName == null || version == null) {
            throw new NullPointerException("Null libraryName or version");
        }
        this.libraryName = libraryName;
        this.version = version;
    }

    public static ComponentImpl create(String libraryName, String version) {
        return new ComponentImpl(libraryName, version);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ComponentImpl)) {
            return false;
        }
        ComponentImpl other = (ComponentImpl) o;
        return libraryName.equals(other.libraryName) && version.equals(other.version);
    }

    @Override
    public int hashCode() {
        return libraryName.hashCode() * 1000003 ^ version.hashCode();
    }

    @Override
    public String toString() {
        return "ComponentImpl{libraryName=" + libraryName + ", version=" + version + "}";
    }
}
