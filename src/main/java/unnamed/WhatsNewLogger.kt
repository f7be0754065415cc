/*
 * Writes debug traces of the What's New flow through Logger4 at error level under one tag. It
 * covers the local catalog, per-item add or skip decisions, which items will be shown, and the
 * server config. Every logging method returns at once while the volatile flag is false. Suppliers
 * and predicates are invoked only after that check, so callers pay nothing to build lists when
 * logging is off. Sections open with a subheader and close with a header, both centered in 78
 * characters of '=' padding; long text passes through logChunked.
 */
package unnamed

import java.util.Locale
import java.util.function.Predicate
import java.util.function.Supplier
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener

/**
 * Debug logger for the What's New flow. Logs nothing unless [isEnabled] is true.
 */
object WhatsNewLogger {

    const val PADDING = 8

    private const val T = "WhatsNewLogger"

    @Volatile private var enabled = false
    @JvmStatic
    fun isEnabled(): Boolean = enabled

    @JvmStatic
    fun logCatalog(items: Supplier<List<WhatsNewContent>>) {
        // The check comes before items.get() so the supplier never runs while logging is disabled.
        if (!enabled) return
        logSubheader("Local WhatsNew Catalog (raw)")
        for (it in items.get()) {
            Logger4.e(T,
                String.format(Locale.US,
                    "id=%d, title=\"%s\", key=%s, html=%s, screen=%s",
                    it.id, it.title, it.key, it.html, it.screen
                )
            )
        }
        logHeader("WhatsNewLogger")
    }

    @JvmStatic
    fun logItemDecision(stage: String, w: WhatsNewContent, decisionAdd: Boolean) {
        if (!enabled) return
        Logger4.e(T, String.format(
            Locale.US, "%s [%s] title=\"%s\", key=%s",
            stage, if (decisionAdd) "ADD" else "SKIP", w.title, w.key
        ))
    }

    @JvmStatic
    fun logVisibleItems(items: Supplier<List<WhatsNewContent>>, isVisible: Predicate<WhatsNewContent>) {
        if (!enabled) return
        logSubheader("WhatsNew Items that will be SHOWN (after server rules)")
        for (i in items.get()) {
            // The predicate is evaluated once per item, and every item is logged, marked SHOW or
            // HIDE.
            val visible = isVisible.test(i)
            Logger4.e(T, String.format(
                Locale.US, "[%s] key=%s, title=\"%s\"",
                if (visible) "SHOW" else "HIDE", i.key, i.title
            ))
        }
        logHeader("WhatsNew Items END")
    }

    @JvmStatic
    fun logServerConfig(rawConfig: String?) {
        if (!enabled) return
        // A null config logs one line and returns before any section framing is written.
        if (rawConfig == null) {
            Logger4.e(T, "No server config present.")
            return
        }

        // The raw text gets its own framed section first, then the parsed view follows.
        logRawPayload("Server WhatsNew Config (raw string parsed)", rawConfig)
        logSubheader("Server WhatsNew Config (parsed)")
        try {
            val config = JSONObject(rawConfig)
            val keys = config.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                // optJSONObject yields null when the value is not an object; that key is logged as
                // such and skipped.
                val versionCfg = config.optJSONObject(key)
                if (versionCfg == null) {
                    Logger4.e(T, String.format(Locale.US, "key=%s (not an object?)", key))
                    continue
                }
                val sb = StringBuilder()
                if (versionCfg.has("available"))  sb.append(" available=").append(versionCfg.optJSONArray("available"))
                if (versionCfg.has("unavailable")) sb.append(" unavailable=").append(versionCfg.optJSONArray("unavailable"))
                // For {"1.2":{"available":["us"]}} the line reads key=1.2 available=["us"]; a key
                // whose object has neither array gets the "supported everywhere" note instead.
                if (sb.isEmpty()) sb.append(" (no available/unavailable arrays; treated as supported everywhere)")

                Logger4.e(T, String.format(Locale.US, "key=%s%s", key, sb.toString()))
            }
        } catch (e: Exception) {
            // The catch does not return, so the closing header below is still written after a
            // parse failure.
            Logger4.e(T, "Failed to parse server config: $e")
        }
        logHeader("Server Config END")
    }

    /**
     * Logs a raw payload: strips control chars, pretty-prints it if it is JSON, and logs it in chunks.
     */
    @JvmStatic
    fun logRawPayload(title: String, payload: String?) {
        if (!enabled) return
        logSubheader(title)
        if (payload == null) { Logger4.e(T, "<null>"); logHeader("$title END"); return }

        // Removes control characters but keeps tab, line feed and carriage return, since the
        // ranges skip 0x09, 0x0A and 0x0D.
        val clean = payload.replace(Regex("[\\x00-\\x08\\x0B\\x0C\\x0E-\\x1F\\x7F]"), "")
        val pretty = try {
            // Only the first JSON value is read; objects and arrays are indented by two, and any
            // other value falls back to the cleaned text.
            when (val json = JSONTokener(clean).nextValue()) {
                is JSONObject -> json.toString(2)
                is JSONArray  -> json.toString(2)
                else          -> clean
            }
        } catch (e: Exception) { clean + "\n<parse error: $e>" }

        logChunked(pretty)
        logHeader("$title END")
    }

    /** Logs long strings in chunks of at most 3900 characters. */
    @JvmStatic
    fun logChunked(text: String) {
        if (!enabled) return
        // Example: an 8000-character text logs chunks of 3900, 3900 and 200 characters; empty text
        // logs nothing.
        val chunkSize = 3900
        val len = text.length
        var i = 0
        while (i < len) {
            // minOf keeps the last chunk inside the string, so the final substring never overruns
            // its length.
            val end = minOf(i + chunkSize, len)
            Logger4.e(T, text.substring(i, end))
            i = end
        }
    }

    @JvmStatic
    fun logEnd() { logHeader("END") }

    @JvmStatic
    fun logHeader(label: String) {
        if (!enabled) return
        Logger4.e(T, centerText(" $label "))
        // The empty line visually separates a closed section from whatever is logged next.
        Logger4.e(T, "")
    }
    @JvmStatic
    fun logSubheader(label: String) {
        if (!enabled) return
        Logger4.e(T, centerText(" ✦ $label ✦ "))
    }

    /** Centers [text] in a 78-character line padded with '='; longer text is cut. */
    private fun centerText(text: String): String {
        val width = 78
        // Text of 78 characters or more gets no padding and is cut to exactly 78.
        if (text.length >= width) return text.substring(0, width)
        // Example: " END " has length 5, leaving 73, split as 36 on the left and 37 on the right,
        // so any odd extra goes right.
        val eachSide = width - text.length
        val left = eachSide / 2
        val right = eachSide - left
        return repeatEqualsSign(left) + text + repeatEqualsSign(right)
    }

    private fun repeatEqualsSign(count: Int): String {
        if (count <= 0) return ""
        val arr = CharArray(count) { '=' }
        return String(arr)
    }

    /** Runs [fn] between a subheader and an end header, only while logging is enabled. */
    @JvmStatic
    fun logBlock(title: String, fn: Runnable) {
        if (!isEnabled()) return
        logSubheader(title)
        // The finally writes the end header even when fn throws; the exception still propagates to
        // the caller.
        try { fn.run() } finally { logHeader("$title END") }
    }
}
