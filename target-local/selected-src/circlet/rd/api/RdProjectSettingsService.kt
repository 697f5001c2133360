package circlet.rd.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api

interface RdProjectSettingsService : Api {
    /**
     * Returns null when the project has no stored settings; callers can fall back to default.
     */
    suspend fun getProjectSettings(projectIdentifier: ProjectIdentifier): RdProjectSettings?

    suspend fun updateProjectSettings(projectSettingsUpdate: RdProjectSettingsUpdate)
}
