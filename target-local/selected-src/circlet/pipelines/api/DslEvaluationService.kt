package circlet.pipelines.api

import circlet.client.api.ProjectKey
import circlet.pipelines.types.Branch
import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface DslEvaluationService : Api {
    suspend fun config(): DslEvaluationConfig

    suspend fun latestStatusByBlob(lifetime: LifetimeSource, projectKey: ProjectKey, repoName: String, blob: String): InitializedChannel<AbstractDslEvaluationDTO, AbstractDslEvaluationDTO>

    suspend fun latestStatusByBranch(lifetime: LifetimeSource, projectKey: ProjectKey, repoName: String, branch: Branch): InitializedChannel<AbstractDslEvaluationDTO, AbstractDslEvaluationDTO>

    suspend fun latestStatusByCommit(lifetime: LifetimeSource, projectKey: ProjectKey, repoName: String, commit: String): InitializedChannel<AbstractDslEvaluationDTO, AbstractDslEvaluationDTO>

    suspend fun rerunScriptEvaluation(finishedScriptEvaluationId: String)
}
