/*
 * Tests paged lists against a server service that filters a fixed list of fruits and pages the
 * matches. The page helper turns each answer into a Batch of next offset, total and data. The
 * tests cover xPagedListOnFlux loading page by page and stopping on a server failure, a filtered
 * list querying again when its text changes, pagedList over a BatchIterable, and a cancelled page
 * load that leaves the list able to continue.
 */
package circlet.platform.client

import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertTrue
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.launch
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.jsonObjectNode
import runtime.json.map
import runtime.json.stringValue
import runtime.reactive.BatchIterable
import runtime.reactive.BatchIterator
import runtime.reactive.awaitValue

class PagedListTest {
    private val fruits = listOf("apple", "banana", "cherry", "mango", "orange")

    /**
     * The server pages the items that contain the filter.
     */
    private fun ServerAndClient.serveItems() {
        // The offset travels as a string because next is a string, and it is parsed back here.
        // Example: offset 2 and size 2 over five matches give cherry and mango, with next "4".
        server.services["Items/list"] = { call ->
            val filter = call.payload["filter"]?.asText() ?: ""
            val offset = call.payload["offset"]?.asText()?.toInt() ?: 0
            val matching = fruits.filter { it.contains(filter, ignoreCase = true) }
            val page = matching.drop(offset).take(call.payload["size"].asInt())
            server.json.objectNode().also { o ->
                if (offset + page.size < matching.size) o.put("next", (offset + page.size).toString())
                o.put("total", matching.size)
                o.putArray("data").also { a -> page.forEach { a.add(it) } }
            }
        }
    }

    private suspend fun ServerAndClient.page(filter: String, info: BatchInfo): Batch<String> =
        client.api.makeCallNotNull("Items", "list", jsonObjectNode {
            put("filter", filter)
            // The first page sends no offset, and the server then starts from 0.
            info.offset?.let { put("offset", it) }
            put("size", info.batchSize)
        }) { json, _ ->
            val o = json.asObject()
            // A missing next becomes null; total and data must be present.
            Batch(o["next"]?.asValue()?.stringValue(), o["total"]!!.asValue().intValue(), o["data"]!!.asArray().map { it.asValue().stringValue() })
        }

    @Test
    fun `a paged list on the server loads page after page`() = onUi {
        ServerAndClient().use { sc ->
            sc.serveItems()
            sc.connected()
            val owner = object : Lifetimed { override val lifetime: Lifetime = sc.lifetime }
            val list = owner.xPagedListOnFlux(sc.client, 2, { it: String -> it }) { info -> sc.page("", info) }
            // With pages of 2, the first call loads apple and banana, learns the total of 5 and
            // returns true because a next offset came back.
            assertTrue(list.more())
            assertEquals(listOf("apple", "banana"), list.elements.value.toList())
            assertEquals(5, list.total.value)
            list.more()
            // The previous call loaded cherry and mango; this one loads orange and returns false
            // because the server sent no next.
            assertFalse(list.more())
            assertEquals(fruits, list.elements.value.toList())
        }
    }

    @Test
    fun `a page the server fails stops the list with the failure's message`() = onUi {
        ServerAndClient().use { sc ->
            sc.serveItems()
            val serve = sc.server.services.getValue("Items/list")
            // Only the page at offset 2 fails; every other call goes to the original handler.
            sc.server.services["Items/list"] = { call ->
                if (call.payload["offset"]?.asText() == "2") throw teamserver.CallFailure("the shelf is empty") else serve(call)
            }
            sc.connected()
            val owner = object : Lifetimed { override val lifetime: Lifetime = sc.lifetime }
            val list = owner.xPagedListOnFlux(sc.client, 2, { it: String -> it }) { info -> sc.page("", info) }
            assertTrue(list.more())
            // The failing second page makes more return false, keeps the first page, puts the
            // server's message into failure and clears isLoading.
            assertFalse(list.more())
            assertEquals(listOf("apple", "banana"), list.elements.value.toList())
            assertTrue(list.failure.value.contains("the shelf is empty"), "failure: ${list.failure.value}")
            assertFalse(list.isLoading.value)
        }
    }

    @Test
    fun `a filtered list loads what matches its filter text`() = onUi {
        ServerAndClient().use { sc ->
            sc.serveItems()
            sc.connected()
            // With a batch size of 10, all five fruits arrive in one page; the matcher's text is
            // sent as the server's filter.
            val state = XFilteredListStateOnFluxBatch<String>(sc.lifetime, sc.client, 10, { it }, { matcher, info -> sc.page(matcher.text, info) })
            state.elements.awaitValue { it.size == 5 }
            state.filterText.text.value = "an"
            // "an" matches banana, mango and orange, and all of them fit in one page, so hasMore
            // is false.
            state.elements.awaitValue { it.toList() == listOf("banana", "mango", "orange") }
            assertFalse(state.hasMore.value)
        }
    }

    @Test
    fun `a paged list over a batch iterable takes a page at a time`() = onUi {
        ServerAndClient().use { sc ->
            sc.serveItems()
            sc.connected()
            // The iterator fetches server pages of 3, and only when its buffer is empty and either
            // nothing has been fetched yet or a next offset remains; started tells the first fetch
            // apart from the end.
            val iterable = object : BatchIterable<String> {
                override fun iterator() = object : BatchIterator<String> {
                    private val buffer = ArrayDeque<String>()
                    private var next: String? = null
                    private var started = false

                    override suspend fun peek(): String? {
                        if (buffer.isEmpty() && (!started || next != null)) {
                            val batch = sc.page("", BatchInfo(next, 3))
                            started = true
                            next = batch.next
                            buffer.addAll(batch.data)
                        }
                        return buffer.firstOrNull()
                    }

                    // pop calls peek first, so the buffer is filled before its head is removed.
                    override suspend fun pop(): String = peek().let { buffer.removeFirst() }
                }
            }
            // The list's batches of 2 do not line up with the iterator's pages of 3, so the second
            // batch spans two server pages.
            val list = pagedList(sc.lifetime, sc.client, iterable, batchSize = 2)
            list.more()
            assertEquals(listOf("apple", "banana"), list.elements.value.toList())
            list.more()
            list.more()
            assertEquals(fruits, list.elements.value.toList())
            assertFalse(list.hasMore.value)
        }
    }

    @Test
    fun `a page cancelled while it loads leaves the list open`() = onUi {
        ServerAndClient().use { sc ->
            sc.connected()
            val stalled = CompletableDeferred<Unit>()
            val iterable = object : BatchIterable<String> {
                override fun iterator() = object : BatchIterator<String> {
                    private var i = 0

                    override suspend fun peek(): String? {
                        // complete succeeds only once, so only the first peek at index 2 hangs
                        // until cancelled; the retry at index 2 then returns cherry.
                        if (i == 2 && stalled.complete(Unit)) awaitCancellation()
                        return fruits.getOrNull(i)
                    }

                    override suspend fun pop(): String = peek()!!.also { i++ }
                }
            }
            val list = pagedList(sc.lifetime, sc.client, iterable, batchSize = 2)
            list.more()
            // The second page load runs in its own coroutine so it can be cancelled while it is
            // stalled.
            val loading = launch { list.more() }
            stalled.await()
            loading.cancelAndJoin()
            // After the cancel, more loads cherry and mango and still returns true, because orange
            // remains.
            assertTrue(list.more())
            assertEquals(fruits.take(4), list.elements.value.toList())
        }
    }
}
