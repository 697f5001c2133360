package circlet.client.api

import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.KotlinXDate
import circlet.platform.api.today

/**
 * Whether the member is at this location on [day]: not archived, started on or before it and not
 * ended before it.
 */
fun TD_MemberLocation.active(day: KotlinXDate = today): Boolean =
    !archived && (since == null || since <= day) && (till == null || day <= till)

/**
 * Whether the working-days period covers [day].
 */
fun TD_WorkingDays.active(day: KotlinXDate = today): Boolean =
    (dateStart == null || dateStart <= day) && (dateEnd == null || day <= dateEnd)

/**
 * Whether the membership is in force on [day] or starts later: not archived and not ended before it.
 */
fun TD_Membership.activeOrFuture(day: KotlinXDate = today): Boolean =
    !archived && (till == null || day <= till)

/**
 * Whether the absence covers [day]: not archived, started on or before it and not ended before it.
 */
fun AbsenceRecord.active(day: KotlinXDate = today): Boolean =
    !archived && since <= day && day <= till
