/*
 * Shows short messages as Material snackbars in the host window, one at a time, and falls back to
 * a long toast when no attached parent view can be found. All public entry points route into
 * showSnackbar with different flags, and showError first joins the error's title and message. Each
 * snackbar is built under a shared lock, styled, given an optional action and added to a queue.
 * Only the head of the queue is shown, and the shared dismiss callback removes it and shows the
 * next one. The anchor comes from the current Provider's primary view source, then its fallback,
 * then a fixed view id in the host window.
 */
package unnamed

import android.content.Context
import android.text.Html
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import com.google.android.material.snackbar.Snackbar
import java.util.Locale

/**
 * Snackbar manager with queueing, anchor-aware placement, actions
 * and dynamic anchor view resolution, falling back to a toast.
 */
object SnackbarProvider {
    /**
     * Holds snackbars in order, with the one currently showing at the head. Both enqueue and the
     * dismiss callback touch it only while holding lock.
     */
    private var queue: ArrayList<Snackbar> = ArrayList<Snackbar>()
    private val lock = Any()

    /**
     * Volatile so that a read from any thread sees the current provider; only DefaultProvider is
     * ever assigned here.
     */
    @Volatile
    private var provider: Provider = DefaultProvider()
    /**
     * This single instance is added to every snackbar, so each dismissal advances the same queue.
     */
    private val dismissCallback: DismissCallback = DismissCallback()

    fun interface ViewSource {
        fun getView2(): View?
    }

    interface Provider {
        val view: View?
        fun setPrimaryView(primaryView: ViewSource?)
        fun setFallbackView(fallbackView: ViewSource?)
    }

    private class DefaultProvider : Provider {
        private var primaryView: ViewSource? = null
        private var fallbackView: ViewSource? = null

        /**
         * The primary source is asked first; the fallback is used only when the primary is unset
         * or returns null, and the result is null when both give nothing.
         */
        override val view: View?
            get() {
                val primary = primaryView
                if (primary != null) {
                    val view: View? = primary.getView2()
                    if (view != null) {
                        return view
                    }
                }
                val fallback = fallbackView
                if (fallback != null) {
                    val view: View? = fallback.getView2()
                    if (view != null) {
                        return view
                    }
                }
                return null
            }

        override fun setPrimaryView(primaryView: ViewSource?) {
            this.primaryView = primaryView
        }

        override fun setFallbackView(fallbackView: ViewSource?) {
            this.fallbackView = fallbackView
        }
    }

    @JvmStatic
    fun showShort(msg: String) {
        showSnackbar(msg)
    }

    @JvmStatic
    fun showInfo(msg: String) {
        // Same as showShort but without the X dismiss action.
        showSnackbar(msg, showDismissBtn = false)
    }

    @JvmStatic
    fun showMessage(msg: String) {
        showSnackbar(msg, showDismissBtn = false)
    }

    @JvmStatic
    fun showTop(msg: String) {
        showSnackbar(msg, top = true)
    }

    @JvmStatic
    fun showError(result: ErrorMessage?) {
        // Passes 0 as the duration, which equals Snackbar.LENGTH_LONG.
        showErrorResult(result, 0)
    }

    private fun showErrorResult(result: ErrorMessage?, timeout: Int, billing: Boolean = false) {
        if (result == null) return

        val code: Int = result.code
        val title: String? = result.title
        val msg: String? = result.message

        // When both title and message are null or empty, nothing is shown or logged.
        if (title.isNullOrEmpty() && msg.isNullOrEmpty()) return

        // With both parts present, title and message are joined by an HTML line break. With only a
        // message, the message is used alone. With only a title, display stays null and only the
        // log line runs.
        var display: String? = null
        if (!msg.isNullOrEmpty() && !title.isNullOrEmpty()) display = String.format(
            Locale.getDefault(),
            "%s<br>%s",
            title,
            msg
        )
        else if (!msg.isNullOrEmpty()) display = msg

        // Text containing both angle brackets is parsed as legacy HTML and flattened to plain
        // text, so the br between title and message becomes a newline.
        if (display != null &&
            display.contains("<") &&
            display.contains(">")
        ) display =
            Html.fromHtml(display, Html.FROM_HTML_MODE_LEGACY).toString()

        Logger4.info("SnackBarProvider", "Error code: $code, title: ${title ?: ""}, message: ${msg ?: ""}")

        // billing controls whether the string-resource action is added; showError leaves it false,
        // so the X action is used instead.
        if (!display.isNullOrEmpty()) showSnackbar(
            display, timeout,
            action = billing
        )
    }

    @JvmStatic
    fun getProvider(): Provider {
        return this.provider
    }

    private val anchorView: View?
        /** Dynamically resolve anchor */
        get() {
            // The provider's view is used only while it is VISIBLE; otherwise the snackbarAnchor
            // id is looked up in the host window, and that lookup may also give null.
            var view: View? = getProvider().view
            if (view == null || view.getVisibility() != View.VISIBLE) {
                val window: Window? = ViewHandlerProvider.getHostWindow()
                view = if (window == null) null else window.findViewById<View>(AppResources.ViewIds.snackbarAnchor)
            }
            return view
        }

