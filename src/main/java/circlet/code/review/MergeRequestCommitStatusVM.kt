/*
 * Turns a changing list of a source branch's check statuses into list items. A status is marked
 * required when its full id appears in any rule of the quality gate.
 */
package circlet.code.review

import circlet.code.api.ExternalCheckDTO
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.fullId
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.property.map

/**
 * The commit statuses of a merge request's source branch, required when the quality gate's rules name them.
 */
class MergeRequestCommitStatusVM(
    val lifetime: Lifetime,
    qualityGate: MergeRequestQualityGateSettings?,
    commitStatuses: Property<List<ExternalCheckDTO>?>
) : CommitStatusVM {
    /**
     * Built once from the gate given at construction; with no gate or no rules it is empty, so
     * nothing is required.
     */
    private val required = qualityGate?.rules.orEmpty().flatMap { it.externalStatuses }.map { it.fullId() }.toSet()

    /**
     * Recomputed on each change of the statuses; a null list stays null.
     */
    override val items: Property<List<CommitStatusListItem>?> = commitStatuses.map { statuses ->
        statuses?.map { CommitStatusListItem(it, it.fullId() in required) }
    }
}
