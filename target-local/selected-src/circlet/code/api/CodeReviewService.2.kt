package circlet.code.api

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.GitCommitterProfile
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.toBranchDisplayName
import circlet.client.api.toFullBranchName
import circlet.platform.api.Ref

import libraries.basics.ensureStartsWith

suspend fun CodeReviewService.getOpenMergeRequests(
    project: ProjectIdentifier,
    repositoryName: String,
    sourceBranchHead: String,
    targetBranchHead: String? = null
): List<Ref<MergeRequestRecord>> =
    getOpenMergeRequests(
        project,
        repositoryName,
        listOf(sourceBranchHead),
        targetBranchHead
    )

fun GitCommitterProfile.toReviewCommitAuthor(): ReviewCommitAuthor =
    profile?.let { ReviewCommitAuthor.Profile(it.id) } ?: ReviewCommitAuthor.GitCommitter(author, email)

/**
 * Adding one turns the stored zero-based index into a one-based line number, e.g. 0 becomes 1.
 */
val CodeDiscussionAnchor.lineNumber
    get() = line?.let { it + 1 }

val CodeDiscussionAnchor.oldLineNumber
    get() = oldLine?.let { it + 1 }

fun CodeDiscussionAnchor.normalize() =
    copy(filename = filename?.takeIf(String::isNotEmpty)?.ensureStartsWith("/"))

fun CodeDiscussionAnchor.contactName(endAnchor: CodeDiscussionAnchor?): String? {
    val filename = filename ?: return null
    val startLine = lineNumber ?: oldLineNumber
    val linesRange = startLine?.let {
        // The end falls back to the start line. If the end is before the start, the range is empty
        // (first > last), so only the start line is shown.
        val endLine = endAnchor?.lineNumber ?: endAnchor?.oldLineNumber ?: it
        IntRange(it, endLine)
    }
    return filename.takeLastWhile { it != '/' } + when {
        linesRange != null -> when {
            // IntRange prints as "3..7", so a multi-line anchor reads like "Foo.kt:3..7".
            linesRange.first < linesRange.last -> ":$linesRange"
            else -> ":${linesRange.first}"
        }
        else -> ""
    }
}

val CodeDiscussionSuggestedEditRequest.snippetEndLineIndexInclusive: Int
    get() {
        val newLinesCount = suggestedContent.lines().size
        // For example, start index 10 with two lines of content ends at 11. Empty content still
        // counts as one line, and a trailing newline adds an extra empty line.
        return startLineIndex + newLinesCount - 1
    }

val CodeDiscussionRecord.resolvedOrNull: Boolean?
    get() {
        // Null when resolvability is unknown or the discussion is not resolvable.
        val isResolvable = resolvable ?: return null
        return if (isResolvable) {
            resolved
        } else null
    }

val CodeDiscussionRecord.contactName: String?
    get() = anchor.contactName(endAnchor)

fun PropagatedCodeDiscussion.withAnchor(anchor: CodeDiscussionAnchor, endAnchor: CodeDiscussionAnchor?) =
    copy(anchor = anchor, endAnchor = endAnchor)

operator fun DiscussionCounter.plus(other: DiscussionCounter) = DiscussionCounter(
    resolved = resolved + other.resolved,
    unresolved = unresolved + other.unresolved,
    unresolvedSuggestedEdits = unresolvedSuggestedEdits + other.unresolvedSuggestedEdits,
    acceptedSuggestedEdits = acceptedSuggestedEdits + other.acceptedSuggestedEdits,
    rejectedSuggestedEdits = rejectedSuggestedEdits + other.rejectedSuggestedEdits
)

operator fun DiscussionCounter.get(type: DiscussionType): Int = when (type) {
    DiscussionType.UNRESOLVED -> unresolved
    DiscussionType.RESOLVED -> resolved
    DiscussionType.UNRESOLVED_SUGGESTED_EDITS -> unresolvedSuggestedEdits
    DiscussionType.ACCEPTED_SUGGESTED_EDITS -> acceptedSuggestedEdits
    DiscussionType.REJECTED_SUGGESTED_EDITS -> rejectedSuggestedEdits
}

