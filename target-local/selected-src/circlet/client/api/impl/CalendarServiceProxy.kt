package circlet.client.api.impl

import runtime.json.arrayElements
import runtime.json.asString
import circlet.client.api.AbsenceEvent
import circlet.client.api.BirthdayEvent
import circlet.client.api.CalendarExtendedInfo
import circlet.client.api.CalendarIcsInfo
import circlet.client.api.CalendarInfo
import circlet.client.api.CalendarOptions
import circlet.client.api.CalendarService
import circlet.client.api.HolidaysEvent
import circlet.client.api.MeetingRecord
import circlet.client.api.MembershipEvent
import circlet.client.api.NonWorkingDaysEvent
import circlet.client.api.ProfileHolidays
import circlet.client.api.RemoteDaysEvent
import circlet.common.calendar.CalendarIdentifier
import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.FluxId
import circlet.platform.api.KotlinXDate
import circlet.platform.api.PacketMeta
import circlet.platform.api.Ref
import circlet.platform.api.WorkingDayFlags
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.jsonObjectNode

/**
 * Returns a new proxy on each call that routes through CalendarServiceApiDecorators.
 */
fun ApiService.calendarService(): CalendarService = CalendarServiceProxy(this, CalendarServiceApiDecorators)

// proxy for interface circlet.client.api.CalendarService
internal class CalendarServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : CalendarService {

    /**
     * Registered once per proxy, with the interface name and a fixed hash string, before any call
     * can be made through this instance.
     */
    init {
        __service.registerVersion("CalendarService", "8b483b19434d93a4dbce78bf61e780f82cfa124e")
    }

