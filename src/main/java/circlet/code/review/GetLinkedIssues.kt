package circlet.code.review

import circlet.client.api.GenericIssueId
import circlet.client.api.PR_Project
import circlet.client.api.SpaceIssueId
import circlet.code.api.CodeReviewIssues
import circlet.code.api.MergeRequestRecord
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.tiers.TiersVm
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.mutableProperty

/** The issues linked to a merge request, whose status a merge can move: its issues, then its external issues. */
fun getLinkedIssues(
    lifetime: Lifetimed,
    client: KCircletClient,
    tiersVm: TiersVm,
    apiFlags: ApiVersionsVm,
    projectRef: Ref<PR_Project>,
    review: Ref<MergeRequestRecord>,
    issues: CodeReviewIssues?
): List<GenericIssueId> =
    issues?.let { it.issueIds.map { id -> SpaceIssueId(id) } + it.externalIssueIds.orEmpty() }.orEmpty()

/** Each linked issue with no target status chosen yet. */
fun targetIssues(issueIds: List<GenericIssueId>): List<MergeOperationVM.TargetIssueStatus> =
    issueIds.map { MergeOperationVM.TargetIssueStatus(it, mutableProperty(null)) }
