/*
 * Builds on the SurveyTimingSettings default instance; the byte array argument is ignored.
 */
package unnamed;

public final class EmptyProtoMessage extends AbstractProtoMessage implements ProtoMessageOrBuilder {
    EmptyProtoMessage(byte[] unused) {
        super(SurveyTimingSettings.DEFAULT_INSTANCE);
    }
}
