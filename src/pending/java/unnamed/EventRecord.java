/*
 * Protocol-buffer-lite style message holding a start time, name, label, end time, ratio and score,
 * with a bit field that records which fields were explicitly set. Getters return the stored value
 * whatever the bit says, has-methods test the bit, setters set both the bit and the value, and
 * clear-methods reset both. A default instance is created and registered with
 * GeneratedMessageLite2 when the class loads, and builder() derives new builders from it.
 */
package unnamed;

public final class EventRecord
        extends GeneratedMessageLite2
        implements  MessageLiteOrBuilder
{
    /**
     * Presence bits: 0x1 start time, 0x2 name, 0x4 label, 0x8 end time, 0x10 ratio, 0x20 score.
     */
    private int bitField;
    private long startTime;
    private String name;
    private String label;
    private long endTime;
    private float ratio;
    private double score;

    /**
     * Strings start empty, and the setters reject null, so getName and getLabel never return null.
     */
    private EventRecord() {
        this.name = "";
        this.label = "";
        this.bitField = 0;
    }

    public final boolean hasStartTime() {
        return (this.bitField & 0x1) != 0x0;
    }

    public final long getStartTime() {
        return this.startTime;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean hasLabel() {
        return (this.bitField & 0x4) != 0x0;
    }

    public final String getLabel() {
        return this.label;
    }

    public final boolean hasEndTime() {
        return (this.bitField & 0x8) != 0x0;
    }

    public final long getEndTime() {
        return this.endTime;
    }

    public final boolean hasRatio() {
        return (this.bitField & 0x10) != 0x0;
    }

    public final float getRatio() {
        return this.ratio;
    }

    public final boolean hasScore() {
        return (this.bitField & 0x20) != 0x0;
    }

    public final double getScore() {
        return this.score;
    }

    final void setStartTime(final long startTime) {
        this.bitField |= 0x1;
        this.startTime = startTime;
    }

    final void setName(final String s) {
        // getClass() on a null argument throws NullPointerException before the bit or the field
        // changes.
        s.getClass();
        this.bitField |= 0x2;
        this.name = s;
    }

    final void setLabel(final String s) {
        s.getClass();
        this.bitField |= 0x4;
        this.label = s;
    }

    final void clearLabel() {
        // The mask clears only bit 0x4; for example a bit field of 0x0F becomes 0x0B, keeping the
        // other presence bits.
        this.bitField &= 0xFFFFFFFB;
        this.label = EventRecord.defaultInstance.label;
    }

    final void setEndTime(final long endTime) {
        this.bitField |= 0x8;
        this.endTime = endTime;
    }

    final void clearEndTime() {
        this.bitField &= 0xFFFFFFF7;
        this.endTime = 0L;
    }

    final void setScore(final double score) {
        this.bitField |= 0x20;
        this.score = score;
    }

    final void clearScore() {
        this.bitField &= 0xFFFFFFDF;
        this.score = 0.0;
    }

    @Override
    protected final Object runMethod(final int n, final Object o, final Object o2) {
        // Dispatches on the operation number shifted down by one: n=1 returns the byte 1, n=3
        // message info, n=4 a new record, n=5 a new builder, n=6 the default instance; any other
        // n, including 2, ends in a NullPointerException from throw null.
        switch (n - 1) {
            default: {
                throw null;
            }
            case 0: {
                return (byte) 1;
            }
            case 2: {
                return GeneratedMessageLite2.buildMessageInfo(EventRecord.defaultInstance, "", new Object[] { "", "", "", "", "", "", "" });
            }
            case 3: {
                return new EventRecord();
            }
            case 4: {
                return new EventRecordBuilder(null);
            }
            case 5: {
                return EventRecord.defaultInstance;
            }
        }
    }

    static {
        // Runs at class load, so defaultInstance exists before builder() or clearLabel() read it.
        defaultInstance = new EventRecord();
        GeneratedMessageLite2.register(EventRecord.class, EventRecord.defaultInstance);
    }

    public static EventRecordBuilder builder() {
        return (EventRecordBuilder) EventRecord.defaultInstance.createBuilder();
    }

    static final EventRecord defaultInstance;
}
