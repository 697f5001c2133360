package circlet.code.review.edit

import circlet.client.api.BranchInfo
import circlet.client.api.PR_Project
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.MergeRequestRecord
import circlet.platform.api.Ref
import circlet.platform.client.XPagedListOnFlux
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property

/**
 * The branches of a merge request being created or edited: the commits between them, whether they make a valid merge
 * request, and a description made of the commits' messages.
 */
interface EditMergeRequestBranchesVM {
    val selectedProject: Property<Ref<PR_Project>?>
    val selectedRepository: Property<String?>
    val targetBranch: MutableProperty<BranchInfo?>
    val sourceBranch: MutableProperty<BranchInfo?>

    /**
     * The merge request these branches already have, if any.
     */
    val existingMergeRequest: LoadingProperty<Ref<MergeRequestRecord>?>
    val commits: LoadingProperty<XPagedListOnFlux<GitCommitWithGraph>?>
    val valid: Property<Boolean>
    val descriptionFromCommits: LoadingProperty<String?>
}
