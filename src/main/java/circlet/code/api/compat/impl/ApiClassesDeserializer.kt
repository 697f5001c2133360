/*
 * Registers one shared parser and one shared serializer with an extendable serialization registry,
 * each covering a fixed list of code-review and VCS API class names. Because the names are plain
 * strings, both registrations pass the matched name through to parseCodeApiClass or
 * serializeCodeApiClass. Those two functions then decide what to do from that name.
 * registerDeserializers has to run before the registry is asked to read or write any of these
 * names. Nothing here stops it from being called more than once.
 */
package circlet.code.api.compat.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry

/**
 * The constructor only keeps a reference to the registry. All effects land on that registry later,
 * when registerDeserializers is called.
 */
public class ApiClassesDeserializer(val registry: ExtendableSerializationRegistry) {
    /**
     * Sets up reading and writing for every listed name in one pass, first the parsers and then
     * the serializers.
     */
    public fun registerDeserializers() {
        // The same list feeds both registrations, so read support and write support cover exactly
        // the same names. A class left off the list gets neither from this class. The blank line
        // before the CF and VcsCommitCF names only groups them visually; they are handled exactly
        // like the names above it.
        val codeClasses = listOf(
            "ContextMenuItemUiExtensionApi",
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
            "VcsCommitListCFValue"
        )
        // The lambda receives the class name that matched, so one function serves every listed
        // type. For example, when the registry handles "ReviewFilter", parseCodeApiClass gets
        // className "ReviewFilter" along with the json and context.
        registry.registerAll(codeClasses) { className, json, context ->
            parseCodeApiClass(className, json, context)
        }
        // The serializer lambda also receives the value being written. It forwards that value, the
        // target json and the context to serializeCodeApiClass, keyed by the same className.
        registry.registerSerializerAll(codeClasses) { className, value, json, context ->
            serializeCodeApiClass(className, value, json, context)
        }
    }
}
