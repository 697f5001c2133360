package circlet.client.api.apps

import circlet.client.api.AppMessageDeliveryDTO
import circlet.client.api.ApplicationHitDetails
import circlet.client.api.EndpointAppLevelAuthUpdateType
import circlet.client.api.EndpointAuthCreate
import circlet.client.api.ProfileIdentifier
import circlet.client.api.SshKeyData
import circlet.client.api.search.SearchExpression
import circlet.common.permissions.CreateApplications
import circlet.common.permissions.DeleteApplications
import circlet.common.permissions.EditApplications
import circlet.common.permissions.Superadmin
import circlet.common.permissions.ViewApplicationSecrets
import circlet.common.permissions.ViewApplications
import circlet.platform.api.AccessRecord
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiHidden
import circlet.platform.api.annotations.KOptionCompat
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Deprecation warnings are suppressed because deprecated parameters are still declared for
 * compatibility.
 */
@Suppress("Deprecation")
@HttpApi("applications")
interface Applications : Api {
    /**
     * Each flag pairs a fixed numeric id within the "applications" group with the on-premise
     * version that introduced it; ids must stay unique within the group and must not be
     * renumbered, since clients compare against them.
     */
    object Flags : ApiFlags("applications") {
        /**
         * Still referenced by forceArchiveApp, so it cannot be dropped even though its version
         * marker is obsolete.
         */
        object ApplicationUninstalledPayload : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object ApplicationEmail : ApiFlag(2, Flags, SpaceOnPremiseVersions.v2023_2)
        object ApplicationDescription : ApiFlag(3, Flags, SpaceOnPremiseVersions.v2023_2)
        object KOptionCompatImplemented : ApiFlag(4, Flags, SpaceOnPremiseVersions.v2023_2)
        object ApplicationsSearchFTS : ApiFlag(5, Flags, SpaceOnPremiseVersions.v2023_2)
        object GettingStartedUiExtension : ApiFlag(6, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    /**
     * The marketplace restriction and connectToSpace behaviour are part of the public contract;
     * keep this text in step with server checks.
     */
    @HttpApiDoc("Creates a new application. Marketplace application cannot be installed using this endpoint.\n\n" +
                 "To create a multi-org application (and connect application server to the current Space instance), pass " +
                 "`connectToSpace = true`. Learn more about multi-org applications in the [documentation](https://www.jetbrains.com/help/space/distribute-your-application.html).")
    /**
     * Creation returns a nullable Ref, so callers must handle a null result rather than assume an
     * application was created.
     */
    @Rest.Create(displayName = "Create application", generatedFunctionName = "createApplication")
    @Rights(CreateApplications::class)
    suspend fun createApp(@HttpApiDoc("Displayed application name") name: String,
                          @HttpApiDoc("Description of the application's purpose") @ApiFlagAnnotation(Flags.ApplicationDescription::class) description: String? = null,
                          @HttpApiDoc("Identifier of an image attachment. You can get image attachment id by uploading an image, " +
                                       "see [Create upload URL](/extensions/httpApiPlayground?resource=hosting_xxx_site&endpoint=http_post_xxx_upload-url).")
                          pictureAttachmentId: String? = null,
                          @HttpApiDoc("URL of an image to be used as the application icon") defaultExternalPicture: String? = null,
                          @ApiFlagAnnotation(Flags.ApplicationEmail::class)
                          @HttpApiDoc("Email used during Git commit verification. Can only be specified at application creation.")
                          email: String? = null,
                          @HttpApiDoc("`clientId` is generated automatically if this parameter is omitted. Application's `clientId` is returned in response")
                          clientId: String? = null,
                          @HttpApiDoc("`clientSecret` is generated automatically if this parameter is omitted. Application's `clientSecret` can be retrieved through [Get Client Secret](/extensions/httpApiPlayground?resource=applications_xxx_client-secret&endpoint=http_get) endpoint.")
                          clientSecret: String? = null,
                          @HttpApiDoc("Client Credentials flow is enabled by default. Pass `false` if the application only uses other flows.")
                          clientCredentialsFlowEnabled: Boolean? = true,
                          @HttpApiDoc("Pass `true` to enable Authorization Code Flow for the application. Learn more in the [documentation](https://www.jetbrains.com/help/space/authorization-code.html).")
                          codeFlowEnabled: Boolean? = false,
                          @HttpApiDoc("When Authorization Code Flow is enabled, specifies redirect URIs that can be used in the flow. Learn more in the [documentation](https://www.jetbrains.com/help/space/authorization-code.html).")
                          codeFlowRedirectURIs: String? = null,
                          @HttpApiDoc("When Authorization Code Flow is enabled, specifies whether PKCE extension must be used. Learn more in the [documentation](https://www.jetbrains.com/help/space/authorization-code.html).")
                          pkceRequired: Boolean? = null,
                          @HttpApiDeprecated("Implicit flow deprecated as not secure. Not available for new applications. Please use Authorization Code Flow with PKCE instead.", since = "2022-11-30", forRemoval = true)
                          implicitFlowEnabled: Boolean? = false,
                          @HttpApiDeprecated("Implicit flow deprecated as not secure. Not available for new applications. Please use Authorization Code Flow with PKCE instead.", since = "2022-11-30", forRemoval = true)
                          implicitFlowRedirectURIs: String? = null,
                          @HttpApiDoc("Space will send payloads (for example, `InitPayload`) to application using this URL.\n\n" +
                                      "This is also a default URL for webhook requests (`WebhookRequestPayload`). The URL for webhook requests can be redefined for each webhook.")
                          endpointUri: String? = null,
                          @HttpApiDoc("SSL verification is turned on by default for connections that are established with application endpoint. Passing `false` will turn the verification off.")
                          endpointSslVerification: Boolean? = null,
                          @HttpApiDoc("Type of authentication used by application server to make sure that payloads coming from Space are authentic.\n\n" +
                                       "Payloads from Space contain `serverUrl` property: the URL of the Space server sending the request. " +
                                       "Authenticating the request (making sure it indeed comes from the referenced Space server) is essential " +
                                       "to prevent fraudulent actions with your application.")
                          appLevelAuth: EndpointAuthCreate? = null,
                          @HttpApiDoc("Name of the SSL Keystore to be used when sending payloads to the application. You can create an SSL Keystore in Administration -> SSL Keystores.")
                          sslKeystoreAuth: String? = null,
                          @HttpApiDeprecated("Use appLevelAuth instead", since = "2021-09-02", forRemoval = true)
                          hasSigningKey: Boolean? = null,
                          @HttpApiDeprecated("Use appLevelAuth instead", since = "2021-09-02", forRemoval = true)
                          hasPublicKeySignature: Boolean? = null,
                          @HttpApiDeprecated("Use appLevelAuth instead", since = "2021-09-02", forRemoval = true)
                          basicAuthUsername: String? = null,
                          @HttpApiDeprecated("Use appLevelAuth instead", since = "2021-09-02", forRemoval = true)
                          basicAuthPassword: String? = null,
                          @HttpApiDeprecated("Use appLevelAuth instead", since = "2021-09-02", forRemoval = true)
                          bearerAuthToken: String? = null,
                          @HttpApiDoc("Pass `true` to create a multi-org application and connect application server to the current Space instance. " +
                                      "Learn more in the [documentation](https://www.jetbrains.com/help/space/distribute-your-application.html).")
                          connectToSpace: Boolean? = false,
                          @HttpApiDoc("When passing `connectToSpace = true`, Space will send `InitPayload` to the application endpoint. " +
                                      "The `state` value is passed in that `InitPayload`. Use this to perform multi-step application installation.")
                          state: String? = null): Ref<ES_App>?

    @HttpApiDoc("Update existing application. Multi-org applications (created with the parameter `connectToSpace = true` or installed from JetBrains Marketplace) can only be updated by the application itself. " +
                 "Learn more about multi-org applications in the [documentation](https://www.jetbrains.com/help/space/distribute-your-application.html).")
    /**
     * Every optional field is a KOption defaulting to None, so a field left out of the request
     * stays unchanged; only Some carries a new value, which lets a caller clear or set a field
     * without resending the others.
     */
    @Rest.Update(path = "{application}")
    @Rights(EditApplications::class)
    @ApiFlagAnnotation(Flags.KOptionCompatImplemented::class)
    suspend fun updateApp(@HttpApiDoc("The application that needs to be updated")
                          application: ApplicationIdentifier,
                          @HttpApiDoc("Displayed application name")
                          @KOptionCompat  name: KOption<String> = KOption.None,
                          @HttpApiDoc("Description of the application's purpose")
                          @ApiFlagAnnotation(Flags.ApplicationDescription::class)  description: KOption<String> = KOption.None,
                          @HttpApiDoc("Identifier of an image attachment. You can get image attachment id by uploading an image, " +
                                       "see [Create upload URL](/extensions/httpApiPlayground?resource=hosting_xxx_site&endpoint=http_post_xxx_upload-url).")
                          pictureAttachmentId: KOption<String> = KOption.None,
                          @HttpApiDoc("URL of an image to be used as the application icon")
                          defaultExternalPicture: KOption<String> = KOption.None,
                          @HttpApiDoc("Pass this parameter to update application's client secret. The client secret can be retrieved " +
                                      "through [Get Client Secret](/extensions/httpApiPlayground?resource=applications_xxx_client-secret&endpoint=http_get) endpoint.")
                          @KOptionCompat clientSecret: KOption<String> = KOption.None,
                          @HttpApiDoc("Client Credentials Flow is enabled by default. Disable the flow if the application only uses other flows.")
                          @KOptionCompat clientCredentialsFlowEnabled: KOption<Boolean> = KOption.None,
                          @HttpApiDoc("Authorization Code Flow is disabled by default. Pass `true` to enable Authorization Code Flow for the application. " +
                                      "Learn more in the [documentation](https://www.jetbrains.com/help/space/authorization-code.html).")
                          codeFlowEnabled: KOption<Boolean> = KOption.None,
                          @HttpApiDoc("When Authorization Code Flow is enabled, specifies redirect URIs that can be used in the flow. Learn more in the [documentation](https://www.jetbrains.com/help/space/authorization-code.html).")
                          codeFlowRedirectURIs: KOption<String> = KOption.None,
                          @HttpApiDoc("When Authorization Code Flow is enabled, specifies whether PKCE extension must be used. Learn more in the [documentation](https://www.jetbrains.com/help/space/authorization-code.html).")
                          @KOptionCompat pkceRequired: KOption<Boolean> = KOption.None,
                          @HttpApiDeprecated("Implicit flow deprecated as not secure. Not available for new applications. Please use Authorization Code Flow with PKCE instead.", since = "2022-12-06", forRemoval = true)
                          @KOptionCompat implicitFlowEnabled: KOption<Boolean> = KOption.None,
                          @HttpApiDeprecated("Implicit flow deprecated as not secure. Not available for new applications. Please use Authorization Code Flow with PKCE instead.", since = "2022-12-06", forRemoval = true)
                          implicitFlowRedirectURIs: KOption<String> = KOption.None,
                          @HttpApiDoc("Space will send payloads (for example, `MessagePayload`) to application using this URL.\n\n" +
                                      "This is also a default URL for webhook requests (`WebhookRequestPayload`). The URL for webhook requests can be redefined for each webhook.")
                          endpointUri: KOption<String> = KOption.None,
                          @HttpApiDoc("SSL verification is turned on by default for connections that are established with application endpoint. Passing `false` will turn the verification off.")
                          endpointSslVerification: KOption<Boolean> = KOption.None,
                          @HttpApiDeprecated("VerificationToken is an obsolete auth method - use it to turn it off",
                                                since = "2021-09-02", forRemoval = true)
                          hasVerificationToken: KOption<Boolean> = KOption.None,
                          @HttpApiDeprecated("Use appLevelAuth instead",
                                                since = "2021-09-02", forRemoval = true)
                          hasPublicKeySignature: KOption<Boolean> = KOption.None,
                          @HttpApiDeprecated("Use appLevelAuth instead",
                                             since = "2021-09-02", forRemoval = true)
                          hasSigningKey: KOption<Boolean> = KOption.None,
                          @HttpApiDoc("Type of authentication used by application server to make sure that payloads coming from Space are authentic.\n\n" +
                                      "Payloads from Space contain `serverUrl` property: the URL of the Space server sending the request. " +
                                      "Authenticating the request (making sure it indeed comes from the referenced Space server) is essential " +
                                      "to prevent fraudulent actions with your application.")
                          appLevelAuth: KOption<out EndpointAppLevelAuthUpdateType> = KOption.None,
                          @HttpApiDoc("Name of the SSL Keystore to be used when sending payloads to the application. You can create an SSL Keystore in Administration -> SSL Keystores.")
                          sslKeystoreAuth: KOption<String> = KOption.None,
                          @HttpApiDeprecated("Use appLevelAuth instead", since = "2022-12-06", forRemoval = true)
                          basicAuthUsername: KOption<String> = KOption.None,
                          @HttpApiDeprecated("Use appLevelAuth instead", since = "2022-12-06", forRemoval = true)
                          basicAuthPassword: KOption<String> = KOption.None,
                          @HttpApiDeprecated("Use appLevelAuth instead", since = "2022-12-06", forRemoval = true)
                          bearerAuthToken: KOption<String> = KOption.None): Ref<ES_App>?

    suspend fun retryConnectingToApp(applicationIdentifier: ApplicationIdentifier)

    /**
     * Returns null when no application matches the identifier rather than throwing.
     */
    @Rest.Get(path = "{application}", displayName = "Get application", generatedFunctionName = "getApplication")
    @Rights(ViewApplications::class)
    suspend fun getAppById(application: ApplicationIdentifier): Ref<ES_App>?

    @Http.Get(path = "{application}/last-client-credentials-access", displayName = "Get last client credentials access info")
    @Rights(ViewApplications::class)
    suspend fun getLastClientCredentialsAccess(application: ApplicationIdentifier): AccessRecord?

    @Http.Get(path = "paged", displayName = "Get all applications")
    @Rights(ViewApplications::class)
    suspend fun getAppsPaged(batchInfo: BatchInfo,
                             name: String? = null,
                             owner: List<ProfileIdentifier>? = null,
                             withArchived: Boolean? = false,
                             withManaged: Boolean? = true,
                             ordering:  AppsOrdering? = null): Batch<Ref<ES_App>>

    /**
     * Has no HTTP annotation, so it is reachable only through the internal client and not through
     * the public REST API.
     */
    suspend fun getChatBotApps(batchInfo: BatchInfo, query: String? = null): Batch<Ref<ES_App>>

    /**
     * Gated on the full-text search flag; with defaultStateWhenEmpty true, an empty query still
     * returns a default result list instead of nothing.
     */
    @ApiFlagAnnotation(Flags.ApplicationsSearchFTS::class)
    suspend fun chatBotApps(batchInfo: BatchInfo, query: String? = null, expression: SearchExpression? = null, defaultStateWhenEmpty: Boolean = false): Batch<ApplicationHitDetails>

    /**
     * Like getAppsPaged, but has no withManaged filter and adds marketplace, added-by-others and
     * tag filters; results are AppInfo summaries, not refs.
     */
    suspend fun getAppInfoPaged(batchInfo: BatchInfo,
                                name: String? = null,
                                owner: List<ProfileIdentifier>? = null,
                                fromMarketplace: Boolean? = null,
                                addedByOtherUsers: Boolean? = null,
                                tags: List<String>? = null,
                                withArchived: Boolean? = false,
                                ordering: AppsOrdering? = null): Batch<AppInfo>

    /**
     * Returns every matching application at once without a batch, so the result size is not
     * bounded by paging.
     */
    suspend fun getAppsWithConnectionProblems(): List<Ref<ES_AppMetadata>>

    /**
     * Takes the same filters as getAppInfoPaged so a count can match a paged listing; keep both
     * lists of filters in step.
     */
    suspend fun getAppsCount(name: String? = null,
                             owner: List<ProfileIdentifier>? = null,
                             fromMarketplace: Boolean? = null,
                             addedByOtherUsers: Boolean? = null,
                             tags: List<String>? = null,
                             withArchived: Boolean = false): Int

    /**
     * Kept for clients even though nothing here calls it, so removing it could break callers
     * outside this interface.
     */
    @Suppress("unused")
    suspend fun haveAnyApps(): Boolean

    /**
     * Reading secrets needs ViewApplicationSecrets, which is separate from ViewApplications, so
     * listing or viewing an app never exposes its credentials.
     */
    @Http.Get(path = "{application}/client-secret", displayName = "Get client secret", generatedFunctionName = "getClientSecret")
    @Rights(ViewApplicationSecrets::class)
    suspend fun getAppSecret(application: ApplicationIdentifier): String?

    @Http.Post("{application}/client-secret/regenerate", displayName = "Regenerate app secret")
    @Rights(EditApplications::class)
    suspend fun regenerateAppSecret(application: ApplicationIdentifier)

    /**
     * The call returns before the uninstall payload is delivered, so a successful return does not
     * mean the application has stopped making requests.
     */
    @HttpApiDoc("Removes specified application. If the application is connected (installed from Marketplace or through an install link), " +
                "Space sends `ApplicationUninstalledPayload` to the application's server. The application is only actually deleted when " +
                "the application server responds or when the `ApplicationUninstalledPayload` request times out multiple times.\n\n" +
                "This API method does not wait until the `ApplicationUninstalledPayload` request is finished and instead returns immediately. " +
                "Consequently, the application may still be active right after this API method call.\n\n" +
                "If sending `ApplicationUninstalledPayload` has failed at least one time, a user may choose to force-remove the application. In " +
                "this case the access for the application is terminated and it can no longer make requests. ")
    /**
     * Mapped as the REST delete, but the Kotlin name is archiveApp and restoreApp reverses it, so
     * the record is archived rather than erased here.
     */
    @Rest.Delete(path = "{application}")
    @Rights(DeleteApplications::class)
    suspend fun archiveApp(@HttpApiDoc("Identifier of the application to remove")
                           application: ApplicationIdentifier)

    /**
     * Valid only after at least one failed uninstall payload delivery; it skips further delivery
     * attempts and ends the application's access at once.
     */
    @HttpApiDoc("Removes the application that has previously failed to respond with code 200 to `ApplicationUninstalledPayload` request, " +
                "without sending additional `ApplicationUninstalledPayload` requests. The application is archived and its access terminated.")
    /**
     * Uses POST on a sub-path rather than DELETE so it does not collide with the plain delete
     * route on the same resource path.
     */
    @Http.Post(path = "{application}/force-remove", displayName = "Force-remove application",
        generatedFunctionName = "forceRemoveApplication")
    /**
     * Needs the same right as a normal delete, so anyone who may remove an application may also
     * force-remove it.
     */
    @Rights(DeleteApplications::class)
    @ApiFlagAnnotation(Flags.ApplicationUninstalledPayload::class)
    suspend fun forceArchiveApp(@HttpApiDoc("Identifier of the application to force-remove")
                                application: ApplicationIdentifier)

    /**
     * Needs only EditApplications, not DeleteApplications, so undoing an archive is open to a
     * wider set of users than archiving.
     */
    @Http.Post("{application}/restore", displayName = "Restore application")
    @Rights(EditApplications::class)
    suspend fun restoreApp(application: ApplicationIdentifier)

    /**
     * Regenerating needs only EditApplications, while reading the key needs
     * ViewApplicationSecrets; a user may therefore replace a key they cannot read.
     */
    @Http.Post(path = "{application}/signing-key/regenerate", displayName = "Regenerate signing key")
    @Rights(EditApplications::class)
    suspend fun regenerateSigningKey(application: ApplicationIdentifier)

    /**
     * Returns null when the application has no signing key, so callers must not treat null as a
     * failure.
     */
    @Http.Get(path = "{application}/signing-key")
    @Rights(ViewApplicationSecrets::class)
    suspend fun getSigningKey(application: ApplicationIdentifier): String?

    @Http.Get(path = "{application}/public-keys")
    @Rights(ViewApplications::class)
    @HttpApiDoc("Returns list of public keys in JWKS format. If message signature is successfully verified with any of the returned public keys, the message can be considered authentic.")
    suspend fun getPublicKeys(application: ApplicationIdentifier): String?

    @Http.Post(path = "{application}/verification-token/regenerate", displayName = "Regenerate verification token")
    @Rights(EditApplications::class)
    suspend fun regenerateVerificationToken(application: ApplicationIdentifier)

    /**
     * Kept alongside the deprecated hasVerificationToken update field so existing setups can still
     * read the token until they switch it off.
     */
    @Http.Get(path = "{application}/verification-token")
    @Rights(ViewApplicationSecrets::class)
    suspend fun getVerificationToken(application: ApplicationIdentifier): String?

    @Http.Get(path = "{application}/bearer-token")
    @Rights(ViewApplicationSecrets::class)
    suspend fun getBearerToken(application: ApplicationIdentifier): String?

    @Http.Post(path = "{application}/ssh-keys", displayName = "Add SSH key")
    @Rights(EditApplications::class)
    suspend fun addAppSshKey(application: ApplicationIdentifier, publicKey: String, comment: String)

    /**
     * Keys are listed and removed by fingerprint, not by the submitted public key text;
     * deleteAppSshKey expects the fingerprint taken from these results.
     */
    @Http.Get(path = "{application}/ssh-keys", displayName = "Get SSH keys")
    @Rights(ViewApplications::class)
    suspend fun getAppSshKeys(application: ApplicationIdentifier): List<SshKeyData>

    /**
     * The fingerprint forms a path segment, so it has to be URL-safe or encoded before the call.
     */
    @Http.Delete(path = "{application}/ssh-keys/{fingerprint}", displayName = "Delete SSH key")
    @Rights(EditApplications::class)
    suspend fun deleteAppSshKey(application: ApplicationIdentifier, fingerprint: String)

    /**
     * Returns delivery records in batches; the record ids are what getMaskedRequestHeaderValue
     * expects as deliveryRecordId.
     */
    suspend fun latestMessagesDeliveries(application: ApplicationIdentifier, batchInfo: BatchInfo): Batch<AppMessageDeliveryDTO>

    /**
     * Null when the last init payload did not end in an HTTP error.
     */
    suspend fun lastInitPayloadHttpError(application: ApplicationIdentifier): AppConnectionError?

    suspend fun getMaskedRequestHeaderValue(application: ApplicationIdentifier, deliveryRecordId: String, headerName: String): List<String>

    /**
     * Hidden from the public HTTP API docs and limited to Superadmin, since ownership change is
     * not offered to application editors.
     */
    @Http.Post(path = "{application}/set-owner", displayName = "Set Space user as a new application owner")
    @Rights(Superadmin::class)
    @HttpApiHidden
    suspend fun setOwner(application: ApplicationIdentifier, newOwner: ProfileIdentifier)

    /**
     * Like setOwner but the new owner is another application, so an app can own another app; same
     * Superadmin limit.
     */
    @Http.Post(path = "{application}/set-owner-app", displayName = "Set Space application as a new application owner")
    @Rights(Superadmin::class)
    @HttpApiHidden
    suspend fun setOwnerApp(application: ApplicationIdentifier, newOwnerApp: ApplicationIdentifier)

    /**
     * Gated by a flag defined on MarketplaceApps, not on this interface's own Flags, so it depends
     * on that group's support. Either version bound may be null.
     */
    @ApiFlagAnnotation(MarketplaceApps.Flags.AppCompatibilityStatus::class)
    suspend fun appCompatibilityStatus(minSpaceVersion: String?, maxSpaceVersion: String?): AppCompatibilityStatus?
}
