/*
 * Turns only go-to items marked with PredefinedMentionDetails into mention data, passing the
 * item's key as both arguments; any other item yields null.
 */
package circlet.completion.mentions

import circlet.common.mentions.MentionData
import circlet.gotoEverything.GotoItem

/**
 * Mentions of a group rather than a member ("@here", "@channel"); the key is both the id and the name.
 */
class PredefinedMentionsProvider private constructor() : MentionProvider("m") {
    override fun data(gotoItem: GotoItem): MentionData? =
        if (gotoItem.details is PredefinedMentionDetails) data(gotoItem.key, gotoItem.key) else null

    companion object {
        /**
         * The constructor is private, so this is the one instance.
         */
        val instance = PredefinedMentionsProvider()
    }
}
