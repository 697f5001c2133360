package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Dispatches JSON deserialization by type name: each registered name maps to exactly one parse_
 * function that builds that API type from the given element. Adding a new API class means adding a
 * branch here as well, or its payloads will fail at runtime rather than at compile time.
 */
internal class ApiClassDeserializerFunction {
    /**
     * The name is matched exactly and case-sensitively against the string literals below, so it
     * must equal the registered type name character for character; a near miss such as a different
     * casing falls through to the else branch. The result is typed Any? because branches return
     * unrelated types, and callers must cast it to the type they asked for. The function suspends
     * because the parse_ functions it delegates to take the call context and are awaited in place,
     * so it can only be called from a coroutine. An unknown name never yields null; it throws
     * IllegalArgumentException naming the type, so a null result can only come from a parse_
     * function itself.
     */
    suspend operator fun invoke(json: JsonElement, name: String, context: CallContext): Any? {
        // Each name appears once in this when expression, so a name is never ambiguous; if a
        // duplicate literal were added, only the first matching branch would ever run. Base types
        // such as CFValue, CFType and CFCommitInfoBase are listed alongside their subtypes, so a
        // caller that knows only the base name still reaches a parser, which is then responsible
        // for picking the concrete variant from the JSON. Paired names like
        // CodeReviewSubscriptionFilter and CodeReviewSubscriptionFilterIn, or VcsCommitCFValue and
        // VcsCommitCFInputValue, are separate types with separate parsers and must not be
        // collapsed into one branch. The order of branches carries no meaning beyond that, since
        // names do not overlap; new entries can go anywhere as long as the string literal and the
        // parse_ function name stay in step.
        return when (name) {
            "CodeReviewDiscussionRecord" -> parse_CodeReviewDiscussionRecord(json, context)
            "CodeReviewDescriptionRecord" -> parse_CodeReviewDescriptionRecord(json, context)
            "CodeReviewUnfurlContext" -> parse_CodeReviewUnfurlContext(json, context)
            "CodeReviewUnboundDiscussionRecord" -> parse_CodeReviewUnboundDiscussionRecord(json, context)
            "UnfurlDetailsCommit" -> parse_UnfurlDetailsCommit(json, context)
            "CommitMessageUnfurlContext" -> parse_CommitMessageUnfurlContext(json, context)
            "MeCodeReviewParticipantRecord" -> parse_MeCodeReviewParticipantRecord(json, context)
            "ChangeInReview" -> parse_ChangeInReview(json, context)
            "ContextMenuItemUiExtensionIn" -> parse_ContextMenuItemUiExtensionIn(json, context)
            "MergeRequestBranchDeletedEvent" -> parse_MergeRequestBranchDeletedEvent(json, context)
            "CodeReviewHitDetails" -> parse_CodeReviewHitDetails(json, context)
            "ReviewBranchTrackEvent" -> parse_ReviewBranchTrackEvent(json, context)
            "ReviewFilter" -> parse_ReviewFilter(json, context)
            "MergeRequestBranchRestoredEvent" -> parse_MergeRequestBranchRestoredEvent(json, context)
            "CodeReviewWebhookEvent" -> parse_CodeReviewWebhookEvent(json, context)
            "CodeReviewDiscussionAddedFeedEvent" -> parse_CodeReviewDiscussionAddedFeedEvent(json, context)
            "RepoHeadsSubscriptionFilter" -> parse_RepoHeadsSubscriptionFilter(json, context)
            "VcsCommitListCFValue" -> parse_VcsCommitListCFValue(json, context)
            "RepoCommitsSubscriptionFilterIn" -> parse_RepoCommitsSubscriptionFilterIn(json, context)
            "UnfurlDetailsCodeReview" -> parse_UnfurlDetailsCodeReview(json, context)
            "CodeReviewDiscussionCounter" -> parse_CodeReviewDiscussionCounter(json, context)
            "IssueLinkedToCodeReview" -> parse_IssueLinkedToCodeReview(json, context)
            "CodeReviewCommits" -> parse_CodeReviewCommits(json, context)
            "MenuItemUiExtensionApi" -> parse_MenuItemUiExtensionApi(json, context)
            "VcsCFScopeInput" -> parse_VcsCFScopeInput(json, context)
            "CodeReviewMenuItemUiExtensionApi" -> parse_CodeReviewMenuItemUiExtensionApi(json, context)
            "CodeReviewSubscriptionFilter" -> parse_CodeReviewSubscriptionFilter(json, context)
            "CodeReviewMenuActionContext" -> parse_CodeReviewMenuActionContext(json, context)
            "CodeReviewEditableByMe" -> parse_CodeReviewEditableByMe(json, context)
            "GoToEverythingItemRepositoryDetails" -> parse_GoToEverythingItemRepositoryDetails(json, context)
            "CodeReviewSubscriptionFilterIn" -> parse_CodeReviewSubscriptionFilterIn(json, context)
            "RepoHeadsSubscriptionFilterIn" -> parse_RepoHeadsSubscriptionFilterIn(json, context)
            "CodeReviewPendingMessage" -> parse_CodeReviewPendingMessage(json, context)
            "MenuItemUiExtensionIn" -> parse_MenuItemUiExtensionIn(json, context)
            "CodeSuggestedEditHeadContentDetails" -> parse_CodeSuggestedEditHeadContentDetails(json, context)
            "CodeReviewDiscussion" -> parse_CodeReviewDiscussion(json, context)
            "CodeReviewPendingMessageCounter" -> parse_CodeReviewPendingMessageCounter(json, context)
            "CFCommitIdentifier" -> parse_CFCommitIdentifier(json, context)
            "VcsCommitCFParameters" -> parse_VcsCommitCFParameters(json, context)
            "M2ChannelContentCodeDiscussion" -> parse_M2ChannelContentCodeDiscussion(json, context)
            "IssueLinkedToCommit" -> parse_IssueLinkedToCommit(json, context)
            "VcsCommitCFParametersInput" -> parse_VcsCommitCFParametersInput(json, context)
            "ChangeInReviewBatchWithAnchors" -> parse_ChangeInReviewBatchWithAnchors(json, context)
            "CodeReviewDiscussionWebhookEvent" -> parse_CodeReviewDiscussionWebhookEvent(json, context)
            "CodeReviewMenuItemUiExtensionIn" -> parse_CodeReviewMenuItemUiExtensionIn(json, context)
            "CodeReviewParticipantWebhookEvent" -> parse_CodeReviewParticipantWebhookEvent(json, context)
            "UnfurlDetailsRepositoryBranch" -> parse_UnfurlDetailsRepositoryBranch(json, context)
            "DiscussionEventWithDiscussion" -> parse_DiscussionEventWithDiscussion(json, context)
            "CodeReviewCommitsUpdatedWebhookEvent" -> parse_CodeReviewCommitsUpdatedWebhookEvent(json, context)
            "CodeReviewIssues" -> parse_CodeReviewIssues(json, context)
            "UnfurlDetailsReviewDescriptionDiff" -> parse_UnfurlDetailsReviewDescriptionDiff(json, context)
            "MergeRequestMergedEvent" -> parse_MergeRequestMergedEvent(json, context)
            "ReviewRevisionsChangedEvent" -> parse_ReviewRevisionsChangedEvent(json, context)
            "SRepoCommitsWebhookEvent" -> parse_SRepoCommitsWebhookEvent(json, context)
            "ReviewCreatedEvent" -> parse_ReviewCreatedEvent(json, context)
            "VcsCommitListCFInputValue" -> parse_VcsCommitListCFInputValue(json, context)
            "GoToEverythingBranchDetails" -> parse_GoToEverythingBranchDetails(json, context)
            "VcsCommitListCFType" -> parse_VcsCommitListCFType(json, context)
            "ReviewStateChangedEvent" -> parse_ReviewStateChangedEvent(json, context)
            "VcsCommitCFInputValue" -> parse_VcsCommitCFInputValue(json, context)
            "SRepoHeadsWebhookEvent" -> parse_SRepoHeadsWebhookEvent(json, context)
            "MergeRequestRecord" -> parse_MergeRequestRecord(json, context)
            "CodeReviewParticipantRecord" -> parse_CodeReviewParticipantRecord(json, context)
            "CodeDiscussionRecord" -> parse_CodeDiscussionRecord(json, context)
            "CodeReviewDescription" -> parse_CodeReviewDescription(json, context)
            "RepositoryFilter" -> parse_RepositoryFilter(json, context)
            "GoToEverythingCommitInfo" -> parse_GoToEverythingCommitInfo(json, context)
            "SafeMergeRecord" -> parse_SafeMergeRecord(json, context)
            "CodeReviewUpdatedWebhookEvent" -> parse_CodeReviewUpdatedWebhookEvent(json, context)
            "ReviewerChangedEvent" -> parse_ReviewerChangedEvent(json, context)
            "ReviewCompletionStateChangedEvent" -> parse_ReviewCompletionStateChangedEvent(json, context)
            "CFCommitInfoBase" -> parse_CFCommitInfoBase(json, context)
            "CodeDiscussionAddedFeedEvent" -> parse_CodeDiscussionAddedFeedEvent(json, context)
            "RepoCommitsSubscriptionFilter" -> parse_RepoCommitsSubscriptionFilter(json, context)
            "NewMergeRequestFromIssueActionContext" -> parse_NewMergeRequestFromIssueActionContext(json, context)
            "CommitMessageUnfurlsRecord" -> parse_CommitMessageUnfurlsRecord(json, context)
            "GoToEverythingReviewDetails" -> parse_GoToEverythingReviewDetails(json, context)
            "GoToEverythingCommitDetails" -> parse_GoToEverythingCommitDetails(json, context)
            "CFValue" -> parse_CFValue(json, context)
            "M2ChannelContentCodeReviewFeed" -> parse_M2ChannelContentCodeReviewFeed(json, context)
            "UnfurlDetailsShortCommit" -> parse_UnfurlDetailsShortCommit(json, context)
            "SearchFileContentDetails" -> parse_SearchFileContentDetails(json, context)
            "SafeMergeMessage" -> parse_SafeMergeMessage(json, context)
            "VcsCommitCFValue" -> parse_VcsCommitCFValue(json, context)
            "UpsourceImportMessage" -> parse_UpsourceImportMessage(json, context)
            "CommitSetReviewRecord" -> parse_CommitSetReviewRecord(json, context)
            "ReviewTitleChangedEvent" -> parse_ReviewTitleChangedEvent(json, context)
            "VcsCFScope" -> parse_VcsCFScope(json, context)
            "UpdateIssueStatusOnMergeRequestMerge" -> parse_UpdateIssueStatusOnMergeRequestMerge(json, context)
            "ContextMenuItemUiExtensionApi" -> parse_ContextMenuItemUiExtensionApi(json, context)
            "GoToEverythingSourceFileDetails" -> parse_GoToEverythingSourceFileDetails(json, context)
            "VcsCommitCFFilter" -> parse_VcsCommitCFFilter(json, context)
            "RepoCommitsSubscriptionFilterSpec" -> parse_RepoCommitsSubscriptionFilterSpec(json, context)
            "VcsCommitCFType" -> parse_VcsCommitCFType(json, context)
            "M2ChannelContentCodeReviewDiscussion" -> parse_M2ChannelContentCodeReviewDiscussion(json, context)
            "IssueCommitLinkRemoved" -> parse_IssueCommitLinkRemoved(json, context)
            "IssueCodeReviewLinkRemoved" -> parse_IssueCodeReviewLinkRemoved(json, context)
            "CFType" -> parse_CFType(json, context)
            "CodeReviewParticipants" -> parse_CodeReviewParticipants(json, context)
            "M2ChannelContentCodeDiscussionInReview" -> parse_M2ChannelContentCodeDiscussionInReview(json, context)
            "CodeReviewUnboundDiscussionCounter" -> parse_CodeReviewUnboundDiscussionCounter(json, context)
            "MergeRequestFilesWithAnchors" -> parse_MergeRequestFilesWithAnchors(json, context)
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }
}
