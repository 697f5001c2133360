/*
 * Converts ApplicationHomepageUiExtensionInternal to and from JSON with the same three keys on
 * both sides. The app is written as its selector and read back through parse_Ref_ES_App. Both
 * context lists go through the PermissionContextApi writer and list parser, and all three keys are
 * required when reading.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.ApplicationHomepageUiExtensionInternal
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ApplicationHomepageUiExtensionInternal as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ApplicationHomepageUiExtensionInternal.jsonify_ApplicationHomepageUiExtensionInternal(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The app reference is written as its selector, not as a full object.
    __builder.put("app", app.selector())
    // Each context becomes one array element, written by the PermissionContextApi writer with the
    // same registry.
    contexts.let { contexts -> __builder.putArray("contexts") { contexts.forEach { item -> pushValue { value { item.jsonify_PermissionContextApi(this, __registry) } } } } }
    disabledContexts.let { disabledContexts -> __builder.putArray("disabledContexts") { disabledContexts.forEach { item -> pushValue { value { item.jsonify_PermissionContextApi(this, __registry) } } } } }
}

suspend fun JsonElement.parse_ApplicationHomepageUiExtensionInternal(context: CallContext): ApplicationHomepageUiExtensionInternal =
    ApplicationHomepageUiExtensionInternal(
        app = asObject()["app"]!!.parse_Ref_ES_App(context),
        contexts = asObject()["contexts"]!!.parse_List_PermissionContextApi(context),
        disabledContexts = asObject()["disabledContexts"]!!.parse_List_PermissionContextApi(context)
    )
