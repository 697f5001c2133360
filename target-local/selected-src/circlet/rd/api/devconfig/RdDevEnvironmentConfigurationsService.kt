package circlet.rd.api.devconfig

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api
import circlet.rd.api.RdWorkspaceSource

interface RdDevEnvironmentConfigurationsService : Api {
    suspend fun contentParsingProblems(projectIdentifier: ProjectIdentifier, repoName: String, content: String): DevfileParsingProblems

    suspend fun getDevEnvironmentConfigurations(projectIdentifier: ProjectIdentifier, workspaceSource: RdWorkspaceSource): DevEnvironmentConfiguration

    suspend fun parsingProblems(projectIdentifier: ProjectIdentifier, repoName: String, revision: String, fileName: String): DevfileParsingProblems
}
