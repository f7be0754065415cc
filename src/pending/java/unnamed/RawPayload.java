/*
 * Final payload message whose constructor passes the default payload instance to its base.
 */
package unnamed;

public final class RawPayload extends AbstractProtoMessage implements PayloadOrBuilder {

  RawPayload(byte[] buffer) {
    super(PayloadMessage.defaultInstance);
  }

}
