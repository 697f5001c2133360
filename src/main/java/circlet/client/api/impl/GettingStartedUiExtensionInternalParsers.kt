/*
 * Writes and reads the getting-started UI extension. The app is stored as its reference selector,
 * both permission context lists are nested arrays, and the URL and title are plain strings. All
 * five fields are required on read. Each writer call here matches a parser call below, so the two
 * sides use the same keys.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.GettingStartedUiExtensionInternal
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing GettingStartedUiExtensionInternal as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GettingStartedUiExtensionInternal.jsonify_GettingStartedUiExtensionInternal(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Only the selector string of the app reference is written. The parser reads it back through
    // parse_Ref_ES_App.
    __builder.put("app", app.selector())
    // The key is always written, even as [] when the list is empty. Each item becomes its own
    // nested value through jsonify_PermissionContextApi.
    contexts.let { contexts -> __builder.putArray("contexts") { contexts.forEach { item -> pushValue { value { item.jsonify_PermissionContextApi(this, __registry) } } } } }
    // Uses the same array shape as "contexts", so parse_List_PermissionContextApi can read either
    // key.
    disabledContexts.let { disabledContexts -> __builder.putArray("disabledContexts") { disabledContexts.forEach { item -> pushValue { value { item.jsonify_PermissionContextApi(this, __registry) } } } } }
    __builder.put("gettingStartedUrl", gettingStartedUrl)
    __builder.put("gettingStartedTitle", gettingStartedTitle)
}

/**
 * Any of the five keys missing throws a NullPointerException from !!. An empty contexts array
 * gives an empty list.
 */
suspend fun JsonElement.parse_GettingStartedUiExtensionInternal(context: CallContext): GettingStartedUiExtensionInternal =
    GettingStartedUiExtensionInternal(
        app = asObject()["app"]!!.parse_Ref_ES_App(context),
        contexts = asObject()["contexts"]!!.parse_List_PermissionContextApi(context),
        disabledContexts = asObject()["disabledContexts"]!!.parse_List_PermissionContextApi(context),
        gettingStartedUrl = asObject()["gettingStartedUrl"]!!.asValue().stringValue(),
        gettingStartedTitle = asObject()["gettingStartedTitle"]!!.asValue().stringValue()
    )
