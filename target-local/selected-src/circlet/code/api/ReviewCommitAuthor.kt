package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/** The author of a commit in a review: a member profile, or the git committer when no profile matches. */
@ApiSerializable
sealed class ReviewCommitAuthor {
    data class Profile(val profileId: String) : ReviewCommitAuthor()
    data class GitCommitter(val name: String, val email: String) : ReviewCommitAuthor()
}
