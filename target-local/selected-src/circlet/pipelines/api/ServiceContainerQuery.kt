package circlet.pipelines.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ServiceContainerQuery {
    abstract val serviceExecutionId: String

    data class ActionComposeService(
        val actionExecutionId: String,
        override val serviceExecutionId: String,
        val serviceName: String
    ) : ServiceContainerQuery()

    data class ComposeService(
        override val serviceExecutionId: String,
        val serviceName: String
    ) : ServiceContainerQuery()

    data class UserServiceContainer(
        override val serviceExecutionId: String
    ) : ServiceContainerQuery()
}
