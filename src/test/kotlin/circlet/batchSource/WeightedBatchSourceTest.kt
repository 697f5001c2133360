/*
 * Tests WeightedBatchSourceOverProvider, BatchSourceOverProvider and batchSourceAggregator against
 * NotesPages, a provider that logs each BatchQuery and forwards it as a Notes/page call.
 * servePages installs the server handler, which filters notes by text and returns one page plus
 * the next offset while more remain. The sources use that offset to keep loading until it is
 * absent. The tests trace page sizes, prefix stripping, client-side filtering, a failed page with
 * reload, and the aggregator's round-robin merge.
 */
package circlet.batchSource

import circlet.platform.client.NotesArena
import circlet.platform.client.ServerAndClient
import circlet.platform.client.onUi
import circlet.platform.client.putNote
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.nested
import runtime.batchSource.BatchQuery
import runtime.batchSource.BatchSourceResponse
import runtime.batchSource.SectionModel
import runtime.batchSource.SortableItem
import runtime.batchSource.WeightedBatchSourceProvider
import runtime.batchSource.batchSourceAggregator
import runtime.batchSource.offset
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.jsonObjectNode
import runtime.json.map
import runtime.json.stringValue
import runtime.matchers.PatternMatcherImpl
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.awaitValue

/**
 * Batch sources over a provider that pages through the server's notes: the server answers
 * "Notes/page" with the notes whose text contains the query, `count` of them from `offset`.
 */
class WeightedBatchSourceTest {
    /**
     * A note as a sortable item: key is the note id, and weight defaults to 0, so every item here
     * weighs the same.
     */
    data class Found(override val key: String, val text: String, override val weight: Int = 0) : SortableItem

    class NotesPages(private val sc: ServerAndClient, override val section: SectionModel) : WeightedBatchSourceProvider<Found, Int> {
        /** Each query: whether its matcher takes "apple", its offset and size. */
        val queries = mutableListOf<Triple<Boolean, Int, Int>>()
        /**
         * When set, a query whose offset equals this value throws before calling the server, so a
         * failed page can be tested.
         */
        var failAt: Int? = null
        override val updated: Source<Unit> = Signal.create()

        override suspend fun load(loadLt: Lifetime, query: BatchQuery<Int>): BatchSourceResponse<Found, Int> {
            // Recorded before the failure check, so a failing query is logged too.
            queries += Triple(query.matcher.match("apple"), query.offset, query.batchSize)
            if (query.offset == failAt) error("page at ${query.offset} failed")
            val payload = jsonObjectNode { put("query", query.matcher.text); put("offset", query.offset); put("count", query.batchSize) }
            return sc.client.api.makeCallNotNull("Notes", "page", payload) { json, _ ->
                val o = json.asObject()
                val items = o["items"]!!.asArray().map { Found(it.asObject()["id"]!!.asValue().stringValue(), it.asObject()["text"]!!.asValue().stringValue()) }
                // next is absent on the last page, so the response carries null there.
                BatchSourceResponse(items, o["next"]?.asValue()?.intValue())
            }
        }
    }

    private fun ServerAndClient.servePages() {
        // The handler also strips a leading #, reads a copy of the notes from the server's store,
        // keeps those whose text contains the query, and returns count of them starting at offset.
        server.services["Notes/page"] = { call ->
            val query = call.payload["query"].asText().removePrefix("#")
            val offset = call.payload["offset"].asInt()
            val count = call.payload["count"].asInt()
            val matching = server.store.arena(NotesArena.prefix) { a -> a.records.values.map { it.deepCopy() } }
                .filter { it["text"].asText().contains(query) }
            val page = matching.drop(offset).take(count)
            server.json.objectNode().also { answer ->
                answer.putArray("items").also { items -> page.forEach { n -> items.addObject().put("id", n["id"].asText()).put("text", n["text"].asText()) } }
                // next is sent only while matches remain past this page. For example, with 4
                // matches, offset 2 and count 2 gives 4 < 4, so next is omitted.
                if (offset + count < matching.size) answer.put("next", offset + count)
            } as ObjectNode
        }
    }

