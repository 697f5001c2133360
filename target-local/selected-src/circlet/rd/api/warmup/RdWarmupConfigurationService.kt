package circlet.rd.api.warmup

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface RdWarmupConfigurationService : Api {
    object Flags : ApiFlags("rdWarmupConfigurationService") {
        object UnattendedPool : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun isUnattendedPoolEnabled(projectIdentifier: ProjectIdentifier, repositoryName: String): Boolean

    suspend fun switchTriggering(projectIdentifier: ProjectIdentifier, repositoryName: String, enabled: Boolean)

    suspend fun switchUnattendedPool(projectIdentifier: ProjectIdentifier, repositoryName: String, enabled: Boolean)

    suspend fun triggeringStateInRepository(projectIdentifier: ProjectIdentifier, repositoryName: String): Boolean
}
