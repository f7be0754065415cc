/*
 * Shows one front-speaker step of the amp setup wizard, built from a FrontItem page that carries
 * two strings and two image resource ids. FrontItem.getView inflates the layout and calls
 * initViews right away, which finds the child views and fetches the shared AmpSetupPresenter from
 * ServiceLocator. onAttach then fills those views from the page and wires the continue button.
 * Every user action is handed to the presenter, and onCancel drops all view and presenter
 * references.
 */
package com.velrofen.heos.control.ui.settings.wizard.amp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.velrofen.heos.control.ui.AutoFitTextView
import com.velrofen.heos.control.ui.BaseDataView
import com.velrofen.heos.phone.AppResources
import unnamed.InputErrorHandler
import unnamed.Page
import unnamed.ServiceLocator
import unnamed.StringResources

class AmpFrontView : BaseDataView {

    /**
     * Page model for one step. The presenter builds a new one for each step, and its getView
     * returns a freshly inflated AmpFrontView each time.
     */
    class FrontItem(
        private val title: String,
        private val subtitle: String,
        private val leftIcon: Int,
        private val rightIcon: Int,
    ) : InputErrorHandler() {

        /**
         * Same fixed flags value that AmpSetupPresenter.getFlags returns.
         */
        override fun getFlags(): Int = 16777216
        fun getLayoutId(): Int = AppResources.LayoutIds.ampFrontView
        override fun getTitle(): String =
            StringResources.getString(AppResources.StringIds.ampAddFrontsTitle)

        val titleText: String get() = title
        val subtitleText: String get() = subtitle
        val leftIconRes: Int get() = leftIcon
        val rightIconRes: Int get() = rightIcon
        override fun isEnabled(): Boolean = true

        override fun getView(): AmpFrontView {
            // The cast fails if the layout's root is not an AmpFrontView. initViews must run here
            // because onAttach only writes into views that initViews has found.
            val view = inflater.inflate(getLayoutId(), null) as AmpFrontView
            view.initViews(getLayoutId())
            return view
        }
    }

    private var continueButton: AutoFitTextView? = null
    private var subtitleView: TextView? = null
    private var detailView: TextView? = null
    private var leftImage: ImageView? = null
    private var rightImage: ImageView? = null
    private var presenter: AmpSetupPresenter? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Throws ClassCastException if the attached page is not a FrontItem.
     */
    val frontInfo: FrontItem
        get() = playable as FrontItem

    /**
     * Returns false even after asking the presenter to go back.
     */
    fun onBackPressed(): Boolean {
        if (frontInfo.isEnabled) {
            presenter?.goBack()
        }
        return false
    }

    /**
     * The listener is cleared before the references are nulled, so the button can no longer call
     * back into this view or the presenter.
     */
    override fun onCancel() {
        continueButton?.setOnClickListener(null)
        continueButton = null
        subtitleView = null
        detailView = null
        leftImage = null
        rightImage = null
        presenter = null
        super.onCancel()
    }

    override fun onAttach(playable: Page) {
        // The base attach runs before frontInfo is read below.
        super.onAttach(playable)
        continueButton?.setOnClickListener { onFrontClicked(it) }
        if (frontInfo.isEnabled) {
            addMenuButton()
        }
        // The page's title goes to the ampFrontTitle view and its subtitle to the ampFrontMessage
        // view.
        subtitleView?.text = frontInfo.titleText
        detailView?.text = frontInfo.subtitleText
        leftImage?.setImageResource(frontInfo.leftIconRes)
        rightImage?.setImageResource(frontInfo.rightIconRes)
    }

    override fun initViews(layoutId: Int) {
        super.initViews(layoutId)
        continueButton = findViewById(AppResources.ViewIds.ampFrontContinue)
        subtitleView = findViewById(AppResources.ViewIds.ampFrontTitle)
        detailView = findViewById(AppResources.ViewIds.ampFrontMessage)
        leftImage = findViewById(AppResources.ViewIds.ampFrontImageLeft)
        rightImage = findViewById(AppResources.ViewIds.ampFrontImageRight)
        addSettingsButton()
        presenter = ServiceLocator.get(AmpSetupPresenter::class.java) as AmpSetupPresenter
    }

    override fun navigateBack() {
        if (frontInfo.isEnabled) {
            presenter?.goBack()
        }
    }

    /**
     * Asks the presenter to re-apply its current channel, which advances the wizard one step, just
     * as the continue button does.
     */
    override fun openSettings() {
        presenter?.applyChannel()
    }

    private fun onFrontClicked(view: View) {
        presenter?.toggleFront()
    }
}
