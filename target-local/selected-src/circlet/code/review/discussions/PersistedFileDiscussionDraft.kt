package circlet.code.review.discussions

import circlet.code.FileLineRange

import kotlin.ranges.IntRange

import runtime.json.JsonObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.jsonObjectNode
import runtime.json.stringValue

/**
 * Draft anchored to plain file line numbers; the range bounds are stored as bare integers, unlike
 * diff drafts, which nest objects.
 */
class PersistedFileDiscussionDraft(override val range: FileLineRange, override val text: String) :
    PersistedDiscussionDraft<FileLineRange, Int> {

    override fun toJson(): JsonObject = jsonObjectNode {
        put("start", range.start)
        // The end is written inclusive, and fromJson rebuilds it with IntRange, which is also
        // inclusive, so a draft on lines 3..5 round-trips unchanged.
        put("end", range.endInclusive)
        put("text", text)
    }

    companion object {
        fun fromJson(json: JsonObject): PersistedFileDiscussionDraft = PersistedFileDiscussionDraft(
            FileLineRange(
                IntRange(
                    json["start"]!!.asValue().intValue(),
                    json["end"]!!.asValue().intValue()
                )
            ), json["text"]!!.asValue().stringValue()
        )
    }
}
