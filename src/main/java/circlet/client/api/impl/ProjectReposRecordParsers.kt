/*
 * Reads ProjectReposRecord from a JSON object, mapping each element of the required repos array
 * through parse_PR_RepositoryInfo in order. It also reads the record as a reference resolved
 * through the call context's registry.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectReposRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading ProjectReposRecord (a project's repositories) as JSON: objects by field name.

suspend fun JsonElement.parse_ProjectReposRecord(context: CallContext): ProjectReposRecord =
    ProjectReposRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        repos = asObject()["repos"]!!.asArray().map { it.parse_PR_RepositoryInfo(context) }
    )

/**
 * deserializeRef is given a parser for the record; a null result fails at !! with
 * NullPointerException.
 */
suspend fun JsonElement.parse_Ref_ProjectReposRecord(context: CallContext): Ref<ProjectReposRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ProjectReposRecord(ctx) }!!
