package circlet.client.api

import circlet.platform.api.Api

interface ProjectBundles : Api {
    suspend fun defaultBundle(project: ProjectIdentifier): String
}
