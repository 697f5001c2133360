package circlet.code.api.compat.impl

import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ApplicationType
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.aDateTime
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.mapNotNull
import runtime.json.stringValue

// Null entries are skipped rather than kept in the result.
suspend fun JsonElement.parse_List_Ref_TD_MemberProfile(context: CallContext): List<Ref<TD_MemberProfile>> {
    // A reference that resolves to null shrinks the list, so the list can be shorter than the
    // input array.
    return asArray().mapNotNull { it.parse_RefNullable_TD_MemberProfile(context) }
}

/**
 * An unrecognised or differently cased name yields null instead of the exception valueOf would
 * throw, so an unknown application type does not fail the whole app.
 */
internal fun JsonElement.parse_ApplicationTypeNullable(context: CallContext): ApplicationType? {
    // Rebuilt on every call, since the name set is not cached.
    val values = ApplicationType.values().map { it.name }
    val value = asValue().stringValue
    return if (value in values) {
        ApplicationType.valueOf(value)
    } else {
        null
    }
}

/**
 * Only id, clientId, name, archived and arenaId are required, and a missing one throws through !!.
 * Every other key may be absent and then becomes null. ownerApp recurses back into this parser
 * through the ES_App reference parser.
 */
internal suspend fun JsonElement.parse_ES_App(context: CallContext): ES_App {
    return ES_App(
        id = asObject()["id"]!!.asValue().stringValue,
        owner = asObject()["owner"]?.parse_RefNullable_TD_MemberProfile(context),
        ownerApp = asObject()["ownerApp"]?.parse_RefNullable_ES_App(context),
        clientId = asObject()["clientId"]!!.asValue().stringValue,
        name = asObject()["name"]!!.asValue().stringValue,
        email = asObject()["email"]?.asValue()?.stringValue,
        picture = asObject()["picture"]?.asValue()?.stringValue,
        defaultExternalPicture = asObject()["defaultExternalPicture"]?.asValue()?.stringValue,
        createdAt = asObject()["createdAt"]?.let { aDateTime(it.asValue().longValue) },
        kind = asObject()["kind"]?.asValue()?.stringValue,
        presentableName = asObject()["presentableName"]?.asValue()?.stringValue,
        applicationType = asObject()["applicationType"]?.parse_ApplicationTypeNullable(context),
        clientCredentialsFlowEnabled = asObject()["clientCredentialsFlowEnabled"]?.asValue()?.boolValue,
        codeFlowEnabled = asObject()["codeFlowEnabled"]?.asValue()?.boolValue,
        codeFlowRedirectURIs = asObject()["codeFlowRedirectURIs"]?.asValue()?.stringValue,
        pkceRequired = asObject()["pkceRequired"]?.asValue()?.boolValue,
        implicitFlowEnabled = asObject()["implicitFlowEnabled"]?.asValue()?.boolValue,
        implicitFlowRedirectURIs = asObject()["implicitFlowRedirectURIs"]?.asValue()?.stringValue,
        endpointURI = asObject()["endpointURI"]?.asValue()?.stringValue,
        hasVerificationToken = asObject()["hasVerificationToken"]?.asValue()?.boolValue,
        hasSigningKey = asObject()["hasSigningKey"]?.asValue()?.boolValue,
        hasPublicKeySignature = asObject()["hasPublicKeySignature"]?.asValue()?.boolValue,
        endpointSslVerification = asObject()["endpointSslVerification"]?.asValue()?.boolValue,
        basicAuthUsername = asObject()["basicAuthUsername"]?.asValue()?.stringValue,
        hasBearerToken = asObject()["hasBearerToken"]?.asValue()?.boolValue,
        sslKeystoreAuth = asObject()["sslKeystoreAuth"]?.asValue()?.stringValue,
        archived = asObject()["archived"]!!.asValue().boolValue,
        arenaId = asObject()["arenaId"]!!.asValue().stringValue
    )
}

/**
 * The return value may be null. The lambda supplies this file's ES_App parser for the referenced
 * object.
 */
internal suspend fun JsonElement.parse_RefNullable_ES_App(context: CallContext): Ref<ES_App>? {
    return context.registry.tryDeserializeRef(this, context) { element, ctx -> element.parse_ES_App(ctx) }
}
