package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

interface AutomationProjectSettingsService : Api {
    object Flags : ApiFlags("automationProjectSettingsService") {
        object Initial : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun changeEnabledStateForRepo(projectKey: ProjectKey, repository: String, enabled: Boolean, stopAllIfDisable: Boolean)

    suspend fun getConfigPerProject(lifetime: LifetimeSource, projectKey: ProjectKey): InitializedChannel<AutomationProjectConfig, AutomationProjectConfig>

    suspend fun getProjectState(lifetime: LifetimeSource, project: ProjectIdentifier): InitializedChannel<AutomationProjectState, AutomationProjectState>

    suspend fun updateFileArtifactDefaults(projectKey: ProjectKey, config: FileArtifactsConfig)

    suspend fun updateFileCacheDefaults(projectKey: ProjectKey, config: FileCacheConfig)
}