    @Test
    fun `a weighted source loads the server's matches page by page, narrowed by its section prefix`() = onUi {
        ServerAndClient().use { sc ->
            (1..7).forEach { sc.putNote("$it", if (it % 2 == 1) "apple $it" else "pear $it") }
            sc.servePages()
            sc.connected()
            val provider = NotesPages(sc, SectionModel(1, "Notes", "notes", sectionPrefixes = arrayOf("#")))

            // "#" is the section's prefix: the provider gets the matcher without it
            val source = WeightedBatchSourceOverProvider(provider, PatternMatcherImpl("#apple"), sc.lifetime.nested(),
                firstBatchSize = 2, batchSize = 1, inContext = false, filter = { it.key != "5" })
            source.hasMore.awaitValue { !it }
            source.loadingItems.awaitValue { !it }
            // Note 5 matches on the server, but the filter removes it on the client, leaving 1, 3
            // and 7.
            assertEquals(listOf("1", "3", "7"), source.elements.value.map { it.key })
            assertEquals("notes", source.section.key)
            // The first page asks for firstBatchSize 2 at offset 0, and later pages ask for
            // batchSize 1 from the previous next. Offset 0 gives 1 and 3 with next 2, offset 2
            // gives 5 with next 3, and offset 3 gives 7 with no next, so loading stops.
            assertEquals(listOf(0 to 2, 2 to 1, 3 to 1), provider.queries.map { it.second to it.third })
            assertTrue(provider.queries.all { it.first })
            assertFalse(source.hanging.value)

            // an aggregator over two loaded sources shows their items round robin, one of each key
            val pears = BatchSourceOverProvider(NotesPages(sc, SectionModel(2, "Pears", "pears")), PatternMatcherImpl("pear"), sc.lifetime.nested())
            pears.hasMore.awaitValue { !it }
            // Items come from the two sources in turn, four per more() call. The first call gives
            // 1, 2, 3, 4, and the second can only add 7 and 6 before both sources run out.
            val aggregator = batchSourceAggregator(sc.lifetime, 4, listOf(source, pears))
            aggregator.more()
            assertEquals(listOf("1", "2", "3", "4"), aggregator.elements.value.map { it.key })
            aggregator.more()
            assertEquals(listOf("1", "2", "3", "4", "7", "6"), aggregator.elements.value.map { it.key })
        }
    }

    @Test
    fun `a failing page ends the source with what it had, and a reload reads it again`() = onUi {
        ServerAndClient().use { sc ->
            (1..5).forEach { sc.putNote("$it", "apple $it") }
            sc.servePages()
            sc.connected()
            // The page at offset 2 throws, so only the first page of two items arrives.
            val provider = NotesPages(sc, SectionModel(1, "Notes", "notes")).apply { failAt = 2 }
            val source = BatchSourceOverProvider(provider, PatternMatcherImpl("apple"), sc.lifetime.nested(), firstBatchSize = 2, batchSize = 2)
            // A thrown load ends the source: hasMore turns false and the items loaded before the
            // failure stay.
            source.hasMore.awaitValue { !it }
            source.loadingItems.awaitValue { !it }
            assertEquals(listOf("1", "2"), source.elements.value.map { it.key })

            provider.failAt = null
            // With failAt cleared, reload reads from the server again and reaches all five notes.
            source.reload(2)
            source.elements.awaitValue { it.size == 5 }
            source.hasMore.awaitValue { !it }
            assertEquals(listOf("1", "2", "3", "4", "5"), source.elements.value.map { it.key })

            // a query nothing matches: an empty source
            val none = BatchSourceOverProvider(provider, PatternMatcherImpl("plum"), sc.lifetime.nested())
            none.hasMore.awaitValue { !it }
            assertEquals(emptyList(), none.elements.value)
        }
    }
}
