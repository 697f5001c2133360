package circlet.code.review.discussions

import circlet.client.api.code.DiffLineNumber
import runtime.json.asValue
import runtime.json.get
import runtime.json.jsonObjectNode
import runtime.json.stringValue
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class DiscussionDraftTest {
    @Test
    fun `diff draft round-trips through json`() {
        val draft = PersistedDiffDiscussionDraft(DiffLineRange(DiffLineNumber.old(3), DiffLineNumber.new(5)), "why?")
        val json = draft.toJson()
        assertEquals("why?", json["text"]!!.asValue().stringValue())
        val back = PersistedDiffDiscussionDraft.fromJson(json)
        assertEquals(draft.range, back.range)
        assertEquals("why?", back.text)
    }

    @Test
    fun `a draft without its end line is not read`() {
        val json = jsonObjectNode {
            put("start", DiffLineNumber.old(1).toJson())
            put("text", "x")
        }
        assertFailsWith<NullPointerException> { PersistedDiffDiscussionDraft.fromJson(json) }
    }
}
