package circlet.code.review

import circlet.client.api.PR_Project
import circlet.client.api.getIdentifier
import circlet.code.api.impl.externalChecksService
import circlet.platform.client.KCircletClient
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.lastLoadedValueOrNull
import runtime.reactive.load

/**
 * The statuses of the external checks [taskIds] on a commit (the checks a safe merge waits for), all required; a
 * check that has not reported yet is not listed.
 */
class CommitStatusVMImpl(
    override val lifetime: Lifetime,
    client: KCircletClient,
    projectRef: Ref<PR_Project>,
    repository: String,
    commitId: String,
    taskIds: List<String>
) : CommitStatusVM, Lifetimed {
    override val items: Property<List<CommitStatusListItem>?> = lastLoadedValueOrNull(load {
        client.api.externalChecksService().getCommitStatusesForCommit(projectRef.getIdentifier(), repository, commitId)
            .filter { it.taskId in taskIds }
            .map { CommitStatusListItem(it, required = true) }
    })
}
