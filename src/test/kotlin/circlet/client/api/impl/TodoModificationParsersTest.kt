package circlet.client.api.impl

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoModification
import circlet.platform.api.CallContextImpl
import circlet.platform.api.aDate
import circlet.platform.api.aDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.runBlocking
import kotlinx.datetime.Instant
import runtime.json.asValue
import runtime.json.get
import runtime.json.jsonObjectNode
import runtime.json.stringValue

class TodoModificationParsersTest {
    private val registry = ExtendableSerializationRegistry().also { ApiClassesDeserializer(it).registerDeserializers() }
    private val context = CallContextImpl(registry, null)

    @Test
    fun `each kind of to-do modification is written with its class name and read back as that kind`() = runBlocking {
        val server = TodoAnchor("t1", "tmp1")
        // This anchor's first id is null and only the second is set, so the parser must keep the
        // null.
        val unsent = TodoAnchor(null, "tmp2")
        // A fixed instant makes the due time exact, so equality after the round trip shows the
        // date-time came through unchanged.
        val due = Instant.fromEpochMilliseconds(1_765_000_000_000).aDateTime
        val modifications = listOf(
            TodoModification.AddNewItem("tmp2", server, "Write the stub", aDate(2026, 12, 16), due),
            TodoModification.AddNewItem("tmp3", null, "No date"),
            TodoModification.EditItemText(unsent, "Read it", aDate(2026, 12, 17)),
            TodoModification.ToggleItemDone(server, true),
            TodoModification.DeleteItem(unsent),
            TodoModification.MoveItemUp(server),
            TodoModification.MoveItemDown(server),
            TodoModification.ChangePosition(unsent, server),
            TodoModification.ChangePosition(server, null),
            TodoModification.DismissNotification(server)
        )
        for (modification in modifications) {
            val json = jsonObjectNode { modification.jsonify_TodoModification(this, registry) }
            // simpleName would be null for an anonymous class; every entry here is a named
            // subclass, so the written className must match it exactly.
            assertEquals(modification::class.simpleName, json["className"]!!.asValue().stringValue())
            assertEquals(modification, json.parse_TodoModification(context))
        }
    }
}
