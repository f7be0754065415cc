/*
 * Singleton Saver that creates fresh SaverValue instances, resets nothing and equals only itself.
 */
package unnamed

private object DefaultSaver : Saver<SaverValue>() {

	override fun equals(other: Any?): Boolean = other === this

	override fun hashCode() = -1929324230

	override fun create() = SaverValue()

	override fun reset(value: SaverValue) {
	}
}
