package circlet.client.api

import circlet.common.permissions.ProjectFeature
import circlet.platform.api.Api

interface ProjectFeaturesService : Api {
    suspend fun toggleFeature(project: ProjectIdentifier, feature: ProjectFeature, enabled: Boolean)
}
