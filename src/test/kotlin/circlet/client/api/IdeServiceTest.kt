/*
 * Drives the IDE service end to end against a registered IdeStub. One lifetime is used to connect
 * IDEs, and the connected list is read as an initial snapshot plus an update channel. A typed
 * state part is sent for one connection and then inspected as JSON on the stub. All calls run
 * inside onUi and share the lifetime, which is terminated at the end.
 */
package circlet.client.api

import circlet.client.api.ide.ConnectedIdeIn
import circlet.client.api.ide.OpenRepositoriesIdeStatePart
import circlet.client.api.ide.OpenRepositoriesIdeStatePartKey
import circlet.client.api.ide.OpenRepository
import circlet.client.api.impl.ideService
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import libraries.coroutines.extra.LifetimeSource
import runtime.RpcException
import teamserver.IdeStub

class IdeServiceTest {
    @Test
    fun `connected IDEs are listed and followed, and an IDE's state part reaches the server`() = onUi {
        ApiStubs().use { stubs ->
            val server = IdeStub(stubs.sc.server).register()
            stubs.connected()
            val lifetime = LifetimeSource()
            val ides = stubs.api.ideService()
            ides.connect(lifetime, ConnectedIdeIn("IntelliJ IDEA", "2026.1"))
            // connectedIdes returns the update channel and the initial list, so the snapshot holds
            // only the IDE connected before the call.
            val (updates, initial) = ides.connectedIdes(lifetime)
            assertEquals(listOf(ConnectedIdeIn("IntelliJ IDEA", "2026.1")), initial.map { it.ide })

            ides.connect(lifetime, ConnectedIdeIn("Fleet", "1.40"))
            // The second connect arrives as one update carrying the full list, in connection
            // order.
            assertEquals(listOf("IntelliJ IDEA", "Fleet"), updates.receive().map { it.ide.name })

            val connection = initial.single().connectionId
            ides.setStatePart(connection, OpenRepositoriesIdeStatePartKey.key, OpenRepositoriesIdeStatePart(listOf(OpenRepository("p1", "backend", "/src/backend"))))
            val part = server.states.getValue(connection).getValue("OpenRepositories")
            // The stored part carries its className alongside the fields, so the server side can
            // see which type was serialized.
            assertEquals(listOf("OpenRepositoriesIdeStatePart", "backend"), listOf(part["className"].asText(), part["openRepositories"][0]["repositoryName"].asText()))

            // An unknown connection id is refused with an RpcException whose message mentions not
            // found.
            assertTrue(assertFailsWith<RpcException> { ides.setStatePart("nope", "OpenRepositories", null) }.message!!.contains("not found"))
            lifetime.terminate()
        }
    }
}
