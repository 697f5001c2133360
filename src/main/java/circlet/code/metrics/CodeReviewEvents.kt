/*
 * Declares the catalogue of product-metrics events for code reviews and merge requests, all
 * grouped under the single object CodeReviewEvents with group name "code-review". Each event is a
 * nested object that passes this group plus its own name and description to MetricsEvent. Its
 * properties declare typed data fields by calling builders such as boolean, int, long, enum and
 * projectId with a data key. Two abstract bases share fields: CodeReviewEvent adds project and
 * review IDs and a USER category default, and QualityGateStats adds quality-gate flags, counts and
 * durations reused by the safe-merge start and merge events. Nested enums supply the value sets
 * for the enum fields.
 */
package circlet.code.metrics

import circlet.code.review.chat.ReviewChatInputContext
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventCategory
import circlet.platform.metrics.product.MetricsEventGroup
import circlet.platform.metrics.product.projectId

/**
 * The group is a COUNTER type, and the trailing positional argument is passed to MetricsEventGroup
 * as is. Every event below names this object as its group, either directly or through one of the
 * two abstract bases.
 */
object CodeReviewEvents : MetricsEventGroup(
    name = "code-review",
    description = "Code Review and Merge Requests",
    type = MetricsEventGroup.Type.COUNTER,
    22
) {
    /**
     * Base for events tied to a review: subclasses inherit the fields keyed "projectId" and
     * "reviewId". The category defaults to MetricsEventCategory.USER, and passing null explicitly,
     * as several lifecycle events below do, replaces that default with no category.
     */
    abstract class CodeReviewEvent(
        name: String,
        description: String,
        category: MetricsEventCategory? = MetricsEventCategory.USER
    ) : MetricsEvent(CodeReviewEvents, name, description, category) {
        val projectId = projectId(dataKey = "projectId", name = "Project ID")
        /**
         * Declared without isOptional, unlike the discussion and suggestion events below, which
         * pass isOptional = true for the same key.
         */
        val reviewId = reviewId("reviewId", "Review ID")
    }

    /**
     * Passes a null category, so unlike CreateCodeReview it does not take the USER default.
     */
    object CreateMergeRequest : CodeReviewEvent("create-merge-request", "Create merge request", null) {
        /**
         * The property name and the data key differ; the key string "from-issue-linked-commit" is
         * what the field is registered under.
         */
        val commitLinkedToIssue = boolean("from-issue-linked-commit", "Commit linked to an issue")
        val descriptionLength = int(name = "descriptionLength", description = "Description length")
    }

    /**
     * The only review-lifecycle event here that keeps the USER category default; the reopen, close
     * and delete events pass null.
     */
    object CreateCodeReview : CodeReviewEvent("create-commit-set-review", "Create code review")
    object ReopenCodeReview : CodeReviewEvent("reopen-review", "Reopen code review", null)
    object CloseCodeReview : CodeReviewEvent("close-review", "Close code review", null) {
        val wasClosedAutomatically = boolean(
            name = "wasClosedAutomatically",
            description = "Review was automatically closed"
        )
    }
    object DeleteCodeReview : CodeReviewEvent("delete-review", "Delete code review", null)

    object AddParticipant : CodeReviewEvent("add-participant", "Add new participant into the code review") {
        /**
         * The positional flags after the description go to the long builder as is; every
         * participantId field in this group passes the same pair, false then true.
         */
        val participantId = long("participantId", "Participant user ID", false, true)
        /**
         * Registered under the key "reviewOwnFiles", not the property name; AddParticipant and
         * ToggleReviewerType use this same key, so both events record the owned-files setting
         * under one name.
         */
        val reviewOwnedFiles = boolean("reviewOwnFiles", "Whether reviewer should review only owned files")
    }

    object ToggleReviewerType : CodeReviewEvent("switch-reviewer-type", "Switch type of reviewer between reviewing all files or owned files") {
        val participantId = long("participantId", "Participant user ID", false, true)
        val reviewOwnedFiles = boolean("reviewOwnFiles", "Whether reviewer should review only owned files")
        val toggledByHimself = boolean("toggledByHimself", "Whether reviewer toggled this setting himself")
    }

    /**
     * Extends MetricsEvent directly rather than CodeReviewEvent, so it declares its own project
     * and review fields and can mark the review ID optional; with no category argument it takes
     * MetricsEvent's default rather than USER.
     */
    object CreateCodeDiscussion : MetricsEvent(CodeReviewEvents, "create-code-discussion", "Create code discussion") {
        val projectId = projectId("projectId", "Project ID")
        val reviewId = reviewId("reviewId", "Review ID", isOptional = true)
        /**
         * Built with intCounter rather than the int builder used for the description-length
         * fields.
         */
        val lineCount = intCounter(
            name = "lineCount",
            description = "Line count"
        )
        val isSuggestion = boolean("isSuggestion", "Whether it is a suggested edit or plain comment")
    }

    /**
     * Records two principals, the suggestion's author and the one accepting it; the two long
     * fields differ only in their first positional flag, true for createdBy and false for
     * acceptedBy.
     */
    object AcceptSuggestion: MetricsEvent(CodeReviewEvents, "accept-suggested-edit", "Accept suggested edit") {
        val projectId = projectId("projectId", "Project ID")
        val reviewId = reviewId("reviewId", "Review ID", isOptional = true)
        val createdBy = long(
            "createdBy",
            "Created by principal ID",
            true,
            true
        )
        val acceptedBy = long(
            "acceptedBy",
            "Accepted by principal ID",
            false,
            true
        )
    }

    object RejectSuggestion: MetricsEvent(CodeReviewEvents, "reject-suggested-edit", "Reject suggested edit") {
        val projectId = projectId("projectId", "Project ID")
        val reviewId = reviewId("reviewId", "Review ID", isOptional = true)
        val createdBy = long(
            "createdBy",
            "Created by principal ID",
            true,
            true
        )
        val rejectedBy = long(
            "rejectedBy",
            "Rejected by principal ID",
            false,
            true
        )
    }

    /**
     * Follows RejectSuggestion with the roles shifted: the earlier rejecter now takes the first
     * flag true, and the acting principal takes false, as in the accept and reject events.
     */
    object ReopenSuggestion: MetricsEvent(CodeReviewEvents, "reopen-suggested-edit", "Reopen suggested edit") {
        val projectId = projectId("projectId", "Project ID")
        val reviewId = reviewId("reviewId", "Review ID", isOptional = true)
        val rejectedBy = long(
            "rejectedBy",
            "Rejected by principal ID",
            true,
            true
        )
        val reopenedBy = long(
            "reopenedBy",
            "Reopened by principal ID",
            false,
            true
        )
    }


    /**
     * approveType takes its values from ApproveType, declared further down; Kotlin resolves nested
     * declarations regardless of their order.
     */
    object ApproveChanges : CodeReviewEvent("approve-changes", "Approve changes") {
        val participantId = long("participantId", "Participant user ID", false, true)
        val approveType = enum<ApproveType>(
            name = "approveType",
            description = "Type of approval (regular or sticky)"
        )
    }

    /**
     * Value sets for the SendMessage enum fields.
     */
    enum class MessageSendingWay {
        ENTER,
        BUTTON_CLICK,
        DROPDOWN_ITEM_CLICK
    }

    enum class ReviewParticipantRole {
        AUTHOR,
        REVIEWER
    }

    enum class ReviewDetailsTab {
        TIMELINE,
        CHANGES
    }

    /**
     * Extends MetricsEvent directly, so it carries no project or review ID; context reuses
     * ReviewChatInputContext from the review chat package, while the other enum types are nested
     * here.
     */
    object SendMessage : MetricsEvent(CodeReviewEvents, "send-review-message", "A user sends any message in review context") {
        val isDraft = boolean("isDraft", "Whether the message is draft or regular one")
        val context = enum<ReviewChatInputContext>(
            name = "reviewChatInputContext",
            description = "Message type: whether it's a reply, timeline message or new code discussion"
        )
        val sendingWay = enum<MessageSendingWay>(
            name = "sendingWay",
            description = "Interaction, which caused message to be sent"
        )
        /**
         * reviewTab and role are marked optional, whereas context, sendingWay and the two booleans
         * are declared without that flag.
         */
        val reviewTab = enum<ReviewDetailsTab>(
            name = "reviewTab",
            description = "From which review tab message is sent",
            optional = true
        )
        val role = enum<ReviewParticipantRole>(
            name = "role",
            description = "Review participant role (author or reviewer)",
            optional = true
        )
        val theirTurn = boolean("theirTurn", "Whether it's participant's turn in turn-based review process")
    }

    /**
     * UI elements that can be recorded in CopyLinkToLineInCodeBrowser.actionSource.
     */
    enum class CopyLinkToLineActionSource {
        Gutter,
        CreateIssuePanelButton
    }

    object CopyLinkToLineInCodeBrowser : MetricsEvent(CodeReviewEvents, "copy-link-to-line-in-code-browser", "A user copies link to line while code browsing") {
        val actionSource = enum<CopyLinkToLineActionSource>(
            name = "actionSource",
            description = "UI element used to perform the action"
        )
        val multiline = boolean("multiline", "Whether code selection spans more than one line")
        val action = enum<ShareLinkAction>(
            name = "action",
            description = "What exactly did a user do"
        )
        val context = enum<ShareLinkActionContext>(
            name = "context",
            description = "Where did link sharing take place"
        )
    }

    /**
     * Values for the action field; each recorded event pairs one of these with a
     * ShareLinkActionContext in the context field.
     */
    enum class ShareLinkAction {
        CreateIssue,
        OpenDropdown,
        OpenSelectContactDialog,
        CopyLink,
        SharedWithUser
    }

    enum class ShareLinkActionContext {
        PlainFile,
        CommitDiff,
        ReviewDiff,
        CompareBranches
    }

    /**
     * Value set for ApproveChanges.approveType; that field's description calls the two kinds
     * regular and sticky.
     */
    enum class ApproveType {
        Regular,
        Forever
    }


    /**
     * This event and PreviewDescription declare identical fields under the same keys and differ
     * only in event name and description.
     */
    object FillDescriptionFromCommits : MetricsEvent(CodeReviewEvents, "fill-description-from-commits", "Fill description from commits") {
        val reviewType = enum<ReviewType>(
            name = "reviewType",
            description = "Type of code review"
        )
        val descriptionLength = int(name = "descriptionLength", description = "Description length")
    }

    object PreviewDescription : MetricsEvent(CodeReviewEvents, "switch-to-description-preview", "Switch to description markdown preview") {
        val reviewType = enum<ReviewType>(
            name = "reviewType",
            description = "Type of code review"
        )
        val descriptionLength = int(name = "descriptionLength", description = "Description length")
    }

    /**
     * Lets the two description events tell merge requests from commit-set reviews.
     */
    enum class ReviewType {
        MergeRequest,
        CommitSetReview
    }

    /**
     * Declares no data fields, so only the occurrence itself is recorded.
     */
    object CopyFilePath : MetricsEvent(CodeReviewEvents, "copy-file-path", "A user copies file path from file header")

    /**
     * attempt is described as zero-based against totalAttempts from config, so the first of three
     * attempts is sent as attempt 0 with totalAttempts 3.
     */
    object SafeMergeAttemptFinished: MetricsEvent(CodeReviewEvents, "safe-merge-attempt-finished", "Safe merge attempt finished") {
        val successful = boolean(name = "successful", description = "Whether an attempt was successful")
        val isDryRun = boolean("isDryRun", "Whether it is a dry run")
        val attempt = int("attempt", "Attempt number, zero-based")
        val totalAttempts = int("totalAttempts", "Total attempts count, defined in config")
        val durationMillis = long("durationMillis", description = "Total duration (ms)")

        val teamCityChecksCount = int("teamCityChecksCount", "A number of TeamCity checks")
        /**
         * The count is required while the min and max durations are marked optional; the jobs
         * fields below and the QG fields in QualityGateStats repeat this pattern.
         */
        val teamCityChecksMinDurationMillis = long("teamCityChecksMinDurationMillis", "Min duration (ms) across all TC checks", optional = true)
        val teamCityChecksMaxDurationMillis = long("teamCityChecksMaxDurationMillis", "Max duration (ms) across all TC checks", optional = true)

        val jobsCount = int("jobsCount", "A number of Space jobs")
        val jobsMinDurationMillis = long("jobsMinDurationMillis", "Min duration (ms) across all Space jobs", optional = true)
        val jobsMaxDurationMillis = long("jobsMaxDurationMillis", "Max duration (ms) across all Space jobs", optional = true)
    }

    enum class MergeOperationType {
        MERGE,
        REBASE,
        SQUASH_AND_REBASE
    }

    /**
     * Abstract base for the two merge-time events that adds quality-gate data. It extends
     * MetricsEvent directly, so its subclasses carry no project or review ID. Only hasQualityGate
     * is declared without the optional flag.
     */
    abstract class QualityGateStats(name: String, description: String) : MetricsEvent(CodeReviewEvents, name, description) {
        val hasQualityGate = boolean("hasQualityGate", "Whether Quality Gate is on")
        /**
         * Per its description, false means an admin bypassed the gate.
         */
        val qualityGatePassed = boolean(
            name = "qualityGatePassed",
            description = "Is Quality Gate passed (otherwise, it's bypassed by admin)",
            optional = true
        )

        val qgExternalChecksCount = int("qgExternalChecksCount", "External checks count in QG", optional = true)
        val qgExternalChecksMinDurationMillis = long("qgExternalChecksMinDurationMillis", "Min duration (ms) across all external checks in QG", optional = true)
        val qgExternalChecksMaxDurationMillis = long("qgExternalChecksMaxDurationMillis", "Max duration (ms) across all external checks in QG", optional = true)

        val qgJobsCount = int("qgJobsCount", "Automation jobs count in QG", optional = true)
        val qgJobsMinDurationMillis = long("qgJobsMinDurationMillis", "Min duration (ms) across all Space jobs in QG", optional = true)
        val qgJobsMaxDurationMillis = long("qgJobsMaxDurationMillis", "Max duration (ms) across all Space jobs in QG", optional = true)
    }

    /**
     * Adds isDryRun under the same key that SafeMergeAttemptFinished uses.
     */
    object StartSafeMerge : QualityGateStats("start-safe-merge", "Start safe merge") {
        val isDryRun = boolean("isDryRun", "Whether it is a dry run")
    }

    /**
     * Registered under the event name "merge"; the merge strategy is recorded from
     * MergeOperationType.
     */
    object MergeMergeRequest : QualityGateStats("merge", "Merge request is merged") {
        val type = enum<MergeOperationType>(
            name = "type",
            description = "A way the MR was merged (Merge, Rebase, Squash and Rebase)"
        )
        /**
         * Per its description, true records only that Safe Merge is enabled on the target branch,
         * not that checks ran.
         */
        val safeMerge = boolean(
            name = "safeMerge",
            description = "Whether Safe Merge is enabled for the target branch (but it doesn't mean that the checks were running, because MR migth touch irrelevant files)"
        )
    }
}
