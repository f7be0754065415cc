/*
 * Specialises AssetLoader so that an asset is opened as an AssetFileDescriptor through
 * AssetManager.openFd and released by closing that descriptor; AssetLoader calls these hooks.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;

import java.io.IOException;

public class AssetFdLoader
extends AssetLoader<AssetFileDescriptor> {

    public AssetFdLoader(AssetManager manager, String fileName) {
        super(manager, fileName);
    }

    @Override
    public Class<AssetFileDescriptor> getType() {
        return AssetFileDescriptor.class;
    }

    @Override
    protected void closeAsset(AssetFileDescriptor result)
    throws IOException {
        result.close();
    }

    @Override
    protected AssetFileDescriptor openAsset(
        AssetManager manager,
        String fileName
    ) throws IOException {
        // openFd works only for assets stored uncompressed in the package; for a compressed asset
        // it throws an IOException.
        return manager.openFd(fileName);
    }
}
