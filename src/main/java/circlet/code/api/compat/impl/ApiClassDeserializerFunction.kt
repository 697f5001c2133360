/*
 * Turns a JSON element into a typed API object, picking the parser from a type name given as a
 * string. A caller passes the JSON, the name of the target type and a CallContext; the one
 * operator method matches that name against a fixed table of string literals. It then hands the
 * same JSON and context to the matching parse_ extension function on JsonElement and returns its
 * result. The result is typed as Any?, so the caller casts it to the type it asked for. A name
 * that is not in the table raises an IllegalArgumentException instead of yielding null, so a
 * missing registration shows up at the call site.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Holds no fields, so calls made on one instance do not affect each other through this class, and
 * an instance carries no setup that must happen before invoke. Internal visibility keeps the
 * lookup table inside its own module, so other modules cannot call this dispatch directly.
 */
internal class ApiClassDeserializerFunction {
    /**
     * Declared as operator invoke, so callers write the instance like a function, for example
     * deserializer(json, "ReviewFilter", context), which runs json.parse_ReviewFilter(context).
     * Because it is suspend, it can only be called from a coroutine or another suspend function,
     * and the parse call it forwards to runs in that same coroutine. The context is passed through
     * unchanged to whichever parser is chosen, and this method reads nothing from it itself. The
     * name must match a literal exactly, including case: "reviewFilter" or "ReviewFilter " with a
     * trailing space reaches the else branch and throws.
     */
    suspend operator fun invoke(json: JsonElement, name: String, context: CallContext): Any? {
        // A when on a String compares with equality and takes the first branch whose literal
        // equals name, so the order of the entries only matters if a literal is repeated. Matching
        // is by exact string alone, with no lookup through base types: "CFValue" and
        // "VcsCommitCFValue" each need their own entry, and a name with no entry never falls back
        // to a related type's parser. To support a new type, add a branch that pairs its literal
        // with its parse_ function; a name that is left out fails at runtime, not at compile time.
        // The else branch puts the name into its message, so an unknown "Foo" fails with "type Foo
        // is not registered". Whatever the chosen parser returns, null included, is passed back
        // unchanged as the value of the whole when expression.
        return when (name) {
            "CodeReviewDiscussionRecord" -> json.parse_CodeReviewDiscussionRecord(context)
            "CodeReviewDescriptionRecord" -> json.parse_CodeReviewDescriptionRecord(context)
            "CodeReviewUnfurlContext" -> json.parse_CodeReviewUnfurlContext(context)
            "CodeReviewUnboundDiscussionRecord" -> json.parse_CodeReviewUnboundDiscussionRecord(context)
            "UnfurlDetailsCommit" -> json.parse_UnfurlDetailsCommit(context)
            "CommitMessageUnfurlContext" -> json.parse_CommitMessageUnfurlContext(context)
            "MeCodeReviewParticipantRecord" -> json.parse_MeCodeReviewParticipantRecord(context)
            "ChangeInReview" -> json.parse_ChangeInReview(context)
            "ContextMenuItemUiExtensionIn" -> json.parse_ContextMenuItemUiExtensionIn(context)
            "MergeRequestBranchDeletedEvent" -> json.parse_MergeRequestBranchDeletedEvent(context)
            "CodeReviewHitDetails" -> json.parse_CodeReviewHitDetails(context)
            "ReviewBranchTrackEvent" -> json.parse_ReviewBranchTrackEvent(context)
            "ReviewFilter" -> json.parse_ReviewFilter(context)
            "MergeRequestBranchRestoredEvent" -> json.parse_MergeRequestBranchRestoredEvent(context)
            "CodeReviewWebhookEvent" -> json.parse_CodeReviewWebhookEvent(context)
            "CodeReviewDiscussionAddedFeedEvent" -> json.parse_CodeReviewDiscussionAddedFeedEvent(context)
            "RepoHeadsSubscriptionFilter" -> json.parse_RepoHeadsSubscriptionFilter(context)
            "VcsCommitListCFValue" -> json.parse_VcsCommitListCFValue(context)
            "RepoCommitsSubscriptionFilterIn" -> json.parse_RepoCommitsSubscriptionFilterIn(context)
            "UnfurlDetailsCodeReview" -> json.parse_UnfurlDetailsCodeReview(context)
            "CodeReviewDiscussionCounter" -> json.parse_CodeReviewDiscussionCounter(context)
            "IssueLinkedToCodeReview" -> json.parse_IssueLinkedToCodeReview(context)
            "CodeReviewCommits" -> json.parse_CodeReviewCommits(context)
            "MenuItemUiExtensionApi" -> json.parse_MenuItemUiExtensionApi(context)
            "VcsCFScopeInput" -> json.parse_VcsCFScopeInput(context)
            "CodeReviewMenuItemUiExtensionApi" -> json.parse_CodeReviewMenuItemUiExtensionApi(context)
            "CodeReviewSubscriptionFilter" -> json.parse_CodeReviewSubscriptionFilter(context)
            "CodeReviewMenuActionContext" -> json.parse_CodeReviewMenuActionContext(context)
            "CodeReviewEditableByMe" -> json.parse_CodeReviewEditableByMe(context)
            "GoToEverythingItemRepositoryDetails" -> json.parse_GoToEverythingItemRepositoryDetails(context)
            "CodeReviewSubscriptionFilterIn" -> json.parse_CodeReviewSubscriptionFilterIn(context)
            "RepoHeadsSubscriptionFilterIn" -> json.parse_RepoHeadsSubscriptionFilterIn(context)
            "CodeReviewPendingMessage" -> json.parse_CodeReviewPendingMessage(context)
            "MenuItemUiExtensionIn" -> json.parse_MenuItemUiExtensionIn(context)
            "CodeSuggestedEditHeadContentDetails" -> json.parse_CodeSuggestedEditHeadContentDetails(context)
            "CodeReviewDiscussion" -> json.parse_CodeReviewDiscussion(context)
            "CodeReviewPendingMessageCounter" -> json.parse_CodeReviewPendingMessageCounter(context)
            "CFCommitIdentifier" -> json.parse_CFCommitIdentifier(context)
            "VcsCommitCFParameters" -> json.parse_VcsCommitCFParameters(context)
            "M2ChannelContentCodeDiscussion" -> json.parse_M2ChannelContentCodeDiscussion(context)
            "IssueLinkedToCommit" -> json.parse_IssueLinkedToCommit(context)
            "VcsCommitCFParametersInput" -> json.parse_VcsCommitCFParametersInput(context)
            "ChangeInReviewBatchWithAnchors" -> json.parse_ChangeInReviewBatchWithAnchors(context)
            "CodeReviewDiscussionWebhookEvent" -> json.parse_CodeReviewDiscussionWebhookEvent(context)
            "CodeReviewMenuItemUiExtensionIn" -> json.parse_CodeReviewMenuItemUiExtensionIn(context)
            "CodeReviewParticipantWebhookEvent" -> json.parse_CodeReviewParticipantWebhookEvent(context)
            "UnfurlDetailsRepositoryBranch" -> json.parse_UnfurlDetailsRepositoryBranch(context)
            "DiscussionEventWithDiscussion" -> json.parse_DiscussionEventWithDiscussion(context)
            "CodeReviewCommitsUpdatedWebhookEvent" -> json.parse_CodeReviewCommitsUpdatedWebhookEvent(context)
            "CodeReviewIssues" -> json.parse_CodeReviewIssues(context)
            "UnfurlDetailsReviewDescriptionDiff" -> json.parse_UnfurlDetailsReviewDescriptionDiff(context)
            "MergeRequestMergedEvent" -> json.parse_MergeRequestMergedEvent(context)
            "ReviewRevisionsChangedEvent" -> json.parse_ReviewRevisionsChangedEvent(context)
            "SRepoCommitsWebhookEvent" -> json.parse_SRepoCommitsWebhookEvent(context)
            "ReviewCreatedEvent" -> json.parse_ReviewCreatedEvent(context)
            "VcsCommitListCFInputValue" -> json.parse_VcsCommitListCFInputValue(context)
            "GoToEverythingBranchDetails" -> json.parse_GoToEverythingBranchDetails(context)
            "VcsCommitListCFType" -> json.parse_VcsCommitListCFType(context)
            "ReviewStateChangedEvent" -> json.parse_ReviewStateChangedEvent(context)
            "VcsCommitCFInputValue" -> json.parse_VcsCommitCFInputValue(context)
            "SRepoHeadsWebhookEvent" -> json.parse_SRepoHeadsWebhookEvent(context)
            "MergeRequestRecord" -> json.parse_MergeRequestRecord(context)
            "CodeReviewParticipantRecord" -> json.parse_CodeReviewParticipantRecord(context)
            "CodeDiscussionRecord" -> json.parse_CodeDiscussionRecord(context)
            "CodeReviewDescription" -> json.parse_CodeReviewDescription(context)
            "RepositoryFilter" -> json.parse_RepositoryFilter(context)
            "GoToEverythingCommitInfo" -> json.parse_GoToEverythingCommitInfo(context)
            "SafeMergeRecord" -> json.parse_SafeMergeRecord(context)
            "CodeReviewUpdatedWebhookEvent" -> json.parse_CodeReviewUpdatedWebhookEvent(context)
            "ReviewerChangedEvent" -> json.parse_ReviewerChangedEvent(context)
            "ReviewCompletionStateChangedEvent" -> json.parse_ReviewCompletionStateChangedEvent(context)
            "CFCommitInfoBase" -> json.parse_CFCommitInfoBase(context)
            "CodeDiscussionAddedFeedEvent" -> json.parse_CodeDiscussionAddedFeedEvent(context)
            "RepoCommitsSubscriptionFilter" -> json.parse_RepoCommitsSubscriptionFilter(context)
            "NewMergeRequestFromIssueActionContext" -> json.parse_NewMergeRequestFromIssueActionContext(context)
            "CommitMessageUnfurlsRecord" -> json.parse_CommitMessageUnfurlsRecord(context)
            "GoToEverythingReviewDetails" -> json.parse_GoToEverythingReviewDetails(context)
            "GoToEverythingCommitDetails" -> json.parse_GoToEverythingCommitDetails(context)
            "CFValue" -> json.parse_CFValue(context)
            "M2ChannelContentCodeReviewFeed" -> json.parse_M2ChannelContentCodeReviewFeed(context)
            "UnfurlDetailsShortCommit" -> json.parse_UnfurlDetailsShortCommit(context)
            "SearchFileContentDetails" -> json.parse_SearchFileContentDetails(context)
            "SafeMergeMessage" -> json.parse_SafeMergeMessage(context)
            "VcsCommitCFValue" -> json.parse_VcsCommitCFValue(context)
            "UpsourceImportMessage" -> json.parse_UpsourceImportMessage(context)
            "CommitSetReviewRecord" -> json.parse_CommitSetReviewRecord(context)
            "ReviewTitleChangedEvent" -> json.parse_ReviewTitleChangedEvent(context)
            "VcsCFScope" -> json.parse_VcsCFScope(context)
            "UpdateIssueStatusOnMergeRequestMerge" -> json.parse_UpdateIssueStatusOnMergeRequestMerge(context)
            "ContextMenuItemUiExtensionApi" -> json.parse_ContextMenuItemUiExtensionApi(context)
            "GoToEverythingSourceFileDetails" -> json.parse_GoToEverythingSourceFileDetails(context)
            "VcsCommitCFFilter" -> json.parse_VcsCommitCFFilter(context)
            "RepoCommitsSubscriptionFilterSpec" -> json.parse_RepoCommitsSubscriptionFilterSpec(context)
            "VcsCommitCFType" -> json.parse_VcsCommitCFType(context)
            "M2ChannelContentCodeReviewDiscussion" -> json.parse_M2ChannelContentCodeReviewDiscussion(context)
            "IssueCommitLinkRemoved" -> json.parse_IssueCommitLinkRemoved(context)
            "IssueCodeReviewLinkRemoved" -> json.parse_IssueCodeReviewLinkRemoved(context)
            "CFType" -> json.parse_CFType(context)
            "CodeReviewParticipants" -> json.parse_CodeReviewParticipants(context)
            "M2ChannelContentCodeDiscussionInReview" -> json.parse_M2ChannelContentCodeDiscussionInReview(context)
            "CodeReviewUnboundDiscussionCounter" -> json.parse_CodeReviewUnboundDiscussionCounter(context)
            "MergeRequestFilesWithAnchors" -> json.parse_MergeRequestFilesWithAnchors(context)
            else -> throw IllegalArgumentException("type $name is not registered")
        }
    }
}
