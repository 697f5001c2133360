/*
 * Converts TopLevelPageUiExtensionInternal to and from JSON. The owning app is written as a
 * reference selector and read back through parse_Ref_ES_App, both context lists are arrays of
 * PermissionContextApi values, and plain strings fill the rest. The writer omits null optional
 * fields, and the reader treats an absent key and an explicit JSON null alike, so both shapes read
 * back as null.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing TopLevelPageUiExtensionInternal as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun TopLevelPageUiExtensionInternal.jsonify_TopLevelPageUiExtensionInternal(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("app", app.selector())
    // The contexts and disabledContexts arrays are always written, even when empty, because the
    // reader requires both keys.
    contexts.let { contexts -> __builder.putArray("contexts") { contexts.forEach { item -> pushValue { value { item.jsonify_PermissionContextApi(this, __registry) } } } } }
    disabledContexts.let { disabledContexts -> __builder.putArray("disabledContexts") { disabledContexts.forEach { item -> pushValue { value { item.jsonify_PermissionContextApi(this, __registry) } } } } }
    __builder.put("displayName", displayName)
    // Optional fields are skipped when null rather than written as JSON null.
    description?.let { description -> __builder.put("description", description) }
    __builder.put("uniqueCode", uniqueCode)
    iframeUrl?.let { iframeUrl -> __builder.put("iframeUrl", iframeUrl) }
}

/**
 * Required keys use !!, so an absent app, contexts, disabledContexts, displayName or uniqueCode
 * throws NullPointerException.
 */
suspend fun JsonElement.parse_TopLevelPageUiExtensionInternal(context: CallContext): TopLevelPageUiExtensionInternal =
    TopLevelPageUiExtensionInternal(
        app = asObject()["app"]!!.parse_Ref_ES_App(context),
        contexts = asObject()["contexts"]!!.parse_List_PermissionContextApi(context),
        disabledContexts = asObject()["disabledContexts"]!!.parse_List_PermissionContextApi(context),
        displayName = asObject()["displayName"]!!.asValue().stringValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        uniqueCode = asObject()["uniqueCode"]!!.asValue().stringValue(),
        iframeUrl = asObject()["iframeUrl"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
