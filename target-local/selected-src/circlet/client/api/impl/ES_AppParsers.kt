@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ES_App as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_Ref_ES_App(context: CallContext): Batch<Ref<ES_App>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_ES_App(context) }
    )

suspend fun JsonElement.parse_ES_App(context: CallContext): ES_App =
    ES_App(
        id = asObject()["id"]!!.asValue().stringValue(),
        owner = asObject()["owner"]?.parse_RefNullable_TD_MemberProfile(context),
        ownerApp = asObject()["ownerApp"]?.parse_RefNullable_ES_App(context),
        clientId = asObject()["clientId"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        email = asObject()["email"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        picture = asObject()["picture"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        defaultExternalPicture = asObject()["defaultExternalPicture"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        createdAt = asObject()["createdAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        kind = asObject()["kind"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        presentableName = asObject()["presentableName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        applicationType = asObject()["applicationType"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ApplicationType(context) },
        clientCredentialsFlowEnabled = asObject()["clientCredentialsFlowEnabled"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        codeFlowEnabled = asObject()["codeFlowEnabled"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        codeFlowRedirectURIs = asObject()["codeFlowRedirectURIs"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        pkceRequired = asObject()["pkceRequired"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        implicitFlowEnabled = asObject()["implicitFlowEnabled"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        implicitFlowRedirectURIs = asObject()["implicitFlowRedirectURIs"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        endpointURI = asObject()["endpointURI"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        hasVerificationToken = asObject()["hasVerificationToken"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        hasSigningKey = asObject()["hasSigningKey"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        hasPublicKeySignature = asObject()["hasPublicKeySignature"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        endpointSslVerification = asObject()["endpointSslVerification"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        basicAuthUsername = asObject()["basicAuthUsername"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        hasBearerToken = asObject()["hasBearerToken"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        sslKeystoreAuth = asObject()["sslKeystoreAuth"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_List_Ref_ES_App(context: CallContext): List<Ref<ES_App>> =
    asArray().map { it.parse_Ref_ES_App(context) }

suspend fun JsonElement.parse_RefNullable_ES_App(context: CallContext): Ref<ES_App>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_ES_App(ctx) }

suspend fun JsonElement.parse_Ref_ES_App(context: CallContext): Ref<ES_App> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ES_App(ctx) }!!
