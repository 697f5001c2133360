package circlet.code.api.impl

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

// Writes a value as JSON by picking the serializer registered for its type name.
private object ApiClassesSerializerDispatch : Function4<Any, JsonBuilderContext, String, ExtendableSerializationRegistry, Unit> {
  /**
   * Implements Function4 so this singleton can be passed wherever a four-argument serializer
   * function is expected. It holds no state, so one shared instance serves every call. The
   * serializer is chosen by the name argument alone, never by the runtime class of value. The
   * caller must pass a name that matches the value's actual type, and the match is exact and
   * case-sensitive.
   */
  override fun invoke(value: Any, builder: JsonBuilderContext, name: String, registry: ExtendableSerializationRegistry) {
    // Each branch casts value to the type its name selects, then hands it, the builder and the
    // registry to that type's jsonify function. A value whose class does not fit the name fails
    // the cast with ClassCastException before anything is written. A subclass instance sent under
    // its parent's name, for example a CFValue subtype sent as "CFValue", passes the cast and is
    // written by the parent's function. The names are distinct constants, so branch order has no
    // effect on which serializer runs. A repeated name would make the later branch unreachable,
    // because when takes the first match. Any name with no branch, including an empty string,
    // reaches else and throws IllegalArgumentException naming the type, and nothing is written. To
    // support a new type, add its import, a branch here, and a matching jsonify function taking
    // the same three arguments.
    when(name) {
      "CodeReviewDiscussionRecord" -> return jsonify_CodeReviewDiscussionRecord(value as CodeReviewDiscussionRecord, builder, registry)
      "CodeReviewDescriptionRecord" -> return jsonify_CodeReviewDescriptionRecord(value as CodeReviewDescriptionRecord, builder, registry)
      "CodeReviewUnfurlContext" -> return jsonify_CodeReviewUnfurlContext(value as CodeReviewUnfurlContext, builder, registry)
      "CodeReviewUnboundDiscussionRecord" -> return jsonify_CodeReviewUnboundDiscussionRecord(value as CodeReviewUnboundDiscussionRecord, builder, registry)
      "UnfurlDetailsCommit" -> return jsonify_UnfurlDetailsCommit(value as UnfurlDetailsCommit, builder, registry)
      "CommitMessageUnfurlContext" -> return jsonify_CommitMessageUnfurlContext(value as CommitMessageUnfurlContext, builder, registry)
      "MeCodeReviewParticipantRecord" -> return jsonify_MeCodeReviewParticipantRecord(value as MeCodeReviewParticipantRecord, builder, registry)
      "ChangeInReview" -> return jsonify_ChangeInReview(value as ChangeInReview, builder, registry)
      "ContextMenuItemUiExtensionIn" -> return jsonify_ContextMenuItemUiExtensionIn(value as ContextMenuItemUiExtensionIn, builder, registry)
      "MergeRequestBranchDeletedEvent" -> return jsonify_MergeRequestBranchDeletedEvent(value as MergeRequestBranchDeletedEvent, builder, registry)
      "CodeReviewHitDetails" -> return jsonify_CodeReviewHitDetails(value as CodeReviewHitDetails, builder, registry)
      "ReviewBranchTrackEvent" -> return jsonify_ReviewBranchTrackEvent(value as ReviewBranchTrackEvent, builder, registry)
      "ReviewFilter" -> return jsonify_ReviewFilter(value as ReviewFilter, builder, registry)
      "MergeRequestBranchRestoredEvent" -> return jsonify_MergeRequestBranchRestoredEvent(value as MergeRequestBranchRestoredEvent, builder, registry)
      "CodeReviewWebhookEvent" -> return jsonify_CodeReviewWebhookEvent(value as CodeReviewWebhookEvent, builder, registry)
      "CodeReviewDiscussionAddedFeedEvent" -> return jsonify_CodeReviewDiscussionAddedFeedEvent(value as CodeReviewDiscussionAddedFeedEvent, builder, registry)
      "RepoHeadsSubscriptionFilter" -> return jsonify_RepoHeadsSubscriptionFilter(value as RepoHeadsSubscriptionFilter, builder, registry)
      "VcsCommitListCFValue" -> return jsonify_VcsCommitListCFValue(value as VcsCommitListCFValue, builder, registry)
      "RepoCommitsSubscriptionFilterIn" -> return jsonify_RepoCommitsSubscriptionFilterIn(value as RepoCommitsSubscriptionFilterIn, builder, registry)
      "UnfurlDetailsCodeReview" -> return jsonify_UnfurlDetailsCodeReview(value as UnfurlDetailsCodeReview, builder, registry)
      "CodeReviewDiscussionCounter" -> return jsonify_CodeReviewDiscussionCounter(value as CodeReviewDiscussionCounter, builder, registry)
      "IssueLinkedToCodeReview" -> return jsonify_IssueLinkedToCodeReview(value as IssueLinkedToCodeReview, builder, registry)
      "CodeReviewCommits" -> return jsonify_CodeReviewCommits(value as CodeReviewCommits, builder, registry)
      "MenuItemUiExtensionApi" -> return jsonify_MenuItemUiExtensionApi(value as MenuItemUiExtensionApi, builder, registry)
      "VcsCFScopeInput" -> return jsonify_VcsCFScopeInput(value as VcsCFScopeInput, builder, registry)
      "CodeReviewMenuItemUiExtensionApi" -> return jsonify_CodeReviewMenuItemUiExtensionApi(value as CodeReviewMenuItemUiExtensionApi, builder, registry)
      "CodeReviewSubscriptionFilter" -> return jsonify_CodeReviewSubscriptionFilter(value as CodeReviewSubscriptionFilter, builder, registry)
      "CodeReviewMenuActionContext" -> return jsonify_CodeReviewMenuActionContext(value as CodeReviewMenuActionContext, builder, registry)
      "CodeReviewEditableByMe" -> return jsonify_CodeReviewEditableByMe(value as CodeReviewEditableByMe, builder, registry)
      "GoToEverythingItemRepositoryDetails" -> return jsonify_GoToEverythingItemRepositoryDetails(value as GoToEverythingItemRepositoryDetails, builder, registry)
      "CodeReviewSubscriptionFilterIn" -> return jsonify_CodeReviewSubscriptionFilterIn(value as CodeReviewSubscriptionFilterIn, builder, registry)
      "RepoHeadsSubscriptionFilterIn" -> return jsonify_RepoHeadsSubscriptionFilterIn(value as RepoHeadsSubscriptionFilterIn, builder, registry)
      "CodeReviewPendingMessage" -> return jsonify_CodeReviewPendingMessage(value as CodeReviewPendingMessage, builder, registry)
      "MenuItemUiExtensionIn" -> return jsonify_MenuItemUiExtensionIn(value as MenuItemUiExtensionIn, builder, registry)
      "CodeSuggestedEditHeadContentDetails" -> return jsonify_CodeSuggestedEditHeadContentDetails(value as CodeSuggestedEditHeadContentDetails, builder, registry)
      "CodeReviewDiscussion" -> return jsonify_CodeReviewDiscussion(value as CodeReviewDiscussion, builder, registry)
      "CodeReviewPendingMessageCounter" -> return jsonify_CodeReviewPendingMessageCounter(value as CodeReviewPendingMessageCounter, builder, registry)
      "CFCommitIdentifier" -> return jsonify_CFCommitIdentifier(value as CFCommitIdentifier, builder, registry)
      "VcsCommitCFParameters" -> return jsonify_VcsCommitCFParameters(value as VcsCommitCFParameters, builder, registry)
      "M2ChannelContentCodeDiscussion" -> return jsonify_M2ChannelContentCodeDiscussion(value as M2ChannelContentCodeDiscussion, builder, registry)
      "IssueLinkedToCommit" -> return jsonify_IssueLinkedToCommit(value as IssueLinkedToCommit, builder, registry)
      "VcsCommitCFParametersInput" -> return jsonify_VcsCommitCFParametersInput(value as VcsCommitCFParametersInput, builder, registry)
      "ChangeInReviewBatchWithAnchors" -> return jsonify_ChangeInReviewBatchWithAnchors(value as ChangeInReviewBatchWithAnchors, builder, registry)
      "CodeReviewDiscussionWebhookEvent" -> return jsonify_CodeReviewDiscussionWebhookEvent(value as CodeReviewDiscussionWebhookEvent, builder, registry)
      "CodeReviewMenuItemUiExtensionIn" -> return jsonify_CodeReviewMenuItemUiExtensionIn(value as CodeReviewMenuItemUiExtensionIn, builder, registry)
      "CodeReviewParticipantWebhookEvent" -> return jsonify_CodeReviewParticipantWebhookEvent(value as CodeReviewParticipantWebhookEvent, builder, registry)
      "UnfurlDetailsRepositoryBranch" -> return jsonify_UnfurlDetailsRepositoryBranch(value as UnfurlDetailsRepositoryBranch, builder, registry)
      "DiscussionEventWithDiscussion" -> return jsonify_DiscussionEventWithDiscussion(value as DiscussionEventWithDiscussion, builder, registry)
      "CodeReviewCommitsUpdatedWebhookEvent" -> return jsonify_CodeReviewCommitsUpdatedWebhookEvent(value as CodeReviewCommitsUpdatedWebhookEvent, builder, registry)
      "CodeReviewIssues" -> return jsonify_CodeReviewIssues(value as CodeReviewIssues, builder, registry)
      "UnfurlDetailsReviewDescriptionDiff" -> return jsonify_UnfurlDetailsReviewDescriptionDiff(value as UnfurlDetailsReviewDescriptionDiff, builder, registry)
      "MergeRequestMergedEvent" -> return jsonify_MergeRequestMergedEvent(value as MergeRequestMergedEvent, builder, registry)
      "ReviewRevisionsChangedEvent" -> return jsonify_ReviewRevisionsChangedEvent(value as ReviewRevisionsChangedEvent, builder, registry)
      "SRepoCommitsWebhookEvent" -> return jsonify_SRepoCommitsWebhookEvent(value as SRepoCommitsWebhookEvent, builder, registry)
      "ReviewCreatedEvent" -> return jsonify_ReviewCreatedEvent(value as ReviewCreatedEvent, builder, registry)
      "VcsCommitListCFInputValue" -> return jsonify_VcsCommitListCFInputValue(value as VcsCommitListCFInputValue, builder, registry)
      "GoToEverythingBranchDetails" -> return jsonify_GoToEverythingBranchDetails(value as GoToEverythingBranchDetails, builder, registry)
      "VcsCommitListCFType" -> return jsonify_VcsCommitListCFType(value as VcsCommitListCFType, builder, registry)
      "ReviewStateChangedEvent" -> return jsonify_ReviewStateChangedEvent(value as ReviewStateChangedEvent, builder, registry)
      "VcsCommitCFInputValue" -> return jsonify_VcsCommitCFInputValue(value as VcsCommitCFInputValue, builder, registry)
      "SRepoHeadsWebhookEvent" -> return jsonify_SRepoHeadsWebhookEvent(value as SRepoHeadsWebhookEvent, builder, registry)
      "MergeRequestRecord" -> return jsonify_MergeRequestRecord(value as MergeRequestRecord, builder, registry)
      "CodeReviewParticipantRecord" -> return jsonify_CodeReviewParticipantRecord(value as CodeReviewParticipantRecord, builder, registry)
      "CodeDiscussionRecord" -> return jsonify_CodeDiscussionRecord(value as CodeDiscussionRecord, builder, registry)
      "CodeReviewDescription" -> return jsonify_CodeReviewDescription(value as CodeReviewDescription, builder, registry)
      "RepositoryFilter" -> return jsonify_RepositoryFilter(value as RepositoryFilter, builder, registry)
      "GoToEverythingCommitInfo" -> return jsonify_GoToEverythingCommitInfo(value as GoToEverythingCommitInfo, builder, registry)
      "SafeMergeRecord" -> return jsonify_SafeMergeRecord(value as SafeMergeRecord, builder, registry)
      "CodeReviewUpdatedWebhookEvent" -> return jsonify_CodeReviewUpdatedWebhookEvent(value as CodeReviewUpdatedWebhookEvent, builder, registry)
      "ReviewerChangedEvent" -> return jsonify_ReviewerChangedEvent(value as ReviewerChangedEvent, builder, registry)
      "ReviewCompletionStateChangedEvent" -> return jsonify_ReviewCompletionStateChangedEvent(value as ReviewCompletionStateChangedEvent, builder, registry)
      "CFCommitInfoBase" -> return jsonify_CFCommitInfoBase(value as CFCommitInfoBase, builder, registry)
      "CodeDiscussionAddedFeedEvent" -> return jsonify_CodeDiscussionAddedFeedEvent(value as CodeDiscussionAddedFeedEvent, builder, registry)
      "RepoCommitsSubscriptionFilter" -> return jsonify_RepoCommitsSubscriptionFilter(value as RepoCommitsSubscriptionFilter, builder, registry)
      "NewMergeRequestFromIssueActionContext" -> return jsonify_NewMergeRequestFromIssueActionContext(value as NewMergeRequestFromIssueActionContext, builder, registry)
      "CommitMessageUnfurlsRecord" -> return jsonify_CommitMessageUnfurlsRecord(value as CommitMessageUnfurlsRecord, builder, registry)
      "GoToEverythingReviewDetails" -> return jsonify_GoToEverythingReviewDetails(value as GoToEverythingReviewDetails, builder, registry)
      "GoToEverythingCommitDetails" -> return jsonify_GoToEverythingCommitDetails(value as GoToEverythingCommitDetails, builder, registry)
      "CFValue" -> return jsonify_CFValue(value as CFValue, builder, registry)
      "M2ChannelContentCodeReviewFeed" -> return jsonify_M2ChannelContentCodeReviewFeed(value as M2ChannelContentCodeReviewFeed, builder, registry)
      "UnfurlDetailsShortCommit" -> return jsonify_UnfurlDetailsShortCommit(value as UnfurlDetailsShortCommit, builder, registry)
      "SearchFileContentDetails" -> return jsonify_SearchFileContentDetails(value as SearchFileContentDetails, builder, registry)
      "SafeMergeMessage" -> return jsonify_SafeMergeMessage(value as SafeMergeMessage, builder, registry)
      "VcsCommitCFValue" -> return jsonify_VcsCommitCFValue(value as VcsCommitCFValue, builder, registry)
      "UpsourceImportMessage" -> return jsonify_UpsourceImportMessage(value as UpsourceImportMessage, builder, registry)
      "CommitSetReviewRecord" -> return jsonify_CommitSetReviewRecord(value as CommitSetReviewRecord, builder, registry)
      "ReviewTitleChangedEvent" -> return jsonify_ReviewTitleChangedEvent(value as ReviewTitleChangedEvent, builder, registry)
      "VcsCFScope" -> return jsonify_VcsCFScope(value as VcsCFScope, builder, registry)
      "UpdateIssueStatusOnMergeRequestMerge" -> return jsonify_UpdateIssueStatusOnMergeRequestMerge(value as UpdateIssueStatusOnMergeRequestMerge, builder, registry)
      "ContextMenuItemUiExtensionApi" -> return jsonify_ContextMenuItemUiExtensionApi(value as ContextMenuItemUiExtensionApi, builder, registry)
      "GoToEverythingSourceFileDetails" -> return jsonify_GoToEverythingSourceFileDetails(value as GoToEverythingSourceFileDetails, builder, registry)
      "VcsCommitCFFilter" -> return jsonify_VcsCommitCFFilter(value as VcsCommitCFFilter, builder, registry)
      "RepoCommitsSubscriptionFilterSpec" -> return jsonify_RepoCommitsSubscriptionFilterSpec(value as RepoCommitsSubscriptionFilterSpec, builder, registry)
      "VcsCommitCFType" -> return jsonify_VcsCommitCFType(value as VcsCommitCFType, builder, registry)
      "M2ChannelContentCodeReviewDiscussion" -> return jsonify_M2ChannelContentCodeReviewDiscussion(value as M2ChannelContentCodeReviewDiscussion, builder, registry)
      "IssueCommitLinkRemoved" -> return jsonify_IssueCommitLinkRemoved(value as IssueCommitLinkRemoved, builder, registry)
      "IssueCodeReviewLinkRemoved" -> return jsonify_IssueCodeReviewLinkRemoved(value as IssueCodeReviewLinkRemoved, builder, registry)
      "CFType" -> return jsonify_CFType(value as CFType, builder, registry)
      "CodeReviewParticipants" -> return jsonify_CodeReviewParticipants(value as CodeReviewParticipants, builder, registry)
      "M2ChannelContentCodeDiscussionInReview" -> return jsonify_M2ChannelContentCodeDiscussionInReview(value as M2ChannelContentCodeDiscussionInReview, builder, registry)
      "CodeReviewUnboundDiscussionCounter" -> return jsonify_CodeReviewUnboundDiscussionCounter(value as CodeReviewUnboundDiscussionCounter, builder, registry)
      "MergeRequestFilesWithAnchors" -> return jsonify_MergeRequestFilesWithAnchors(value as MergeRequestFilesWithAnchors, builder, registry)
      else -> throw IllegalArgumentException("type $name is not registered")
    }
  }
}
