/*
 * Recycler list screen that changes nothing in RecyclerListScreen except reading its current model
 * as a RecyclerScreenModel.
 */
package com.velrofen.heos.control.ui.v3

import android.content.Context
import android.util.AttributeSet
import unnamed.Page
import unnamed.RecyclerScreenModel

class ExampleRecyclerListScreen(context: Context, attributeSet: AttributeSet) : RecyclerListScreen(context, attributeSet) {

    override fun onAttach(page: Page) {
        super.onAttach(page)
    }
    override fun getDataModel(): RecyclerScreenModel? {
        return super.getDataModel() as RecyclerScreenModel?
    }
}
