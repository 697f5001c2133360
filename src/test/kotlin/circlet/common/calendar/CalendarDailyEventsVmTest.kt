/*
 * Drives CalendarDailyEventsVm against a ServerAndClient pair whose notes arena holds the calendar
 * events. The model helper wires the view model to the client's arena and reads each Note into a
 * CalendarEventSpec through spec. It also fixes today to 15 May 2024 and lets each test swap the
 * event loader. Notes are registered and stored before connected(). The tests then wait on the
 * model's reactive properties, because loads, retries and arena updates arrive asynchronously.
 */
package circlet.common.calendar

import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.aDate
import circlet.platform.api.aDateTime
import circlet.platform.api.clientTimeZone
import circlet.platform.api.plusMinutes
import circlet.platform.client.Note
import circlet.platform.client.NotesArena
import circlet.platform.client.ServerAndClient
import circlet.platform.client.onUi
import circlet.platform.client.putNote
import circlet.platform.client.registerNotes
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import kotlinx.coroutines.awaitCancellation
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.nested
import runtime.persistence.InMemoryPersistence
import runtime.reactive.awaitValue
import runtime.reactive.mutableProperty

/**
 * The calendar day view model over events kept as notes on the server stand-in. A note's text is
 * "yyyy-mm-dd hh:mm minutes [rule]".
 */
class CalendarDailyEventsVmTest {
    private val zone = clientTimeZone
    /**
     * Today for every model; the loaded date range is laid out around this day.
     */
    private val day = aDate(2024, 5, 15)

    /**
     * Example: "2024-05-14 12:00 30 FREQ=DAILY;COUNT=3" starts on 14 May at 12:00, ends 30 minutes
     * later and carries the rule. Without a fourth part, getOrNull gives a null rule.
     */
    private fun spec(record: ARecord): CalendarEventSpec {
        val parts = (record as Note).text.split(" ")
        val (y, m, d) = parts[0].split("-").map { it.toInt() }
        val (h, min) = parts[1].split(":").map { it.toInt() }
        val start = aDateTime(y, m, d, h, min, zone)
        return CalendarEventSpec.parse(start, start.plusMinutes(parts[2].toInt()), parts.getOrNull(3), false, zone)
    }

    /**
     * Builds a model with the sc lifetime by default, no persistence and a loader that reads the
     * notes arena. The loader ignores its first two arguments and gets the arena id.
     */
    private fun ServerAndClient.model(
        lifetime: Lifetime = this.lifetime,
        persistence: InMemoryPersistence? = null,
        events: suspend (String?) -> List<ARecord> = { loadNotes() }
    ) = CalendarDailyEventsVm(
        lifetime,
        persistence = persistence,
        arena = client.arena,
        getEventSpec = ::spec,
        lookupArenaUpdates = { arenaId -> client.arena.lookupArena(arenaId).updates },
        arenaIdsToTrack = setOf(NotesArena.prefix),
        todayDate = mutableProperty(day),
        events = { _, _, arenaId -> events(arenaId) }
    )

    /**
     * Asks for the whole arena and waits for loadedFully before reading the records, so the list
     * is complete.
     */
    private suspend fun ServerAndClient.loadNotes(): List<ARecord> {
        val arena = client.arena.lookupArena(NotesArena.prefix, loadFully = true)
        arena.loadedFully.awaitValue { it }
        return arena.allRecordsList<Note>()
    }

    /**
     * Reads the day's current value without waiting, so it reflects only what the model already
     * holds.
     */
    private fun CalendarDailyEventsVm.idsOn(date: KotlinXDate) = dayEvents(date).value.events.map { it.event.id }

    /**
     * Writes the Note's JSON straight into the server store, with archived set to true and the
     * notes arena as its arena.
     */
    private fun ServerAndClient.putArchivedNote(id: String, text: String) {
        server.store.put(server.json.objectNode().put("className", "Note").put("id", id).put("arenaId", NotesArena.prefix)
            .put("text", text).put("archived", true) as ObjectNode)
    }

    @Test
    fun `the day view model lays the server's events out by day and follows a changed event`() = onUi {
        ServerAndClient().use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "2024-05-15 09:00 60")
            sc.putNote("2", "2024-05-14 12:00 30 FREQ=DAILY;COUNT=3")
            // An archived event today at 08:00 would sort first if it were shown.
            sc.putArchivedNote("3", "2024-05-15 08:00 60")
            sc.connected()

