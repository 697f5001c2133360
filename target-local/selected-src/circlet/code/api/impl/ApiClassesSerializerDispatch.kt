package circlet.code.api.impl

import circlet.client.api.apps.ContextMenuItemUiExtensionApi
import circlet.client.api.apps.ContextMenuItemUiExtensionIn
import circlet.client.api.apps.MenuItemUiExtensionApi
import circlet.client.api.apps.MenuItemUiExtensionIn
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFValue
import circlet.client.api.impl.jsonify_CFType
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
internal object ApiClassesSerializerDispatch : Function4<Any, JsonBuilderContext, String, ExtendableSerializationRegistry, Unit> {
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
      "CodeReviewDiscussionRecord" -> return (value as CodeReviewDiscussionRecord).jsonify_CodeReviewDiscussionRecord(builder, registry)
      "CodeReviewDescriptionRecord" -> return (value as CodeReviewDescriptionRecord).jsonify_CodeReviewDescriptionRecord(builder, registry)
      "CodeReviewUnfurlContext" -> return (value as CodeReviewUnfurlContext).jsonify_CodeReviewUnfurlContext(builder, registry)
      "CodeReviewUnboundDiscussionRecord" -> return (value as CodeReviewUnboundDiscussionRecord).jsonify_CodeReviewUnboundDiscussionRecord(builder, registry)
      "UnfurlDetailsCommit" -> return (value as UnfurlDetailsCommit).jsonify_UnfurlDetailsCommit(builder, registry)
      "CommitMessageUnfurlContext" -> return (value as CommitMessageUnfurlContext).jsonify_CommitMessageUnfurlContext(builder, registry)
      "MeCodeReviewParticipantRecord" -> return (value as MeCodeReviewParticipantRecord).jsonify_MeCodeReviewParticipantRecord(builder, registry)
      "ChangeInReview" -> return (value as ChangeInReview).jsonify_ChangeInReview(builder, registry)
      "ContextMenuItemUiExtensionIn" -> return (value as ContextMenuItemUiExtensionIn).jsonify_ContextMenuItemUiExtensionIn(builder, registry)
      "MergeRequestBranchDeletedEvent" -> return (value as MergeRequestBranchDeletedEvent).jsonify_MergeRequestBranchDeletedEvent(builder, registry)
      "CodeReviewHitDetails" -> return (value as CodeReviewHitDetails).jsonify_CodeReviewHitDetails(builder, registry)
      "ReviewBranchTrackEvent" -> return (value as ReviewBranchTrackEvent).jsonify_ReviewBranchTrackEvent(builder, registry)
      "ReviewFilter" -> return (value as ReviewFilter).jsonify_ReviewFilter(builder, registry)
      "MergeRequestBranchRestoredEvent" -> return (value as MergeRequestBranchRestoredEvent).jsonify_MergeRequestBranchRestoredEvent(builder, registry)
      "CodeReviewWebhookEvent" -> return (value as CodeReviewWebhookEvent).jsonify_CodeReviewWebhookEvent(builder, registry)
      "CodeReviewDiscussionAddedFeedEvent" -> return (value as CodeReviewDiscussionAddedFeedEvent).jsonify_CodeReviewDiscussionAddedFeedEvent(builder, registry)
      "RepoHeadsSubscriptionFilter" -> return (value as RepoHeadsSubscriptionFilter).jsonify_RepoHeadsSubscriptionFilter(builder, registry)
      "VcsCommitListCFValue" -> return (value as VcsCommitListCFValue).jsonify_VcsCommitListCFValue(builder, registry)
      "RepoCommitsSubscriptionFilterIn" -> return (value as RepoCommitsSubscriptionFilterIn).jsonify_RepoCommitsSubscriptionFilterIn(builder, registry)
      "UnfurlDetailsCodeReview" -> return (value as UnfurlDetailsCodeReview).jsonify_UnfurlDetailsCodeReview(builder, registry)
      "CodeReviewDiscussionCounter" -> return (value as CodeReviewDiscussionCounter).jsonify_CodeReviewDiscussionCounter(builder, registry)
      "IssueLinkedToCodeReview" -> return (value as IssueLinkedToCodeReview).jsonify_IssueLinkedToCodeReview(builder, registry)
      "CodeReviewCommits" -> return (value as CodeReviewCommits).jsonify_CodeReviewCommits(builder, registry)
      "MenuItemUiExtensionApi" -> return (value as MenuItemUiExtensionApi).jsonify_MenuItemUiExtensionApi(builder, registry)
      "VcsCFScopeInput" -> return (value as VcsCFScopeInput).jsonify_VcsCFScopeInput(builder, registry)
      "CodeReviewMenuItemUiExtensionApi" -> return (value as CodeReviewMenuItemUiExtensionApi).jsonify_CodeReviewMenuItemUiExtensionApi(builder, registry)
      "CodeReviewSubscriptionFilter" -> return (value as CodeReviewSubscriptionFilter).jsonify_CodeReviewSubscriptionFilter(builder, registry)
      "CodeReviewMenuActionContext" -> return (value as CodeReviewMenuActionContext).jsonify_CodeReviewMenuActionContext(builder, registry)
      "CodeReviewEditableByMe" -> return (value as CodeReviewEditableByMe).jsonify_CodeReviewEditableByMe(builder, registry)
      "GoToEverythingItemRepositoryDetails" -> return (value as GoToEverythingItemRepositoryDetails).jsonify_GoToEverythingItemRepositoryDetails(builder, registry)
      "CodeReviewSubscriptionFilterIn" -> return (value as CodeReviewSubscriptionFilterIn).jsonify_CodeReviewSubscriptionFilterIn(builder, registry)
      "RepoHeadsSubscriptionFilterIn" -> return (value as RepoHeadsSubscriptionFilterIn).jsonify_RepoHeadsSubscriptionFilterIn(builder, registry)
      "CodeReviewPendingMessage" -> return (value as CodeReviewPendingMessage).jsonify_CodeReviewPendingMessage(builder, registry)
      "MenuItemUiExtensionIn" -> return (value as MenuItemUiExtensionIn).jsonify_MenuItemUiExtensionIn(builder, registry)
      "CodeSuggestedEditHeadContentDetails" -> return (value as CodeSuggestedEditHeadContentDetails).jsonify_CodeSuggestedEditHeadContentDetails(builder, registry)
      "CodeReviewDiscussion" -> return (value as CodeReviewDiscussion).jsonify_CodeReviewDiscussion(builder, registry)
      "CodeReviewPendingMessageCounter" -> return (value as CodeReviewPendingMessageCounter).jsonify_CodeReviewPendingMessageCounter(builder, registry)
      "CFCommitIdentifier" -> return (value as CFCommitIdentifier).jsonify_CFCommitIdentifier(builder, registry)
      "VcsCommitCFParameters" -> return (value as VcsCommitCFParameters).jsonify_VcsCommitCFParameters(builder, registry)
      "M2ChannelContentCodeDiscussion" -> return (value as M2ChannelContentCodeDiscussion).jsonify_M2ChannelContentCodeDiscussion(builder, registry)
      "IssueLinkedToCommit" -> return (value as IssueLinkedToCommit).jsonify_IssueLinkedToCommit(builder, registry)
      "VcsCommitCFParametersInput" -> return (value as VcsCommitCFParametersInput).jsonify_VcsCommitCFParametersInput(builder, registry)
      "ChangeInReviewBatchWithAnchors" -> return (value as ChangeInReviewBatchWithAnchors).jsonify_ChangeInReviewBatchWithAnchors(builder, registry)
      "CodeReviewDiscussionWebhookEvent" -> return (value as CodeReviewDiscussionWebhookEvent).jsonify_CodeReviewDiscussionWebhookEvent(builder, registry)
      "CodeReviewMenuItemUiExtensionIn" -> return (value as CodeReviewMenuItemUiExtensionIn).jsonify_CodeReviewMenuItemUiExtensionIn(builder, registry)
      "CodeReviewParticipantWebhookEvent" -> return (value as CodeReviewParticipantWebhookEvent).jsonify_CodeReviewParticipantWebhookEvent(builder, registry)
      "UnfurlDetailsRepositoryBranch" -> return (value as UnfurlDetailsRepositoryBranch).jsonify_UnfurlDetailsRepositoryBranch(builder, registry)
      "DiscussionEventWithDiscussion" -> return (value as DiscussionEventWithDiscussion).jsonify_DiscussionEventWithDiscussion(builder, registry)
      "CodeReviewCommitsUpdatedWebhookEvent" -> return (value as CodeReviewCommitsUpdatedWebhookEvent).jsonify_CodeReviewCommitsUpdatedWebhookEvent(builder, registry)
      "CodeReviewIssues" -> return (value as CodeReviewIssues).jsonify_CodeReviewIssues(builder, registry)
      "UnfurlDetailsReviewDescriptionDiff" -> return (value as UnfurlDetailsReviewDescriptionDiff).jsonify_UnfurlDetailsReviewDescriptionDiff(builder, registry)
      "MergeRequestMergedEvent" -> return (value as MergeRequestMergedEvent).jsonify_MergeRequestMergedEvent(builder, registry)
      "ReviewRevisionsChangedEvent" -> return (value as ReviewRevisionsChangedEvent).jsonify_ReviewRevisionsChangedEvent(builder, registry)
      "SRepoCommitsWebhookEvent" -> return (value as SRepoCommitsWebhookEvent).jsonify_SRepoCommitsWebhookEvent(builder, registry)
      "ReviewCreatedEvent" -> return (value as ReviewCreatedEvent).jsonify_ReviewCreatedEvent(builder, registry)
      "VcsCommitListCFInputValue" -> return (value as VcsCommitListCFInputValue).jsonify_VcsCommitListCFInputValue(builder, registry)
      "GoToEverythingBranchDetails" -> return (value as GoToEverythingBranchDetails).jsonify_GoToEverythingBranchDetails(builder, registry)
      "VcsCommitListCFType" -> return (value as VcsCommitListCFType).jsonify_VcsCommitListCFType(builder, registry)
      "ReviewStateChangedEvent" -> return (value as ReviewStateChangedEvent).jsonify_ReviewStateChangedEvent(builder, registry)
      "VcsCommitCFInputValue" -> return (value as VcsCommitCFInputValue).jsonify_VcsCommitCFInputValue(builder, registry)
      "SRepoHeadsWebhookEvent" -> return (value as SRepoHeadsWebhookEvent).jsonify_SRepoHeadsWebhookEvent(builder, registry)
      "MergeRequestRecord" -> return (value as MergeRequestRecord).jsonify_MergeRequestRecord(builder, registry)
      "CodeReviewParticipantRecord" -> return (value as CodeReviewParticipantRecord).jsonify_CodeReviewParticipantRecord(builder, registry)
      "CodeDiscussionRecord" -> return (value as CodeDiscussionRecord).jsonify_CodeDiscussionRecord(builder, registry)
      "CodeReviewDescription" -> return (value as CodeReviewDescription).jsonify_CodeReviewDescription(builder, registry)
      "RepositoryFilter" -> return (value as RepositoryFilter).jsonify_RepositoryFilter(builder, registry)
      "GoToEverythingCommitInfo" -> return (value as GoToEverythingCommitInfo).jsonify_GoToEverythingCommitInfo(builder, registry)
      "SafeMergeRecord" -> return (value as SafeMergeRecord).jsonify_SafeMergeRecord(builder, registry)
      "CodeReviewUpdatedWebhookEvent" -> return (value as CodeReviewUpdatedWebhookEvent).jsonify_CodeReviewUpdatedWebhookEvent(builder, registry)
      "ReviewerChangedEvent" -> return (value as ReviewerChangedEvent).jsonify_ReviewerChangedEvent(builder, registry)
      "ReviewCompletionStateChangedEvent" -> return (value as ReviewCompletionStateChangedEvent).jsonify_ReviewCompletionStateChangedEvent(builder, registry)
      "CFCommitInfoBase" -> return (value as CFCommitInfoBase).jsonify_CFCommitInfoBase(builder, registry)
      "CodeDiscussionAddedFeedEvent" -> return (value as CodeDiscussionAddedFeedEvent).jsonify_CodeDiscussionAddedFeedEvent(builder, registry)
      "RepoCommitsSubscriptionFilter" -> return (value as RepoCommitsSubscriptionFilter).jsonify_RepoCommitsSubscriptionFilter(builder, registry)
      "NewMergeRequestFromIssueActionContext" -> return (value as NewMergeRequestFromIssueActionContext).jsonify_NewMergeRequestFromIssueActionContext(builder, registry)
      "CommitMessageUnfurlsRecord" -> return (value as CommitMessageUnfurlsRecord).jsonify_CommitMessageUnfurlsRecord(builder, registry)
      "GoToEverythingReviewDetails" -> return (value as GoToEverythingReviewDetails).jsonify_GoToEverythingReviewDetails(builder, registry)
      "GoToEverythingCommitDetails" -> return (value as GoToEverythingCommitDetails).jsonify_GoToEverythingCommitDetails(builder, registry)
      "CFValue" -> return (value as CFValue).jsonify_CFValue(builder, registry)
      "M2ChannelContentCodeReviewFeed" -> return (value as M2ChannelContentCodeReviewFeed).jsonify_M2ChannelContentCodeReviewFeed(builder, registry)
      "UnfurlDetailsShortCommit" -> return (value as UnfurlDetailsShortCommit).jsonify_UnfurlDetailsShortCommit(builder, registry)
      "SearchFileContentDetails" -> return (value as SearchFileContentDetails).jsonify_SearchFileContentDetails(builder, registry)
      "SafeMergeMessage" -> return (value as SafeMergeMessage).jsonify_SafeMergeMessage(builder, registry)
      "VcsCommitCFValue" -> return (value as VcsCommitCFValue).jsonify_VcsCommitCFValue(builder, registry)
      "UpsourceImportMessage" -> return (value as UpsourceImportMessage).jsonify_UpsourceImportMessage(builder, registry)
      "CommitSetReviewRecord" -> return (value as CommitSetReviewRecord).jsonify_CommitSetReviewRecord(builder, registry)
      "ReviewTitleChangedEvent" -> return (value as ReviewTitleChangedEvent).jsonify_ReviewTitleChangedEvent(builder, registry)
      "VcsCFScope" -> return (value as VcsCFScope).jsonify_VcsCFScope(builder, registry)
      "UpdateIssueStatusOnMergeRequestMerge" -> return (value as UpdateIssueStatusOnMergeRequestMerge).jsonify_UpdateIssueStatusOnMergeRequestMerge(builder, registry)
      "ContextMenuItemUiExtensionApi" -> return (value as ContextMenuItemUiExtensionApi).jsonify_ContextMenuItemUiExtensionApi(builder, registry)
      "GoToEverythingSourceFileDetails" -> return (value as GoToEverythingSourceFileDetails).jsonify_GoToEverythingSourceFileDetails(builder, registry)
      "VcsCommitCFFilter" -> return (value as VcsCommitCFFilter).jsonify_VcsCommitCFFilter(builder, registry)
      "RepoCommitsSubscriptionFilterSpec" -> return (value as RepoCommitsSubscriptionFilterSpec).jsonify_RepoCommitsSubscriptionFilterSpec(builder, registry)
      "VcsCommitCFType" -> return (value as VcsCommitCFType).jsonify_VcsCommitCFType(builder, registry)
      "M2ChannelContentCodeReviewDiscussion" -> return (value as M2ChannelContentCodeReviewDiscussion).jsonify_M2ChannelContentCodeReviewDiscussion(builder, registry)
      "IssueCommitLinkRemoved" -> return (value as IssueCommitLinkRemoved).jsonify_IssueCommitLinkRemoved(builder, registry)
      "IssueCodeReviewLinkRemoved" -> return (value as IssueCodeReviewLinkRemoved).jsonify_IssueCodeReviewLinkRemoved(builder, registry)
      "CFType" -> return (value as CFType).jsonify_CFType(builder, registry)
      "CodeReviewParticipants" -> return (value as CodeReviewParticipants).jsonify_CodeReviewParticipants(builder, registry)
      "M2ChannelContentCodeDiscussionInReview" -> return (value as M2ChannelContentCodeDiscussionInReview).jsonify_M2ChannelContentCodeDiscussionInReview(builder, registry)
      "CodeReviewUnboundDiscussionCounter" -> return (value as CodeReviewUnboundDiscussionCounter).jsonify_CodeReviewUnboundDiscussionCounter(builder, registry)
      "MergeRequestFilesWithAnchors" -> return (value as MergeRequestFilesWithAnchors).jsonify_MergeRequestFilesWithAnchors(builder, registry)
      else -> throw IllegalArgumentException("type $name is not registered")
    }
  }
}
