/*
 * The key is the profile id alone, but data class equality also compares participation, so items
 * with equal keys may still be unequal.
 */
package circlet.profile

import circlet.client.api.ProjectTeamParticipation
import circlet.client.api.TD_MemberProfile
import runtime.batchSource.SortableItem

/**
 * A profile as a batch source item, with how it takes part in the project (null when unknown); no weight flags.
 */
data class WeightedProfile(val profile: TD_MemberProfile, val participation: ProjectTeamParticipation?) : SortableItem {
    override val key: String get() = profile.id
    override val weight: Int get() = 0
}
