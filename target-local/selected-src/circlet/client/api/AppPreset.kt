package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/** What an application's installation link fills in for the new application. */
@ApiSerializable
data class AppPreset(
    val name: String?,
    val description: String?,
    val email: String?,
    val defaultExternalPicture: String?,
    val endpoint: String?,
    val state: String?,
    val clientCredentialsFlowEnabled: Boolean?,
    val implicitFlowEnabled: Boolean?,
    val implicitFlowRedirectURIs: String?,
    val codeFlowEnabled: Boolean?,
    val codeFlowRedirectURIs: String?,
    val pkceRequired: Boolean?,
    val hasSigningKey: Boolean?,
    val hasPublicKeySignature: Boolean?,
    val pair: Boolean?,
    val marketplaceAppId: String?,
    val minSpaceVersion: String?,
    val maxSpaceVersion: String?,
    val appCapabilities: List<AppCapability>?,
    val trackerName: String?,
    val trackerIconUrl: String?,
    val trackerUrl: String?
)

/** A capability an application declares, by its wire value. */
@ApiSerializable
data class AppCapability(val value: String)