    /**
     * Every payload in this class follows one rule: required arguments are always written, and
     * nullable filters such as team, location and role are written only when not null, so an
     * absent key, never a JSON null, means "no filter".
     */
    override suspend fun absenceEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
        team: String?,
        location: String?,
        role: String?
    ): Array<AbsenceEvent> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            // Dates go out as ISO text (yyyy-mm-dd), here and in every other date field of this class.
            put("dateFrom", dateFrom.date.toString())
            put("dateTo", dateTo.date.toString())
            if (team != null) put("team", team)
            if (location != null) put("location", location)
            if (role != null) put("role", role)

        }

        // Each element of the response array is parsed in order; an empty array yields an empty
        // Array, never null.
        __service.makeCallNotNull("CalendarService", "absenceEvents", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_AbsenceEvent(__registry) }.toTypedArray()
        }

    }

    /**
     * Returns a reference to the meeting record, parsed from the response with the registry passed
     * to the callback.
     */
    override suspend fun alterMeetingParticipation(id: String, newStatus: EventParticipationStatus): Ref<MeetingRecord> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("id", id)
            "newStatus".putValue {
                // Unlike the other optional values, newStatus is declared non-null, so this test
                // always passes and "newStatus" is always written.
                if (newStatus != null) newStatus.jsonify_EventParticipationStatus(this, __service.registry)
            }

        }

        __service.makeCallNotNull("CalendarService", "alterMeetingParticipation", _payload, true) { __json, __registry ->
            __json.parse_Ref_MeetingRecord(__registry)
        }

    }

    override suspend fun birthdayEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
        team: String?,
        location: String?,
        role: String?
    ): Array<BirthdayEvent> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("dateFrom", dateFrom.date.toString())
            put("dateTo", dateTo.date.toString())
            if (team != null) put("team", team)
            if (location != null) put("location", location)
            if (role != null) put("role", role)

        }

        __service.makeCallNotNull("CalendarService", "birthdayEvents", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_BirthdayEvent(__registry) }.toTypedArray()
        }

    }

    override suspend fun calendarEvent(id: String): Ref<MeetingRecord> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("id", id)

        }

        __service.makeCallNotNull("CalendarService", "calendarEvent", _payload, true) { __json, __registry ->
            __json.parse_Ref_MeetingRecord(__registry)
        }

    }

    override suspend fun calendarEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate
    ): Array<Ref<MeetingRecord>> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("dateFrom", dateFrom.date.toString())
            put("dateTo", dateTo.date.toString())

        }

        __service.makeCallNotNull("CalendarService", "calendarEvents", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_Ref_MeetingRecord(__registry) }.toTypedArray()
        }

    }

    /**
     * Each calendar id is pushed in the given order; an empty array still sends "calendars" as an
     * empty JSON array.
     */
    override suspend fun calendarExtendedInfos(calendars: Array<String>): Array<CalendarExtendedInfo> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            "calendars".putArray {
                calendars.forEach {
                    push(it)
                }
            }

        }

        __service.makeCallNotNull("CalendarService", "calendarExtendedInfos", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_CalendarExtendedInfo(__registry) }.toTypedArray()
        }

    }

    override suspend fun createProfileCalendar(
        profileId: String,
        name: String,
        options: CalendarOptions?
    ): Ref<CalendarInfo> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("profileId", profileId)
            put("name", name)
            // The key is written only when options is given; a null options leaves "options" out
            // of the payload entirely rather than sending a JSON null.
            if (options != null) "options".putValue {
                value { options.jsonify_CalendarOptions(this, __service.registry) }
            }

        }

        __service.makeCallNotNull("CalendarService", "createProfileCalendar", _payload, true) { __json, __registry ->
            __json.parse_Ref_CalendarInfo(__registry)
        }

    }

    /**
     * When newCalendarId is null the key is omitted, so the request carries only calendarId.
     */
    override suspend fun deleteCalendar(calendarId: String, newCalendarId: CalendarIdentifier?): Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("calendarId", calendarId)
            if (newCalendarId != null) "newCalendarId".putValue {
                value { newCalendarId.jsonify_CalendarIdentifier(this, __service.registry) }
            }

        }

        // Uses makeCall with no parser because the method returns Unit; any response body is not
        // read.
        __service.makeCall("CalendarService", "deleteCalendar", _payload, true)

    }

    override suspend fun fetchCalendarInfo(externalUrl: String): CalendarIcsInfo = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("externalUrl", externalUrl)

        }

        __service.makeCallNotNull("CalendarService", "fetchCalendarInfo", _payload, true) { __json, __registry ->
            __json.parse_CalendarIcsInfo(__registry)
        }

    }

    override suspend fun holidayRefs(
        startDate: KotlinXDate,
        endDate: KotlinXDate,
        team: String?,
        location: String?,
        role: String?,
        workingDays: Boolean?
    ): Array<ProfileHolidays> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("startDate", startDate.date.toString())
            put("endDate", endDate.date.toString())
            if (team != null) put("team", team)
            if (location != null) put("location", location)
            if (role != null) put("role", role)
            // A false workingDays is still sent; only null leaves the key out.
            if (workingDays != null) put("workingDays", workingDays)

        }

        __service.makeCallNotNull("CalendarService", "holidayRefs", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_ProfileHolidays(__registry) }.toTypedArray()
        }

    }

    override suspend fun holidays(
        startDate: KotlinXDate,
        endDate: KotlinXDate,
        team: String?,
        location: String?,
        role: String?,
        workingDays: Boolean?
    ): Array<HolidaysEvent> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("startDate", startDate.date.toString())
            put("endDate", endDate.date.toString())
            if (team != null) put("team", team)
            if (location != null) put("location", location)
            if (role != null) put("role", role)
            if (workingDays != null) put("workingDays", workingDays)

        }

        __service.makeCallNotNull("CalendarService", "holidays", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_HolidaysEvent(__registry) }.toTypedArray()
        }

    }

    override suspend fun importProfileCalendar(
        attachmentId: String,
        profileId: String,
        calendarId: String?
    ): String = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("attachmentId", attachmentId)
            put("profileId", profileId)
            if (calendarId != null) put("calendarId", calendarId)

        }

        // The response is read directly as a string; the registry is not used.
        __service.makeCallNotNull("CalendarService", "importProfileCalendar", _payload, true) { __json, __registry ->
            __json.asString()
        }

    }

    override suspend fun membershipEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
        team: String?,
        location: String?,
        role: String?
    ): Array<MembershipEvent> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("dateFrom", dateFrom.date.toString())
            put("dateTo", dateTo.date.toString())
            if (team != null) put("team", team)
            if (location != null) put("location", location)
            if (role != null) put("role", role)

        }

        __service.makeCallNotNull("CalendarService", "membershipEvents", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_MembershipEvent(__registry) }.toTypedArray()
        }

    }

    override suspend fun nonWorkingDaysEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
        member: String?,
        team: String?,
        location: String?,
        role: String?
    ): Array<NonWorkingDaysEvent> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("dateFrom", dateFrom.date.toString())
            put("dateTo", dateTo.date.toString())
            // member is an extra filter here and in remoteDaysEvents, absent from the other event
            // queries, and follows the same omit-when-null rule.
            if (member != null) put("member", member)
            if (team != null) put("team", team)
            if (location != null) put("location", location)
            if (role != null) put("role", role)

        }

        __service.makeCallNotNull("CalendarService", "nonWorkingDaysEvents", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_NonWorkingDaysEvent(__registry) }.toTypedArray()
        }

    }

    override suspend fun profileCalendars(profileId: String): Array<Ref<CalendarInfo>> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("profileId", profileId)

        }

        __service.makeCallNotNull("CalendarService", "profileCalendars", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_Ref_CalendarInfo(__registry) }.toTypedArray()
        }

    }

    override suspend fun remoteDaysEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate,
        member: String?,
        team: String?,
        location: String?,
        role: String?
    ): Array<RemoteDaysEvent> = __decorator.decorateApiCall {
        // Runs before the payload is built or any call is made, so nothing is sent when this flag
        // check stops the call.
        check(WorkingDayFlags.Locations, __service)

        val _payload = jsonObjectNode {
            put("dateFrom", dateFrom.date.toString())
            put("dateTo", dateTo.date.toString())
            if (member != null) put("member", member)
            if (team != null) put("team", team)
            if (location != null) put("location", location)
            if (role != null) put("role", role)

        }

        __service.makeCallNotNull("CalendarService", "remoteDaysEvents", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_RemoteDaysEvent(__registry) }.toTypedArray()
        }

    }

    /**
     * Takes only a date range, with no team, location or role filters, and parses the same
     * BirthdayEvent type as birthdayEvents.
     */
    override suspend fun starredBirthdayEvents(
        dateFrom: KotlinXDate,
        dateTo: KotlinXDate
    ): Array<BirthdayEvent> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("dateFrom", dateFrom.date.toString())
            put("dateTo", dateTo.date.toString())

        }

        __service.makeCallNotNull("CalendarService", "starredBirthdayEvents", _payload, true) { __json, __registry ->
            __json.arrayElements().map { it.parse_BirthdayEvent(__registry) }.toTypedArray()
        }

    }

    override suspend fun subscribeToWorkingDaysUpdates(
        lifetime: LifetimeSource,
        profileId: String
    ): ReceiveChannel<Unit> = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("profileId", profileId)

        }

        // The id joins the method name with a fresh number from the service, so two subscriptions
        // on one service never share a flux id, even for the same profile.
        val fluxId = FluxId<Unit>("CalendarService::subscribeToWorkingDaysUpdates/${__service.nextId()}")
        // The channel is opened before the subscribe call is sent, so any update the server pushes
        // under this flux id right after the call already has a receiver; swapping the two steps
        // could drop early updates.
        val channel = channel(fluxId, __service, lifetime) { __json ->
            Unit
        }

        // Sent to "flux/CalendarService" rather than "CalendarService", with the fourth argument
        // false where every other call here passes true, and with the flux id carried in the
        // packet meta so pushed packets are routed to the channel above. No result is parsed;
        // updates arrive only through the returned channel.
        __service.makeCall("flux/CalendarService", "subscribeToWorkingDaysUpdates", _payload, false, PacketMeta(fluxId = fluxId.fluxId))

        channel

    }

    override suspend fun updateCalendar(calendarId: String, name: String?, options: CalendarOptions?): Unit = __decorator.decorateApiCall {
        val _payload = jsonObjectNode {
            put("calendarId", calendarId)
            if (name != null) put("name", name)
            // As in createProfileCalendar, a null name or options is left out of the payload, so
            // only the fields that are passed are sent.
            if (options != null) "options".putValue {
                value { options.jsonify_CalendarOptions(this, __service.registry) }
            }

        }

        __service.makeCall("CalendarService", "updateCalendar", _payload, true)

    }
}
