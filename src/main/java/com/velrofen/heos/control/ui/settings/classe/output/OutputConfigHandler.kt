package com.velrofen.heos.control.ui.settings.classe.output

import unnamed.Logger4

/**
 * Process-wide singleton that forwards the sheet's dismiss event to the current host.
 */
class OutputConfigHandler private constructor() : androidx.databinding.BaseObservable() {
    @JvmField
    var uiEventHost: DismissListener? = null

    fun onDialogDismiss() {
        val host = uiEventHost
        if (null == host) {
            Companion.log("uiEventHost is NULL, skip processing of onDialogDismiss")
            return
        }
        // host is already non-null here; the null case returned above after logging.
        host?.onDismiss()
    }

    interface DismissListener {
        fun onDismiss()
    }

    companion object {
        @Volatile
        private var instance: OutputConfigHandler? = null

        /**
         * Double-checked creation: the unlocked read covers the common case and the locked re-read
         * stops two threads from each creating one. The field is volatile, so the unlocked read
         * sees only a fully built instance.
         */
        val instanceOrCreate: OutputConfigHandler
            get() {
                val current = instance
                if (null == current) {
                    synchronized(this) {
                        var created = instance
                        if (null == created) {
                            created = OutputConfigHandler()
                            instance = created
                        }
                        return created
                    }
                }
                return current
            }

        private fun log(message: String) {
            Logger4.e("OutputConfigHandler", String.format(":: %s ::", message))
        }
    }
}
