/*
 * Picks a JSON writer for a value from a type-name string and calls it. The single `invoke` runs a
 * `when` over the exact name, casts `value` to the class that branch expects, and calls that
 * class's `jsonify_` extension with the same builder and registry it was given. The object holds
 * no state of its own, so one instance can serve every call. Names with no branch end in an
 * `IllegalArgumentException`. A known name paired with a value of another class fails at the cast
 * instead.
 */
package circlet.code.api.compat.impl

import circlet.client.api.apps.ContextMenuItemUiExtensionApi
import circlet.client.api.apps.ContextMenuItemUiExtensionIn
import circlet.client.api.apps.MenuItemUiExtensionApi
import circlet.client.api.apps.MenuItemUiExtensionIn
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.code.api.ChangeInReview
import circlet.code.api.ChangeInReviewBatchWithAnchors
import circlet.code.api.CodeDiscussionAddedFeedEvent
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeReviewCommits
import circlet.code.api.CodeReviewCommitsUpdatedWebhookEvent
import circlet.code.api.CodeReviewDescription
import circlet.code.api.CodeReviewDescriptionRecord
import circlet.code.api.CodeReviewDiscussion
import circlet.code.api.CodeReviewDiscussionAddedFeedEvent
import circlet.code.api.CodeReviewDiscussionCounter
import circlet.code.api.CodeReviewDiscussionRecord
import circlet.code.api.CodeReviewDiscussionWebhookEvent
import circlet.code.api.CodeReviewEditableByMe
import circlet.code.api.CodeReviewHitDetails
import circlet.code.api.CodeReviewIssues
import circlet.code.api.CodeReviewMenuActionContext
import circlet.code.api.CodeReviewMenuItemUiExtensionApi
import circlet.code.api.CodeReviewMenuItemUiExtensionIn
import circlet.code.api.CodeReviewParticipantRecord
import circlet.code.api.CodeReviewParticipantWebhookEvent
import circlet.code.api.CodeReviewParticipants
import circlet.code.api.CodeReviewPendingMessage
import circlet.code.api.CodeReviewPendingMessageCounter
import circlet.code.api.CodeReviewSubscriptionFilter
import circlet.code.api.CodeReviewSubscriptionFilterIn
import circlet.code.api.CodeReviewUnboundDiscussionCounter
import circlet.code.api.CodeReviewUnboundDiscussionRecord
import circlet.code.api.CodeReviewUnfurlContext
import circlet.code.api.CodeReviewUpdatedWebhookEvent
import circlet.code.api.CodeReviewWebhookEvent
import circlet.code.api.CodeSuggestedEditHeadContentDetails
import circlet.code.api.CommitMessageUnfurlContext
import circlet.code.api.CommitMessageUnfurlsRecord
import circlet.code.api.CommitSetReviewRecord
import circlet.code.api.DiscussionEventWithDiscussion
import circlet.code.api.GoToEverythingBranchDetails
import circlet.code.api.GoToEverythingCommitDetails
import circlet.code.api.GoToEverythingCommitInfo
import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.code.api.GoToEverythingReviewDetails
import circlet.code.api.GoToEverythingSourceFileDetails
import circlet.code.api.IssueCodeReviewLinkRemoved
import circlet.code.api.IssueCommitLinkRemoved
import circlet.code.api.IssueLinkedToCodeReview
import circlet.code.api.IssueLinkedToCommit
import circlet.code.api.M2ChannelContentCodeDiscussion
import circlet.code.api.M2ChannelContentCodeDiscussionInReview
import circlet.code.api.M2ChannelContentCodeReviewDiscussion
import circlet.code.api.M2ChannelContentCodeReviewFeed
import circlet.code.api.MeCodeReviewParticipantRecord
import circlet.code.api.MergeRequestBranchDeletedEvent
import circlet.code.api.MergeRequestBranchRestoredEvent
import circlet.code.api.MergeRequestFilesWithAnchors
import circlet.code.api.MergeRequestMergedEvent
import circlet.code.api.MergeRequestRecord
import circlet.code.api.NewMergeRequestFromIssueActionContext
import circlet.code.api.RepoCommitsSubscriptionFilter
import circlet.code.api.RepoCommitsSubscriptionFilterIn
import circlet.code.api.RepoCommitsSubscriptionFilterSpec
import circlet.code.api.RepoHeadsSubscriptionFilter
import circlet.code.api.RepoHeadsSubscriptionFilterIn
import circlet.code.api.RepositoryFilter
import circlet.code.api.ReviewBranchTrackEvent
import circlet.code.api.ReviewCompletionStateChangedEvent
import circlet.code.api.ReviewCreatedEvent
import circlet.code.api.ReviewFilter
import circlet.code.api.ReviewRevisionsChangedEvent
import circlet.code.api.ReviewStateChangedEvent
import circlet.code.api.ReviewTitleChangedEvent
import circlet.code.api.ReviewerChangedEvent
import circlet.code.api.SRepoCommitsWebhookEvent
import circlet.code.api.SRepoHeadsWebhookEvent
import circlet.code.api.SafeMergeMessage
import circlet.code.api.SafeMergeRecord
import circlet.code.api.SearchFileContentDetails
import circlet.code.api.UnfurlDetailsCodeReview
import circlet.code.api.UnfurlDetailsCommit
import circlet.code.api.UnfurlDetailsRepositoryBranch
import circlet.code.api.UnfurlDetailsReviewDescriptionDiff
import circlet.code.api.UnfurlDetailsShortCommit
import circlet.code.api.UpdateIssueStatusOnMergeRequestMerge
import circlet.code.api.UpsourceImportMessage
import circlet.code.api.customFields.CFCommitIdentifier
import circlet.code.api.customFields.CFCommitInfoBase
import circlet.code.api.customFields.VcsCFScope
import circlet.code.api.customFields.VcsCFScopeInput
import circlet.code.api.customFields.VcsCommitCFFilter
import circlet.code.api.customFields.VcsCommitCFInputValue
import circlet.code.api.customFields.VcsCommitCFParameters
import circlet.code.api.customFields.VcsCommitCFParametersInput
import circlet.code.api.customFields.VcsCommitCFType
import circlet.code.api.customFields.VcsCommitCFValue
import circlet.code.api.customFields.VcsCommitListCFInputValue
import circlet.code.api.customFields.VcsCommitListCFType
import circlet.code.api.customFields.VcsCommitListCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes a value as JSON using the serializer registered for its type name.
public object ApiClassesJsonifier : (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    /**
     * Overriding `invoke` lets the object itself act as the four-argument function it extends, so
     * callers can store it as a plain function value and call it like one. Preconditions:
     * `typeName` must equal one of the branch labels exactly, with the same case. `value` must be
     * an instance of the class named by that label or a subtype of it. If the name matches but the
     * value does not, the `as` cast throws `ClassCastException` before any writer runs. For
     * example, ("ReviewFilter", a `ReviewFilter`) calls `jsonify_ReviewFilter(sb, r)`, while
     * "reviewFilter" reaches the `else` branch.
     */
    override fun invoke(value: Any, sb: JsonBuilderContext, typeName: String, r: ExtendableSerializationRegistry) {
        // The branch is chosen by the string, never by the runtime class of `value`. Suppose a
        // subtype of `CFValue` or `CFType` is passed under its own name, and that name has no
        // label here. It throws even though a branch exists for the parent type. The caller has to
        // pass "CFValue" to reach that writer. Supporting a new class takes three things together:
        // its import, a label here, and a matching `jsonify_` extension that takes the builder and
        // the registry. The error message repeats the rejected name so callers can see which type
        // was missing.
        when (typeName) {
            "CodeReviewDiscussionRecord" -> (value as CodeReviewDiscussionRecord).jsonify_CodeReviewDiscussionRecord(sb, r)
            "CodeReviewDescriptionRecord" -> (value as CodeReviewDescriptionRecord).jsonify_CodeReviewDescriptionRecord(sb, r)
            "CodeReviewUnfurlContext" -> (value as CodeReviewUnfurlContext).jsonify_CodeReviewUnfurlContext(sb, r)
            "CodeReviewUnboundDiscussionRecord" -> (value as CodeReviewUnboundDiscussionRecord).jsonify_CodeReviewUnboundDiscussionRecord(sb, r)
            "UnfurlDetailsCommit" -> (value as UnfurlDetailsCommit).jsonify_UnfurlDetailsCommit(sb, r)
            "CommitMessageUnfurlContext" -> (value as CommitMessageUnfurlContext).jsonify_CommitMessageUnfurlContext(sb, r)
            "MeCodeReviewParticipantRecord" -> (value as MeCodeReviewParticipantRecord).jsonify_MeCodeReviewParticipantRecord(sb, r)
            "ChangeInReview" -> (value as ChangeInReview).jsonify_ChangeInReview(sb, r)
            "ContextMenuItemUiExtensionIn" -> (value as ContextMenuItemUiExtensionIn).jsonify_ContextMenuItemUiExtensionIn(sb, r)
            "MergeRequestBranchDeletedEvent" -> (value as MergeRequestBranchDeletedEvent).jsonify_MergeRequestBranchDeletedEvent(sb, r)
            "CodeReviewHitDetails" -> (value as CodeReviewHitDetails).jsonify_CodeReviewHitDetails(sb, r)
            "ReviewBranchTrackEvent" -> (value as ReviewBranchTrackEvent).jsonify_ReviewBranchTrackEvent(sb, r)
            "ReviewFilter" -> (value as ReviewFilter).jsonify_ReviewFilter(sb, r)
            "MergeRequestBranchRestoredEvent" -> (value as MergeRequestBranchRestoredEvent).jsonify_MergeRequestBranchRestoredEvent(sb, r)
            "CodeReviewWebhookEvent" -> (value as CodeReviewWebhookEvent).jsonify_CodeReviewWebhookEvent(sb, r)
            "CodeReviewDiscussionAddedFeedEvent" -> (value as CodeReviewDiscussionAddedFeedEvent).jsonify_CodeReviewDiscussionAddedFeedEvent(sb, r)
            "RepoHeadsSubscriptionFilter" -> (value as RepoHeadsSubscriptionFilter).jsonify_RepoHeadsSubscriptionFilter(sb, r)
            "VcsCommitListCFValue" -> (value as VcsCommitListCFValue).jsonify_VcsCommitListCFValue(sb, r)
            "RepoCommitsSubscriptionFilterIn" -> (value as RepoCommitsSubscriptionFilterIn).jsonify_RepoCommitsSubscriptionFilterIn(sb, r)
            "UnfurlDetailsCodeReview" -> (value as UnfurlDetailsCodeReview).jsonify_UnfurlDetailsCodeReview(sb, r)
            "CodeReviewDiscussionCounter" -> (value as CodeReviewDiscussionCounter).jsonify_CodeReviewDiscussionCounter(sb, r)
            "IssueLinkedToCodeReview" -> (value as IssueLinkedToCodeReview).jsonify_IssueLinkedToCodeReview(sb, r)
            "CodeReviewCommits" -> (value as CodeReviewCommits).jsonify_CodeReviewCommits(sb, r)
            "MenuItemUiExtensionApi" -> (value as MenuItemUiExtensionApi).jsonify_MenuItemUiExtensionApi(sb, r)
            "VcsCFScopeInput" -> (value as VcsCFScopeInput).jsonify_VcsCFScopeInput(sb, r)
            "CodeReviewMenuItemUiExtensionApi" -> (value as CodeReviewMenuItemUiExtensionApi).jsonify_CodeReviewMenuItemUiExtensionApi(sb, r)
            "CodeReviewSubscriptionFilter" -> (value as CodeReviewSubscriptionFilter).jsonify_CodeReviewSubscriptionFilter(sb, r)
            "CodeReviewMenuActionContext" -> (value as CodeReviewMenuActionContext).jsonify_CodeReviewMenuActionContext(sb, r)
            "CodeReviewEditableByMe" -> (value as CodeReviewEditableByMe).jsonify_CodeReviewEditableByMe(sb, r)
            "GoToEverythingItemRepositoryDetails" -> (value as GoToEverythingItemRepositoryDetails).jsonify_GoToEverythingItemRepositoryDetails(sb, r)
            "CodeReviewSubscriptionFilterIn" -> (value as CodeReviewSubscriptionFilterIn).jsonify_CodeReviewSubscriptionFilterIn(sb, r)
            "RepoHeadsSubscriptionFilterIn" -> (value as RepoHeadsSubscriptionFilterIn).jsonify_RepoHeadsSubscriptionFilterIn(sb, r)
            "CodeReviewPendingMessage" -> (value as CodeReviewPendingMessage).jsonify_CodeReviewPendingMessage(sb, r)
            "MenuItemUiExtensionIn" -> (value as MenuItemUiExtensionIn).jsonify_MenuItemUiExtensionIn(sb, r)
            "CodeSuggestedEditHeadContentDetails" -> (value as CodeSuggestedEditHeadContentDetails).jsonify_CodeSuggestedEditHeadContentDetails(sb, r)
            "CodeReviewDiscussion" -> (value as CodeReviewDiscussion).jsonify_CodeReviewDiscussion(sb, r)
            "CodeReviewPendingMessageCounter" -> (value as CodeReviewPendingMessageCounter).jsonify_CodeReviewPendingMessageCounter(sb, r)
            "CFCommitIdentifier" -> (value as CFCommitIdentifier).jsonify_CFCommitIdentifier(sb, r)
            "VcsCommitCFParameters" -> (value as VcsCommitCFParameters).jsonify_VcsCommitCFParameters(sb, r)
            "M2ChannelContentCodeDiscussion" -> (value as M2ChannelContentCodeDiscussion).jsonify_M2ChannelContentCodeDiscussion(sb, r)
            "IssueLinkedToCommit" -> (value as IssueLinkedToCommit).jsonify_IssueLinkedToCommit(sb, r)
            "VcsCommitCFParametersInput" -> (value as VcsCommitCFParametersInput).jsonify_VcsCommitCFParametersInput(sb, r)
            "ChangeInReviewBatchWithAnchors" -> (value as ChangeInReviewBatchWithAnchors).jsonify_ChangeInReviewBatchWithAnchors(sb, r)
            "CodeReviewDiscussionWebhookEvent" -> (value as CodeReviewDiscussionWebhookEvent).jsonify_CodeReviewDiscussionWebhookEvent(sb, r)
            "CodeReviewMenuItemUiExtensionIn" -> (value as CodeReviewMenuItemUiExtensionIn).jsonify_CodeReviewMenuItemUiExtensionIn(sb, r)
            "CodeReviewParticipantWebhookEvent" -> (value as CodeReviewParticipantWebhookEvent).jsonify_CodeReviewParticipantWebhookEvent(sb, r)
            "UnfurlDetailsRepositoryBranch" -> (value as UnfurlDetailsRepositoryBranch).jsonify_UnfurlDetailsRepositoryBranch(sb, r)
            "DiscussionEventWithDiscussion" -> (value as DiscussionEventWithDiscussion).jsonify_DiscussionEventWithDiscussion(sb, r)
            "CodeReviewCommitsUpdatedWebhookEvent" -> (value as CodeReviewCommitsUpdatedWebhookEvent).jsonify_CodeReviewCommitsUpdatedWebhookEvent(sb, r)
            "CodeReviewIssues" -> (value as CodeReviewIssues).jsonify_CodeReviewIssues(sb, r)
            "UnfurlDetailsReviewDescriptionDiff" -> (value as UnfurlDetailsReviewDescriptionDiff).jsonify_UnfurlDetailsReviewDescriptionDiff(sb, r)
            "MergeRequestMergedEvent" -> (value as MergeRequestMergedEvent).jsonify_MergeRequestMergedEvent(sb, r)
            "ReviewRevisionsChangedEvent" -> (value as ReviewRevisionsChangedEvent).jsonify_ReviewRevisionsChangedEvent(sb, r)
            "SRepoCommitsWebhookEvent" -> (value as SRepoCommitsWebhookEvent).jsonify_SRepoCommitsWebhookEvent(sb, r)
            "ReviewCreatedEvent" -> (value as ReviewCreatedEvent).jsonify_ReviewCreatedEvent(sb, r)
            "VcsCommitListCFInputValue" -> (value as VcsCommitListCFInputValue).jsonify_VcsCommitListCFInputValue(sb, r)
            "GoToEverythingBranchDetails" -> (value as GoToEverythingBranchDetails).jsonify_GoToEverythingBranchDetails(sb, r)
            "VcsCommitListCFType" -> (value as VcsCommitListCFType).jsonify_VcsCommitListCFType(sb, r)
            "ReviewStateChangedEvent" -> (value as ReviewStateChangedEvent).jsonify_ReviewStateChangedEvent(sb, r)
            "VcsCommitCFInputValue" -> (value as VcsCommitCFInputValue).jsonify_VcsCommitCFInputValue(sb, r)
            "SRepoHeadsWebhookEvent" -> (value as SRepoHeadsWebhookEvent).jsonify_SRepoHeadsWebhookEvent(sb, r)
            "MergeRequestRecord" -> (value as MergeRequestRecord).jsonify_MergeRequestRecord(sb, r)
            "CodeReviewParticipantRecord" -> (value as CodeReviewParticipantRecord).jsonify_CodeReviewParticipantRecord(sb, r)
            "CodeDiscussionRecord" -> (value as CodeDiscussionRecord).jsonify_CodeDiscussionRecord(sb, r)
            "CodeReviewDescription" -> (value as CodeReviewDescription).jsonify_CodeReviewDescription(sb, r)
            "RepositoryFilter" -> (value as RepositoryFilter).jsonify_RepositoryFilter(sb, r)
            "GoToEverythingCommitInfo" -> (value as GoToEverythingCommitInfo).jsonify_GoToEverythingCommitInfo(sb, r)
            "SafeMergeRecord" -> (value as SafeMergeRecord).jsonify_SafeMergeRecord(sb, r)
            "CodeReviewUpdatedWebhookEvent" -> (value as CodeReviewUpdatedWebhookEvent).jsonify_CodeReviewUpdatedWebhookEvent(sb, r)
            "ReviewerChangedEvent" -> (value as ReviewerChangedEvent).jsonify_ReviewerChangedEvent(sb, r)
            "ReviewCompletionStateChangedEvent" -> (value as ReviewCompletionStateChangedEvent).jsonify_ReviewCompletionStateChangedEvent(sb, r)
            "CFCommitInfoBase" -> (value as CFCommitInfoBase).jsonify_CFCommitInfoBase(sb, r)
            "CodeDiscussionAddedFeedEvent" -> (value as CodeDiscussionAddedFeedEvent).jsonify_CodeDiscussionAddedFeedEvent(sb, r)
            "RepoCommitsSubscriptionFilter" -> (value as RepoCommitsSubscriptionFilter).jsonify_RepoCommitsSubscriptionFilter(sb, r)
            "NewMergeRequestFromIssueActionContext" -> (value as NewMergeRequestFromIssueActionContext).jsonify_NewMergeRequestFromIssueActionContext(sb, r)
            "CommitMessageUnfurlsRecord" -> (value as CommitMessageUnfurlsRecord).jsonify_CommitMessageUnfurlsRecord(sb, r)
            "GoToEverythingReviewDetails" -> (value as GoToEverythingReviewDetails).jsonify_GoToEverythingReviewDetails(sb, r)
            "GoToEverythingCommitDetails" -> (value as GoToEverythingCommitDetails).jsonify_GoToEverythingCommitDetails(sb, r)
            "CFValue" -> (value as CFValue).jsonify_CFValue(sb, r)
            "M2ChannelContentCodeReviewFeed" -> (value as M2ChannelContentCodeReviewFeed).jsonify_M2ChannelContentCodeReviewFeed(sb, r)
            "UnfurlDetailsShortCommit" -> (value as UnfurlDetailsShortCommit).jsonify_UnfurlDetailsShortCommit(sb, r)
            "SearchFileContentDetails" -> (value as SearchFileContentDetails).jsonify_SearchFileContentDetails(sb, r)
            "SafeMergeMessage" -> (value as SafeMergeMessage).jsonify_SafeMergeMessage(sb, r)
            "VcsCommitCFValue" -> (value as VcsCommitCFValue).jsonify_VcsCommitCFValue(sb, r)
            "UpsourceImportMessage" -> (value as UpsourceImportMessage).jsonify_UpsourceImportMessage(sb, r)
            "CommitSetReviewRecord" -> (value as CommitSetReviewRecord).jsonify_CommitSetReviewRecord(sb, r)
            "ReviewTitleChangedEvent" -> (value as ReviewTitleChangedEvent).jsonify_ReviewTitleChangedEvent(sb, r)
            "VcsCFScope" -> (value as VcsCFScope).jsonify_VcsCFScope(sb, r)
            "UpdateIssueStatusOnMergeRequestMerge" -> (value as UpdateIssueStatusOnMergeRequestMerge).jsonify_UpdateIssueStatusOnMergeRequestMerge(sb, r)
            "ContextMenuItemUiExtensionApi" -> (value as ContextMenuItemUiExtensionApi).jsonify_ContextMenuItemUiExtensionApi(sb, r)
            "GoToEverythingSourceFileDetails" -> (value as GoToEverythingSourceFileDetails).jsonify_GoToEverythingSourceFileDetails(sb, r)
            "VcsCommitCFFilter" -> (value as VcsCommitCFFilter).jsonify_VcsCommitCFFilter(sb, r)
            "RepoCommitsSubscriptionFilterSpec" -> (value as RepoCommitsSubscriptionFilterSpec).jsonify_RepoCommitsSubscriptionFilterSpec(sb, r)
            "VcsCommitCFType" -> (value as VcsCommitCFType).jsonify_VcsCommitCFType(sb, r)
            "M2ChannelContentCodeReviewDiscussion" -> (value as M2ChannelContentCodeReviewDiscussion).jsonify_M2ChannelContentCodeReviewDiscussion(sb, r)
            "IssueCommitLinkRemoved" -> (value as IssueCommitLinkRemoved).jsonify_IssueCommitLinkRemoved(sb, r)
            "IssueCodeReviewLinkRemoved" -> (value as IssueCodeReviewLinkRemoved).jsonify_IssueCodeReviewLinkRemoved(sb, r)
            "CFType" -> (value as CFType).jsonify_CFType(sb, r)
            "CodeReviewParticipants" -> (value as CodeReviewParticipants).jsonify_CodeReviewParticipants(sb, r)
            "M2ChannelContentCodeDiscussionInReview" -> (value as M2ChannelContentCodeDiscussionInReview).jsonify_M2ChannelContentCodeDiscussionInReview(sb, r)
            "CodeReviewUnboundDiscussionCounter" -> (value as CodeReviewUnboundDiscussionCounter).jsonify_CodeReviewUnboundDiscussionCounter(sb, r)
            "MergeRequestFilesWithAnchors" -> (value as MergeRequestFilesWithAnchors).jsonify_MergeRequestFilesWithAnchors(sb, r)
            else -> throw IllegalArgumentException("type ${typeName} is not registered")
        }
    }
}
