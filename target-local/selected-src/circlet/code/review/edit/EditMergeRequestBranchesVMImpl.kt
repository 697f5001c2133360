package circlet.code.review.edit

import circlet.client.api.BranchInfo
import circlet.client.api.PR_Project
import circlet.code.api.CodeViewInternalService
import circlet.code.api.GitCommitWithGraph
import circlet.code.api.MergeRequestRecord
import circlet.code.api.getCommitMessageBody
import circlet.code.api.getCommitMessageSubject
import circlet.code.review.ReviewDisplayState
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.xPagedListOnFlux
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.VMBase
import runtime.reactive.VMCtx
import runtime.reactive.awaitValue
import runtime.reactive.derived
import runtime.reactive.derivedLoading
import runtime.reactive.load
import runtime.reactive.loadedValue
import runtime.reactive.unsafeGetOrNull
import runtime.reactive.property.map

class EditMergeRequestBranchesVMImpl(
    ctx: VMCtx,
    private val client: KCircletClient,
    internal val codeViewInternal: CodeViewInternalService,
    state: Property<ReviewDisplayState>,
    override val selectedProject: Property<Ref<PR_Project>?>,
    override val selectedRepository: Property<String?>,
    override val targetBranch: MutableProperty<BranchInfo?>,
    override val sourceBranch: MutableProperty<BranchInfo?>,
    override val existingMergeRequest: LoadingProperty<Ref<MergeRequestRecord>?>
) : VMBase(ctx),
    EditMergeRequestBranchesVM {
    private val state: Property<ReviewDisplayState> = state

    private val repoAndBranches =
        map(selectedRepository, sourceBranch, targetBranch) { repository, source, target ->
            Triple(repository, source, target)
        }
    /**
     * Reloads whenever the project, repository or either branch changes; each load builds a new
     * paged list and finishes only after its first page has arrived.
     */
    override val commits: LifetimedLoadingProperty<XPagedListOnFlux<GitCommitWithGraph>?> =
        load(selectedProject, repoAndBranches) { _, project, repoAndBranches ->
            val (repo, source, target) = repoAndBranches
            // Without both branches there is nothing to compare, so the list is null rather than
            // an empty paged list.
            if (source == null || target == null) {
                null
            } else {
                val keySelector = ::commitsKeySelector
                val keyTransform = ::commitsKeyTransform

                val commits = xPagedListOnFlux(
                    client,
                    keySelector, keyTransform,
                    firstLoadMaxSize = true
                ) { batch ->
                    commitsFlux(this@EditMergeRequestBranchesVMImpl, project, repo, source, target, batch)
                }
                // wait until the first page has been loaded
                commits.isLoading.awaitValue(lifetime, false)
                commits
            }
        }

    override val valid: Property<Boolean> =
        derived {
            val sb = sourceBranch.live
            val tb = targetBranch.live
            val ex = existingMergeRequest.live
            val commitList = commits.live.unsafeGetOrNull()?.elements?.live
            // Valid when both branches are set, their heads differ, no merge request already
            // exists for them and at least one commit has loaded; any state other than OPEN skips
            // these checks and is always valid.
            sb != null && tb != null &&
                    sb.head != tb.head &&
                    ex == loadedValue(null) && commitList?.isNotEmpty() == true ||
                    state.live != ReviewDisplayState.OPEN
        }

    override val descriptionFromCommits: LifetimedLoadingProperty<String?> = derivedLoading {
        // Until commits load, or when there are none, this yields an empty list and the
        // description ends up null.
        val lst = commits.liveLoaded?.elements?.live ?: emptyList()
        val messages = lst.map { commit ->
            val msgSubj = getCommitMessageSubject(commit.commit.message, "").takeIf { it.isNotBlank() }
            val msgBody = getCommitMessageBody(commit.commit.message).takeIf { it.isNotBlank() }
            msgSubj to msgBody
        }
        buildString {
            // A single commit contributes only its body, since its subject is presumably used
            // elsewhere; with no body the result is blank and becomes null.
            if (messages.size == 1) {
                messages[0].second?.let { body ->
                    append(body).append('\n')
                }
            } else {
                // Subjects are bolded only when some commit has a body, so a list of bare subjects
                // stays plain text.
                val hasAnyBody = messages.any { it.second != null}
                messages.forEach { (msgSubj, msgBody) ->
                    if (msgSubj != null) {
                        val titlePrefix = if (hasAnyBody) "**" else ""
                        val titleSuff = if (hasAnyBody) "**" else ""
                        append(titlePrefix).append(msgSubj).append(titleSuff).append('\n')
                        if (msgBody != null) {
                            append('\n')
                        }
                    }
                    if (msgBody != null) {
                        append(msgBody).append('\n')
                    }
                    // Each commit that contributed text is followed by a blank line, separating
                    // entries; commits with neither subject nor body add nothing.
                    if (msgSubj != null || msgBody != null) {
                        append('\n')
                    }
                }
            }
        }.takeIf { it.isNotBlank() }
    }
}
