package circlet.client.api.apps

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ES_App(
    override val id: String,
    val owner: Ref<TD_MemberProfile>?,
    val ownerApp: Ref<ES_App>?,
    val clientId: String,
    val name: String,
    val email: String?,
    val picture: String?,
    val defaultExternalPicture: String?,
    val createdAt: KotlinXDateTime?,
    val kind: String?,
    val presentableName: String?,
    val applicationType: ApplicationType?,
    val clientCredentialsFlowEnabled: Boolean?,
    val codeFlowEnabled: Boolean?,
    val codeFlowRedirectURIs: String?,
    val pkceRequired: Boolean?,
    val implicitFlowEnabled: Boolean?,
    val implicitFlowRedirectURIs: String?,
    val endpointURI: String?,
    val hasVerificationToken: Boolean?,
    val hasSigningKey: Boolean?,
    val hasPublicKeySignature: Boolean?,
    val endpointSslVerification: Boolean?,
    val basicAuthUsername: String?,
    val hasBearerToken: Boolean?,
    val sslKeystoreAuth: String?,
    override val archived: Boolean,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
