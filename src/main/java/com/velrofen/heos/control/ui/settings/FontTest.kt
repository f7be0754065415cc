/*
 * Shows a font test screen with two preview paragraphs in a text appearance that the page
 * supplies. Three spinners tune text size, letter spacing and extra line spacing on the second
 * preview only, so the first stays as the unmodified reference. FontTestPage holds the appearance
 * and inflates the font_test layout into a FontTest. onAttach then reads the appearance back
 * through getFontSettings, seeds each spinner from the second preview's current values, and
 * attaches a listener that parses the chosen string and applies it.
 */
package com.velrofen.heos.control.ui.settings

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import android.widget.TextView
import com.velrofen.heos.control.ui.BaseDataView
import com.velrofen.heos.phone.R
import kotlin.math.roundToInt
import unnamed.AppContext
import unnamed.Page
import unnamed.DisplayMetricsHelper as DisplayUtils
import unnamed.InputErrorHandler

class FontTest : BaseDataView {

    constructor(context: Context): super(context)  {
    }
    constructor(context: Context, attrs: AttributeSet): super(context, attrs)   {
    }


    /**
     * Casts the page held by the base view, and throws if that page is null or not a FontTestPage.
     */
    fun getFontSettings(): FontTestPage {
        return playable as FontTestPage

    }


    override fun onAttach(data: Page) {
        super.onAttach(data)

        val stylePreview = findViewById<TextView>(R.id.selected_view)!!
        stylePreview.setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Proin lobortis libero eget erat elementum luctus. \nMorbi sit amet libero non augue cursus mollis. Nunc feugiat facilisis libero ac lobortis.")
        val tunedPreview = findViewById<TextView>(R.id.selected_view2)!!
        tunedPreview.setText("Lorem ipsum dolor sit amet, consectetur adipiscing elit. Proin lobortis libero eget erat elementum luctus. \nMorbi sit amet libero non augue cursus mollis. Nunc feugiat facilisis libero ac lobortis.")
        stylePreview.setTextAppearance(getFontSettings().getTextAppearance())
        tunedPreview.setTextAppearance(getFontSettings().getTextAppearance())

        // Reads the style's lineSpacingExtra in pixels and applies it to both previews. If the
        // style lacks it, getDimension returns the default of 1 pixel. The TypedArray must be
        // recycled once it has been read.
        val textStyle: TypedArray = AppContext.getContext().obtainStyledAttributes(getFontSettings().getTextAppearance(), intArrayOf(android.R.attr.lineSpacingExtra))
        stylePreview.setLineSpacing(textStyle.getDimension(0,1f), 1f)
        tunedPreview.setLineSpacing(textStyle.getDimension(0,1f), 1f)
        textStyle.recycle()

        // Populate text sizes
        val textSizes  = arrayOf<String>("10", "11", "12", "13", "14", "15", "16", "17", "18", "19", "20", "21", "22", "23", "24", "25", "26", "27", "28", "29", "30", "31",  "32" )
        val textSizeSpinner = findViewById<Spinner>(R.id.text_size)!!
        val textSizeAdapter = TextSizeAdapter(textSizes, context)

        textSizeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        textSizeSpinner.adapter = textSizeAdapter
        // Sizes are in sp, from 10 to 32. The start value is the preview's pixel size divided by
        // density and rounded, e.g. 42px at density 3.0 gives "14", which is position 4.
        // getPosition returns -1 when the value is not listed.
        textSizeSpinner.setSelection(textSizeAdapter.getPosition((tunedPreview.textSize / DisplayUtils.getDensity()).roundToInt().toString()))
        textSizeSpinner.onItemSelectedListener = TextSizeListener(textSizeSpinner, tunedPreview)

        // Populate letter spacing
        val letterSpacings  = arrayOf<String>("-0.05", "-0.04", "-0.03", "-0.02", "-0.01", "0.0", "0.01", "0.02", "0.03", "0.04", "0.05" )
        // Despite its id, this spinner sets letter spacing, in ems from -0.05 to 0.05.
        val letterSpacingSpinner = findViewById<Spinner>(R.id.line_spacing)!!
        val letterSpacingAdapter = LetterSpacingAdapter(letterSpacings, context)

        letterSpacingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        letterSpacingSpinner.adapter = letterSpacingAdapter
        // Matches on Float.toString of the current spacing, so 0f becomes "0.0" and selects
        // position 5. The list entries are written in that same form.
        letterSpacingSpinner.setSelection(letterSpacingAdapter.getPosition(tunedPreview.letterSpacing.toString()))
        letterSpacingSpinner.onItemSelectedListener = LetterSpacingListener(letterSpacingSpinner, tunedPreview)

        // Populate line spacing
        val lineSpacings  = arrayOf<String>("0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10" )
        // This spinner, with id line_height, sets the extra line spacing in dp from 0 to 10.
        val lineSpacingSpinner = findViewById<Spinner>(R.id.line_height)!!
        val lineSpacingAdapter = LineSpacingAdapter(lineSpacings, context)

        lineSpacingAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

        lineSpacingSpinner.adapter = lineSpacingAdapter
        // Converts the preview's extra spacing from pixels to dp and rounds it, e.g. 6px at
        // density 2.0 gives "3", which is position 3.
        lineSpacingSpinner.setSelection(lineSpacingAdapter.getPosition((tunedPreview.lineSpacingExtra / DisplayUtils.getDensity()).roundToInt().toString()))
        lineSpacingSpinner.onItemSelectedListener = LineSpacingListener(lineSpacingSpinner, tunedPreview)

    }

