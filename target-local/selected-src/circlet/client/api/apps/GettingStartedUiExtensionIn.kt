package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

/**
 * Input counterpart with the same URL and title fields and flag.
 */
@ApiSerializable
@ApiFlagAnnotation(cls = Applications.Flags.GettingStartedUiExtension::class)
class GettingStartedUiExtensionIn(
    val gettingStartedUrl: String,
    val gettingStartedTitle: String
) : AppUiExtensionIn
