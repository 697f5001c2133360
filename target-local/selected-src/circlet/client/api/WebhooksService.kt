package circlet.client.api

import circlet.client.api.apps.ApplicationIdentifier
import circlet.common.permissions.EditApplications
import circlet.common.permissions.ViewApplicationSecrets
import circlet.common.permissions.ViewApplications
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiExperimental
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

@HttpApi("applications")
interface WebhooksService : Api {
    /**
     * Archived webhooks are left out unless `withArchived` is true; an empty `query` is the
     * default.
     */
    @Rest.Query("{application}/webhooks")
    @Rights(rights = [ViewApplications::class])
    @HttpApiDoc("Get application webhooks")
    suspend fun getWebhooks(application: ApplicationIdentifier, withArchived: Boolean = false, query: String = "", batchInfo: BatchInfo): Batch<FullWebhookDTO>

    /**
     * `payloadFields` and `payloadTemplate` are alternative ways to shape the HTTP body, per the
     * parameter docs; both default to null.
     */
    @Rest.Create("{application}/webhooks")
    @Rights(rights = [EditApplications::class])
    @HttpApiDoc("Create application webhook")
    suspend fun createWebhook(
        application: ApplicationIdentifier,
        name: String,
        description: String?,
        endpoint: EndpointCreateDTO?,
        endpointAuth: EndpointAuthCreateDTO?,
        enabled: Boolean = true,
        acceptedHttpResponseCodes: List<Int>,
        doRetries: Boolean = true,
        @ApiFlagAnnotation(Flags.PayloadFields::class)
        @WebhookPayloadFields payloadFields: String? = null,
        @HttpApiDoc("Alternatively to `payloadFields`, you can specify `payloadTemplate` parameter. This is a free-form template for HTTP body.\n            You can use variables in the template, which will be replaced with actual values when the webhook is triggered.\n            To reference a variable, use the following syntax: `{{variableName}}`. For example, for `Chat Messages` subscription,\n            `{{message.author.name}}` will be replaced with the name of the author of the message.\n            To escape an opening curly brace, use `\\{`. To escape a backslash, use `\\\\`.\n            To explore the available variables, please set up a webhook for your application in UI with relevant subscriptions, and have a look at the `Customize Payload` section.\n            The children of the `payload` node are available as variables.\n        ") @HttpApiExperimental("This parameter is experimental and its behavior may be changed or removed in future versions")
        @ApiFlagAnnotation(Flags.PayloadTemplates::class) payloadTemplate: String? = null,
        @ApiFlagAnnotation(Flags.PayloadTemplates::class) subscriptions: List<SubscriptionDefinition>? = null
    ): Ref<WebhookRecord>

    /**
     * Every field is a `KOption`; `none()` leaves that field unchanged, so callers send only what
     * they want altered.
     */
    @HttpApiDoc("Update application webhook")
    @Rest.Update("{application}/webhooks/{webhookId}")
    @Rights(rights = [EditApplications::class])
    suspend fun updateWebhook(
        application: ApplicationIdentifier,
        webhookId: String,
        name: KOption<String> = KOption.none(),
        description: KOption<String> = KOption.none(),
        enabled: KOption<Boolean> = KOption.none(),
        endpoint: KOption<ExternalEndpointUpdateDTO> = KOption.none(),
        endpointAuth: KOption<EndpointAuthUpdateDTO> = KOption.none(),
        acceptedHttpResponseCodes: KOption<out List<Int>> = KOption.none(),
        doRetries: KOption<Boolean> = KOption.none(),
        @WebhookPayloadFields @ApiFlagAnnotation(Flags.PayloadFields::class) payloadFields: KOption<String> = KOption.none(),
        @HttpApiDoc("Alternatively to `payloadFields`, you can specify `payloadTemplate` parameter. This is a free-form template for HTTP body.\n            You can use variables in the template, which will be replaced with actual values when the webhook is triggered.\n            To reference a variable, use the following syntax: `{{variableName}}`. For example, for `Chat Messages` subscription,\n            `{{message.author.name}}` will be replaced with the name of the author of the message.\n            To escape an opening curly brace, use `\\{`. To escape a backslash, use `\\\\`.\n            To explore the available variables, please set up a webhook for your application in UI with relevant subscriptions, and have a look at the `Customize Payload` section.\n            The children of the `payload` node are available as variables.\n        ") @HttpApiExperimental("This parameter is experimental and its behavior may be changed or removed in future versions")
        @ApiFlagAnnotation(Flags.PayloadTemplates::class) payloadTemplate: KOption<String> = KOption.none(),
    ): Unit

    /**
     * Carries no HTTP route or rights annotation, unlike the REST methods, and is gated only by
     * the payload templates flag.
     */
    @ApiFlagAnnotation(Flags.PayloadTemplates::class)
    suspend fun updateWebhookPayloadTemplate(application: ApplicationIdentifier, webhookId: String,
                                             payloadTemplate: String,
                                             force: Boolean
    ): Unit

    /**
     * Delete on the webhook path archives rather than removes it; `restore` undoes this with a
     * POST to the same path.
     */
    @Rest.Delete("{application}/webhooks/{webhookId}")
    @Rights(rights = [EditApplications::class])
    @HttpApiDoc("Archive application webhook")
    suspend fun archive(application: ApplicationIdentifier, webhookId: String)

    @Http.Post("{application}/webhooks/{webhookId}")
    @Rights(rights = [EditApplications::class])
    @HttpApiDoc("Restore archived application webhook")
    suspend fun restore(application: ApplicationIdentifier, webhookId: String)

