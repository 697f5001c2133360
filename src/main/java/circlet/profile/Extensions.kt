/*
 * Works out which working-days period applies on a date, and uses it to mark the profile as remote
 * or not for today. resolveWorkingDaysPeriod picks the period for a date, and defaultWorkingDays
 * is the fallback when none matches. setRemoteForToday either rewrites an existing one-day period
 * for today or creates a new one that copies the effective spec with only today's location
 * replaced. defaultUserStatusData builds the working-hours status from a feature flag and
 * availability.
 */
package circlet.profile

import circlet.client.api.CalendarEventKind
import circlet.client.api.ProfileIdentifier
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusIcon
import circlet.client.api.impl.workingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.client.api.td.WorkingDaysSpec
import circlet.common.permissions.AppFeatureFlag
import circlet.platform.api.DefaultNotificationWeekHours
import circlet.platform.api.DefaultWorkingWeekHours
import circlet.platform.api.KotlinXDate
import circlet.platform.api.WeekDayLocation
import circlet.platform.api.aDate
import circlet.platform.api.daysBetween
import circlet.platform.api.kOption
import circlet.platform.api.today
import circlet.platform.api.weekday
import circlet.platform.client.KCircletClient
import circlet.ui.CircletFontIconTypeface
import runtime.batch.BatchInfo
import runtime.featureFlags.FeatureFlag
import runtime.reactive.Property
import runtime.reactive.XTrackable

/**
 * isBuiltInDefault compares against this id, which tells the local fallback apart from periods
 * returned by the server.
 */
private const val DEFAULT_WORKING_DAYS_ID: String = "DEFAULT_WORKING_DAYS"

/**
 * Both dates are null, so this value has no date bounds.
 */
val defaultWorkingDays = TD_WorkingDays(
    DEFAULT_WORKING_DAYS_ID,
    null,
    null,
    WorkingDaysSpec(
        listOf(),
        DefaultWorkingWeekHours,
        DefaultNotificationWeekHours,
        null
    )
)

fun TD_WorkingDays.isBuiltInDefault(): Boolean = id == DEFAULT_WORKING_DAYS_ID

/**
 * Bounds are inclusive and a null bound is open, so a period with no dates matches any date;
 * returns null when nothing matches.
 */
fun resolveWorkingDaysPeriod(workingDays: List<TD_WorkingDays>, date: KotlinXDate): TD_WorkingDays? {

    return workingDays
        .filter {
            // filter date
            if (it.dateStart?.let { start -> start > date } == true) return@filter false
            if (it.dateEnd?.let { end -> end < date } == true) return@filter false
            return@filter true
        }
        .minByOrNull {
            // Picks the narrowest covering period: a Mar 1–Mar 31 period beats an open-ended one,
            // whose span is measured up to year 9999. On a tie, the first one in the list wins.
            daysBetween(it.dateStart ?: aDate(1, 1, 1), it.dateEnd ?: aDate(9999, 1, 1))
        }
}


fun XTrackable.defaultUserStatusData(available: Boolean, isEnabledFeatureFlag: (FeatureFlag) -> Property<Boolean>): UserStatusData {
    // The unavailable suffix binds only to "At work", so with the flag on the text is "On-site"
    // whatever the value of available.
    val defaultStatus = UserStatusData(
        if (isEnabledFeatureFlag(AppFeatureFlag.LOCATION_IN_WORKING_HOURS).live) "On-site" else "At work" + if (available) "" else ", temporarily unavailable",
        if (isEnabledFeatureFlag(AppFeatureFlag.LOCATION_IN_WORKING_HOURS).live) UserStatusIcon.Icon(name = CircletFontIconTypeface.OFFICE_SMALL.name)
        else if (!available) {
            UserStatusIcon.Icon(name = CircletFontIconTypeface.BELL_CROSSED_SMALL.name)
        } else {
            UserStatusIcon.Icon(name = CircletFontIconTypeface.BELL_SMALL.name)
        },
        available,
        null,
        CalendarEventKind.WorkingDays
    )
    return defaultStatus
}

suspend fun setRemoteForToday(remote: Boolean, client: KCircletClient, profileId: ProfileIdentifier.Id) {
    // Only the periods in this single batch request, sized 200, are examined.
    val wd = client.api.workingDays().workingDays(profileId, BatchInfo(null, 200)).data
    // find WD for the specific range

    // full day WD
    val dayOnlyRange = wd.singleOrNull { it.dateStart == it.dateEnd && it.dateStart == today }
    // singleOrNull yields null if two or more one-day periods exist for today, so that case falls
    // through and creates another period.
    if (dayOnlyRange != null) {
        val currentFileLocationToday = dayOnlyRange.workingDaysSpec.locations?.singleOrNull { wdst ->
            wdst.day == today.weekday.orderNumber
        }
        // A missing entry for today compares as null, so the write happens for either value of
        // remote.
        if (currentFileLocationToday?.remote != remote) {
            client.api.workingDays().updateWorkingDays(
                profileId,
                dayOnlyRange.id,
                kOption(today),
                kOption(today),
                dayOnlyRange.workingDaysSpec.copy(locations = listOf(WeekDayLocation(today.weekday.orderNumber, remote)))
            )
        }
        return
    }

    // A one-day period for today already took the early return, so this is a wider period or the
    // local default.
    val workingDays = resolveWorkingDaysPeriod(wd, today) ?: defaultWorkingDays

    val currentFileLocationToday = workingDays.workingDaysSpec.locations?.singleOrNull { wdst ->
        wdst.day == today.weekday.orderNumber
    }
    if (currentFileLocationToday?.remote != remote) {
        // A new period covering only today is created, and the resolved period stays unchanged.
        client.api.workingDays().createWorkingDays(
            profileId,
            today, today,
            workingDays.workingDaysSpec.copy(locations = listOf(WeekDayLocation(today.weekday.orderNumber, remote)))
        )
    }

}
