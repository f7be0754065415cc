/*
 * Connection provider that always reports itself available, allows 8 connections when
 * PlatformDetector accepts this class's loader and 3 otherwise.
 */
package unnamed;

public final class PlatformSupport extends ConnectionProvider {

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int getMaxConnections() {
        return PlatformDetector.isSupported(PlatformSupport.class.getClassLoader()) ? 8 : 3;
    }

    @Override
    public ConnectionBuilder parse(String value) {
        return ConnectionBuilder.of(value);
    }
}
