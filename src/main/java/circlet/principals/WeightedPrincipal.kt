/*
 * Data class equality compares the whole ProjectPrincipal, so two entries with the same key but
 * different sections are not equal.
 */
package circlet.principals

import circlet.client.api.CUserPrincipalDetails
import runtime.batchSource.SortableItem

/**
 * A principal as a batch source item: known by its user's id (its name for other principals); no weight flags.
 */
data class WeightedPrincipal(val projectPrincipal: ProjectPrincipal) : SortableItem {
    override val key: String
        get() = (projectPrincipal.userPrincipal.details as? CUserPrincipalDetails)?.user?.id ?: projectPrincipal.userPrincipal.name
    override val weight: Int get() = 0
}
