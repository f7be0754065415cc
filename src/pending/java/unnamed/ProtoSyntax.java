package unnamed;

/** The syntax of the .proto file this message is defined from. */
public enum ProtoSyntax {
  /**
   * Declaration order fixes the ordinals, so add new constants at the end.
   */
  PROTO2,
  PROTO3,
  EDITIONS
}
