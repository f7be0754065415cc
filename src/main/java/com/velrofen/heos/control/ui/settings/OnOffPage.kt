/*
 * Base for settings pages that show a single switch. Subclasses supply readState and writeState,
 * and the page keeps the last known value in Compose state so that its screen recomposes when it
 * changes. onResume reloads that value from readState.
 */
package com.velrofen.heos.control.ui.settings

import unnamed.AppContext
import unnamed.BasePage
import unnamed.PageView
import androidx.compose.runtime.mutableStateOf

abstract class OnOffPage(private val zoneId: Int) : BasePage() {
    fun getEnabled(): Boolean {
        return enabledState.value
    }

    protected fun setEnabledState(enabled: Boolean) {
        enabledState.value = enabled
    }

    /**
     * Writes only when the value changes, and updates the cached flag only when writeState returns
     * true. A refused or deferred write leaves the old value shown.
     */
    fun setEnabled(enabled: Boolean) {
        if (enabled != getEnabled()) {
            if (writeState(enabled)) {
                setEnabledState(enabled)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        setEnabledState(readState())
    }

    abstract fun registerListener()
    abstract fun unregisterListener()
    abstract fun readState(): Boolean
    abstract fun writeState(value: Boolean): Boolean

    override fun getView(): PageView {
        return OnOffScreen(AppContext.getContext()!!).apply {
            onPostContent()
        }
    }

    fun isSettingsEnabled(): Boolean {
        return true
    }

    private val enabledState = mutableStateOf(false)

    override fun isEnabled(): Boolean {
        return true
    }

    companion object
}
