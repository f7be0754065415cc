/*
 * Shows a list of typography samples and, once attached to a page, makes each sample tappable so
 * that a tap opens a font test page that renders that sample's own text in a style picked for it.
 * The factory inflates the layout, whose root must be this view, and then runs initViews, which
 * adds the menu button. onAttach then looks up 29 sample views by id and wires each one to a
 * distinct style. Each click builds a new FontTestPage, points it at this view's container and
 * hands it to ViewHandlerProvider to be pushed.
 */
package com.velrofen.heos.control.ui.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.velrofen.heos.control.ui.BaseDataView
import com.velrofen.heos.control.ui.ViewHandlerProvider
import com.velrofen.heos.phone.AppResources
import unnamed.InputErrorHandler
import unnamed.Page
import unnamed.StringResources

/**
 * Test screen listing typography samples; tapping a sample opens it in the font test page.
 */
class TypographyTest30 : BaseDataView {
    /**
     * Standard constructor directly called by system, if view is inserted in xml layout.
     *
     * @param context   the `Context` to use to obtain resources.
     * @param attrs     the [AttributeSet] of the view.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    /**
     * Builds the view in code with no XML attributes; inflation through the factory uses the
     * two-argument constructor instead.
     */
    constructor(context: Context) : super(context)

    /**
     * Wires the sample rows after the base class has handled the attach. Each row is found in the
     * inflated layout and given a click handler, and setOnClickListener replaces any earlier
     * listener, so a later attach re-binds the rows rather than stacking handlers.
     */
    override fun onAttach(page: Page) {
        super.onAttach(page)

        // The !! means every listed id has to exist in the inflated layout; a missing row throws
        // NullPointerException here, and the rows after it are left unwired.
        findViewById<TextView>(AppResources.ViewIds.f5)!!.apply {
            // The row's text is read when the tap happens, not at attach time, so the test page
            // shows whatever the row displays at that moment; the cast requires that text to be a
            // String instance.
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.o, text as String).apply {
                    // The label makes the container id come from this list view rather than from
                    // the page being configured, so the test page opens in the same container as
                    // the list.
                    setContainerId(this@TypographyTest30.containerId)
                }
                // A new page object is built for every tap before it is handed to pushView.
                ViewHandlerProvider.pushView(page)
            }
        }

        // Same pattern with the next row: each of the 29 blocks pairs one layout id with one
        // style, and no style is used twice.
        findViewById<TextView>(AppResources.ViewIds.g5)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.p, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.h5)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.q, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.i5)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.r, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.j5)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.s, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.k5)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.t, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        // From here on the id names and style names do not run in the same order (I8 goes with v,
        // D4 with u), so when adding or moving a row, copy the id and style together as one pair
        // rather than following the sequence.
        findViewById<TextView>(AppResources.ViewIds.I8)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.v, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.D4)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.u, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.E4)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.w, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.C4)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.n, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.m3)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.C, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.n3)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.D, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.p3)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.F, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.q3)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.G, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.r3)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.H, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.o3)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.E, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        // The order in which rows are wired here has no effect on behaviour; a tap's result
        // depends only on the id-to-style pair in its own block.
        findViewById<TextView>(AppResources.ViewIds.e8)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.M, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.f8)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.N, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.b8)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.J, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.a8)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.I, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.c8)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.K, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.d8)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.L, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.G1)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.A, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.H1)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.B, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.D1)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.x, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.E1)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.y, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.F1)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.z, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        findViewById<TextView>(AppResources.ViewIds.e1)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.k, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }

        // Last row. A new sample needs both a TextView in the layout and a matching block here;
        // without the block, the row shows but does nothing when tapped.
        findViewById<TextView>(AppResources.ViewIds.g1)!!.apply {
            setOnClickListener { view ->
                val page = FontTest.FontTestPage(AppResources.Styles.m, text as String).apply {
                    setContainerId(this@TypographyTest30.containerId)
                }
                ViewHandlerProvider.pushView(page)
            }
        }
    }

    /**
     * The factory calls this right after inflation, before the view is returned. The base setup
     * runs first and the menu button is added after it.
     */
    override fun initViews(@LayoutRes layoutId: Int) {
        super.initViews(layoutId)

        addMenuButton()
    }

    /**
     * Implementation of simple factory.
     */
    class TypographyTest30Factory: InputErrorHandler() {
        /**
         * The title is looked up in the string resources on every call.
         */
        override fun getTitle() = StringResources.getString(AppResources.StringIds.Xd)

        /**
         * This is a getter, so the layout id is read from AppResources on each access. getView
         * uses it for both inflating and initViews, so the two always agree.
         */
        val layoutResId: Int
            get() = AppResources.LayoutIds.J5

        /**
         * Inflates with a null parent, so the root gets no layout params from a container. The
         * cast succeeds only if the layout's root element is a TypographyTest30, and initViews
         * runs before the view is returned, so callers receive it with its menu button already
         * added.
         */
        override fun getView(): TypographyTest30 {
            return (getInflater().inflate(layoutResId, null) as TypographyTest30).apply {
                this.initViews(layoutResId)
            }
        }
    }
}
