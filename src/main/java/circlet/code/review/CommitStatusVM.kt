/*
 * Shared by commit and merge request status models.
 */
package circlet.code.review

import runtime.reactive.Property

/**
 * External commit statuses (checks) shown for a review, each marked required or not.
 */
interface CommitStatusVM {
    /**
     * Null while no statuses are known.
     */
    val items: Property<List<CommitStatusListItem>?>
}
