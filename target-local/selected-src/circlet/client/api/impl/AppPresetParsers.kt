@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AppPreset
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing AppPreset as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AppPreset(context: CallContext): AppPreset =
    AppPreset(
        name = asObject()["name"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        email = asObject()["email"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        defaultExternalPicture = asObject()["defaultExternalPicture"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        endpoint = asObject()["endpoint"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        state = asObject()["state"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        clientCredentialsFlowEnabled = asObject()["clientCredentialsFlowEnabled"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        implicitFlowEnabled = asObject()["implicitFlowEnabled"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        implicitFlowRedirectURIs = asObject()["implicitFlowRedirectURIs"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        codeFlowEnabled = asObject()["codeFlowEnabled"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        codeFlowRedirectURIs = asObject()["codeFlowRedirectURIs"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        pkceRequired = asObject()["pkceRequired"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        hasSigningKey = asObject()["hasSigningKey"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        hasPublicKeySignature = asObject()["hasPublicKeySignature"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        pair = asObject()["pair"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        marketplaceAppId = asObject()["marketplaceAppId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        minSpaceVersion = asObject()["minSpaceVersion"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        maxSpaceVersion = asObject()["maxSpaceVersion"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        appCapabilities = asObject()["appCapabilities"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_AppCapability(context) },
        trackerName = asObject()["trackerName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        trackerIconUrl = asObject()["trackerIconUrl"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        trackerUrl = asObject()["trackerUrl"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
