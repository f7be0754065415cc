package unnamed

/**
 * Bookkeeping of the Play in-app review prompt: the campaign that asked for it (logged with the
 * outcome) and the count of prompts shown.
 */
object ReviewHelper {

    @JvmStatic
    fun getReviewSource(): String = AppPreferences.getInAppReviewCampaign()

    @JvmStatic
    fun onReviewPrompted() {
        AppPreferences.setInAppReviewPromptCount(AppPreferences.getInAppReviewPromptCount() + 1)
    }
}