    /**
     * Page model for the font test: it holds a text appearance style resource id and an optional
     * title, and builds its FontTest view.
     */
    class FontTestPage(textAppearance: Int, title: String?)  :
        InputErrorHandler() {
        private val textAppearance: Int
        private val title: String?

        init {
            this.textAppearance = textAppearance
            this.title = title
        }

        override fun getTitle(): String? {
            return title
        }

        fun getLayoutId(): Int {
            return R.layout.font_test
        }

        fun getTextAppearance(): Int {
            return textAppearance
        }

        /**
         * Inflates font_test with no parent, so the layout's root must be a FontTest or the cast
         * fails. initViews then runs with the same layout id.
         */
        override fun getView(): FontTest {
            val result = getInflater().inflate(getLayoutId(), null) as FontTest
            result.initViews(getLayoutId())

            return result
        }


    }

    override fun initViews(viewId: Int) {
        super.initViews(viewId)
        addMenuButton()
    }

    /**
     * Reads the spinner's selected item rather than the position, then applies it as a size in sp.
     * Every entry must parse as a number, or toFloat throws.
     */
    class TextSizeListener(val spinner: Spinner, val textView: TextView) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            val text = spinner.selectedItem as String
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, text.toFloat())
            textView.invalidate()
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }

    }

    /**
     * Applies the selected entry directly as letter spacing, in ems.
     */
    class LetterSpacingListener(val spinner: Spinner, val textView: TextView) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            val text = spinner.selectedItem as String
            textView.setLetterSpacing(text.toFloat())
            textView.invalidate()
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }

    }


    /**
     * Converts the selected dp value to pixels with the display density, because setLineSpacing
     * takes pixels. For example, "4" at density 2.5 adds 10px between lines, and the multiplier
     * stays at 1.
     */
    class LineSpacingListener(val spinner: Spinner, val textView: TextView) : AdapterView.OnItemSelectedListener {
        override fun onItemSelected(parent: AdapterView<*>, view: View, position: Int, id: Long) {
            val text = spinner.selectedItem as String
            textView.setLineSpacing(text.toFloat() * DisplayUtils.getDensity(), 1.0f)
            textView.invalidate()
        }

        override fun onNothingSelected(parent: AdapterView<*>) {
        }

    }

    /**
     * All three adapters behave alike: they force closed and dropdown rows to 16sp centred text.
     * This relies on the stock spinner row layouts being TextViews.
     */
    class TextSizeAdapter(objects: Array<String>, context: Context) : ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, objects) {

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view =  super.getDropDownView(position,convertView,parent) as TextView

            view.setTextSize(16.0f)
            view.setGravity(Gravity.CENTER)

            return view
        }
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view =  super.getView(position,convertView,parent) as TextView

            view.setTextSize(16.0f)
            view.setGravity(Gravity.CENTER)

            return view
        }
    }

    class LetterSpacingAdapter(objects: Array<String>, context: Context) : ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, objects) {

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view =  super.getDropDownView(position,convertView,parent) as TextView

            view.setTextSize(16.0f)
            view.setGravity(Gravity.CENTER)

            return view
        }
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view =  super.getView(position,convertView,parent) as TextView

            view.setTextSize(16.0f)
            view.setGravity(Gravity.CENTER)

            return view
        }
    }

    class LineSpacingAdapter(objects: Array<String>, context: Context) : ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, objects) {

        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view =  super.getDropDownView(position,convertView,parent) as TextView

            view.setTextSize(16.0f)
            view.setGravity(Gravity.CENTER)

            return view
        }
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            val view =  super.getView(position,convertView,parent) as TextView

            view.setTextSize(16.0f)
            view.setGravity(Gravity.CENTER)

            return view
        }
    }


}
