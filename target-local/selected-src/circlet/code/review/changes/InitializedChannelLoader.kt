package circlet.code.review.changes

import circlet.client.api.ProjectKey
import circlet.client.api.getIdentifier
import circlet.code.api.CodeReviewRecord
import circlet.code.api.CodeReviewService
import circlet.code.api.ReviewCommitIn
import circlet.code.api.impl.codeReviewService
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.LifetimeSource

/**
 * Requests only the first batch of review changes, sized by CodeReviewService.initialFilesBatch,
 * for the given commits. The result carries both the initial value and the channel of later
 * updates, as the other loaders here use.
 */
private suspend fun loadInitializedChannel(
    client: KCircletClient,
    lt: LifetimeSource,
    projectKey: ProjectKey,
    reviewRef: Ref<CodeReviewRecord>,
    commits: List<ReviewCommitIn>,
    showOnlyChangesOwnedByMe: Boolean
) = client.api.codeReviewService()
    .getReviewChanges(
        lt,
        CodeReviewService.initialFilesBatch,
        projectKey.getIdentifier(),
        reviewRef.id,
        commits,
        showOnlyChangesOwnedByMe
    )
