package circlet.code.api.compat.impl

import circlet.client.api.fields.CFTag
import circlet.code.api.customFields.CFCommitIdentifier
import circlet.code.api.customFields.CFCommitInfoBase
import circlet.code.api.customFields.VcsCFScope
import circlet.code.api.customFields.VcsCFScopeInput
import circlet.code.api.customFields.VcsCommitCFFilter
import circlet.code.api.customFields.VcsCommitCFInputValue
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Functions that serialize and parse the VCS commit custom field scopes, scope inputs,
// commit identifiers and commit input values.

fun CFCommitInfoBase.jsonify_CFCommitInfoBase(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The subclass's simple name is written as "className", and the parsers match these exact
    // strings. Renaming a subclass therefore changes the JSON format.
    val typeName = this::class.simpleName!!
    __builder.put("className", typeName)
    when (this) {
        is CFCommitInfoBase.CFCommitInfo -> {
            __builder.putContext("commit").value {
                this@jsonify_CFCommitInfoBase.commit?.jsonify_CommitInfo(this, __registry)
            }
        }
        is CFCommitInfoBase.PermissionDenied -> {
            __builder.put("commitHash", this@jsonify_CFCommitInfoBase.commitHash)
        }
    }
}

suspend fun JsonElement.parse_VcsCFScope(context: CallContext): VcsCFScope {
    // A missing "className" and an unrecognised one fail with different messages. Keep the "null"
    // branch ahead of "else" so that distinction stays.
    return when (asObject()["className"]?.asValue()?.stringValue()) {
        "Project" -> {
            // A missing "project" key fails on the not-null assertion rather than with the
            // class-name errors above.
            val project = asObject()["project"]!!.parse_Ref_PR_Project(context)
            VcsCFScope.Project(
                project = project
            )
        }
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

fun VcsCFScope.jsonify_VcsCFScope(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val typeName = this::class.simpleName!!
    __builder.put("className", typeName)
    when (this) {
        is VcsCFScope.Project -> {
            __builder.put("project", this@jsonify_VcsCFScope.project.selector())
        }
    }
}

suspend fun JsonElement.parse_VcsCFScopeInput(context: CallContext): VcsCFScopeInput {
    return when (asObject()["className"]?.asValue()?.stringValue()) {
        "Project" -> {
            val projectId = asObject()["projectId"]!!.asValue().stringValue()
            VcsCFScopeInput.Project(
                projectId = projectId
            )
        }
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}

fun VcsCFScopeInput.jsonify_VcsCFScopeInput(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val typeName = this::class.simpleName!!
    __builder.put("className", typeName)
    when (this) {
        is VcsCFScopeInput.Project -> {
            __builder.put("projectId", this@jsonify_VcsCFScopeInput.projectId)
        }
    }
}

suspend fun JsonElement.parse_VcsCommitCFFilter(context: CallContext): VcsCommitCFFilter {
    return VcsCommitCFFilter(
        query = asObject()["query"]!!.asValue().stringValue()
    )
}

fun VcsCommitCFFilter.jsonify_VcsCommitCFFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("query", this@jsonify_VcsCommitCFFilter.query)
}

/**
 * Unlike the scope parsers, an unknown or missing "className" gives null here instead of an error.
 * So an unrecognised commit identifier becomes an input value with no commit.
 */
internal suspend fun JsonElement.parse_CFCommitIdentifierNullable(context: CallContext): CFCommitIdentifier? {
    return when (asObject()["className"]?.asValue()?.stringValue()) {
        "CommitHash" -> {
            val commitHash = asObject()["commitHash"]!!.asValue().stringValue()
            CFCommitIdentifier.CommitHash(
                commitHash = commitHash
            )
        }
        "Full" -> {
            val project = asObject()["project"]!!.parse_ProjectIdentifier(context)
            val repository = asObject()["repository"]!!.asValue().stringValue()
            val commitHash = asObject()["commitHash"]!!.asValue().stringValue()
            CFCommitIdentifier.Full(
                project = project,
                repository = repository,
                commitHash = commitHash
            )
        }
        else -> null
    }
}

suspend fun JsonElement.parse_VcsCommitCFInputValue(context: CallContext): VcsCommitCFInputValue {
    return VcsCommitCFInputValue(
        commit = asObject()["commit"]?.parse_CFCommitIdentifierNullable(context)
    )
}

internal fun CFTag.jsonify_CFTag(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", this@jsonify_CFTag.name)
}

fun VcsCommitCFInputValue.jsonify_VcsCommitCFInputValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // When commit is null the "commit" key is omitted, and parsing then yields a null commit.
    this@jsonify_VcsCommitCFInputValue.commit?.let { commit ->
        __builder.putContext("commit").value {
            commit.jsonify_CFCommitIdentifier(this, __registry)
        }
    }
    // "isEmpty" and "tag" are written but never read back: parse_VcsCommitCFInputValue reads only
    // "commit".
    __builder.put("isEmpty", isEmpty())
    __builder.putContext("tag").value {
        this@jsonify_VcsCommitCFInputValue.tag?.jsonify_CFTag(this, __registry)
    }
}
