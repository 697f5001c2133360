/*
 * Replaces the server's FindEverything/all handler with one that serves pages of three items from
 * the cursor and reports a total of 9. It then loads two batches through GoToServerOptionsSource.
 * The test checks which items are mapped, their order, the cursor handed on, the counts, and what
 * the server was asked.
 */
package circlet.gotoEverything

import circlet.client.api.ApiStubs
import circlet.client.api.GoToTagSectioned
import circlet.platform.client.onUi
import com.fasterxml.jackson.databind.JsonNode
import runtime.batchSource.BatchQuery
import runtime.batchSource.SectionModel
import runtime.matchers.patternMatcher
import kotlin.test.Test
import kotlin.test.assertEquals

// A server tag's section pages through the server's go-to batches.
class GoToServerOptionsSourceTest {
    @Test
    fun `a server section maps the server's items, drops those it cannot show, and pages with the server's cursor`() {
        ApiStubs().use { stubs ->
            val asked = mutableListOf<String>()
            // the server's go-to answer for the tag: a page of 3 items from the cursor, the second of them of a kind the
            // client has no data for
            stubs.sc.server.services["FindEverything/all"] = { call ->
                val type = call.payload["types"][0]
                asked += "${type["tag"].asText()}@${type["position"].asText()}:${call.payload["query"].asText()}"
                val from = type["position"].asText().toIntOrNull() ?: 0
                val json = stubs.sc.server.json
                val data = json.arrayNode()
                for (i in from until from + 3) {
                    val item = json.objectNode().put("weight", i)
                    // Items with weight i % 3 == 1 get null data. That is weight 1 on the first
                    // page and weight 4 on the second, and the mapper drops them.
                    if (i % 3 == 1) item.putNull("data") else item.set<JsonNode>("data", json.objectNode().put("className", "GoToEverythingSpaceNewsChannel"))
                    data.add(item)
                }
                val batch = json.objectNode().put("next", (from + 3).toString()).put("totalCount", 9)
                batch.set<JsonNode>("data", data)
                json.arrayNode().add(json.objectNode().put("tag", type["tag"].asText()).set<JsonNode>("batch", batch))
            }
            onUi {
                stubs.connected()
                val tag = GoToTagSectioned("news", "News", false, null, null, 0, emptyList())
                val source = GoToServerOptionsSource(
                    tag, stubs.sc.lifetime, stubs.sc.client, null, null, SectionModel(0, "News", "news"),
                    comparator = compareByDescending<GotoItem> { it.weight },
                    mapper = { item -> item.data?.let { GotoItem("news/${item.weight}", item.weight, "News", null) } }
                )
                val first = source.load(stubs.sc.lifetime, BatchQuery(patternMatcher("ne"), 3))
                assertEquals(listOf("news/2", "news/0"), first.items.map { it.key })
                assertEquals("3", first.position)
                // the count is the server's page, the dropped item included
                assertEquals(3, first.count)
                assertEquals(9, first.total)

                // Passes the cursor "3", so the server serves weights 3 to 5. Weight 4 is dropped
                // and the rest are sorted descending.
                val second = source.load(stubs.sc.lifetime, BatchQuery(patternMatcher("ne"), 3, first.position))
                assertEquals(listOf("news/5", "news/3"), second.items.map { it.key })
                // The first request carried no position and the second carried "3".
                assertEquals(listOf("news@:ne", "news@3:ne"), asked)
            }
        }
    }
}
