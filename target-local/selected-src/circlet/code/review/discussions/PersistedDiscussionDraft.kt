package circlet.code.review.discussions

import runtime.json.JsonObject

/** A discussion draft kept in the client's persistence until it is posted. */
interface PersistedDiscussionDraft<TRange : LineRangeBase<TLine>, TLine> {
    val range: TRange
    val text: String

    fun toJson(): JsonObject
}
