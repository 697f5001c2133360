package circlet.code.review

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.visiblePath
import circlet.code.api.ReviewChangeIdentifier
import circlet.code.api.normalizeFilePath

/** The change as the server's reading states name it: repository, path, blob (the old one of a deleted file). */
fun GitCommitChangeInRepository.toReviewChangeId(): ReviewChangeIdentifier = ReviewChangeIdentifier(
    repository,
    normalizeFilePath(change.visiblePath),
    (change.new ?: change.old)?.blob,
    change.new == null
)
