/*
 * Immutable UI state for a speaker level test: the speakers, the test tone flag, and the title and
 * description string resources.
 */
package unnamed

import com.velrofen.heos.phone.AppResources

data class SpeakerTestState(
	val speakers: List<LevelItem> = emptyList(),
	val testTone: Boolean = false,
	val titleRes: Int = AppResources.StringIds.default_title,
	val descriptionRes: Int = AppResources.StringIds.default_description,
	val showTestTone: Boolean = true
) {
	/**
	 * Prints under the name State instead of the class name.
	 */
	override fun toString(): String =
		"State(speakers=$speakers, testTone=$testTone, titleRes=$titleRes, descriptionRes=$descriptionRes, showTestTone=$showTestTone)"
}
