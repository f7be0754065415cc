/*
 * Keeps a map in step with the running process. The map's key is a process name, and each value
 * holds a pid and an id string. The key is this process's name from ProcessInfoProvider, the pid
 * is read at construction, and the id string comes from the IdSource; the key and id are resolved
 * lazily on first use. merge writes this process's entry, validate reports whether that entry is
 * missing or outdated, and matches checks whether all recorded running processes carry old pids.
 * After reset, matches returns false.
 */
package unnamed

import android.content.Context
import android.os.Process

class ProcessEntryRegistry(private val appContext: Context, processNames: IdSource) : SettingsStore {
    private var closed = false
    /**
     * Reading this first resolves registryEntry, so the first use of name queries the
     * running-process info.
     */
    private val registryKey: String by lazy { resolveKey(this) }
    private val pid: Int = Process.myPid()
    /**
     * next() is called at most once, so the id stays fixed for this instance.
     */
    private val processName: String by lazy { readProcessName(processNames) }
    private val registryEntry: ProcessInfo by lazy { lookupEntry(this) }

    override val name: String
        get() = registryKey

    override fun validate(map: Map<String, ProcessData>): Boolean {
        val entry = map[name]
        // A map that records pid 100 under this name while this process is pid 200 gives true.
        return entry == null || entry.getPid() != pid || entry.getProcessName() != processName
    }

    override fun merge(map: Map<String, ProcessData>?): Map<String, ProcessData> {
        // The input map is copied, not changed. A null map gives a map with this single entry.
        return map?.let { MapUtils.mutableCopy(it) }?.let { mutableMap ->
            mutableMap[name] = ProcessData(Process.myPid(), processName)
            MapUtils.readOnlyCopy(mutableMap)
        } ?: MapUtils.singletonMap(PairFactory.of(name, ProcessData(Process.myPid(), processName)))
    }

    override fun reset() {
        closed = true
    }

    override fun matches(map: Map<String, ProcessData>): Boolean {
        if (closed) {
            return false
        }
        // Running processes missing from the map are skipped, and so are map keys with no running
        // process.
        val pairs = loadAllEntries().mapNotNull { entry ->
            val processData = map[entry.getProcessName()]
            if (processData != null) {
                StepPair(entry, processData)
            } else {
                null
            }
        }
        // When no running process appears in the map, this returns true.
        return pairs.isEmpty() || pairs.all { isStale(it.getFirst(), it.getSecond()) }
    }

    override fun snapshot(): Map<String, ProcessData> {
        return SettingsStore.Defaults.applyWithEmptyMap(this)
    }

    private fun currentEntry(): ProcessInfo = registryEntry

    private fun loadAllEntries(): List<ProcessInfo> {
        return ProcessInfoProvider.INSTANCE.getRunningProcesses(appContext)
    }

    private fun isStale(info: ProcessInfo, data: ProcessData): Boolean {
        // For this process's own key, the stored id string must also match.
        return if (name == info.getProcessName()) {
            info.getPid() != data.getPid() || processName != data.getProcessName()
        } else {
            info.getPid() != data.getPid()
        }
    }

    fun getPid(): Int = pid

    fun currentProcessName(): String = processName

    companion object {
        private fun lookupEntry(registry: ProcessEntryRegistry): ProcessInfo =
            ProcessInfoProvider.INSTANCE.getCurrentProcess(registry.appContext)
        private fun resolveKey(registry: ProcessEntryRegistry): String = registry.currentEntry().getProcessName()
        private fun readProcessName(processNames: IdSource): String = processNames.next().toString()
    }
}
