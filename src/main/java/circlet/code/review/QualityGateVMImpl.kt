package circlet.code.review

import circlet.client.api.PR_Project
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.MergeRequestQualityGate
import circlet.code.api.MergeRequestRecord
import circlet.code.api.SuggestedReviewers
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.VMBase

/**
 * The quality gate of a merge request with what it rests on: the participants, the required jobs and commit statuses,
 * and the suggested reviewers.
 */
class QualityGateVMImpl(
    lifetime: Lifetime,
    parentVM: MergeRequestVMImpl,
    val client: KCircletClient,
    val featureFlags: FeatureFlagsVm,
    val projectRef: Ref<PR_Project>,
    val reviewRef: Ref<MergeRequestRecord>,
    val repository: String,
    val qualityGate: MergeRequestQualityGate,
    val participants: Property<CodeReviewParticipants>,
    val jobList: LoadingProperty<MergeRequestJobExecutionListVM?>,
    val commitStatusList: Property<CommitStatusVM?>,
    val suggestedReviewers: LoadingProperty<SuggestedReviewers?>
) : VMBase(lifetime, parentVM), QualityGateVM
