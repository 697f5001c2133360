/*
 * Builds the view model for a merge request's safe merge by watching the safe-merge property and
 * turning its merge commit and checks into two loaded check views, one for automation job
 * executions and one for external commit statuses. safeMergeInfo combines the live safe merge with
 * both loaded views, and only while the safe merge is starting or running. createMergeOperationVM
 * waits for the linked issues and the target branch settings. It copies the dialog's chosen issue
 * statuses onto the issue view models, maps the dialog operation to a button operation and passes
 * an auto-squash preview loader to the new merge operation VM.
 */
package circlet.code.review

import circlet.automation.JobExecutionListVM
import circlet.client.api.AutoSquashPlan
import circlet.client.api.ExternalIssueId
import circlet.client.api.GitSquashMode
import circlet.client.api.MergeSelectOptions
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.getIdentifier
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestRecord
import circlet.code.api.ProtectedBranchSettings
import circlet.code.api.SafeMerge
import circlet.code.api.SafeMergeCheck
import circlet.code.api.SafeMergeState
import circlet.code.api.getBranchPair
import circlet.code.api.getIdentifier
import circlet.code.api.impl.codeReviewService
import circlet.permissions.PermissionsVm
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetime
import runtime.persistence.Persistence
import runtime.reactive.IVMBase
import runtime.reactive.LoadingProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.VMBase
import runtime.reactive.awaitLoaded
import runtime.reactive.derived
import runtime.reactive.mutableProperty

