/*
 * Parses JSON objects into RightDescriptorDTO and XScopeApi values. The XScopeApi parser switches
 * on the className string; for "Scope" it walks the contexts array, parsing each entry's context
 * with parse_PermissionContextApi and its rights with parse_RightDescriptorDTO. The CallContext is
 * only passed down.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.RightDescriptorDTO
import circlet.client.api.XScopeApi
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Written by hand (not *Parsers.kt, which the generator owns): XScopeApi's kinds by their simple "className".

suspend fun JsonElement.parse_RightDescriptorDTO(context: CallContext): RightDescriptorDTO =
    RightDescriptorDTO(
        rightCode = asObject()["rightCode"]!!.asValue().stringValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

/**
 * Example: {"className":"Scope","contexts":[{"context":{…},"rights":[]}]} gives a Scope with one
 * InContext and no rights. A missing className yields null, which falls to else and throws with
 * "null" in the message. A missing contexts, context or rights key throws through !!.
 */
suspend fun JsonElement.parse_XScopeApi(context: CallContext): XScopeApi =
    when (val className = asObject()["className"]?.asValue()?.stringValue()) {
        "All" -> XScopeApi.All
        "None" -> XScopeApi.None
        "Scope" -> XScopeApi.Scope(asObject()["contexts"]!!.asArray().map { item ->
            XScopeApi.InContext(
                context = item.asObject()["context"]!!.parse_PermissionContextApi(context),
                rights = item.asObject()["rights"]!!.asArray().map { it.parse_RightDescriptorDTO(context) }
            )
        })
        else -> error("Unknown XScopeApi kind: $className")
    }
