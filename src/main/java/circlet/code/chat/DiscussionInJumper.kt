/*
 * An implementer can supply only a record and inherit the other two values from it, or override
 * them directly when it has no record.
 */
package circlet.code.chat

import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSuggestedEditState
import circlet.code.api.getResolvedOrNull
import runtime.reactive.Maybe

/**
 * A discussion a jumper walks through: whether it is resolved and where its suggested edit stands (Maybe.Just(null)
 * for an open suggestion, null without one); by default read from its [record].
 */
interface DiscussionInJumper {
    /**
     * Defaults to null, which makes resolved and suggestionState null as well unless they are
     * overridden.
     */
    val record: CodeDiscussionRecord? get() = null
    val resolved: Boolean? get() = record?.getResolvedOrNull()
    /**
     * Wrapping the status in Maybe.Just keeps a present suggestion with a null status apart from
     * having no suggestion at all.
     */
    val suggestionState: Maybe<CodeDiscussionSuggestedEditState?>? get() = record?.suggestedEdit?.let { Maybe.Just(it.status) }
}
