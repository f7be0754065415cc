/*
 * Puts host-name lookup behind resolve. SYSTEM hands the lookup to InetAddress.getAllByName and
 * returns every address as a list.
 */
package unnamed

import java.net.InetAddress
import java.net.UnknownHostException

interface DnsResolver {
    @Throws(UnknownHostException::class)
    fun resolve(host: String): List<InetAddress>

    companion object {

        @JvmField
        val SYSTEM: DnsResolver = SystemDnsResolver()

        private class SystemDnsResolver : DnsResolver {
            override fun resolve(host: String): List<InetAddress> {
                try {
                    return InetAddress.getAllByName(host).toList()
                } catch (e: NullPointerException) {
                    val unknownHostException = UnknownHostException("Broken system behaviour for dns lookup of $host")
                    unknownHostException.initCause(e)
                    throw unknownHostException
                }
            }
        }
    }
}
