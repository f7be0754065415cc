/*
 * Lists field value kinds, each constructed with a default value, where ENUM and MESSAGE pass
 * null.
 */
package unnamed;

public enum FieldType {
    INT(Integer.valueOf(0)),
    LONG(Long.valueOf(0)),
    FLOAT(Float.valueOf(0.0f)),
    DOUBLE(Double.valueOf(0.0)),
    BOOLEAN(Boolean.FALSE),
    STRING(""),
    BYTE_STRING(ByteSource2.EMPTY),
    ENUM(null),
    MESSAGE(null);
    
    private FieldType(Object defaultDefault) {
    }
}
