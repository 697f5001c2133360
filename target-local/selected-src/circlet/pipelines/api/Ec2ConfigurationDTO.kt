package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class Ec2ConfigurationDTO(
    val roleArn: String,
    val region: String?,
    val status: Ec2ConnectionStatus
)
