package circlet.pipelines.api

import circlet.platform.api.Api

interface Ec2ConfigurationService : Api {
    suspend fun get(): Ec2ConfigurationDTO

    suspend fun remove()

    suspend fun setup(roleArn: String, region: String?)
}
