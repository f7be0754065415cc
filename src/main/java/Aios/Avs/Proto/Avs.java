package Aios.Avs.Proto;

import com.google.protobuf.ExtensionRegistryLite;

/**
 * Outer class of the Aios.Avs.Proto messages. Its messages and enums stand in their own files
 * (Avs$Setup, Avs$SignInState, Avs$ProductMetadata, Avs$Storage ...); the file declares no
 * extensions.
 */
public final class Avs {
    private Avs() {
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }
}
