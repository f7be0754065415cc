package unnamed

import android.view.View

/**
 * Factory for creating [ItemViewHolder] instances.
 */
interface ViewHolderFactory {

    /**
     * Creates a new holder from [view].
     */
    fun createHolder(view: View): ItemViewHolder

    companion object {
        /**
         * Factory that creates holders with the default arguments.
         */
        val defaultFactory: ViewHolderFactory = object : ViewHolderFactory {
            override fun createHolder(view: View): ItemViewHolder {
                return createItemViewHolder(view)
            }
        }
    }
}