// Only resolved and unresolved counts are summed up
fun Iterable<DiscussionCounter>.sum(): DiscussionCounter {
    var resolved = 0
    var unresolved = 0
    for (counter in this) {
        resolved += counter.resolved
        unresolved += counter.unresolved
    }
    return DiscussionCounter(resolved, unresolved)
}

fun CodeReviewRecord.contextForTitleUnfurls(): CodeReviewUnfurlContext =
    CodeReviewUnfurlContext(id, CodeReviewUnfurlContextField.Title)

val CodeReviewRecord.identifier: ReviewIdentifier
    get() = ReviewIdentifier.Id(id)

val Ref<out CodeReviewRecord>.identifier: ReviewIdentifier
    get() = ReviewIdentifier.Id(id)

val MergeRequestBranchPair.sourceBranchName: String
    get() = sourceBranchInfo?.head?.toBranchDisplayName() ?: sourceBranchInfo?.displayName ?: sourceBranch

val MergeRequestBranchPair.targetBranchName: String
    get() = targetBranchInfo?.head?.toBranchDisplayName() ?: targetBranchInfo?.displayName ?: targetBranch

/**
 * The stored head is used as is. Otherwise it is built from the display name or the raw branch.
 */
val MergeRequestBranchPair.sourceBranchHead: String
    get() = sourceBranchInfo?.head ?: (sourceBranchInfo?.displayName ?: sourceBranch).toFullBranchName()

val MergeRequestBranchPair.targetBranchHead: String
    get() = targetBranchInfo?.head ?: (targetBranchInfo?.displayName ?: targetBranch).toFullBranchName()

val SafeMergeState.isFinished: Boolean
    get() = when (this) {
        SafeMergeState.STARTING -> false
        SafeMergeState.RUNNING -> false
        SafeMergeState.FAILED -> true
        SafeMergeState.SUCCEEDED -> true
    }

/**
 * Only a positive number guarantees exactly one branch pair. single() throws on zero or several
 * pairs. Otherwise a placeholder with empty names is returned.
 */
val MergeRequestRecord.branchPair: MergeRequestBranchPair
    get() = if (number > 0) branchPairs.single() else MergeRequestBranchPair("", "", "", "")

val CodeReviewRecord.shortTitle: String
    get() = title.lineSequence().firstOrNull(String::isNotBlank) ?: ""

fun CodeReviewParticipants.getAuthors(): List<CodeReviewParticipant> =
    participants?.filter { it.role == CodeReviewParticipantRole.Author }.orEmpty()

fun CodeReviewParticipants.getReviewers(): List<CodeReviewParticipant> =
    participants?.filter { it.role == CodeReviewParticipantRole.Reviewer }.orEmpty()

val CodeReviewParticipant.reviewerState: ReviewerState?
    get() = state

fun ChangeInReview.toChangeInRepository(): GitCommitChangeInRepository {
    return GitCommitChangeInRepository(repository, change)
}

fun normalizeFilePath(filePath: String): String {
    return when {
        !filePath.startsWith("/") -> "/$filePath"
        else -> filePath
    }
}

val QualityGateApproval.approvalRule: ApprovalRule
    get() = ApprovalRule(approvedBy)

fun List<QualityGateCodeOwnersApproval>.group(): List<GroupedQualityGateCodeOwnersApproval> =
    groupBy { it.owners.toSet() }.map {
        val approvals = it.value
        val first = approvals.first()
        // The passed flag comes from the first approval in each group only.
        GroupedQualityGateCodeOwnersApproval(approvals.map { it.pattern }, first.owners, first.passed)
    }

fun QualityGateExternalStatus.fullId(): ExternalCommitStatusId =
    ExternalCommitStatusId(serviceName, taskId, taskName.orEmpty())

fun ExternalCheckDTO.fullId(): ExternalCommitStatusId =
    ExternalCommitStatusId(externalServiceName, taskId, taskName)

