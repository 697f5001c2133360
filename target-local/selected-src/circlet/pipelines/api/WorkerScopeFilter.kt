package circlet.pipelines.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class WorkerScopeFilter {
    object OrganizationOnly : WorkerScopeFilter()

    data class Project(
        val project: ProjectIdentifier
    ) : WorkerScopeFilter()
}
