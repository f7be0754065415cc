/*
 * Lists six fixed input kinds; the enum has no fields or behavior.
 */
package unnamed;

public enum InputType {
    TEXT,
    NUMBER,
    TEXTCAPWORDS,
    TEXTEMAILADDRESS,
    TEXTPASSWORD,
    TEXTVISIBLEPASSWORD
}
