/*
 * A block that exposes a builder and decrypts bytes, with or without a given key.
 */
package unnamed;

public interface CryptoBlock extends Cloneable, CryptoData {
    CryptoBlockBuilder getBuilder();

    CryptoBlock decryptWithKey(byte[] data, CryptoKey key) throws CipherException;

    CryptoBlock decrypt(byte[] data) throws CipherException;
}
