/*
 * Wraps a stream so that after mark(n) at most n more bytes can be read or skipped. markLimit
 * counts down with each byte consumed, and Integer.MIN_VALUE means no limit; it starts at that
 * value and reset returns it there.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
	private int markLimit;


	public LimitedInputStream(InputStream in) {
		super(in);
		markLimit = Integer.MIN_VALUE;
	}


	private long clampToLimit(long count) {
		if (markLimit == 0) {
			return -1;
		}
		// Example: with 5 bytes left, a request for 8 is cut to 5; once 0 remain, -1 signals the
		// end of the stream.
		if (markLimit == Integer.MIN_VALUE || count <= markLimit) {
			return count;
		}
		return markLimit;
	}


	private void consumeLimit(long count) {
		// A -1 from a read means end of stream and uses up none of the limit.
		if (markLimit != Integer.MIN_VALUE && count != -1) {
			markLimit -= count;
		}
	}

	@Override
	public int available() throws IOException {
		if (markLimit == Integer.MIN_VALUE) {
			return super.available();
		}
		return Math.min(markLimit, super.available());
	}

	@Override
	public synchronized void mark(int readlimit) {
		super.mark(readlimit);
		markLimit = readlimit;
	}

	@Override
	public int read() throws IOException {
		if (clampToLimit(1) == -1) {
			return -1;
		}
		int read = super.read();
		consumeLimit(1);
		return read;
	}


	@Override
	public synchronized void reset() throws IOException {
		super.reset();
		markLimit = Integer.MIN_VALUE;
	}


	@Override
	public long skip(long byteCount) throws IOException {
		byteCount = clampToLimit(byteCount);
		if (byteCount == -1) {
			// Once the limit is used up, skip reports 0 rather than -1.
			return 0;
		}

		long skipped = super.skip(byteCount);
		consumeLimit(skipped);
		return skipped;

	}

	@Override
	public int read(byte[] buffer, int byteOffset, int byteCount) throws IOException {
		byteCount = (int) (clampToLimit(byteCount));
		if (byteCount == -1) {
			return -1;
		}
		int read = super.read(buffer, byteOffset, byteCount);
		consumeLimit(read);
		return read;
	}
}
