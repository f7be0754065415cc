/*
 * Wraps java.io streams, files and sockets as Sink and Source values, each paired with a Timeout.
 * For sockets, one SocketAsyncTimeout built from the socket is passed into the stream wrapper and
 * also wraps it, through its sink or source method. openSink reuses sink(), so file sinks get a
 * fresh Timeout().
 */
package unnamed

import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.Socket

internal object IoKt {
    @Throws(FileNotFoundException::class)
    @JvmStatic
    fun openSink(file: File, append: Boolean = false): Sink {
        return sink(FileOutputStream(file, append))
    }

    @JvmStatic
    fun sink(stream: OutputStream): Sink {
        return OutputStreamSink(stream, Timeout())
    }

    @Throws(IOException::class)
    @JvmStatic
    fun socketSink(socket: Socket): Sink {
        val timeout: AsyncTimeout = SocketAsyncTimeout(socket)
        return timeout.sink(OutputStreamSink(socket.getOutputStream(), timeout))
    }

    @Throws(FileNotFoundException::class)
    @JvmStatic
    fun openSource(file: File): Source {
        // Unlike source(), file sources get Timeout.NONE rather than a new Timeout instance.
        return InputStreamSource(FileInputStream(file), Timeout.NONE)
    }

    @JvmStatic
    fun source(stream: InputStream): Source {
        return InputStreamSource(stream, Timeout())
    }

    @Throws(IOException::class)
    @JvmStatic
    fun socketSource(socket: Socket): Source {
        val timeout: AsyncTimeout = SocketAsyncTimeout(socket)
        return timeout.source(InputStreamSource(socket.getInputStream(), timeout))
    }
}
