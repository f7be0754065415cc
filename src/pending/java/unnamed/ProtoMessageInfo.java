/*
 * Holds a message's default instance, its encoded info string and its object table. It also
 * decodes a flags integer from the start of the string, which getSyntax and isMessageSetWireFormat
 * read.
 */
package unnamed;

final class ProtoMessageInfo implements ValueHolder
{
    private final int flags;
    private final MessageLite defaultInstance;
    private final String encodedInfo;
    private final Object[] objects;


    ProtoMessageInfo(MessageLite messageDefaultInstance, String messageInfo, Object[] objects)
    {
        this.defaultInstance = messageDefaultInstance;
        this.encodedInfo = messageInfo;
        this.objects = objects;
        char firstChar = messageInfo.charAt(0);
        // A first char below 0xD800 is the whole flags value. Otherwise each char adds 13 bits,
        // least significant first, until a char below 0xD800 ends the run. For 0xE001 then 0x0002
        // the result is 1, then 1 | (2 << 13) = 16385. An empty string fails at charAt(0).
        if (firstChar < '\ud800')
        {
            this.flags = firstChar;
            return;
        }
        // flags are spread over several chars, 13 bits each
        int result = firstChar & 8191;
        int shiftAmount = 13;
        int index = 1;
        while (true)
        {
            int oldIndex = index + 1;
            char bits = messageInfo.charAt(index);
            if (bits < '\ud800')
            {
                this.flags = result | (bits << shiftAmount);
                return;
            }
            result |= (bits & 8191) << shiftAmount;
            shiftAmount += 13;
            index = oldIndex;
        }
    }

    @Override
    public final MessageLite getDefaultInstance()
    {
        return this.defaultInstance;
    }

    @Override
    public final int getSyntax()
    {
        // Flag bit 1 gives 1; otherwise flag bit 4 gives 3; otherwise the result is 2.
        return (this.flags & 1) != 0 ? 1 : (this.flags & 4) == 4 ? 3 : 2;
    }

    @Override
    public final boolean isMessageSetWireFormat()
    {
        return (this.flags & 2) == 2;
    }

    final String getEncodedInfo()
    {
        return this.encodedInfo;
    }

    final Object[] getObjects()
    {
        return this.objects;
    }
}
