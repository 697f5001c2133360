package circlet.code.api.compat.impl

import circlet.client.api.ProjectReposRecord
import circlet.code.api.MergeRequestRecord
import circlet.common.commits.CommitLinksContainer
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject

//region JsonifyFunctions
public fun MergeRequestRecord.jsonify_MergeRequestRecord(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    with(__builder) {
        put("arenaId", arenaId)
        "branchPairs".putArray {
            // Items keep their list order, and an empty list still writes the key as an empty
            // array.
            branchPairs.forEach { item1 ->
                pushValue {
                    value {
                        item1.jsonify_MergeRequestBranchPair(this, __registry)
                    }
                }
            }
        }
        // Optional fields are written only when non-null, so a null leaves the key out of the
        // output instead of writing it as null.
        canBeReopened?.let { v ->
            put("canBeReopened", v)
        }
        put("createdAt", createdAt)
        // References are written through their selector rather than by serializing the referenced
        // record inline.
        createdBy?.let { v ->
            put("createdBy", v.selector())
        }
        descriptionFeedChannelItemId?.let { v ->
            put("descriptionFeedChannelItemId", v)
        }
        externalLink?.let { v ->
            "externalLink".putValue {
                value {
                    v?.jsonify_ExternalCodeReviewLink(this, __registry)
                }
            }
        }
        feedChannel?.let { v ->
            put("feedChannel", v.selector())
        }
        feedChannelId?.let { v ->
            put("feedChannelId", v)
        }
        hasOwnedFiles?.let { v ->
            put("hasOwnedFiles", v)
        }
        put("id", id)
        put("key", key)
        put("number", number)
        "participants".putArray {
            participants.forEach { item1 ->
                pushValue {
                    value {
                        item1.jsonify_CodeReviewParticipant(this, __registry)
                    }
                }
            }
        }
        "project".putValue {
            // Unlike the optional fields above, the "project" key is opened even when project is
            // null.
            value {
                project?.jsonify_ProjectKey(this, __registry)
            }
        }
        put("projectId", projectId)
        projectRepos?.let { v ->
            put("projectRepos", v.selector())
        }
        safeMergeInProgress?.let { v ->
            put("safeMergeInProgress", v)
        }
        "state".putValue {
            state?.jsonify_CodeReviewState(this, __registry)
        }
        temporaryId?.let { v ->
            put("temporaryId", v)
        }
        timestamp?.let { v ->
            put("timestamp", v)
        }
        put("title", title)
        // A null titleUnfurls omits the key, while an empty list writes an empty array.
        titleUnfurls?.let { v ->
            "titleUnfurls".putArray {
                v.forEach { item1 ->
                    pushValue {
                        value {
                            item1.jsonify_Unfurl(this, __registry)
                        }
                    }
                }
            }
        }
        turnBased?.let { v ->
            put("turnBased", v)
        }
        put("archived", archived)
    }
}
//endregion JsonifyFunctions
//region ParserHelpers
internal suspend fun JsonElement.parse_Ref_ProjectReposRecord(context: CallContext): Ref<ProjectReposRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ProjectReposRecord(ctx) }

/**
 * The registry decodes the element as an object, with no type-specific parsing here.
 */
internal suspend fun JsonElement.parse_CommitLinksContainer(context: CallContext): CommitLinksContainer =
    context.registry.deserialize(asObject(), context)

internal suspend fun JsonElement.parse_Ref_CommitLinksContainer(context: CallContext): Ref<CommitLinksContainer> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_CommitLinksContainer(ctx) }
//endregion ParserHelpers
