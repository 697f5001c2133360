package circlet.code.api.compat.impl

import circlet.client.api.GitCommitInfoWithChanges
import circlet.code.api.RepoChanges
import circlet.code.api.RepoHeadsChange
import circlet.code.api.SRepoHeadsWebhookEvent
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Parsers and serializers for the repository heads, commits and webhook event types.
internal suspend fun JsonElement.parse_List_RepoHeadsChange(context: CallContext) : List<RepoHeadsChange> {
    return asArray().map { it.parse_RepoHeadsChange(context) }
}

internal suspend fun JsonElement.parse_List_GitCommitInfoWithChanges(context: CallContext) : List<GitCommitInfoWithChanges> {
    return asArray().map { it.parse_GitCommitInfoWithChanges(context) }
}

internal suspend fun JsonElement.parse_RepoChanges(context: CallContext) : RepoChanges {
    // The heads, commits and totalNewCommits keys must all be present; absence of any one throws.
    val headsJson = asObject()["heads"]!!
    val heads = headsJson.parse_List_RepoHeadsChange(context)
    val commitsJson = asObject()["commits"]!!
    val commits = commitsJson.parse_List_GitCommitInfoWithChanges(context)
    val totalNewCommitsJson = asObject()["totalNewCommits"]!!
    val totalNewCommits = totalNewCommitsJson.asValue().intValue()
    return RepoChanges(heads, commits, totalNewCommits)
}

suspend fun JsonElement.parse_SRepoHeadsWebhookEvent(context: CallContext): SRepoHeadsWebhookEvent {
    // Every key is required here; a missing one fails the `!!` with a NullPointerException instead
    // of falling back to a default.
    val projectKeyJson = asObject()["projectKey"]!!
    val projectKey = projectKeyJson.parse_ProjectKey(context)
    val repositoryJson = asObject()["repository"]!!
    val repository = repositoryJson.asValue().stringValue()
    val changesJson = asObject()["changes"]!!
    val changes = changesJson.parse_RepoChanges(context)
    return SRepoHeadsWebhookEvent(projectKey, repository, changes)
}

internal fun RepoHeadsChange.jsonify_RepoHeadsChange(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val force = force
    // A null force is left out entirely rather than written as null, so the output then has no
    // "force" key.
    if (force != null) {
        builder.put("force", force)
    }
    builder.put("name", name)
    builder.put("newId", newId)
    builder.put("oldId", oldId)
}

/**
 * Commits are written before heads, the reverse of the parsing order, which is harmless only
 * because the parser looks fields up by name.
 */
internal fun RepoChanges.jsonify_RepoChanges(builder: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    builder.putArray("commits") {
        commits.forEach { commit ->
            pushValue {
                value {
                    commit.jsonify_GitCommitInfoWithChanges(this, registry)
                }
            }
        }
    }
    builder.putArray("heads") {
        heads.forEach { head ->
            pushValue {
                value {
                    head.jsonify_RepoHeadsChange(this, registry)
                }
            }
        }
    }
    builder.put("totalNewCommits", totalNewCommits)
}
