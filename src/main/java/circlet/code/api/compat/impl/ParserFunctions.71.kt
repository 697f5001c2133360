package circlet.code.api.compat.impl

import circlet.code.api.ExternalCodeReviewLink
import circlet.code.api.MergeRequestBranch
import circlet.code.api.MergeRequestBranchPair
import circlet.code.api.MergeRequestFilesWithAnchors
import circlet.code.api.MergeRequestMergedEvent
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

suspend fun JsonElement.parse_MergeRequestMergedEvent(context: CallContext): MergeRequestMergedEvent {
    // Each of the three keys is required: a missing key fails the `!!` with a NullPointerException
    // instead of yielding a partial event.
    val repository = asObject().get("repository")!!.asValue().stringValue()
    val sourceBranch = asObject().get("sourceBranch")!!.asValue().stringValue()
    val targetBranch = asObject().get("targetBranch")!!.asValue().stringValue()
    return MergeRequestMergedEvent(
        repository = repository,
        sourceBranch = sourceBranch,
        targetBranch = targetBranch
    )
}

fun MergeRequestFilesWithAnchors.jsonify_MergeRequestFilesWithAnchors(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    with(__builder) {
        // When codeIssues is null the key is left out entirely, while an empty list still writes
        // an empty array.
        codeIssues?.let { ___value ->
            "codeIssues".putArray {
                for (___child in ___value) {
                    pushValue {
                        value {
                            ___child.jsonify_PropagatedCodeIssue(this, __registry)
                        }
                    }
                }
            }
        }
        "discussions".putArray {
            // Unlike codeIssues, discussions is always written, as an empty array when there are
            // none.
            for (___child in discussions) {
                pushValue {
                    value {
                        ___child.jsonify_PropagatedCodeDiscussion(this, __registry)
                    }
                }
            }
        }
        // The payload object is always written, even when there is no payload to fill it
        "payload".putValue {
            value {
                payload?.jsonify_Batch_GitMergedFile(this, __registry)
            }
        }
    }
}

fun MergeRequestMergedEvent.jsonify_MergeRequestMergedEvent(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // Writes the same three keys that parse_MergeRequestMergedEvent reads, so an event written
    // here parses back unchanged.
    __builder.put("repository", repository)
    __builder.put("sourceBranch", sourceBranch)
    __builder.put("targetBranch", targetBranch)
}

internal fun MergeRequestBranch.jsonify_MergeRequestBranch(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("deleted", deleted)
    __builder.put("displayName", displayName)
    // A null head leaves the key out instead of writing a JSON null.
    head?.let { ___value ->
        __builder.put("head", ___value)
    }
    __builder.put("ref", ref)
}

internal fun MergeRequestBranchPair.jsonify_MergeRequestBranchPair(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    // The null flags isMerged and isStale are left out rather than written as null.
    isMerged?.let { ___value ->
        __builder.put("isMerged", ___value)
    }
    isStale?.let { ___value ->
        __builder.put("isStale", ___value)
    }
    __builder.put("repository", repository)
    __builder.put("sourceBranch", sourceBranch)
    // The branch info object is written only when the info is present; otherwise the key is left
    // out.
    sourceBranchInfo?.let { ___value ->
        with(__builder) {
            "sourceBranchInfo".putValue {
                value {
                    if (___value != null) {
                        ___value.jsonify_MergeRequestBranch(this, __registry)
                    }
                }
            }
        }
    }
    __builder.put("sourceBranchRef", sourceBranchRef)
    __builder.put("targetBranch", targetBranch)
    targetBranchInfo?.let { ___value ->
        with(__builder) {
            "targetBranchInfo".putValue {
                value {
                    if (___value != null) {
                        ___value.jsonify_MergeRequestBranch(this, __registry)
                    }
                }
            }
        }
    }
}

internal fun ExternalCodeReviewLink.jsonify_ExternalCodeReviewLink(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.put("id", id)
    __builder.put("url", url)
}
