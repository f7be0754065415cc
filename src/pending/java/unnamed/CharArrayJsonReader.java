/*
 * JSON reader that passes its char array straight to the base reader.
 */
package unnamed;

public class CharArrayJsonReader extends AbstractJsonReader {

    public CharArrayJsonReader(char[] chars) {
        super(chars);
    }
}