    @Rest.Query("{application}/webhooks/{webhookId}/subscriptions")
    @Rights(rights = [ViewApplications::class])
    @HttpApiDoc("Get webhook subscriptions")
    suspend fun getSubscriptions(application: ApplicationIdentifier, webhookId: String): List<SubscriptionDTO>

    @HttpApiDoc("Delete webhook subscription")
    @Rest.Delete("{application}/webhooks/{webhookId}/subscriptions/{subscriptionId}")
    @Rights(rights = [EditApplications::class])
    suspend fun deleteSubscription(
        application: ApplicationIdentifier,
        webhookId: String,
        subscriptionId: String
    ): Unit

    @HttpApiDoc("Add webhook subscription")
    @Rest.Create("{application}/webhooks/{webhookId}/subscriptions")
    @Rights(rights = [EditApplications::class])
    suspend fun addSubscription(
        application: ApplicationIdentifier,
        webhookId: String,
        name: String,
        subscription: CustomGenericSubscriptionIn
    ): SubscriptionDTO

    @HttpApiDoc("Update webhook subscription")
    @Rest.Update("{application}/webhooks/{webhookId}/subscriptions/{subscriptionId}")
    @Rights(rights = [EditApplications::class])
    suspend fun updateSubscription(
        application: ApplicationIdentifier,
        webhookId: String,
        subscriptionId: String,
        name: KOption<String>,
        enabled: KOption<Boolean>,
        subscription: KOption<CustomGenericSubscriptionIn>
    ): SubscriptionDTO

    /**
     * Has no `Rights` annotation, unlike the other subscription routes.
     */
    @Http.Post("{application}/webhooks/{webhookId}/subscriptions/{subscriptionId}/request-missing-rights")
    @HttpApiDoc("Ensures that all permissions required for this subscription are requested in the corresponding permission role")
    suspend fun requestMissingRights(application: ApplicationIdentifier, webhookId: String, subscriptionId: String)

    suspend fun getLatestDeliveries(application: ApplicationIdentifier, webhookId: String, batchInfo: BatchInfo): Batch<AppMessageDeliveryDTO>

    suspend fun sendPing(application: ApplicationIdentifier, webhookId: String): Unit

    /**
     * The `useApp...` flags choose between the application's stored settings and the explicit url,
     * SSL and auth values passed here.
     */
    suspend fun sendCustomPing(
        application: ApplicationIdentifier,
        webhookId: String,
        useAppEndpointSettings: Boolean,
        url: String?,
        sslVerification: Boolean?,
        useAppEndpointAuthSettings: Boolean,
        appLevelAuth: EndpointAppLevelAuthForPing?,
        sslKeystoreAuth: String?,
        hasVerificationToken: Boolean?,
        acceptedHttpResponseCodes: List<Int>
    )

    suspend fun getOverridableHeaders(application: ApplicationIdentifier, webhookId: String): List<CustomizableHeader>

    suspend fun setOverridableHeaders(application: ApplicationIdentifier, webhookId: String, headers: List<CustomizableHeaderUpdate>): Unit

    /**
     * Reading custom headers, the signing key and the bearer token requires
     * `ViewApplicationSecrets`, while changing them requires `EditApplications`.
     */
    @Http.Get("{application}/webhooks/{webhookId}/custom-headers")
    @Rights(rights = [ViewApplicationSecrets::class])
    suspend fun getCustomHeaders(application: ApplicationIdentifier, webhookId: String): List<CustomHttpHeaderDTO>

    @Http.Post("{application}/webhooks/{webhookId}/custom-headers")
    @Rights(rights = [EditApplications::class])
    suspend fun setCustomHeaders(
        application: ApplicationIdentifier,
        webhookId: String,
        headers: List<CustomHttpHeaderDTO>
    )

    /**
     * Regenerating replaces the key that `getSigningKey` returns afterwards.
     */
    @Http.Post("{application}/webhooks/{webhookId}/signing-key/regenerate")
    @Rights(rights = [EditApplications::class])
    suspend fun regenerateSigningKey(application: ApplicationIdentifier, webhookId: String)

    @Http.Get("{application}/webhooks/{webhookId}/signing-key")
    @Rights(rights = [ViewApplicationSecrets::class])
    suspend fun getSigningKey(application: ApplicationIdentifier, webhookId: String): String

    suspend fun regenerateVerificationToken(application: ApplicationIdentifier, webhookId: String)

    suspend fun getVerificationToken(application: ApplicationIdentifier, webhookId: String): String

    @Http.Get("{application}/webhooks/{webhookId}/bearer-token")
    @Rights(rights = [ViewApplicationSecrets::class])
    suspend fun getBearerToken(application: ApplicationIdentifier, webhookId: String): String

    suspend fun getMaxWebhooksCount(): Int

    /**
     * Flag set under the "wh" key; each member flag is identified by its number within this set,
     * so numbers must stay distinct and must not be reused for a different meaning.
     */
    object Flags : ApiFlags("wh") {
        /**
         * Gates the `payloadFields` parameters of create and update; tied to an on-premise version
         * constant named as obsolete.
         */
        object PayloadFields : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)

        /**
         * Gates `payloadTemplate`, `subscriptions` on create, and `updateWebhookPayloadTemplate`.
         */
        object PayloadTemplates : ApiFlag(2, Flags, SpaceOnPremiseVersions.v2023_2)
    }
}
