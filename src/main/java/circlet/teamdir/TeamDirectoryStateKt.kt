/*
 * Extension helpers for team directory names and memberships. They order and filter profile names,
 * build two-letter initials, and check membership by date, where isMember uses outdatedPerf to
 * drop expired memberships first.
 */
@file:JvmName("TeamDirectoryStateKt")

package circlet.teamdir

import circlet.client.api.TD_Membership
import circlet.client.api.TD_ProfileName
import circlet.client.api.print
import circlet.platform.api.KotlinXDate
import circlet.platform.api.isBefore
import circlet.platform.api.today
import circlet.teams.path

fun TD_ProfileName.compare(other: TD_ProfileName): Int {
    // Orders by trimmed last name ignoring case, then by first name ignoring case but without
    // trimming.
    val lastCompare = this.lastName.trim().compareTo(other.lastName.trim(), true)
    if (lastCompare != 0) {
        return lastCompare
    }

    return this.firstName.compareTo(other.firstName, true)
}

fun TD_ProfileName.filter(queryOrNull: String?): Boolean {
    // A null or blank query accepts every name.
    val query = queryOrNull ?: return true
    if (query.isBlank()) {
        return true
    }

    return firstName.contains(query, true) || lastName.contains(query, true) || this.print().contains(query, true)
}

fun TD_ProfileName.twoLetterPreview(): String {
    return twoLetterPreview(firstName, lastName)
}

fun twoLetterPreview(firstName: String, lastName: String): String {
    // A blank name yields '?', so the names " ann" and "" give "A?".
    val c1 = if (firstName.isNotBlank()) firstName.trim()[0] else '?'
    val c2 = if (lastName.isNotBlank()) lastName.trim()[0] else '?'
    return ("" + c1 + c2).uppercase()
}

internal fun TD_Membership.outdatedPerf(day: KotlinXDate = today): Boolean {
    // A membership counts as outdated only when till is set and falls before the given day; a
    // membership with no till never expires.
    return till?.let { it.isBefore(day) } ?: false
}

// includes members of subteams in isMember(i.e. if User is member in team "Support-in" and team "Support-out" goes there, he will be also considered as member in "Support-out"
fun TD_Membership.isMember(teamId: String, subteams: Boolean, day: KotlinXDate = today): Boolean {
    val cached = day
    if (outdatedPerf(cached)) {
        return false
    }

    if (!subteams) {
        return this.team.resolve().id == teamId
    } else {
        // With subteams, the check succeeds when any team on the resolved team's path has the
        // given id.
        val tt = this.team.resolve()
        return tt.path().any { it.id == teamId }
    }
}
