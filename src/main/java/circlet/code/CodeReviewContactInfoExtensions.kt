/*
 * Supplies the chat-contact metadata for the code review feed: the name shown when navigating to
 * that entity type, and a purple small code-review thread icon.
 */
package circlet.code

import circlet.m2.extensions.ContactInfoExtensions
import circlet.m2.ui.ChatIcon
import circlet.m2.ui.ContactColor
import circlet.ui.CircletFontIconTypeface

class CodeReviewContactInfoExtensions : ContactInfoExtensions {
    override val gotoEntityTypeName: String = "Code review feed"
    override fun icon(): ChatIcon.ThreadIcon = ChatIcon.ThreadIcon(CircletFontIconTypeface.CODE_REVIEW_SMALL, null, ContactColor.Purple)
}
