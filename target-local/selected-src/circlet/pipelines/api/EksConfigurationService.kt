package circlet.pipelines.api

import circlet.platform.api.Api

interface EksConfigurationService : Api {
    suspend fun get(): EksConfigurationDTO

    suspend fun remove()

    suspend fun setup(connectionUrl: String, roleArn: String, namespace: String?)
}
