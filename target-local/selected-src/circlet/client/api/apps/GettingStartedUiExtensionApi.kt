package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

/**
 * Plain class rather than data class, so equality is by reference, unlike the Internal form.
 */
@ApiSerializable
@ApiFlagAnnotation(cls = Applications.Flags.GettingStartedUiExtension::class)
class GettingStartedUiExtensionApi(
    val gettingStartedUrl: String,
    val gettingStartedTitle: String
) : AppUiExtensionApi {
    override val typeName: String = "Getting started"

    override fun alwaysEnabled(): Boolean {
        return true
    }
}
