package circlet.client.api

import circlet.common.calendar.CalendarIdentifier
import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.Api
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

interface CalendarService : Api {
    suspend fun absenceEvents(dateFrom: KotlinXDate, dateTo: KotlinXDate, team: String?, location: String?, role: String?): Array<AbsenceEvent>

    suspend fun alterMeetingParticipation(id: String, newStatus: EventParticipationStatus): Ref<MeetingRecord>

    suspend fun birthdayEvents(dateFrom: KotlinXDate, dateTo: KotlinXDate, team: String?, location: String?, role: String?): Array<BirthdayEvent>

    suspend fun calendarEvent(id: String): Ref<MeetingRecord>

    suspend fun calendarEvents(dateFrom: KotlinXDate, dateTo: KotlinXDate): Array<Ref<MeetingRecord>>

    suspend fun calendarExtendedInfos(calendars: Array<String>): Array<CalendarExtendedInfo>

    suspend fun createProfileCalendar(profileId: String, name: String, options: CalendarOptions?): Ref<CalendarInfo>

    suspend fun deleteCalendar(calendarId: String, newCalendarId: CalendarIdentifier?)

    suspend fun fetchCalendarInfo(externalUrl: String): CalendarIcsInfo

    suspend fun holidayRefs(startDate: KotlinXDate, endDate: KotlinXDate, team: String?, location: String?, role: String?, workingDays: Boolean?): Array<ProfileHolidays>

    suspend fun holidays(startDate: KotlinXDate, endDate: KotlinXDate, team: String?, location: String?, role: String?, workingDays: Boolean?): Array<HolidaysEvent>

    suspend fun importProfileCalendar(attachmentId: String, profileId: String, calendarId: String?): String

    suspend fun membershipEvents(dateFrom: KotlinXDate, dateTo: KotlinXDate, team: String?, location: String?, role: String?): Array<MembershipEvent>

    suspend fun nonWorkingDaysEvents(dateFrom: KotlinXDate, dateTo: KotlinXDate, member: String?, team: String?, location: String?, role: String?): Array<NonWorkingDaysEvent>

    suspend fun profileCalendars(profileId: String): Array<Ref<CalendarInfo>>

    suspend fun remoteDaysEvents(dateFrom: KotlinXDate, dateTo: KotlinXDate, member: String?, team: String?, location: String?, role: String?): Array<RemoteDaysEvent>

    suspend fun starredBirthdayEvents(dateFrom: KotlinXDate, dateTo: KotlinXDate): Array<BirthdayEvent>

    suspend fun subscribeToWorkingDaysUpdates(lifetime: LifetimeSource, profileId: String): ReceiveChannel<Unit>

    suspend fun updateCalendar(calendarId: String, name: String?, options: CalendarOptions?)
}
