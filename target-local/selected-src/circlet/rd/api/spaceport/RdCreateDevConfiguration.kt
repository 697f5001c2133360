package circlet.rd.api.spaceport

import circlet.client.api.ProjectIdentifier
import circlet.rd.api.ide.versions.PreferredIdeVersion

/**
 * Only ideVersion may be null among these fields; warmup has no default here, so every caller must
 * pass one explicitly.
 */
data class RdCreateDevConfiguration(
        val name: String,
        val projectIdentifier: ProjectIdentifier,
        val repoConnections: List<RepoConnection>,
        val devContainer: RdDevContainer,
        val ide: String,
        val ideVersion: PreferredIdeVersion?,
        val instanceTypeId: String,
        val warmup: DevConfigurationWarmup
) {
    /**
     * defaultBranch defaults to null when not given; externalRepoId is always required.
     */
    data class RepoConnection(
            val externalRepoId: String,
            val defaultBranch: String? = null
    )
}
