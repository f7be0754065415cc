/*
 * Plain list screen that shows "Nothing to see" when it has no items and treats its current model
 * as an ExampleListPage.
 */
package com.velrofen.heos.control.ui.v3

import android.content.Context
import android.util.AttributeSet
import unnamed.ExampleListPage
import unnamed.Page

class ExampleListScreen(context: Context, attributeSet: AttributeSet) : ListScreen(context, attributeSet){
    override fun onAttach(page: Page) {
        super.onAttach(page)
    }

    override fun getEmptyText(): String {
        return "Nothing to see"
    }

    override fun getDataModel():  ExampleListPage?  {
        return super.getDataModel() as ExampleListPage?
    }

}
