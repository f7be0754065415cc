/*
 * Turns a string resource with <link>…</link> markers into an AnnotatedString with the tags
 * removed. All text gets one color and each marked section gets a link color plus an
 * AgreementType. The n-th link maps to the entry whose code is n. buildLinkText marks links with
 * string annotations, while buildLinkTextWithAction attaches clickable links that report the type
 * through a callback.
 */
package com.velrofen.heos.control.ui.v3.china

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import com.velrofen.heos.phone.AppResources
import unnamed.StringResources

/**
 * value is the tag placed on a link span; code is the zero-based position of the link in the
 * string that this entry claims.
 */
enum class AgreementType(
    private val value: String,
    private val code: Int
) {
    USER_AGREEMENT("userAgreement", 0),
    PRIVACY_POLICY("privacyPolicy", 1);

    fun getValue() = value

    fun getCode() = code

    companion object {
        // Matches a single <link>...</link> section; lazy so that several links stay separate
        val linkPattern = "<link>[\\w\\s\\W]+?</link>".toRegex()

        fun findByValue(value: String): AgreementType? {
            return entries.find { it.getValue() == value }
        }

        /**
         * Any code other than 0 or 1 falls back to USER_AGREEMENT, so a third link in one string
         * is tagged as the user agreement.
         */
        fun findByCode(code: Int): AgreementType {
            return entries.find { it.getCode() == code } ?: USER_AGREEMENT
        }

        fun buildLinkText(stringResId: Int, textColor: Int = AppResources.ColorIds.defaultText, linkColor: Int = AppResources.ColorIds.defaultLink): AnnotatedString {
            val actionLink = AnnotatedString.Builder()
            val text = StringResources.getString(stringResId)
            val matches = linkPattern.findAll(text).toList()
            // Each link is located in the stripped text by the stripped length of the text before
            // its match, so repeated words still map to the right span.
            val realText = text.replace("<link>", "").replace("</link>", "")
            actionLink.append(realText)

            val textStyle = SpanStyle(
                color = Color(StringResources.getColor(textColor)),
            )
            actionLink.addStyle(textStyle, 0, realText.length)

            // For "Read <link>Terms</link> and <link>Privacy</link>" the visible text is "Read
            // Terms and Privacy"; link 0 spans 5 to 10 tagged userAgreement, and link 1 spans 15
            // to 22 tagged privacyPolicy, with exclusive ends.
            matches.forEachIndexed { i, mr ->
                val match = mr.value
                    .replace("<link>", "")
                    .replace("</link>", "")
                // The start is the stripped length of the text before this match, so
                // "<link>A</link> and <link>A</link>" marks both occurrences.
                val linkStartIndex = text.substring(0, mr.range.first).replace("<link>", "").replace("</link>", "").length
                val linkEndIndex = linkStartIndex + match.length
                val agreementType = findByCode(i)

                // The tag is the type's value and the annotation item is the link text, so
                // annotations can be looked up by "userAgreement" or "privacyPolicy" at a text
                // offset.
                actionLink.addStringAnnotation(agreementType.getValue(), match, linkStartIndex, linkEndIndex)

                val linkStyle = SpanStyle(
                    color = Color(StringResources.getColor(linkColor)),
                )
                actionLink.addStyle(linkStyle, linkStartIndex, linkEndIndex)
            }
            return actionLink.toAnnotatedString()
        }

        fun buildLinkTextWithAction(
            stringResId: Int,
            textColor: Int = AppResources.ColorIds.defaultText,
            linkColor: Int = AppResources.ColorIds.defaultLink,
            targetType: AgreementType? = null,
            onClick: (AgreementType) -> Unit
        ): AnnotatedString {
            val actionLink = AnnotatedString.Builder()
            val fullText = StringResources.getString(stringResId)
            val matches = linkPattern.findAll(fullText).toList()

            val realText = fullText
                .replace("<link>", "")
                .replace("</link>", "")
            actionLink.append(realText)

            val textStyle = SpanStyle(color = Color(StringResources.getColor(textColor)))
            actionLink.addStyle(textStyle, 0, realText.length)

            matches.forEachIndexed { index, matchResult ->
                val rawMatch = matchResult.value
                    .replace("<link>", "")
                    .replace("</link>", "")
                val start = fullText.substring(0, matchResult.range.first).replace("<link>", "").replace("</link>", "").length
                val end = start + rawMatch.length
                // A non-null targetType overrides the position mapping, so every link in the
                // string then reports that same type.
                val type = targetType ?: findByCode(index)

                val linkStyle = SpanStyle(
                    color = Color(StringResources.getColor(linkColor)),
                )

                // No string annotation is added here; the style travels inside the link, and the
                // listener captures this link's type and hands it to onClick.
                val link = androidx.compose.ui.text.LinkAnnotation.Clickable(
                    tag = type.getValue(),
                    styles = androidx.compose.ui.text.TextLinkStyles(linkStyle),
                    linkInteractionListener = {
                        onClick(type)
                    }
                )

                actionLink.addLink(link, start, end)
            }

            return actionLink.toAnnotatedString()
        }

    }
}
