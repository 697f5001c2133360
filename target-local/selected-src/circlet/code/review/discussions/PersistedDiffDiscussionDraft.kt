package circlet.code.review.discussions

import circlet.client.api.code.DiffLineNumber

import runtime.json.JsonObject
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.jsonObjectNode
import runtime.json.stringValue

/**
 * Draft of a discussion anchored to a range of diff lines, persisted as JSON with "start", "end"
 * and "text" keys.
 */
class PersistedDiffDiscussionDraft(override val range: DiffLineRange, override val text: String) :
    PersistedDiscussionDraft<DiffLineRange, DiffLineNumber> {

    override fun toJson(): JsonObject = jsonObjectNode {
        put("start", range.start.toJson())
        put("end", range.endInclusive.toJson())
        put("text", text)
    }

    companion object {
        /**
         * Inverse of toJson; a missing key fails with a null-pointer exception instead of yielding
         * a partial draft, since each lookup is forced with !!.
         */
        fun fromJson(json: JsonObject): PersistedDiffDiscussionDraft = PersistedDiffDiscussionDraft(
            DiffLineRange(
                DiffLineNumber.fromJson(json["start"]!!.asObject()),
                DiffLineNumber.fromJson(json["end"]!!.asObject())
            ), json["text"]!!.asValue().stringValue()
        )
    }
}
