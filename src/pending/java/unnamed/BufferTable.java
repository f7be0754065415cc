/*
 * Reads a little-endian table from a ByteBuffer, where the int at the buffer's position is an
 * offset to the table root relative to that position. Vtable slot 4 holds an int value and slot 6
 * a vector of element entries. Fields missing from the vtable read as 0, or as null for elements.
 */
package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class BufferTable extends BaseTable {
	
	public static BufferTable fromBuffer(ByteBuffer buffer) {
        return init(buffer, new BufferTable());
    }
	
	public static BufferTable init(ByteBuffer buffer, BufferTable object) {
		buffer.order(ByteOrder.LITTLE_ENDIAN);
		// Example: position 8 holding the int 12 roots the table at 20.
		return object.initAt(buffer.getInt(buffer.position()) + buffer.position(), buffer);
	}
	
	public BufferTable initAt(int i, ByteBuffer bb) {
		initFrom(i, bb);
        return this;
	}

	public void initFrom(int i, ByteBuffer bb) {
        initTable(i, bb);
    }
	
	public Element getElement(Element obj, int vectorIndex) {
        // Vector entries are 4 bytes wide, so index i sits at the vector start plus 4·i, and
        // absolute() gives the position the element is initialized at.
        int offset = vtableEntry(6);
        return offset != 0 ? obj
                .initAt(absolute(fieldOffset(offset) + vectorIndex * 4), buffer)
                : null;
    }
	
	public int getSize() {
        int o = vtableEntry(6);
        return o != 0 ? vectorLength(o) : 0;
    }
	
	public int getValue() {
        int offset = vtableEntry(4);
        // A vtable entry of 0 means the field is absent, so the value reads as 0.
        return offset != 0 ? buffer.getInt(offset + this.offset) : 0;
    }
}
