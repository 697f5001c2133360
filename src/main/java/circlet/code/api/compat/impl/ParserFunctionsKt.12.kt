package circlet.code.api.compat.impl

import circlet.code.api.UnfurlDetailsCodeReview
import circlet.code.api.UnfurlDetailsRepositoryBranch
import circlet.code.api.UnfurlDetailsReviewDescriptionDiff
import circlet.code.api.UnfurlDetailsShortCommit
import circlet.code.api.UpdateIssueStatusOnMergeRequestMerge
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

/*
 * JSON parsers and serializers for the unfurl detail records and the update-issue-status merge record.
 */
fun UnfurlDetailsCodeReview.jsonify_UnfurlDetailsCodeReview(
        __builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry
): Unit {
    // Nullable fields are written only when set, so a null value drops the key rather than writing
    // JSON null. Keys go out in alphabetical order.
    this.defaultBranchInRepo?.let { __builder.put("defaultBranchInRepo", it) }
    this.hideIfCannotResolve?.let { __builder.put("hideIfCannotResolve", it) }
    this.isMerged?.let { __builder.put("isMerged", it) }
    // The review reference is written as its selector string, not as a nested object.
    __builder.put("review", this.review.selector())
    // The review state goes under its own nested object and is written by its own jsonify function
    // with the same registry.
    this.reviewState?.let {  __builder.putContext("reviewState").let {  builder -> it.jsonify_CodeReviewState(builder, __registry)  }   }
    __builder.put("withBranchPair", this.withBranchPair)
    this.withIcon?.let { __builder.put("withIcon", it) }
}

suspend fun JsonElement.parse_UnfurlDetailsRepositoryBranch(context: CallContext): UnfurlDetailsRepositoryBranch {
    // Each required key is read with !!, so a missing key makes the whole parse throw a
    // NullPointerException. The project is parsed from the selector form the jsonify side writes.
    val project = asObject()["project"]!!.parse_Ref_PR_Project(context)
    val repository = asObject()["repository"]!!.asValue().stringValue()
    val branchHead = asObject()["branchHead"]!!.asValue().stringValue()
    val deleted = asObject()["deleted"]!!.asValue().boolValue()
    // isDefault is optional. An absent key parses to null, which matches the serializer omitting
    // it when null.
    val isDefault = asObject()["isDefault"]?.asValue()?.boolValue()

    return UnfurlDetailsRepositoryBranch(project = project,
        repository = repository,
        branchHead = branchHead,
        deleted = deleted,
        isDefault = isDefault)
}

fun UnfurlDetailsRepositoryBranch.jsonify_UnfurlDetailsRepositoryBranch(
        __builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry
): Unit {
    __builder.put("branchHead", this.branchHead)
    __builder.put("deleted", this.deleted)
    this.isDefault?.let { __builder.put("isDefault", it) }
    __builder.put("project", this.project.selector())
    __builder.put("repository", this.repository)
}

suspend fun JsonElement.parse_UnfurlDetailsReviewDescriptionDiff(context: CallContext): UnfurlDetailsReviewDescriptionDiff {
    val snapshotId = asObject()["snapshotId"]!!.asValue().stringValue()
    val baseSnapshotId = asObject()["baseSnapshotId"]!!.asValue().stringValue()

    return UnfurlDetailsReviewDescriptionDiff(snapshotId = snapshotId, baseSnapshotId = baseSnapshotId)
}

fun UnfurlDetailsReviewDescriptionDiff.jsonify_UnfurlDetailsReviewDescriptionDiff(
        __builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry
): Unit {
    __builder.put("baseSnapshotId", this.baseSnapshotId)
    __builder.put("snapshotId", this.snapshotId)
}

suspend fun JsonElement.parse_UnfurlDetailsShortCommit(context: CallContext): UnfurlDetailsShortCommit {
    val project = asObject()["project"]!!.parse_Ref_PR_Project(context)
    val repository = asObject()["repository"]!!.asValue().stringValue()
    val commitId = asObject()["commitId"]!!.asValue().stringValue()
    val message = asObject()["message"]!!.asValue().stringValue()
    val strikeThrough = asObject()["strikeThrough"]!!.asValue().boolValue()

    return UnfurlDetailsShortCommit(project = project, repository = repository,
        commitId = commitId, message = message, strikeThrough = strikeThrough)
}

fun UnfurlDetailsShortCommit.jsonify_UnfurlDetailsShortCommit(
        __builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry
): Unit {
    __builder.put("commitId", this.commitId)
    __builder.put("message", this.message)
    __builder.put("project", this.project.selector())
    __builder.put("repository", this.repository)
    __builder.put("strikeThrough", this.strikeThrough)
}

suspend fun JsonElement.parse_UpdateIssueStatusOnMergeRequestMerge(context: CallContext): UpdateIssueStatusOnMergeRequestMerge {
    val review = asObject()["review"]!!.parse_Ref_MergeRequestRecord(context)
    // newStatus is the only optional field here. A missing key gives null, and the serializer
    // below leaves the key out again, so null round-trips.
    val newStatus = asObject()["newStatus"]?.asValue()?.stringValue()
    val issuePrefix = asObject()["issuePrefix"]!!.asValue().stringValue()
    val issueId = asObject()["issueId"]!!.asValue().stringValue()

    return UpdateIssueStatusOnMergeRequestMerge(review = review,
            newStatus = newStatus,
            issuePrefix = issuePrefix,
            issueId = issueId)
}

fun UpdateIssueStatusOnMergeRequestMerge.jsonify_UpdateIssueStatusOnMergeRequestMerge(
        __builder: JsonBuilderContext,
        __registry: ExtendableSerializationRegistry
): Unit {
    __builder.put("issueId", this.issueId)
    __builder.put("issuePrefix", this.issuePrefix)
    this.newStatus?.let { __builder.put("newStatus", it) }
    // The review is written as a selector, the same form that parse_Ref_MergeRequestRecord reads
    // back.
    __builder.put("review", this.review.selector())
}
