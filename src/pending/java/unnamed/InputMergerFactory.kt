/*
 * Builds a MergeStrategy by reflection, using the named class's no-argument constructor. Any
 * exception, including a failed cast, is logged and turned into null.
 */
package unnamed

private val TAG: String = WorkLogger.tagFor("InputMerger")

public fun createInputMerger(overwritingInputMergerClassName: String): MergeStrategy? {
    return try {
        val clazz = Class.forName(overwritingInputMergerClassName)
        val constructor = clazz.getDeclaredConstructor()
        constructor.newInstance() as MergeStrategy
    } catch (e: Exception) {
        WorkLogger.get().error(TAG, "Trouble instantiating $overwritingInputMergerClassName", e)
        null
    }
}
