package circlet.code.api.compat.impl

import circlet.code.api.CodeIssueGroup
import circlet.code.api.CodeIssueLevel
import circlet.code.api.CodeReviewState
import circlet.code.api.MergeRequestCodeIssueAnchor
import circlet.code.api.MergeRequestFiles
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Names that are not a known review state yield null instead of failing.
internal fun JsonElement.parse_CodeReviewStateNullable(context: CallContext): CodeReviewState? { val json = this
    val value = json.asValue().stringValue()
    // The membership check comes first because valueOf throws IllegalArgumentException on an
    // unknown name.
    return if (value in CodeReviewState.values().map { ms -> ms.name }) CodeReviewState.valueOf(value) else null
}

internal suspend fun JsonElement.parse_List_GitMergedFile(context: CallContext): kotlin.collections.List<circlet.client.api.GitMergedFile> { val json = this
    // Keeps array order; an empty array gives an empty list.
    return json.asArray().map { it.parse_GitMergedFile(context) }
}

/**
 * Missing "next" or "data" throws NullPointerException; only totalCount may be absent, giving
 * null.
 */
suspend fun JsonElement.parse_Batch_GitMergedFile(context: CallContext): runtime.batch.Batch<circlet.client.api.GitMergedFile> = Batch(
    next = (this.asObject()["next"]!!).asValue().stringValue(),
    totalCount = (this.asObject()["totalCount"])?.let { it.asValue()?.intValue() },
    data = (this.asObject()["data"]!!).parse_List_GitMergedFile(context)
)

/**
 * A missing sourceRef, targetRef, mergeStatus or modifiedFiles throws NullPointerException; a
 * missing reviewState, like an unknown one, becomes null.
 */
suspend fun JsonElement.parse_MergeRequestFiles(context: CallContext): circlet.code.api.MergeRequestFiles = MergeRequestFiles(
    sourceRef = (this.asObject()["sourceRef"]!!).asValue().stringValue(),
    sourceHeadDeleted = (this.asObject()["sourceHeadDeleted"])?.let { it.asValue()?.boolValue() },
    targetRef = (this.asObject()["targetRef"]!!).asValue().stringValue(),
    targetHeadDeleted = (this.asObject()["targetHeadDeleted"])?.let { it.asValue()?.boolValue() },
    qualityGate = (this.asObject()["qualityGate"])?.let { it.parse_MergeRequestQualityGate(context) },
    mergeStatus = (this.asObject()["mergeStatus"]!!).parse_GitMergeStatus(context),
    mergeStatusMessage = (this.asObject()["mergeStatusMessage"])?.let { it.asValue()?.stringValue() },
    reviewState = (this.asObject()["reviewState"])?.let { it.parse_CodeReviewStateNullable(context) },
    modifiedFiles = (this.asObject()["modifiedFiles"]!!).parse_Batch_GitMergedFile(context)
)

/**
 * Only line is required; column and length stay null when absent.
 */
internal suspend fun JsonElement.parse_MergeRequestCodeIssueAnchor(context: CallContext): circlet.code.api.MergeRequestCodeIssueAnchor = MergeRequestCodeIssueAnchor(
    commitId = (this.asObject()["commitId"]!!).asValue().stringValue(),
    filePath = (this.asObject()["filePath"]!!).asValue().stringValue(),
    line = (this.asObject()["line"]!!).asValue().intValue(),
    column = (this.asObject()["column"])?.let { it.asValue()?.intValue() },
    length = (this.asObject()["length"])?.let { it.asValue()?.intValue() }
)

/**
 * Unlike review state, a level name with no matching constant makes valueOf throw
 * IllegalArgumentException rather than yield null.
 */
internal fun JsonElement.parse_CodeIssueLevel(context: CallContext): circlet.code.api.CodeIssueLevel = CodeIssueLevel.valueOf(this.asValue().stringValue())

/**
 * Parents are parsed with this same recursive path, so an empty "parents" array is what ends the
 * recursion; a missing one throws.
 */
internal suspend fun JsonElement.parse_CodeIssueGroup(context: CallContext): circlet.code.api.CodeIssueGroup = CodeIssueGroup(
    name = (this.asObject()["name"]!!).asValue().stringValue(),
    parents = (this.asObject()["parents"]!!).parse_List_CodeIssueGroup(context)
)
