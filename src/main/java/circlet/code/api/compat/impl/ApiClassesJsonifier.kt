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
    override fun invoke(value: Any, sb: JsonBuilderContext, typeName: String, r: ExtendableSerializationRegistry) {
        // Matching is on the exact string, and is case-sensitive. Only the simple class name is
        // compared, with no package, so "CFType" and "CFValue" here stand for the types from
        // circlet.client.api.fields. The order of branches carries no meaning because every key is
        // distinct. An empty typeName matches nothing and throws like any other unknown name.
        when (typeName) {
            "CodeReviewDiscussionRecord" -> jsonify_CodeReviewDiscussionRecord(value as CodeReviewDiscussionRecord, sb, r)
            "CodeReviewDescriptionRecord" -> jsonify_CodeReviewDescriptionRecord(value as CodeReviewDescriptionRecord, sb, r)
            "CodeReviewUnfurlContext" -> jsonify_CodeReviewUnfurlContext(value as CodeReviewUnfurlContext, sb, r)
            "CodeReviewUnboundDiscussionRecord" -> jsonify_CodeReviewUnboundDiscussionRecord(value as CodeReviewUnboundDiscussionRecord, sb, r)
            "UnfurlDetailsCommit" -> jsonify_UnfurlDetailsCommit(value as UnfurlDetailsCommit, sb, r)
            "CommitMessageUnfurlContext" -> jsonify_CommitMessageUnfurlContext(value as CommitMessageUnfurlContext, sb, r)
            "MeCodeReviewParticipantRecord" -> jsonify_MeCodeReviewParticipantRecord(value as MeCodeReviewParticipantRecord, sb, r)
            "ChangeInReview" -> jsonify_ChangeInReview(value as ChangeInReview, sb, r)
            "ContextMenuItemUiExtensionIn" -> jsonify_ContextMenuItemUiExtensionIn(value as ContextMenuItemUiExtensionIn, sb, r)
            "MergeRequestBranchDeletedEvent" -> jsonify_MergeRequestBranchDeletedEvent(value as MergeRequestBranchDeletedEvent, sb, r)
            "CodeReviewHitDetails" -> jsonify_CodeReviewHitDetails(value as CodeReviewHitDetails, sb, r)
            "ReviewBranchTrackEvent" -> jsonify_ReviewBranchTrackEvent(value as ReviewBranchTrackEvent, sb, r)
            "ReviewFilter" -> jsonify_ReviewFilter(value as ReviewFilter, sb, r)
            "MergeRequestBranchRestoredEvent" -> jsonify_MergeRequestBranchRestoredEvent(value as MergeRequestBranchRestoredEvent, sb, r)
            "CodeReviewWebhookEvent" -> jsonify_CodeReviewWebhookEvent(value as CodeReviewWebhookEvent, sb, r)
            "CodeReviewDiscussionAddedFeedEvent" -> jsonify_CodeReviewDiscussionAddedFeedEvent(value as CodeReviewDiscussionAddedFeedEvent, sb, r)
            "RepoHeadsSubscriptionFilter" -> jsonify_RepoHeadsSubscriptionFilter(value as RepoHeadsSubscriptionFilter, sb, r)
            "VcsCommitListCFValue" -> jsonify_VcsCommitListCFValue(value as VcsCommitListCFValue, sb, r)
            "RepoCommitsSubscriptionFilterIn" -> jsonify_RepoCommitsSubscriptionFilterIn(value as RepoCommitsSubscriptionFilterIn, sb, r)
            "UnfurlDetailsCodeReview" -> jsonify_UnfurlDetailsCodeReview(value as UnfurlDetailsCodeReview, sb, r)
            "CodeReviewDiscussionCounter" -> jsonify_CodeReviewDiscussionCounter(value as CodeReviewDiscussionCounter, sb, r)
            "IssueLinkedToCodeReview" -> jsonify_IssueLinkedToCodeReview(value as IssueLinkedToCodeReview, sb, r)
            "CodeReviewCommits" -> jsonify_CodeReviewCommits(value as CodeReviewCommits, sb, r)
            "MenuItemUiExtensionApi" -> jsonify_MenuItemUiExtensionApi(value as MenuItemUiExtensionApi, sb, r)
            "VcsCFScopeInput" -> jsonify_VcsCFScopeInput(value as VcsCFScopeInput, sb, r)
            "CodeReviewMenuItemUiExtensionApi" -> jsonify_CodeReviewMenuItemUiExtensionApi(value as CodeReviewMenuItemUiExtensionApi, sb, r)
            "CodeReviewSubscriptionFilter" -> jsonify_CodeReviewSubscriptionFilter(value as CodeReviewSubscriptionFilter, sb, r)
            "CodeReviewMenuActionContext" -> jsonify_CodeReviewMenuActionContext(value as CodeReviewMenuActionContext, sb, r)
            "CodeReviewEditableByMe" -> jsonify_CodeReviewEditableByMe(value as CodeReviewEditableByMe, sb, r)
            "GoToEverythingItemRepositoryDetails" -> jsonify_GoToEverythingItemRepositoryDetails(value as GoToEverythingItemRepositoryDetails, sb, r)
            "CodeReviewSubscriptionFilterIn" -> jsonify_CodeReviewSubscriptionFilterIn(value as CodeReviewSubscriptionFilterIn, sb, r)
            "RepoHeadsSubscriptionFilterIn" -> jsonify_RepoHeadsSubscriptionFilterIn(value as RepoHeadsSubscriptionFilterIn, sb, r)
            "CodeReviewPendingMessage" -> jsonify_CodeReviewPendingMessage(value as CodeReviewPendingMessage, sb, r)
            "MenuItemUiExtensionIn" -> jsonify_MenuItemUiExtensionIn(value as MenuItemUiExtensionIn, sb, r)
            "CodeSuggestedEditHeadContentDetails" -> jsonify_CodeSuggestedEditHeadContentDetails(value as CodeSuggestedEditHeadContentDetails, sb, r)
            "CodeReviewDiscussion" -> jsonify_CodeReviewDiscussion(value as CodeReviewDiscussion, sb, r)
            "CodeReviewPendingMessageCounter" -> jsonify_CodeReviewPendingMessageCounter(value as CodeReviewPendingMessageCounter, sb, r)
            "CFCommitIdentifier" -> jsonify_CFCommitIdentifier(value as CFCommitIdentifier, sb, r)
            "VcsCommitCFParameters" -> jsonify_VcsCommitCFParameters(value as VcsCommitCFParameters, sb, r)
            "M2ChannelContentCodeDiscussion" -> jsonify_M2ChannelContentCodeDiscussion(value as M2ChannelContentCodeDiscussion, sb, r)
            "IssueLinkedToCommit" -> jsonify_IssueLinkedToCommit(value as IssueLinkedToCommit, sb, r)
            "VcsCommitCFParametersInput" -> jsonify_VcsCommitCFParametersInput(value as VcsCommitCFParametersInput, sb, r)
            "ChangeInReviewBatchWithAnchors" -> jsonify_ChangeInReviewBatchWithAnchors(value as ChangeInReviewBatchWithAnchors, sb, r)
            "CodeReviewDiscussionWebhookEvent" -> jsonify_CodeReviewDiscussionWebhookEvent(value as CodeReviewDiscussionWebhookEvent, sb, r)
            "CodeReviewMenuItemUiExtensionIn" -> jsonify_CodeReviewMenuItemUiExtensionIn(value as CodeReviewMenuItemUiExtensionIn, sb, r)
            "CodeReviewParticipantWebhookEvent" -> jsonify_CodeReviewParticipantWebhookEvent(value as CodeReviewParticipantWebhookEvent, sb, r)
            "UnfurlDetailsRepositoryBranch" -> jsonify_UnfurlDetailsRepositoryBranch(value as UnfurlDetailsRepositoryBranch, sb, r)
            "DiscussionEventWithDiscussion" -> jsonify_DiscussionEventWithDiscussion(value as DiscussionEventWithDiscussion, sb, r)
            "CodeReviewCommitsUpdatedWebhookEvent" -> jsonify_CodeReviewCommitsUpdatedWebhookEvent(value as CodeReviewCommitsUpdatedWebhookEvent, sb, r)
            "CodeReviewIssues" -> jsonify_CodeReviewIssues(value as CodeReviewIssues, sb, r)
            "UnfurlDetailsReviewDescriptionDiff" -> jsonify_UnfurlDetailsReviewDescriptionDiff(value as UnfurlDetailsReviewDescriptionDiff, sb, r)
            "MergeRequestMergedEvent" -> jsonify_MergeRequestMergedEvent(value as MergeRequestMergedEvent, sb, r)
            "ReviewRevisionsChangedEvent" -> jsonify_ReviewRevisionsChangedEvent(value as ReviewRevisionsChangedEvent, sb, r)
            "SRepoCommitsWebhookEvent" -> jsonify_SRepoCommitsWebhookEvent(value as SRepoCommitsWebhookEvent, sb, r)
            "ReviewCreatedEvent" -> jsonify_ReviewCreatedEvent(value as ReviewCreatedEvent, sb, r)
            "VcsCommitListCFInputValue" -> jsonify_VcsCommitListCFInputValue(value as VcsCommitListCFInputValue, sb, r)
            "GoToEverythingBranchDetails" -> jsonify_GoToEverythingBranchDetails(value as GoToEverythingBranchDetails, sb, r)
            "VcsCommitListCFType" -> jsonify_VcsCommitListCFType(value as VcsCommitListCFType, sb, r)
            "ReviewStateChangedEvent" -> jsonify_ReviewStateChangedEvent(value as ReviewStateChangedEvent, sb, r)
            "VcsCommitCFInputValue" -> jsonify_VcsCommitCFInputValue(value as VcsCommitCFInputValue, sb, r)
            "SRepoHeadsWebhookEvent" -> jsonify_SRepoHeadsWebhookEvent(value as SRepoHeadsWebhookEvent, sb, r)
            "MergeRequestRecord" -> jsonify_MergeRequestRecord(value as MergeRequestRecord, sb, r)
            "CodeReviewParticipantRecord" -> jsonify_CodeReviewParticipantRecord(value as CodeReviewParticipantRecord, sb, r)
            "CodeDiscussionRecord" -> jsonify_CodeDiscussionRecord(value as CodeDiscussionRecord, sb, r)
            "CodeReviewDescription" -> jsonify_CodeReviewDescription(value as CodeReviewDescription, sb, r)
            "RepositoryFilter" -> jsonify_RepositoryFilter(value as RepositoryFilter, sb, r)
            "GoToEverythingCommitInfo" -> jsonify_GoToEverythingCommitInfo(value as GoToEverythingCommitInfo, sb, r)
            "SafeMergeRecord" -> jsonify_SafeMergeRecord(value as SafeMergeRecord, sb, r)
            "CodeReviewUpdatedWebhookEvent" -> jsonify_CodeReviewUpdatedWebhookEvent(value as CodeReviewUpdatedWebhookEvent, sb, r)
            "ReviewerChangedEvent" -> jsonify_ReviewerChangedEvent(value as ReviewerChangedEvent, sb, r)
            "ReviewCompletionStateChangedEvent" -> jsonify_ReviewCompletionStateChangedEvent(value as ReviewCompletionStateChangedEvent, sb, r)
            "CFCommitInfoBase" -> jsonify_CFCommitInfoBase(value as CFCommitInfoBase, sb, r)
            "CodeDiscussionAddedFeedEvent" -> jsonify_CodeDiscussionAddedFeedEvent(value as CodeDiscussionAddedFeedEvent, sb, r)
            "RepoCommitsSubscriptionFilter" -> jsonify_RepoCommitsSubscriptionFilter(value as RepoCommitsSubscriptionFilter, sb, r)
            "NewMergeRequestFromIssueActionContext" -> jsonify_NewMergeRequestFromIssueActionContext(value as NewMergeRequestFromIssueActionContext, sb, r)
            "CommitMessageUnfurlsRecord" -> jsonify_CommitMessageUnfurlsRecord(value as CommitMessageUnfurlsRecord, sb, r)
            "GoToEverythingReviewDetails" -> jsonify_GoToEverythingReviewDetails(value as GoToEverythingReviewDetails, sb, r)
            "GoToEverythingCommitDetails" -> jsonify_GoToEverythingCommitDetails(value as GoToEverythingCommitDetails, sb, r)
            "CFValue" -> jsonify_CFValue(value as CFValue, sb, r)
            "M2ChannelContentCodeReviewFeed" -> jsonify_M2ChannelContentCodeReviewFeed(value as M2ChannelContentCodeReviewFeed, sb, r)
            "UnfurlDetailsShortCommit" -> jsonify_UnfurlDetailsShortCommit(value as UnfurlDetailsShortCommit, sb, r)
            "SearchFileContentDetails" -> jsonify_SearchFileContentDetails(value as SearchFileContentDetails, sb, r)
            "SafeMergeMessage" -> jsonify_SafeMergeMessage(value as SafeMergeMessage, sb, r)
            "VcsCommitCFValue" -> jsonify_VcsCommitCFValue(value as VcsCommitCFValue, sb, r)
            "UpsourceImportMessage" -> jsonify_UpsourceImportMessage(value as UpsourceImportMessage, sb, r)
            "CommitSetReviewRecord" -> jsonify_CommitSetReviewRecord(value as CommitSetReviewRecord, sb, r)
            "ReviewTitleChangedEvent" -> jsonify_ReviewTitleChangedEvent(value as ReviewTitleChangedEvent, sb, r)
            "VcsCFScope" -> jsonify_VcsCFScope(value as VcsCFScope, sb, r)
            "UpdateIssueStatusOnMergeRequestMerge" -> jsonify_UpdateIssueStatusOnMergeRequestMerge(value as UpdateIssueStatusOnMergeRequestMerge, sb, r)
            "ContextMenuItemUiExtensionApi" -> jsonify_ContextMenuItemUiExtensionApi(value as ContextMenuItemUiExtensionApi, sb, r)
            "GoToEverythingSourceFileDetails" -> jsonify_GoToEverythingSourceFileDetails(value as GoToEverythingSourceFileDetails, sb, r)
            "VcsCommitCFFilter" -> jsonify_VcsCommitCFFilter(value as VcsCommitCFFilter, sb, r)
            "RepoCommitsSubscriptionFilterSpec" -> jsonify_RepoCommitsSubscriptionFilterSpec(value as RepoCommitsSubscriptionFilterSpec, sb, r)
            "VcsCommitCFType" -> jsonify_VcsCommitCFType(value as VcsCommitCFType, sb, r)
            "M2ChannelContentCodeReviewDiscussion" -> jsonify_M2ChannelContentCodeReviewDiscussion(value as M2ChannelContentCodeReviewDiscussion, sb, r)
            "IssueCommitLinkRemoved" -> jsonify_IssueCommitLinkRemoved(value as IssueCommitLinkRemoved, sb, r)
            "IssueCodeReviewLinkRemoved" -> jsonify_IssueCodeReviewLinkRemoved(value as IssueCodeReviewLinkRemoved, sb, r)
            "CFType" -> jsonify_CFType(value as CFType, sb, r)
            "CodeReviewParticipants" -> jsonify_CodeReviewParticipants(value as CodeReviewParticipants, sb, r)
            "M2ChannelContentCodeDiscussionInReview" -> jsonify_M2ChannelContentCodeDiscussionInReview(value as M2ChannelContentCodeDiscussionInReview, sb, r)
            "CodeReviewUnboundDiscussionCounter" -> jsonify_CodeReviewUnboundDiscussionCounter(value as CodeReviewUnboundDiscussionCounter, sb, r)
            "MergeRequestFilesWithAnchors" -> jsonify_MergeRequestFilesWithAnchors(value as MergeRequestFilesWithAnchors, sb, r)
            else -> throw IllegalArgumentException("type ${typeName} is not registered")
        }
    }
}
