/*
 * Gives two ways to get a review's quality gate settings: read from the loaded merge preview as it
 * changes, or asked from the server for a chosen target branch.
 */
package circlet.code.review

import circlet.client.api.BranchInfo
import circlet.client.api.getIdentifier
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.MergeRequestRecord
import circlet.code.api.getBranchPair
import circlet.code.api.getSourceBranchHead
import circlet.code.api.impl.codeReviewService
import runtime.reactive.Property
import runtime.reactive.property.map

/** The quality gate settings of the review's merge preview (null: none, or not a merge request). */
val ReviewVM<*>.qualityGateSettings: Property<MergeRequestQualityGateSettings?>
    get() = mergePreview.map { it?.qualityGate?.settings }

/** The quality gate settings the merge request would have with [targetBranch] as its target. */
suspend fun ReviewVM<*>.qualityGateSettingsLoader(record: MergeRequestRecord, targetBranch: BranchInfo): MergeRequestQualityGateSettings {
    // The repository and source head come from the record's branch pair; only the target head
    // depends on targetBranch.
    val branchPair = record.getBranchPair()
    // Nothing is cached here, so each call asks the server again.
    return client.api.codeReviewService()
        .getQualityGateV2(projectRef.getIdentifier(), branchPair.repository, branchPair.getSourceBranchHead(), targetBranch.head)
}
