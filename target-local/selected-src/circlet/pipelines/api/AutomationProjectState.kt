package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AutomationProjectState(
    val disabledRepos: List<String>,
    val triggering: GeneralTriggeringState,
    val fileArtifacts: FileArtifactsConfig?,
    val fileCache: FileCacheConfig?
)
