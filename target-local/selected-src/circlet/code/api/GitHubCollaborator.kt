package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A collaborator of a mirrored GitHub repository: their GitHub login and the member it matches, if any. */
@ApiSerializable
data class GitHubCollaborator(
    val login: String,
    val profile: Ref<TD_MemberProfile>?
)
