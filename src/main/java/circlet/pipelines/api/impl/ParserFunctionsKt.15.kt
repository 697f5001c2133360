package circlet.pipelines.api.impl

import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.ProjectPackageRepository
import circlet.pipelines.api.Artifact
import circlet.pipelines.api.ArtifactUsageType
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

/**
 * Required keys use !!, so a missing one throws NullPointerException and aborts the whole parse;
 * only description may be absent, becoming null.
 */
private suspend fun JsonElement.parse_GlobalPackageRepository(context : CallContext) : GlobalPackageRepository  {
    val id = asObject()["id"]!!.asValue().stringValue()
    val name = asObject()["name"]!!.asValue().stringValue()
    val description = asObject()["description"]?.asValue()?.stringValue()
    val repository = asObject()["repository"]!!.parse_Ref_PackageRepository(context)
    val archived = asObject()["archived"]!!.asValue().boolValue()
    val arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    return GlobalPackageRepository(id, name, description, repository, archived, arenaId)
}

/**
 * The context's registry resolves the ref and is given this parser for building the repository
 * from JSON.
 */
private suspend fun JsonElement.parse_RefNullable_GlobalPackageRepository(context : CallContext) : Ref<GlobalPackageRepository> =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_GlobalPackageRepository(ctx) }

private suspend fun JsonElement.parse_ProjectPackageRepository(context : CallContext) : ProjectPackageRepository  {
    val id = asObject()["id"]!!.asValue().stringValue()
    val project = asObject()["project"]!!.parse_Ref_PR_Project(context)
    val name = asObject()["name"]!!.asValue().stringValue()
    val description = asObject()["description"]?.asValue()?.stringValue()
    val repository = asObject()["repository"]!!.parse_Ref_PackageRepository(context)
    val archived = asObject()["archived"]!!.asValue().boolValue()
    val arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    return ProjectPackageRepository(id, project, name, description, repository, archived, arenaId)
}

private suspend fun JsonElement.parse_RefNullable_ProjectPackageRepository(context : CallContext) : Ref<ProjectPackageRepository> =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_ProjectPackageRepository(ctx) }

public suspend fun JsonElement.parse_Artifact(context : CallContext) : Artifact  {
    val id = asObject()["id"]!!.asValue().stringValue()
    // Both repository refs are optional: an absent key gives null, so an artifact may carry
    // either, both or neither, and nothing here checks that one is set.
    val globalRepository = asObject()["globalRepository"]?.parse_RefNullable_GlobalPackageRepository(context)
    val projectRepository = asObject()["projectRepository"]?.parse_RefNullable_ProjectPackageRepository(context)
    val name = asObject()["name"]!!.asValue().stringValue()
    val version = asObject()["version"]!!.asValue().stringValue()
    val usageType = asObject()["usageType"]!!.parse_ArtifactUsageType(context)
    val path = asObject()["path"]?.asValue()?.stringValue()
    // A missing size gives null, not zero.
    val size = asObject()["size"]?.asValue()?.longValue()
    return Artifact(id, globalRepository, projectRepository, name, version, usageType, path, size)
}

/**
 * Elements are parsed in array order with one context; an empty array yields an empty list, and
 * one bad element fails the list.
 */
private suspend fun JsonElement.parse_List_Artifact(context : CallContext) : List<Artifact> =
    asArray().map { it.parse_Artifact(context) }
