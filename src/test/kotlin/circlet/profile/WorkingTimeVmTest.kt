/*
 * Checks WorkingTimeVm against a connected client. The first test creates working-day periods for
 * the signed-in member and waits for the view model to reach DONE. A second view model that shares
 * the same InMemoryPersistence must first show the saved list at RESTORED, and only after its own
 * fetch show the newer server data. The second test passes WorkingDaysSpec values to
 * workingHoursLines and compares the grouped weekday ranges it returns.
 */
package circlet.profile

import circlet.client.api.ApiStubs
import circlet.client.api.PeopleArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getIdentifier
import circlet.client.api.impl.workingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.client.api.td.WorkingDaysSpec
import circlet.platform.api.DefaultWorkingWeekHours
import circlet.platform.api.Ref
import circlet.platform.api.Weekday
import circlet.platform.api.aDate
import circlet.platform.api.plusDays
import circlet.platform.api.today
import circlet.platform.client.onUi
import circlet.platform.client.resolveOrFetch
import kotlin.test.Test
import kotlin.test.assertEquals
import runtime.date.TimeInterval
import runtime.date.TimeOfDay
import runtime.persistence.InMemoryPersistence
import runtime.reactive.awaitValue

class WorkingTimeVmTest {
    /**
     * The spec has an empty first list and the default weekly hours, and every period created
     * below reuses it.
     */
    private val week = WorkingDaysSpec(emptyList(), DefaultWorkingWeekHours)

    @Test
    fun `the member's current working hours load newest first and come from the cache first next time`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val client = stubs.sc.client
            // Resolves the member's own profile from the id in the "me" JSON, so the periods below
            // belong to the member that the view model loads.
            val me = Ref<TD_MemberProfile>(stubs.profiles.me["id"].asText(), PeopleArena.prefix, client.arena).resolveOrFetch()
            val api = client.api.workingDays()
            // Relative to today: -100..-50 has ended, -10..open and -5..+5 both contain today, and
            // +30..open starts later. The expected list is therefore [-5, -10], ordered by start
            // with the newest first.
            api.createWorkingDays(me.getIdentifier(), today.plusDays(-100), today.plusDays(-50), week)
            api.createWorkingDays(me.getIdentifier(), today.plusDays(-10), null, week)
            api.createWorkingDays(me.getIdentifier(), today.plusDays(-5), today.plusDays(5), week)
            api.createWorkingDays(me.getIdentifier(), today.plusDays(30), null, week)
            // Both view models share this; the second one reads what the first one saved here.
            val persistence = InMemoryPersistence()

            val vm = WorkingTimeVm(client.lifetime, client, me, persistence)
            // Waiting for DONE rather than an earlier state means the list compared next comes
            // from the server fetch.
            vm.state.awaitValue(timeoutMillis = 15_000) { it == SyncableState.DONE }
            // ended and future periods are left out
            assertEquals(listOf(today.plusDays(-5), today.plusDays(-10)), vm.workingDays.value.map { it.dateStart })

            // This period is added only on the server, so the saved state from the first view
            // model lacks it. It can appear only once the second view model fetches.
            api.createWorkingDays(me.getIdentifier(), today, today, week)
            val next = WorkingTimeVm(client.lifetime, client, me, persistence)
            val restored = mutableListOf<List<TD_WorkingDays>>()
            // Collects the list each time the state passes RESTORED. The subscription must exist
            // before DONE is awaited, or the restored value would be missed.
            next.state.forEach(client.lifetime) { if (it == SyncableState.RESTORED) restored += next.workingDays.value }
            next.state.awaitValue(timeoutMillis = 15_000) { it == SyncableState.DONE }
            // A single RESTORED snapshot equal to the first model's final list shows that the
            // saved state was shown before the fetch.
            assertEquals(listOf(vm.workingDays.value), restored)
            // The period that starts today is newest, so it comes ahead of -5 and -10.
            assertEquals(listOf(today, today.plusDays(-5), today.plusDays(-10)), next.workingDays.value.map { it.dateStart })
        }
    }

    @Test
    fun `consecutive days with equal hours share a line, other hours or a free day split it`() {
        val hours = DefaultWorkingWeekHours.map {
            // Giving Wednesday 10:00–14:00 breaks the run of equal hours, so Monday to Friday
            // splits into three lines instead of one.
            if (it.day == Weekday.WEDNESDAY.orderNumber) it.copy(interval = TimeInterval(TimeOfDay(10), TimeOfDay(14))) else it
        }
        val spec = WorkingDaysSpec(emptyList(), hours)
        // A null start and end make an open period, so every working day of the week is listed.
        assertEquals(
            listOf("Mon-Tue" to "09:00–18:00", "Wed" to "10:00–14:00", "Thu-Fri" to "09:00–18:00"),
            workingHoursLines(TD_WorkingDays("w", null, null, spec))
        )
        // a period shorter than a week lists only its own days (2026-12-14 is a Monday)
        assertEquals(
            listOf("Mon-Tue" to "09:00–18:00"),
            workingHoursLines(TD_WorkingDays("w", aDate(2026, 12, 14), aDate(2026, 12, 15), WorkingDaysSpec(emptyList(), DefaultWorkingWeekHours)))
        )
    }
}
