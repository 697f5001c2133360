package circlet.code.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry

// region Registration of serialized classes

@Suppress("RemoveExplicitTypeArguments")
class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {
    /**
     * Registers every listed name twice, once for reading and once for writing, so both directions
     * always cover the same set.
     */
    fun registerDeserializers() {
        // Names are plain strings, so a renamed class goes unnoticed here.
        // ReviewRevisionsChangedEvent appears twice, and the count of 103 entries includes that
        // repeat.
        val __names = listOf<String>("ContextMenuItemUiExtensionApi",
                "ContextMenuItemUiExtensionIn",
                "MenuItemUiExtensionApi",
                "MenuItemUiExtensionIn",
                "CFType",
                "CFValue",
                "ChangeInReview",
                "ChangeInReviewBatchWithAnchors",
                "CodeDiscussionAddedFeedEvent",
                "CodeDiscussionRecord",
                "CodeReviewCommits",
                "CodeReviewCommitsUpdatedWebhookEvent",
                "CodeReviewDescription",
                "CodeReviewDescriptionRecord",
                "CodeReviewDiscussion",
                "CodeReviewDiscussionAddedFeedEvent",
                "CodeReviewDiscussionCounter",
                "CodeReviewDiscussionRecord",
                "CodeReviewDiscussionWebhookEvent",
                "CodeReviewEditableByMe",
                "CodeReviewHitDetails",
                "CodeReviewIssues",
                "CodeReviewMenuActionContext",
                "CodeReviewMenuItemUiExtensionApi",
                "CodeReviewMenuItemUiExtensionIn",
                "CodeReviewParticipantRecord",
                "CodeReviewParticipantWebhookEvent",
                "CodeReviewParticipants",
                "CodeReviewPendingMessage",
                "CodeReviewPendingMessageCounter",
                "CodeReviewSubscriptionFilter",
                "CodeReviewSubscriptionFilterIn",
                "CodeReviewUnboundDiscussionCounter",
                "CodeReviewUnboundDiscussionRecord",
                "CodeReviewUnfurlContext",
                "CodeReviewUpdatedWebhookEvent",
                "CodeReviewWebhookEvent",
                "CodeSuggestedEditHeadContentDetails",
                "CommitMessageUnfurlContext",
                "CommitMessageUnfurlsRecord",
                "CommitSetReviewRecord",
                "DiscussionEventWithDiscussion",
                "GoToEverythingBranchDetails",
                "GoToEverythingCommitDetails",
                "GoToEverythingCommitInfo",
                "GoToEverythingItemRepositoryDetails",
                "GoToEverythingReviewDetails",
                "GoToEverythingSourceFileDetails",
                "IssueCodeReviewLinkRemoved",
                "IssueCommitLinkRemoved",
                "IssueLinkedToCodeReview",
                "IssueLinkedToCommit",
                "M2ChannelContentCodeDiscussion",
                "M2ChannelContentCodeDiscussionInReview",
                "M2ChannelContentCodeReviewDiscussion",
                "M2ChannelContentCodeReviewFeed",
                "MeCodeReviewParticipantRecord",
                "MergeRequestBranchDeletedEvent",
                "MergeRequestBranchRestoredEvent",
                "MergeRequestFilesWithAnchors",
                "MergeRequestMergedEvent",
                "MergeRequestRecord",
                "NewMergeRequestFromIssueActionContext",
                "RepoCommitsSubscriptionFilter",
                "RepoCommitsSubscriptionFilterIn",
                "RepoCommitsSubscriptionFilterSpec",
                "RepoHeadsSubscriptionFilter",
                "RepoHeadsSubscriptionFilterIn",
                "RepositoryFilter",
                "ReviewBranchTrackEvent",
                "ReviewCompletionStateChangedEvent",
                "ReviewCreatedEvent",
                "ReviewFilter",
                "ReviewRevisionsChangedEvent",
                "ReviewRevisionsChangedEvent",
                "ReviewStateChangedEvent",
                "ReviewTitleChangedEvent",
                "ReviewerChangedEvent",
                "SRepoCommitsWebhookEvent",
                "SRepoHeadsWebhookEvent",
                "SafeMergeMessage",
                "SafeMergeRecord",
                "SearchFileContentDetails",
                "UnfurlDetailsCodeReview",
                "UnfurlDetailsCommit",
                "UnfurlDetailsRepositoryBranch",
                "UnfurlDetailsReviewDescriptionDiff",
                "UnfurlDetailsShortCommit",
                "UpdateIssueStatusOnMergeRequestMerge",
                "UpsourceImportMessage",
                "CFCommitIdentifier",
                "CFCommitInfoBase",
                "VcsCFScope",
                "VcsCFScopeInput",
                "VcsCommitCFFilter",
                "VcsCommitCFInputValue",
                "VcsCommitCFParameters",
                "VcsCommitCFParametersInput",
                "VcsCommitCFType",
                "VcsCommitCFValue",
                "VcsCommitListCFInputValue",
                "VcsCommitListCFType",
                "VcsCommitListCFValue")
        // Deserializers come from a new DeserializerRegistration per call, while serializers use
        // the single SerializerRegistration object; both receive the same list.
        registry.registerAll(__names, DeserializerRegistration())
        registry.registerSerializerAll(__names, SerializerRegistration)
    }
}

// endregion
