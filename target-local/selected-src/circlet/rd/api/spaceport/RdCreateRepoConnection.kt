package circlet.rd.api.spaceport

import circlet.client.api.ProjectIdentifier
import circlet.client.api.RemoteRepositoryAuth

/**
 * auth and accessUrl may be null; accessUrl is null when omitted, while auth must be passed, even
 * if null.
 */
data class RdCreateRepoConnection(
        val projectIdentifier: ProjectIdentifier,
        val name: String,
        val url: String,
        val auth: RemoteRepositoryAuth?,
        val accessUrl: String? = null
)
