package circlet.intellij.indexing.shared.api

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Api

interface IntelliJSharedIndexes : Api {
    suspend fun getSharedIndexesInfo(project: ProjectIdentifier): IntelliJSharedIndexesInfo

    suspend fun getSharedIndexesInfoForRepo(project: ProjectIdentifier, vcsRepositoryName: String): IntelliJSharedIndexesInfo

    suspend fun getSharedIndexesUploadUrls(project: ProjectIdentifier, fileNames: List<String>): IntelliJSharedIndexUploadUrls

    suspend fun refreshSharedIndexes(project: ProjectIdentifier)
}
