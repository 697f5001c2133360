/*
 * Creates profile calendars through ApiStubs, with CalendarStub registered and CalendarInfoArena
 * added to the client's arenas beyond those ApiStubs sets up. It checks that listing by owner
 * returns only that owner's calendar. It also checks that the resolved record carries name, color
 * and owner, and that an unknown owner id is refused.
 */
package circlet.client.api

import circlet.client.api.impl.calendarService
import circlet.client.api.impl.profiles
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import runtime.RpcException
import teamserver.CalendarStub
import kotlin.test.assertFailsWith

class CalendarServicesTest {
    @Test
    fun `a calendar created for a member is listed with that member's calendars only and read back`() = onUi {
        ApiStubs().use { stubs ->
            CalendarStub(stubs.sc.server).register()
            // The arena is registered before connected, like those in ApiStubs, so calendar
            // references can be resolved on the client.
            stubs.sc.client.registry.arenasRegistry.registerArena(CalendarInfoArena, CalendarInfo::class)
            stubs.connected()
            val owner = stubs.api.profiles().createProfile("jdoe", "John", "Doe")!!
            val calendars = stubs.api.calendarService()

            val created = calendars.createProfileCalendar(owner.id, "Trips", CalendarOptions("#00ff00", null))
            // A calendar for a second profile, so the listing only passes if it filters by owner.
            calendars.createProfileCalendar(stubs.api.profiles().createProfile("asmith", "Ann", "Smith")!!.id, "Other", null)
            assertEquals(listOf(created.id), calendars.profileCalendars(owner.id).map { it.id })
            val read = calendars.profileCalendars(owner.id).single().resolve()
            // owner is itself a reference, nullable here, and is resolved again to reach the
            // username.
            assertEquals(listOf("Trips", "#00ff00", "jdoe"), listOf(read.name, read.color, read.owner!!.resolve().username))
            assertTrue(assertFailsWith<RpcException> { calendars.createProfileCalendar("nobody", "X", null) }.message!!.contains("Profile nobody not found"))
        }
    }
}