/**
 * A null passed counts as not passed.
 */
val MergeRequestQualityGateSettingsRule.passed: Boolean
    get() = approvals.all { it.passed == true } &&
            codeOwnersApproval.all { it.passed == true } &&
            externalStatuses.all { it.passed == true } &&
            automationJobs.all { it.passed == true }

/**
 * Code-owner rules that include the author are ignored here, but passed still requires them to
 * pass.
 */
val MergeRequestQualityGateSettingsRule.isEmpty: Boolean
    get() = approvals.isEmpty() &&
            codeOwnersApproval.filterOutPreApproved().isEmpty() &&
            externalStatuses.isEmpty() &&
            automationJobs.isEmpty()

internal fun List<QualityGateCodeOwnersApproval>.filterOutPreApproved() = filter { approval ->
    approval.owners.none { it.includesAuthor }
}

val MergeRequestQualityGateSettings.mergedRule: MergeRequestQualityGateSettingsRule
    get() {
        val approvals = rules.flatMap { it.approvals }.mergeApprovals()
        val codeOwnersApproval = rules.flatMap { it.codeOwnersApproval }.mergeCodeOwnerApprovals()
        val externalStatuses = rules.flatMap { it.externalStatuses }.distinctBy { it.fullId() }
        val automationJobs = rules.flatMap { it.automationJobs }.distinctBy { it.id }
        return MergeRequestQualityGateSettingsRule(approvals, codeOwnersApproval, externalStatuses, automationJobs)
    }

fun List<QualityGateApproval>.mergeApprovals(): List<QualityGateApproval> {
    // Grouping by set makes order and duplicates in approvedBy irrelevant. The strictest
    // minApprovals in each group is kept.
    return groupBy { it.approvedBy.toSet() }.map { (approvedBy, approvals) ->
        QualityGateApproval(
            minApprovals = approvals.map { it.minApprovals }.maxOrNull() ?: 0,
            approvedBy = approvedBy.toList(),
            passed = when {
                // An unknown result wins over a known failure: one null with one false still gives
                // null.
                approvals.any { it.passed == null } -> null
                else -> approvals.all { it.passed == true }
            }
        )
    }
}

fun List<QualityGateCodeOwnersApproval>.mergeCodeOwnerApprovals(): List<QualityGateCodeOwnersApproval> {
    return groupBy { it.pattern }.map { (pattern, approvals) ->
        QualityGateCodeOwnersApproval(
            pattern = pattern,
            owners = approvals.flatMap { it.owners }.distinct(),
            passed = when {
                // As in mergeApprovals, any unknown result makes the merged result null.
                approvals.any { it.passed == null } -> null
                else -> approvals.all { it.passed == true }
            }
        )
    }
}

val MergeRequestQualityGateSettings.passed: Boolean
    get() = rules.all { it.passed }

fun MergeRequestQualityGate.canMerge(): Boolean = canMerge(permission, passed)

fun canMerge(qualityGatePermission: QualityGatePermission, qualityGatePassed: Boolean?): Boolean {
    // && binds tighter than ||, so ALLOW permits merging whatever the gate result is.
    return qualityGatePermission == QualityGatePermission.ALLOW ||
            qualityGatePermission == QualityGatePermission.QUALITY_GATE_ACTIVE && qualityGatePassed == true
}

fun ApprovalRule.hasEveryone(): Boolean =
    approvedBy.any { setOf("*", "@Everyone").contains(it.removePrefix("+:")) }

/**
 * Only the first line is checked. A blank first line gives the default even when later lines have
 * text, unlike shortTitle.
 */
fun getCommitMessageSubject(message: String, default: String = "<No message>") =
    message
        .lineSequence()
        .firstOrNull()
        ?.takeIf(String::isNotBlank)
        ?: default

/**
 * Only fully empty lines after the subject are dropped. Whitespace-only lines stay in the body.
 */
fun getCommitMessageBody(message: String) =
    message
        .lines()
        .drop(1)
        .dropWhile(String::isEmpty)
        .joinToString("\n")
