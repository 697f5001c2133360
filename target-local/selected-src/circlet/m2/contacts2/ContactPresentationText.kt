package circlet.m2.contacts2

import circlet.m2.contacts.preview.RichStringItem

/**
 * maxLines caps how many lines the text may take.
 */
class ContactPresentationText(
    val text: List<RichStringItem>,
    val color: CommonChatColor,
    val maxLines: Int,
    val testId: String? = null
) : ContactPresentationDetails