class SafeMergeVMImpl(
    lifetime: Lifetime,
    parentVM: IVMBase,
    private val client: KCircletClient,
    private val permissions: PermissionsVm,
    private val projectRef: Ref<PR_Project>,
    private val projectComplete: PR_ProjectComplete,
    private val mergeRequestRef: Ref<MergeRequestRecord>,
    private val safeMerge: Property<SafeMerge?>,
    private val persistence: Persistence,
    private val linkedIssues: LoadingProperty<List<MergeOperationVM.TargetIssueStatus>>,
    private val targetBranchSettings: LoadingProperty<ProtectedBranchSettings>,
) : VMBase(lifetime, parentVM), SafeMergeVM {

    override val isSafeMergeStarting = mutableProperty(false)
    override val isSafeMergeStopping = mutableProperty(false)

    /**
     * Resolved once at construction from the merge request's branch pair and shared by both check
     * views, so it does not follow later changes to the merge request.
     */
    private val repository: String = mergeRequestRef.resolve().getBranchPair().repository


    /**
     * Reloads whenever the safe merge changes. A null safe merge gives a null argument and thus a
     * null view rather than an empty list view.
     */
    private val jobExecutionListVM: LoadingProperty<JobExecutionListVM?> = load(
        derived<Pair<String, List<String>>?> {
            val safeMerge = safeMerge.live
            if (safeMerge == null) {
                null
            } else {
                // For example, checks holding two Job entries and one External entry give this
                // pair the commit id and the two execution ids only.
                safeMerge.mergeCommitId to safeMerge.checks.filterIsInstance<SafeMergeCheck.Job>()
                    .map { chk -> chk.executionId }
            }
        },
    ) { args ->
        args?.let { (commitId, executionIds) ->
            circlet.automation.jobExecutionListVM(lifetime, client, permissions, projectComplete, repository, commitId, executionIds = executionIds)
        }
    }

    private val externalChecksVM: LoadingProperty<CommitStatusVMImpl?> = load(
        derived<Pair<String, List<String>>?> {
            val safeMerge = safeMerge.live
            if (safeMerge == null) {
                null
            } else {
                safeMerge.mergeCommitId to safeMerge.checks.filterIsInstance<SafeMergeCheck.External>()
                    .map { chk -> chk.taskId }
            }
        },
    ) { args ->
        args?.let { (commitId, taskIds) ->
            CommitStatusVMImpl(lifetime, client, projectRef, repository, commitId, taskIds)
        }
    }

    /**
     * Each call to next() ends the lifetime it handed out before, so the SafeMergeInfoImpl built
     * on an earlier recompute is released when a new one is built.
     */
    private val safeMergeInfoLifetime = SequentialLifetimes(lifetime)

    // derived property that depends on the merge and on both loaded check VMs
    override val safeMergeInfo: LoadingProperty<SafeMergeInfo?> =
        derivedLoading {
            // A missing safe merge, or any state other than STARTING or RUNNING, yields null info
            // even if the check views are loaded.
            val safeMergeVal = safeMerge.live?.takeIf { it.state == SafeMergeState.STARTING || it.state == SafeMergeState.RUNNING } ?: return@derivedLoading null
            val jobExecutionList = jobExecutionListVM.liveLoaded
            val externalChecks = externalChecksVM.liveLoaded
            val lifetime = safeMergeInfoLifetime.next()
            SafeMergeInfoImpl(this@SafeMergeVMImpl, safeMergeVal, lifetime, externalChecks, jobExecutionList)
        }


    /**
     * Asks for a preview only while the merge request is Opened. Any other state, or any failure
     * of the call, gives an empty plan instead of an error.
     */
    private suspend fun autoSquashPreviewLoader(): AutoSquashPlan =
        if (mergeRequestRef.resolve().state == CodeReviewState.Opened) {
            try {
                client.api
                    .codeReviewService()
                    .autoSquashMergeRequestPreview(projectComplete.getIdentifier(), mergeRequestRef.getIdentifier())
            } catch (e: Throwable) {
                // an empty plan when the preview can't be loaded
                AutoSquashPlan(listOf())
            }
        } else {
            AutoSquashPlan(listOf())
        }

    override suspend fun createMergeOperationVM(lifetime: Lifetime, mergeOptions: MergeSelectOptions): MergeOperationVM? {
        // Sync changes in issues selection in dialog and VM.
        val targetIssueStatuses = mergeOptions.targetStatusesForLinkedIssues.associateBy({ it.issueId to it.isExternalIssue }, { it.issueStatusId })
        // Keys pair the issue id with its external flag, so an internal issue and an external
        // issue with the same id text stay apart. Issues the dialog did not list get a null
        // status, which clears their selection.
        val linkedIssues = linkedIssues.awaitLoaded(lifetime).onEach {
            it.selectedStatusId.value = targetIssueStatuses[it.issueId.id to (it.issueId is ExternalIssueId)]
        }

        val branchSettings = targetBranchSettings.awaitLoaded(lifetime)

        // DryRun throws an IllegalStateException through error. For Rebase, AUTO and NONE both map
        // to a plain Rebase, and only ALL maps to RebaseSquash.
        val operation = when (mergeOptions.operation) {
            MergeSelectOptions.Operation.DryRun -> error("Dry run is not supported in merge dialog")
            MergeSelectOptions.Operation.Merge -> MergeButtonVM.Operation.Merge
            MergeSelectOptions.Operation.Rebase -> when (mergeOptions.squashMode) {
                GitSquashMode.AUTO, GitSquashMode.NONE -> MergeButtonVM.Operation.Rebase
                GitSquashMode.ALL -> MergeButtonVM.Operation.RebaseSquash
            }
        }

        // The preview loader is passed as a function reference, not as a result, so the preview
        // request runs only if the operation VM calls it.
        return MergeOperationVM.create(
            lifetime = lifetime,
            persistence = persistence,
            operation = operation,
            mergeMode = mergeOptions.mergeMode,
            rebaseMode = mergeOptions.rebaseMode,
            mergeFunction = ::autoSquashPreviewLoader,
            deleteSourceBranch = mergeOptions.deleteSourceBranch,
            squashCommitMessage = mergeOptions.squashCommitMessage,
            isLinearHistoryRequired = branchSettings.enforceLinearHistory,
            linkedIssues = linkedIssues,
            isAutoMerge = false
        )
    }

}
