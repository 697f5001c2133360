/*
 * Covers drafts of discussions on a diff range. PersistedDiffDiscussionDraft writes the range's
 * start and end and the text into a JSON object, and reading it back needs the end.
 * DiffDiscussionDraftPersistence keeps a file's drafts by project, repository, change and review
 * id. dump follows a property of range-to-text drafts and writes each change in the background, so
 * the test polls; load gives null when nothing is stored.
 */
package circlet.code.review.discussions

import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitEntryType
import circlet.client.api.GitFile
import circlet.client.api.ProjectKey
import circlet.client.api.code.DiffLineNumber
import circlet.platform.client.onUi
import kotlinx.coroutines.delay
import libraries.coroutines.extra.LifetimeSource
import runtime.persistence.InMemoryPersistence
import runtime.reactive.mutableProperty
import kotlin.test.assertNull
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
        // Without the end key, reading throws NullPointerException.
        assertFailsWith<NullPointerException> { PersistedDiffDiscussionDraft.fromJson(json) }
    }

    @Test
    fun `a file's drafts are stored as they change and read back, apart per review`() = onUi {
        val lifetime = LifetimeSource()
        val store = InMemoryPersistence()
        val change = GitCommitChange(GitCommitChangeType.ADDED, null, GitFile("c2", "/src/Main.kt", "b1", GitEntryType.FILE, null), "c2", null)
        // Each call makes a new persistence over the same store, so load reads what the store
        // holds rather than an instance's memory.
        fun drafts(reviewId: String) = DiffDiscussionDraftPersistence.create(lifetime, store, ProjectKey("ACME"), "app", change, reviewId)
        // Checks up to 200 times, 25 ms apart (about 5 s), before failing.
        suspend fun until(condition: suspend () -> Boolean) {
            repeat(200) { if (condition()) return; delay(25) }
            error("condition not met")
        }

        val shown = mutableProperty(mapOf(DiffLineRange(DiffLineNumber.new(1), DiffLineNumber.new(2)) to "why?"))
        drafts("r1").dump(shown)
        until { drafts("r1").load() == shown.value }
        // The same change under another review id shows none of r1's drafts.
        assertNull(drafts("r2").load())

        shown.value = shown.value + (DiffLineRange(DiffLineNumber.old(4), DiffLineNumber.old(4)) to "typo")
        // The added old(4) draft makes two stored drafts.
        until { drafts("r1").load()?.size == 2 }
        assertEquals("typo", drafts("r1").load()!![DiffLineRange(DiffLineNumber.old(4), DiffLineNumber.old(4))])

        // no drafts left: nothing stored
        shown.value = emptyMap()
        until { drafts("r1").load() == null }
        lifetime.terminate()
    }
}
