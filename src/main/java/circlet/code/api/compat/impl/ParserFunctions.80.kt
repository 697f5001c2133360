package circlet.code.api.compat.impl

import circlet.code.api.SRepoHeadsWebhookEvent
import circlet.code.api.SafeMerge
import circlet.code.api.SafeMergeCheck
import circlet.code.api.SafeMergeRecord
import circlet.code.api.SafeMergeState
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

public fun SRepoHeadsWebhookEvent.jsonify_SRepoHeadsWebhookEvent(__builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry) {

    run {
        val changesContext = __builder.putContext(P_changes)
        val changesNode =  changesContext.factory.objectNode()
        val changesBuilderContext = JsonBuilderContext(changesNode, changesContext.factory, changesContext.mapper)

        changes?.let {
            it.jsonify_RepoChanges(changesBuilderContext, __registry)
        }
        // The node is set even when changes is null, so a null value is written as an empty
        // object, not omitted.
        changesContext.nodeSetter(changesNode)
    }
    
    run {
        val projectKeyContext = __builder.putContext(P_projectKey)
        val projectKeyNode =  projectKeyContext.factory.objectNode()
        val projectKeyBuilderContext = JsonBuilderContext(projectKeyNode, projectKeyContext.factory, projectKeyContext.mapper)

        projectKey?.let {
            it.jsonify_ProjectKey(projectKeyBuilderContext, __registry)
        }
        // As with changes, a null projectKey is written as an empty object.
        projectKeyContext.nodeSetter(projectKeyNode)
    }
    __builder.put(P_repository, repository)
}

internal fun JsonElement.parse_SafeMergeState(context: CallContext): SafeMergeState {
    // Reads the constant name written by jsonify_SafeMergeState; an unknown or renamed name makes
    // valueOf throw.
    return SafeMergeState. valueOf(asValue().stringValue())
}internal suspend fun JsonElement.parse_SafeMergeCheck(context: CallContext): SafeMergeCheck {
    return when(asObject()["className"]?.asValue()?.stringValue()) {
        "External" -> SafeMergeCheck. External(taskId = asObject()[P_taskId]!!.asValue().stringValue())
        "Job" -> SafeMergeCheck. Job(executionId = asObject()[P_executionId]!!.asValue().stringValue())
        // A missing or unrecognized className throws rather than returning a default.
        null -> error("Class name is not found")
        else -> error("Class name is not recognized")
    }
}internal suspend fun JsonElement.parse_List_SafeMergeCheck(context: CallContext): List<SafeMergeCheck> {
    // Order is kept, and one bad element fails the whole list.
    return asArray().map {
        it.parse_SafeMergeCheck(context)
    }
}internal suspend fun JsonElement.parse_SafeMerge(context: CallContext): SafeMerge {
    return SafeMerge(state = asObject()[P_state]!!.parse_SafeMergeState(context), mergeCommitId =
    asObject()[P_mergeCommitId]!!.asValue().stringValue(), checks = asObject()[P_checks]!!.parse_List_SafeMergeCheck(context),
    mergeOptions = asObject()[P_mergeOptions]!!.let {
        it.parse_MergeSelectOptions(context)
    })
}public suspend fun JsonElement.parse_SafeMergeRecord(context: CallContext): SafeMergeRecord {
    // Missing required fields throw through !!. Only safeMerge and temporaryId may be absent, and
    // they parse to null.
    return SafeMergeRecord(arenaId = asObject()[P_arenaId]!!.asValue().stringValue(), id =
    asObject()[P_id]!!.asValue().stringValue(), safeMerge = asObject()[P_safeMerge]?.let {
        it.parse_SafeMerge(context)
    }, archived = asObject()[P_archived]!!.asValue().boolValue(), temporaryId = asObject()[P_temporaryId]?.asValue()?.stringValue())
}
internal fun SafeMergeCheck.jsonify_SafeMergeCheck(__builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry) {

    // The class's simple name is written as the discriminator, and parse_SafeMergeCheck matches
    // only "External" and "Job", so renaming either subclass breaks reading of existing data.
    __builder.put(P_className, this::class.simpleName!!)
    when(this) {
        is SafeMergeCheck. External -> {
            __builder.put(P_taskId, taskId)
        }
        is SafeMergeCheck. Job -> {
            __builder.put(P_executionId, executionId)
        }
    }
}
internal fun SafeMergeState.jsonify_SafeMergeState(__builder: JsonValueBuilderContext,
        __registry: ExtendableSerializationRegistry) {

    __builder.value(name)
}

/////////////////////////////////////////////////////////////////////////////
private const val P_className = "className"
private const val P_taskId = "taskId"
private const val P_executionId = "executionId"
private const val P_state = "state"
private const val P_mergeCommitId = "mergeCommitId"
private const val P_checks = "checks"
private const val P_mergeOptions = "mergeOptions"
private const val P_arenaId = "arenaId"
private const val P_id = "id"
private const val P_safeMerge = "safeMerge"
private const val P_archived = "archived"
private const val P_temporaryId = "temporaryId"
private const val P_changes = "changes"
private const val P_projectKey = "projectKey"
private const val P_repository = "repository"