            val vm = sc.model()
            vm.ready.awaitValue { it }
            vm.eventOccurrences.awaitValue { days -> days.any { it.events.isNotEmpty() } }
            // 14 days back and 14 ahead, today included
            assertEquals(29, vm.eventOccurrences.value.size)
            // 14 days back from 15 May is 1 May, and 14 ahead is 29 May.
            assertEquals(aDate(2024, 5, 1) to aDate(2024, 5, 29), vm.dateRange.value)

            // sorted by start; the archived event is not shown; the daily one stands on each of its 3 days
            assertEquals(listOf("1", "2"), vm.currentDayEvents.value.events.map { it.event.id })
            // The daily series starts on 14 May with COUNT=3, so it covers 14, 15 and 16 May and
            // nothing on the 17th.
            assertEquals(listOf("2"), vm.idsOn(aDate(2024, 5, 14)))
            assertEquals(listOf("2"), vm.idsOn(aDate(2024, 5, 16)))
            assertEquals(emptyList(), vm.idsOn(aDate(2024, 5, 17)))
            // upcoming: the events (series) that have not finished before today, by the start of their spec
            assertEquals(listOf("2", "1"), vm.upcomingEvents.value.map { it.event.id })

            // 16 May is one day after today, so it is page 1.
            vm.selectDate(aDate(2024, 5, 16))
            assertEquals(1, vm.activePage.value)
            assertEquals(aDate(2024, 5, 16), vm.date.value)
            vm.currentDayEvents.awaitValue { day -> day.events.map { it.event.id } == listOf("2") }
            assertTrue(vm.upcomingEvents.value.isEmpty(), "upcoming events are shown for today only")

            // the server moves event 1 to the 16th: the arena update reloads the events
            sc.putNote("1", "2024-05-16 08:00 30")
            // On the 16th, event 1 at 08:00 now comes before event 2 at 12:00. The longer timeout
            // allows for the arena update and the reload.
            vm.currentDayEvents.awaitValue(timeoutMillis = 15_000) { day -> day.events.map { it.event.id } == listOf("1", "2") }
            // Today keeps only the daily series.
            assertEquals(listOf("2"), vm.idsOn(day))

            // paging near the edge of the loaded range extends it by whole steps
            vm.selectDate(aDate(2024, 5, 28))
            // 28 May lies inside the loaded range, which ends 14 pages ahead. Selecting 29 May,
            // the last loaded day, adds another 14 pages.
            assertEquals(14, vm.pagesInFuture.value)
            vm.selectDate(aDate(2024, 5, 29))
            assertEquals(28, vm.pagesInFuture.value)
            vm.eventOccurrences.awaitValue(timeoutMillis = 15_000) { it.size == 43 } // 14 days back, 28 ahead, today
        }
    }

    @Test
    fun `a new model shows the saved events before its load answers, and a failed load is retried`() = onUi {
        ServerAndClient().use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "2024-05-15 09:00 60")
            sc.connected()
            val persistence = InMemoryPersistence()

            // This first model loads event 1 and has the shared persistence, from which the next
            // model reads its saved events.
            val first = sc.model(lifetime = sc.lifetime.nested(), persistence = persistence)
            first.currentDayEvents.awaitValue { day -> day.events.map { it.event.id } == listOf("1") }

            // the load never answers: the saved event refs are resolved through the arena
            val offline = sc.model(lifetime = sc.lifetime.nested(), persistence = persistence, events = { awaitCancellation() })
            offline.ready.awaitValue { it }
            offline.currentDayEvents.awaitValue { day -> day.events.map { it.event.id } == listOf("1") }
            // Still loading, because this loader suspends until it is cancelled and never returns.
            assertTrue(offline.isLoading.value)

            // the first load fails; backoff runs it again
            var attempts = 0
            // No persistence here, and the loader throws on its first call, so the event can only
            // show after another attempt.
            val retried = sc.model(lifetime = sc.lifetime.nested(), events = {
                attempts++
                if (attempts == 1) error("server busy")
                sc.loadNotes()
            })
            retried.currentDayEvents.awaitValue(timeoutMillis = 15_000) { day -> day.events.map { it.event.id } == listOf("1") }
            assertTrue(attempts >= 2)
            // Once a load succeeds, isLoading turns false.
            retried.isLoading.awaitValue { !it }
        }
    }
}
