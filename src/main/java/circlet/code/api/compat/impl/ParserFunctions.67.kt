package circlet.code.api.compat.impl

import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitChanges
import circlet.client.api.M2EmailNotificationType
import circlet.client.api.NotificationFilter
import circlet.code.api.IssueLinkedToCodeReview
import circlet.code.api.IssueLinkedToCommit
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Parses and serializes code review and commit values to and from JSON.
fun IssueLinkedToCodeReview.jsonify_IssueLinkedToCodeReview(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    (__builder.put<String>("issueId", issueId))
    (__builder.put<String>("issuePrefix", issuePrefix))
    __builder.put("review", review.selector())
}

internal suspend fun JsonElement.parse_List_GitCommitChange(context: CallContext): List<GitCommitChange> =
    asArray().map { it.parse_GitCommitChange(context) }

internal suspend fun JsonElement.parse_GitCommitChanges(context: CallContext): GitCommitChanges =
    GitCommitChanges(
        changes = asObject()["changes"]!!.parse_List_GitCommitChange(context),
        overflow = asObject()["overflow"]!!.asValue().boolValue()
    )

/**
 * Every key except commitChanges is required. A missing one throws a NullPointerException from !!
 * instead of taking a default.
 */
suspend fun JsonElement.parse_IssueLinkedToCommit(context: CallContext): IssueLinkedToCommit =
    IssueLinkedToCommit(
        project = asObject()["project"]!!.parse_Ref_PR_Project(context),
        repository = asObject()["repository"]!!.asValue().stringValue(),
        commit = asObject()["commit"]!!.parse_GitCommitInfo(context),
        commitChanges = asObject()["commitChanges"]?.parse_GitCommitChanges(context),
        commitUrl = asObject()["commitUrl"]!!.asValue().stringValue(),
        issuePrefix = asObject()["issuePrefix"]!!.asValue().stringValue(),
        issueId = asObject()["issueId"]!!.asValue().stringValue()
    )

internal fun GitCommitChanges.jsonify_GitCommitChanges(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        "changes".putArray {
            // Changes are pushed in list order, one array element each, so the parser rebuilds the
            // same order. An empty list writes [].
            changes.forEach {
                pushValue {
                    value { it.jsonify_GitCommitChange(this, __registry) }
                }
            }
        }
        put("overflow", overflow)
    }
}

fun IssueLinkedToCommit.jsonify_IssueLinkedToCommit(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        "commit".putValue {
            value {
                commit?.let {
                    it.jsonify_GitCommitInfo(this, __registry)
                }
            }
        }
        // commitChanges is left out entirely when null, and the parser reads a missing key back as
        // null, so a null value survives the round trip.
        commitChanges?.let { nullable ->
            "commitChanges".putValue {
                value {
                    nullable.let {
                        it.jsonify_GitCommitChanges(this, __registry)
                    }
                }
            }
        }

        (put<String>("commitUrl", commitUrl))
        (put<String>("issueId", issueId))
        (put<String>("issuePrefix", issuePrefix))
        put("project", project.selector())
        (put<String>("repository", repository))
    }
}

/**
 * valueOf matches the exact, case-sensitive constant name and throws IllegalArgumentException for
 * any other string.
 */
internal fun JsonElement.parse_NotificationFilter(context: CallContext): NotificationFilter =
    NotificationFilter.valueOf(
        asValue().stringValue()
    )

/**
 * An unknown or differently cased name throws IllegalArgumentException here, as with
 * NotificationFilter.
 */
internal fun JsonElement.parse_M2EmailNotificationType(context: CallContext): M2EmailNotificationType =
    M2EmailNotificationType.valueOf(
        asValue().stringValue()
    )
