@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitRepositorySettings
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing GitRepositorySettings as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitRepositorySettings.jsonify_GitRepositorySettings(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("version", version)
    mirror?.let { mirror -> __builder.putValue("mirror") { value { mirror.jsonify_GitRepositorySettings_MirrorSettings(this, __registry) } } }
    encoding?.let { encoding -> __builder.put("encoding", encoding) }
    pushRestrictions?.let { pushRestrictions -> __builder.putValue("pushRestrictions") { value { pushRestrictions.jsonify_GitRepositorySettings_PushRestrictions(this, __registry) } } }
    protectedBranches?.let { protectedBranches -> __builder.putArray("protectedBranches") { protectedBranches.forEach { item -> pushValue { value { item.jsonify_GitRepositorySettings_ProtectedBranch(this, __registry) } } } } }
    preReceiveHook?.let { preReceiveHook -> __builder.putValue("preReceiveHook") { value { preReceiveHook.jsonify_GitRepositorySettings_PreReceiveHook(this, __registry) } } }
    bundle?.let { bundle -> __builder.putValue("bundle") { value { bundle.jsonify_GitRepositorySettings_Bundle(this, __registry) } } }
}

suspend fun JsonElement.parse_GitRepositorySettings(context: CallContext): GitRepositorySettings =
    GitRepositorySettings(
        version = asObject()["version"]!!.asValue().stringValue(),
        mirror = asObject()["mirror"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitRepositorySettings_MirrorSettings(context) },
        encoding = asObject()["encoding"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        pushRestrictions = asObject()["pushRestrictions"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitRepositorySettings_PushRestrictions(context) },
        protectedBranches = asObject()["protectedBranches"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_GitRepositorySettings_ProtectedBranch(context) },
        preReceiveHook = asObject()["preReceiveHook"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitRepositorySettings_PreReceiveHook(context) },
        bundle = asObject()["bundle"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_GitRepositorySettings_Bundle(context) }
    )
