package circlet.pipelines.api.impl

import circlet.client.api.ProjectKey
import circlet.pipelines.api.CurrentJobRevisionDTO
import circlet.pipelines.api.DslCoords
import circlet.pipelines.api.JobDTO
import circlet.pipelines.types.RepositoryInProject
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.stringValue

// CurrentJobRevisionDTO

fun CurrentJobRevisionDTO.jsonify_CurrentJobRevisionDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.putArray("additionalCheckoutRepositories") {
        additionalCheckoutRepositories.forEach { push(it) }
    }
    // A null list leaves the key out entirely, while an empty list still writes an empty array;
    // additionalCheckoutRepositories above is always written.
    additionalCheckoutRepositories2?.let { __some__ ->
        __builder.putArray("additionalCheckoutRepositories2") {
            __some__.forEach { __element__ ->
                pushValue { value { __element__.jsonify_CheckoutRepositoryDTO(this, __registry) } }
            }
        }
    }
    __builder.put("branch", branch)
    __builder.putArray("declaredParameters") {
        declaredParameters.forEach { __element__ ->
            pushValue { value { __element__.jsonify_DeclaredParameterDTO(this, __registry) } }
        }
    }
    // Null optionals are omitted rather than written as JSON null, so readers must treat an absent
    // key as null.
    order?.let { __some__ ->
        __builder.put("order", __some__)
    }
    repoCheckoutEnabled?.let { __some__ ->
        __builder.put("repoCheckoutEnabled", __some__)
    }
    revisionId?.let { __some__ ->
        __builder.put("revisionId", __some__)
    }
}

// ProjectKey

fun ProjectKey.jsonify_ProjectKey(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("key", key)
}

/**
 * A missing "key" field throws NullPointerException rather than yielding a default.
 */
suspend fun JsonElement.parse_ProjectKey(context: CallContext): ProjectKey {
    return ProjectKey(
        this.asObject()["key"]!!.asValue().stringValue()
    )
}

// Boolean

fun Boolean.jsonify_Boolean(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this)
}

fun JsonElement.parse_Boolean(context: CallContext): Boolean {
    return this.asValue().boolValue()
}

// Long

fun Long.jsonify_Long(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(this)
}

fun JsonElement.parse_Long(context: CallContext): Long {
    return this.asValue().longValue()
}

// DslCoords

fun DslCoords.jsonify_DslCoords(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("commit", commit)
    __builder.put("filePath", filePath)
    __builder.put("lineNumber", lineNumber)
    // The "project" key is put even when project is null; the value block then builds nothing for
    // it.
    __builder.putValue("project") {
        value {
            project?.jsonify_ProjectIdentifier(this, __registry)
        }
    }
    __builder.put("repoName", repoName)
}

/**
 * Arguments are positional in constructor order, not the write order above. Any missing key fails
 * on !! with NullPointerException.
 */
suspend fun JsonElement.parse_DslCoords(context: CallContext): DslCoords {
    return DslCoords(
        this.asObject()["project"]!!.parse_ProjectIdentifier(context),
        this.asObject()["repoName"]!!.asValue().stringValue(),
        this.asObject()["commit"]!!.asValue().stringValue(),
        this.asObject()["filePath"]!!.asValue().stringValue(),
        this.asObject()["lineNumber"]!!.asValue().intValue()
    )
}

// RepositoryInProject

private suspend fun JsonElement.parse_RepositoryInProject(context: CallContext): RepositoryInProject {
    // Private; only parse_JobDTO reads a nested "repository" object through it.
    return RepositoryInProject(
        this.asObject()["name"]!!.asValue().stringValue(),
        this.asObject()["isDeleted"]!!.asValue().boolValue()
    )
}

// JobDTO

suspend fun JsonElement.parse_JobDTO(context: CallContext): JobDTO {
    // All five keys are required, and "archive" must be a boolean value.
    return JobDTO(
        this.asObject()["id"]!!.asValue().stringValue(),
        this.asObject()["name"]!!.asValue().stringValue(),
        this.asObject()["repoName"]!!.asValue().stringValue(),
        this.asObject()["repository"]!!.parse_RepositoryInProject(context),
        this.asObject()["archive"]!!.asValue().boolValue()
    )
}
