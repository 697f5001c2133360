package circlet.client.api.calendar.events

import circlet.client.api.TD_Membership
import circlet.platform.api.KotlinXDate

/**
 * A membership that starts or ends on [date] ([day] of the view); a move joins the membership left and the one joined
 * ([previous]) on one day.
 */
data class MembershipUpdate(
    val day: Int,
    val date: KotlinXDate,
    val membership: TD_Membership,
    val change: MembershipChange,
    val previous: TD_Membership? = null
) {
    val id: String get() = "${membership.id}-${change.name.lowercase()}-$date"

    fun toMembershipPair(): List<TD_Membership> = listOfNotNull(membership, previous)
}
