/*
 * Exercises DevToolsVm over a live client. It lists the client's arenas, shows timings and arena
 * updates read from the storage lambdas it is given, sorts them, and renders single records as
 * JSON, including one loaded through ApiStubs. The file also checks MockTimeService, whose clock
 * moves only through advance and which resumes only the delays whose deadlines have passed.
 */
package circlet.platform.client

import circlet.client.api.ApiStubs
import circlet.client.api.impl.organizationService
import circlet.platform.DevToolEvent
import circlet.platform.DevToolItemVmBase
import circlet.platform.DevToolRef
import circlet.platform.DevToolUserTimingEvent
import circlet.platform.DevToolsMode
import circlet.platform.DevToolsSorting
import circlet.platform.DevToolsVm
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertTrue
import kotlinx.coroutines.async
import kotlinx.coroutines.yield
import runtime.reactive.awaitValue

class DevToolsAndTimeTest {
    @Test
    fun `dev tools list the client's arenas, timings and arena updates`() = onUi {
        ServerAndClient().use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "first")
            sc.connected()
            // Waiting for loadedFully lets the arena's record count settle before the view model
            // reads it; with one note put, recordSize is 1.
            sc.client.arena.lookupArena(NotesArena.prefix, loadFully = true).loadedFully.awaitValue { it }

            val vm = DevToolsVm(
                sc.lifetime, sc.client.arena,
                userTimingEventStorage = { listOf(DevToolUserTimingEvent("slow", 0, 300), DevToolUserTimingEvent("fast", 5, 10)) },
                arenaUpdatesStorage = { listOf(DevToolEvent("notes", 2), DevToolEvent("people", 1), DevToolEvent("notes", 3)) }
            )
            vm.refresh()
            val arenas = vm.items.value.items.filterIsInstance<DevToolItemVmBase.Arena>()
            assertEquals(1, arenas.single { it.value.arenaId == NotesArena.prefix }.value.recordSize)

            vm.changeMode(DevToolsMode.TIMING)
            // Under SIZE sorting "slow", recorded from 0 to 300, comes before "fast", recorded
            // from 5 to 10.
            vm.changeSorting(DevToolsSorting.SIZE)
            assertEquals(listOf("slow", "fast"), vm.items.value.items.map { (it as DevToolItemVmBase.Timing).event.event })

            vm.changeMode(DevToolsMode.ARENA_UPDATES)
            // Arena updates are summed per arena in first-seen order: the two "notes" entries, 2
            // and 3, become 5, and "people" keeps 1.
            assertEquals(listOf(DevToolItemVmBase.Event("notes", 5), DevToolItemVmBase.Event("people", 1)), vm.items.value.items)

            // A selector is the arena prefix and the record id joined by a slash; id 404 was never
            // put, so its lookup yields DevToolRef.Failed.
            val ref = vm.getRefData("${NotesArena.prefix}/1")
            assertIs<DevToolRef.Value>(ref)
            assertEquals("Note", ref.className)
            // Both compact and spaced JSON spellings of the text field are accepted.
            assertTrue(ref.json.contains("\"text\" : \"first\"") || ref.json.contains("\"text\":\"first\""), ref.json)
            assertIs<DevToolRef.Failed>(vm.getRefData("${NotesArena.prefix}/404"))
        }
    }

    @Test
    fun `refresh shows the timings recorded since`() = onUi {
        ServerAndClient().use { sc ->
            sc.connected()
            val timings = mutableListOf(DevToolUserTimingEvent("first", 0, 10))
            // The storage lambda copies the list on each call, so the entry added later appears
            // only once refresh reads the storage again.
            val vm = DevToolsVm(sc.lifetime, sc.client.arena, userTimingEventStorage = { timings.toList() })
            vm.changeMode(DevToolsMode.TIMING)
            timings += DevToolUserTimingEvent("second", 20, 30)
            vm.refresh()
            assertEquals(listOf("first", "second"), vm.items.value.items.map { (it as DevToolItemVmBase.Timing).event.event })
        }
    }

    @Test
    fun `dev tools show a record of the API and the timings of the client's calls`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val org = stubs.api.organizationService().getOrganization()
            org.resolve()
            val vm = DevToolsVm(stubs.sc.lifetime, stubs.sc.client.arena)
            val ref = vm.getRefData(org.selector())
            assertIs<DevToolRef.Value>(ref)
            assertEquals("OrganizationRecord", ref.className)
            assertTrue(ref.json.contains("Acme"), ref.json)

            vm.changeMode(DevToolsMode.TIMING)
            // The client's calls are timed under a name that contains the service and method, so
            // the getOrganization call made above must be among the timings.
            assertTrue(vm.items.value.items.any { (it as DevToolItemVmBase.Timing).event.event.contains("OrganizationService/getOrganization") })
        }
    }

    @Test
    fun `the mock time service moves only when told and wakes the waiters that are due`() = onUi {
        val time = MockTimeService(1000)
        val first = async { time.delay(100); time.now() }
        val second = async { time.delay(300); time.now() }
        // yield lets both async blocks start and register their delays, which is why size is 2.
        yield()
        assertEquals(2, time.size)
        // Starting from 1000, advancing 50 reaches 1050, before both deadlines (1100 and 1300), so
        // no waiter wakes; the next 50 reaches 1100 and wakes the first.
        assertEquals(0, time.advance(50))
        assertEquals(1, time.advance(50))
        assertEquals(1100, first.await())
        // Advancing 500 moves the clock to 1600, past the deadline 1300, and the waiter reads the
        // new now: 1600, not 1300.
        assertEquals(1, time.advance(500))
        assertEquals(1600, second.await())
        assertEquals(0, time.size)
    }
}
