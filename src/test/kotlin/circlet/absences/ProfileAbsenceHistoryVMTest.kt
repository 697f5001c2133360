/*
 * Checks that a member's absence history lists only that member's absences, upcoming ones before
 * past ones, together with their reasons, and that an absence created later shows up in the live
 * list.
 */
package circlet.absences

import circlet.client.api.AbsenceRecord
import circlet.client.api.ApiStubs
import circlet.client.api.PeopleArena
import circlet.client.api.TD_MemberProfile
import circlet.client.api.impl.absence
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.client.api.impl.profiles
import circlet.platform.api.today
import circlet.platform.api.plusDays
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import runtime.reactive.awaitValue

class ProfileAbsenceHistoryVMTest {
    @Test
    fun `a member's absences are listed upcoming first then past, and a new one joins the list`() = onUi {
        ApiStubs().use { stubs ->
            stubs.connected()
            val client = stubs.sc.client
            val api = client.api.absence()
            val me = stubs.profiles.me["id"].asText()
            val vacation = api.createAbsenceReason("Vacation", "Time off", false, false, null, null).id
            val sick = api.createAbsenceReason("Sick leave", "Ill", false, false, null, null).id
            // Dates are relative to today, so the past, near and far absences keep their order
            // whatever day this runs.
            api.createAbsence(me, vacation, "Past", KOption.None, today.plusDays(-30), today.plusDays(-20), false, "", null)
            api.createAbsence(me, sick, "Soon", KOption.None, today.plusDays(5), today.plusDays(6), false, "", null)
            api.createAbsence(me, vacation, "Later", KOption.None, today.plusDays(40), today.plusDays(50), false, "", null)
            // another member's absence is not shown
            val other = client.api.profiles().createProfile("jdoe", "John", "Doe")!!.id
            api.createAbsence(other, vacation, "Other", KOption.None, today, today, false, "", null)

            // The member is referenced by id in the people arena of the client.
            val vm = ProfileAbsenceHistoryVM(client.lifetime, client, Ref<TD_MemberProfile>(me, PeopleArena.prefix, client.arena))
            // Properties are read only once ready turns true, waited for up to 15 seconds.
            vm.ready.awaitValue(timeoutMillis = 15_000) { it }
            assertEquals(listOf("Soon", "Later", "Past"), vm.absences.value.map(AbsenceRecord::description))
            // Reasons are expected in creation order, Vacation before Sick leave.
            assertEquals(listOf("Vacation", "Sick leave"), vm.absenceReasons.value)

            // Today's absence starts before the upcoming ones, so it is expected first; the wait
            // ends once the pushed update gives four records.
            api.createAbsence(me, sick, "Today", KOption.None, today, today, false, "", null)
            assertEquals(listOf("Today", "Soon", "Later", "Past"),
                vm.absences.awaitValue(timeoutMillis = 15_000) { it.size == 4 }.map(AbsenceRecord::description))
        }
    }
}
