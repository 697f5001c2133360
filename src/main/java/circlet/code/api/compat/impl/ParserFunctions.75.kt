package circlet.code.api.compat.impl

import circlet.code.api.CommitMessageUnfurlsRecord
import circlet.code.api.ReviewBranchTrackEvent
import circlet.code.api.ReviewCompletionStateChangedEvent
import circlet.code.api.ReviewType
import circlet.code.api.ReviewerState
import circlet.code.api.UnfurlDetailsCommit
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.api.aDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

suspend fun JsonElement.parse_ReviewBranchTrackEvent(context: CallContext): ReviewBranchTrackEvent {
    // A missing "repository", "branch" or "track" key throws NullPointerException. No field has a
    // default.
    val obj = asObject()
    return ReviewBranchTrackEvent(
        repository = obj["repository"]!!.asValue().stringValue(),
        branch = obj["branch"]!!.asValue().stringValue(),
        track = obj["track"]!!.asValue().boolValue()
    )
}

fun ReviewBranchTrackEvent.jsonify_ReviewBranchTrackEvent(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Key order here does not matter to the parser, which looks each key up by name.
    __builder.run {
        put("branch", this@jsonify_ReviewBranchTrackEvent.branch)
        put("repository", this@jsonify_ReviewBranchTrackEvent.repository)
        put("track", this@jsonify_ReviewBranchTrackEvent.track)
    }
}

/**
 * valueOf needs the exact constant name, case included. Any other string throws
 * IllegalArgumentException.
 */
internal fun JsonElement.parse_ReviewerState(context: CallContext): ReviewerState {
    val obj = asValue()
    return ReviewerState.valueOf(obj.stringValue())
}

/**
 * "state" is required here. The jsonify function below writes no value under it when state is
 * null.
 */
suspend fun JsonElement.parse_ReviewCompletionStateChangedEvent(context: CallContext): ReviewCompletionStateChangedEvent {
    val obj = asObject()
    return ReviewCompletionStateChangedEvent(
        state = obj["state"]!!.parse_ReviewerState(context)
    )
}

fun ReviewCompletionStateChangedEvent.jsonify_ReviewCompletionStateChangedEvent(
    __builder: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    __builder.run {
        putContext("state").run {
            this@jsonify_ReviewCompletionStateChangedEvent.state?.let { it.jsonify_ReviewerState(this, __registry) }
        }
    }
}

internal fun JsonElement.parse_ReviewType(context: CallContext): ReviewType {
    val obj = asValue()
    return ReviewType.valueOf(obj.stringValue())
}

/**
 * Returns a nullable Ref, so messageUnfurls can be null even when its key is present.
 */
internal suspend fun JsonElement.parse_RefNullable_CommitMessageUnfurlsRecord(context: CallContext): Ref<CommitMessageUnfurlsRecord>? =
    context.registry.tryDeserializeRef(this, context, JsonElement::parse_CommitMessageUnfurlsRecord)

suspend fun JsonElement.parse_UnfurlDetailsCommit(context: CallContext): UnfurlDetailsCommit {
    val obj = asObject()
    // Keys read with !! are required, and a missing one throws NullPointerException. Optional keys
    // give null when absent.
    return UnfurlDetailsCommit(
        project = obj["project"]!!.parse_Ref_PR_Project(context),
        repository = obj["repository"]!!.asValue().stringValue(),
        repositoryId = obj["repositoryId"]?.asValue()?.stringValue(),
        commitId = obj["commitId"]!!.asValue().stringValue(),
        message = obj["message"]!!.asValue().stringValue(),
        messageUnfurls = obj["messageUnfurls"]?.let { it.parse_RefNullable_CommitMessageUnfurlsRecord(context) },
        commitDate = obj["commitDate"]!!.asValue().longValue().aDateTime(),
        authorDate = obj["authorDate"]?.let { it.asValue().longValue().aDateTime() },
        author = obj["author"]!!.parse_GitAuthorInfo(context),
        authorProfile = obj["authorProfile"]?.let { it.parse_RefNullable_TD_MemberProfile(context) },
        hideAuthorAndDate = obj["hideAuthorAndDate"]?.asValue()?.boolValue(),
        withBranchTags = obj["withBranchTags"]?.asValue()?.boolValue(),
        reviewId = obj["reviewId"]?.asValue()?.stringValue(),
    )
}