    @JvmStatic
    private fun showSnackbar(
        msg: String?, duration: Int = Snackbar.LENGTH_SHORT, showDismissBtn: Boolean = true,
        top: Boolean = false, action: Boolean = false
    ) {
        // A null message is dropped silently.
        val safeMsg = msg ?: return

        val primaryAnchor: View? = anchorView

        val window: Window? = ViewHandlerProvider.getHostWindow()
        val contentParent =
            window?.getDecorView()?.findViewById<View>(android.R.id.content)

        // The resolved anchor is preferred, with the window's content view as the fallback. If
        // neither exists or the chosen view is detached, a long toast is shown instead, or nothing
        // if there is no app context.
        val anchor = primaryAnchor ?: contentParent
        if (anchor == null || !anchor.isAttachedToWindow()) {
            Logger4.info("SnackBarProvider", "Snackbar fallback: no valid parent view — using Toast instead.")
            val ctx: Context? = AppContext.getContext()
            if (ctx != null) {
                Toast.makeText(ctx, safeMsg, Toast.LENGTH_LONG).show()
            }
            return
        }


        // Holding the lock keeps building and queueing atomic with respect to the dismiss
        // callback, which takes the same lock.
        synchronized(lock) {
            Logger4.info("SnackBarProvider", "SnackBarProvider display: \"$safeMsg\"")
            Tracker.dismiss(2)
            // Build snackbar with the validated anchor view
            val snackbar = Snackbar.make(anchor, safeMsg, duration)

            val view = snackbar.view

            // Apply top offset when requested
            val topMarginPx: Int =
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 32f, view.getContext().getResources()
                        .getDisplayMetrics()
                ).toInt()
            if (top) {
                val params: ViewGroup.LayoutParams? = view.getLayoutParams()
                // Only CoordinatorLayout and FrameLayout params get a gravity and top margin here;
                // any other type is logged, and the snackbar keeps its default position.
                when (params) {
                    is CoordinatorLayout.LayoutParams -> {
                        params.gravity = Gravity.TOP
                        params.topMargin = topMarginPx
                        view.setLayoutParams(params)
                    }

                    is FrameLayout.LayoutParams -> {
                        params.gravity = Gravity.TOP
                        params.topMargin = topMarginPx
                        view.setLayoutParams(params)
                    }

                    else -> {
                        Logger4.error(
                            "SnackBarProvider",
                            "Unsupported layout param class: " + (if (params == null) null else params.javaClass.getName())
                        )
                    }
                }
            }
            styleView(view)

            snackbar.setTextMaxLines(5)

            // Anchor to the primary view when it is not the content root
            if (anchor !== contentParent && anchor.isAttachedToWindow()) {
                snackbar.setAnchorView(anchor)
            }

            // action takes precedence over showDismissBtn. The string-resource action dismisses
            // the snackbar explicitly, while the X action has an empty listener and relies on the
            // snackbar dismissing itself when its action is clicked.
            if (action) {
                snackbar.setAction(StringResources.getString(AppResources.StringIds.snackbarAction)) { v: View? -> snackbar.dismiss() }
                snackbar.setActionTextColor(textColor)
            } else if (showDismissBtn) {
                snackbar.setAction("X") { v: View? -> }
                snackbar.setActionTextColor(textColor)
            }

            enqueue(snackbar)
        }
    }

    /**
     * The snackbar is shown immediately only when the queue was empty before adding it; otherwise
     * it waits at its index until earlier entries are dismissed.
     */
    private fun enqueue(snackbar: Snackbar) {
        snackbar.addCallback(dismissCallback)
        val empty: Boolean = queue.isEmpty()
        queue.add(snackbar)
        if (empty) showNow(snackbar)
    }

    private fun showNow(snackbar: Snackbar) {
        snackbar.show()
    }

    /**
     * The background comes from the app context's drawable and is set to null when there is no
     * context; the text gets the shared color at 14 sp.
     */
    private fun styleView(view: View?) {
        val context: Context? = AppContext.getContext()
        view?.setBackground(context?.getDrawable(AppResources.ColorIds2.snackbarBackground))

        val textView: TextView? = view?.findViewById<TextView?>(com.google.android.material.R.id.snackbar_text)
        if (textView != null) {
            textView.setTextColor(textColor)
            textView.setTextSize(14f)
        }
    }

    /**
     * The fallback color id is chosen when there is no app context; both ids resolve through
     * StringResources.getColor.
     */
    private val textColor: Int
        get() {
            val id = if (AppContext.getContext() != null) AppResources.ColorIds.snackbarText else AppResources.ColorIds.snackbarTextFallback
            return StringResources.getColor(id)
        }

    private class DismissCallback : Snackbar.Callback() {
        /**
         * Removes the dismissed snackbar wherever it sits and shows the new head, for example
         * dismissing A from [A, B] shows B.
         */
        override fun onDismissed(snackbar: Snackbar, event: Int) {
            // Queue access here holds the same lock that guards enqueue.
            synchronized(lock) {
                queue.remove(snackbar)
                if (!queue.isEmpty()) {
                    val next: Snackbar = queue.get(0)
                    showNow(next)
                }
            }
        }
    }
}
