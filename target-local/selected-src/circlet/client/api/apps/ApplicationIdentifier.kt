package circlet.client.api.apps

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class ApplicationIdentifier {
    @ApiSerializable
    data class Id(val id: String) : ApplicationIdentifier()

    @ApiSerializable
    data class ClientId(val clientId: String) : ApplicationIdentifier()

    @ApiSerializable
    object Me : ApplicationIdentifier()
}

val ES_App.identifier: ApplicationIdentifier get() = ApplicationIdentifier.Id(id)

val Ref<ES_App>.identifier: ApplicationIdentifier get() = ApplicationIdentifier.Id(id)
