package circlet.code.api.compat.impl

import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.code.api.IssueCodeReviewLinkRemoved
import circlet.code.api.IssueCommitLinkRemoved
import circlet.code.api.IssueLinkedToCodeReview
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.stringValue

/**
 * Every field except score is read with !!, so a missing key throws NullPointerException; score is
 * the only optional field.
 */
suspend fun JsonElement.parse_GoToEverythingSourceFileDetails(context: CallContext): GoToEverythingSourceFileDetails {
    return GoToEverythingSourceFileDetails(
            projectKey = get(asObject(), "projectKey")!!.parse_ProjectKey(context),
            repository = get(asObject(), "repository")!!.asValue().stringValue(),
            file = get(asObject(), "file")!!.parse_GitFile(context),
            inExplicitContext = get(asObject(), "inExplicitContext")!!.asValue().boolValue(),
            score = get(asObject(), "score")?.asValue()?.longValue()
    )
}

fun GoToEverythingSourceFileDetails.jsonify_GoToEverythingSourceFileDetails(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit = with(__builder) {
    "file".putValue { value { file?.jsonify_GitFile(this, __registry) } }
    put("inExplicitContext", inExplicitContext)
    "projectKey".putValue { value { projectKey?.jsonify_ProjectKey(this, __registry) } }
    put("repository", repository)
    // score is written only when non-null, so the key is absent rather than null, and the parser
    // reads an absent score back as null.
    score?.let { put("score", it) }
}

suspend fun JsonElement.parse_IssueCodeReviewLinkRemoved(context: CallContext): IssueCodeReviewLinkRemoved {
    return IssueCodeReviewLinkRemoved (
            review = get(asObject(), "review")!!.parse_Ref_CodeReviewRecord(context),
            issuePrefix = get(asObject(), "issuePrefix")!!.asValue().stringValue(),
            issueId = get(asObject(), "issueId")!!.asValue().stringValue()
    )
}

/**
 * Suppression is needed because __registry is never used: every field is a plain string or a
 * selector.
 */
@Suppress("UNUSED_PARAMETER")
fun IssueCodeReviewLinkRemoved.jsonify_IssueCodeReviewLinkRemoved(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit = with(__builder) {
    put("issueId", issueId)
    put("issuePrefix", issuePrefix)
    // Only the reference's selector is written, not the record itself; the parser reads it back
    // with parse_Ref_CodeReviewRecord.
    put("review", review.selector())
}

/**
 * All five keys are required; any missing key throws NullPointerException.
 */
suspend fun JsonElement.parse_IssueCommitLinkRemoved(context: CallContext): IssueCommitLinkRemoved {
    return IssueCommitLinkRemoved (
            project = get(asObject(), "project")!!.parse_Ref_PR_Project(context),
            repository = get(asObject(), "repository")!!.asValue().stringValue(),
            commitId = get(asObject(), "commitId")!!.asValue().stringValue(),
            issuePrefix = get(asObject(), "issuePrefix")!!.asValue().stringValue(),
            issueId = get(asObject(), "issueId")!!.asValue().stringValue()
    )
}

@Suppress("UNUSED_PARAMETER")
fun IssueCommitLinkRemoved.jsonify_IssueCommitLinkRemoved(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry): Unit = with(__builder) {
    put("commitId", commitId)
    put("issueId", issueId)
    put("issuePrefix", issuePrefix)
    put("project", project.selector())
    put("repository", repository)
}

/**
 * Same required keys as IssueCodeReviewLinkRemoved; a missing one throws NullPointerException.
 */
suspend fun JsonElement.parse_IssueLinkedToCodeReview(context: CallContext): IssueLinkedToCodeReview {
    return IssueLinkedToCodeReview (
            review = get(asObject(), "review")!!.parse_Ref_CodeReviewRecord(context),
            issuePrefix = get(asObject(), "issuePrefix")!!.asValue().stringValue(),
            issueId = get(asObject(), "issueId")!!.asValue().stringValue()
    )
}
