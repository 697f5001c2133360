@file:Suppress("LocalVariableName")

package circlet.code.api.compat.impl

import circlet.client.api.GitCommitChanges
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitCommitInfoWithChanges
import circlet.code.api.RepoHeadsChange
import circlet.code.api.ReviewerChangedEvent
import circlet.code.api.ReviewerChangedType
import circlet.code.api.SRepoCommitsWebhookEvent
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

public suspend fun JsonElement.parse_ReviewerChangedEvent(context: CallContext): circlet.code.api.ReviewerChangedEvent {
    // Every required key uses !!, so a missing key throws NullPointerException instead of
    // producing a partial event.
    val uid = get(this.asObject(), "uid")!!.parse_Ref_TD_MemberProfile(context)
    val changeType: circlet.code.api.ReviewerChangedType = get(this.asObject(), "changeType")!!.parse_ReviewerChangedType(context)
    return circlet.code.api.ReviewerChangedEvent(uid = uid,
        changeType = changeType) 
} 

internal fun circlet.code.api.ReviewerChangedType.jsonify_ReviewerChangedType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The enum is written by its constant name, so renaming a constant changes the JSON output.
    __builder.value(name)
}

public fun circlet.code.api.ReviewerChangedEvent.jsonify_ReviewerChangedEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val changeTypePutContext = __builder.putContext("changeType")
    // When changeType is null, nothing is written through the context taken for "changeType".
    changeType?.let { 
        it.jsonify_ReviewerChangedType(changeTypePutContext, __registry)
    }
    // uid is written as its selector value, not as a nested object.
    __builder.put("uid", uid.selector())
}

internal suspend fun JsonElement.parse_GitCommitInfoWithChanges(context: CallContext): circlet.client.api.GitCommitInfoWithChanges {
    val commit: circlet.client.api.GitCommitInfo = get(this.asObject(), "commit")!!.parse_GitCommitInfo(context)
    val changes: circlet.client.api.GitCommitChanges = get(this.asObject(), "changes")!!.parse_GitCommitChanges(context)
    return circlet.client.api.GitCommitInfoWithChanges(commit = commit,
        changes = changes) 
} 

public suspend fun JsonElement.parse_SRepoCommitsWebhookEvent(context: CallContext): circlet.code.api.SRepoCommitsWebhookEvent {
    val projectKey: circlet.client.api.ProjectKey = get(this.asObject(), "projectKey")!!.parse_ProjectKey(context)
    // repository must be a JSON primitive because asValue is applied before stringValue.
    val repository: String = stringValue(get(this.asObject(), "repository")!!.asValue())
    val commit: circlet.client.api.GitCommitInfoWithChanges = get(this.asObject(), "commit")!!.parse_GitCommitInfoWithChanges(context)
    return circlet.code.api.SRepoCommitsWebhookEvent(projectKey = projectKey,
        repository = repository,
        commit = commit) 
} 

internal fun circlet.client.api.GitCommitInfoWithChanges.jsonify_GitCommitInfoWithChanges(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val changesPutContext = __builder.putContext("changes")
    val changesPutContextJbNode = changesPutContext.factory.objectNode() 
    // The fields are written into a fresh object node first and attached to the parent only
    // afterwards.
    val changesPutContextNested = JsonBuilderContext(changesPutContextJbNode, changesPutContext.factory, changesPutContext.mapper)
    changes?.let { 
        it.jsonify_GitCommitChanges(changesPutContextNested, __registry)
    }
    // nodeSetter runs whether or not changes is null, so "changes" always gets an object node,
    // empty when nothing was written into it.
    changesPutContext.nodeSetter(changesPutContextJbNode)
    val commitPutContext = __builder.putContext("commit")
    val commitPutContextJbNode = commitPutContext.factory.objectNode() 
    val commitPutContextNested = JsonBuilderContext(commitPutContextJbNode, commitPutContext.factory, commitPutContext.mapper)
    commit?.let { 
        it.jsonify_GitCommitInfo(commitPutContextNested, __registry)
    }
    commitPutContext.nodeSetter(commitPutContextJbNode)
}

public fun circlet.code.api.SRepoCommitsWebhookEvent.jsonify_SRepoCommitsWebhookEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val commitPutContext = __builder.putContext("commit")
    val commitPutContextJbNode = commitPutContext.factory.objectNode() 
    val commitPutContextNested = JsonBuilderContext(commitPutContextJbNode, commitPutContext.factory, commitPutContext.mapper)
    commit?.let { 
        it.jsonify_GitCommitInfoWithChanges(commitPutContextNested, __registry)
    }
    // As with "changes", "commit" receives an object node even when commit is null.
    commitPutContext.nodeSetter(commitPutContextJbNode)
    val projectKeyPutContext = __builder.putContext("projectKey")
    val projectKeyPutContextJbNode = projectKeyPutContext.factory.objectNode() 
    val projectKeyPutContextNested = JsonBuilderContext(projectKeyPutContextJbNode, projectKeyPutContext.factory, projectKeyPutContext.mapper)
    projectKey?.let { 
        it.jsonify_ProjectKey(projectKeyPutContextNested, __registry)
    }
    // projectKey is written as a nested object, while repository below is a plain string value.
    projectKeyPutContext.nodeSetter(projectKeyPutContextJbNode)
    __builder.put("repository", repository)
}

internal suspend fun JsonElement.parse_RepoHeadsChange(context: CallContext): circlet.code.api.RepoHeadsChange {
    val name: String = stringValue(get(this.asObject(), "name")!!.asValue())
    val oldId: String = stringValue(get(this.asObject(), "oldId")!!.asValue())
    val newId: String = stringValue(get(this.asObject(), "newId")!!.asValue())
    // Unlike name, oldId and newId, force is optional: a missing key or a JSON null leaves it null
    // instead of throwing.
    val force: Boolean? = get(this.asObject(), "force")?.asValue()?.boolValue()
    return circlet.code.api.RepoHeadsChange(name = name,
        oldId = oldId,
        newId = newId,
        force = force) 
}
