package circlet.platform.api

/**
 * As a data class, two flags are equal only when both name and order match, so a flag with a known
 * name but a different order is a different flag.
 */
data class ClientSupportFlag(val name: String, val order: Int) {
    companion object {
        /**
         * Orders run 1 to 52 with no gaps or repeats, in declaration order, so the next flag takes
         * 53.
         */
        val blogPreview = ClientSupportFlag("BLOG_PREVIEW", 1)
        val newReactions = ClientSupportFlag("NEW_REACTIONS", 2)
        /**
         * The property name and the string name often differ, as here. Equality compares the
         * string, so renaming the property is harmless but changing the string makes a different
         * flag.
         */
        val nonSingleArticleExtArena = ClientSupportFlag("ARTICLE_ARENA_EXT", 3)
        val modificationQueueUpgrade = ClientSupportFlag("MODIFICATION_QUEUE_UPGRADE", 4)
        val aDateStrings = ClientSupportFlag("A_DATE_STRINGS", 5)
        val mCForIssues = ClientSupportFlag("MC_FOR_ISSUES", 6)
        val draftsInContactList = ClientSupportFlag("DRAFTS_CONTACT_LIST", 7)
        val absorbChildContacts = ClientSupportFlag("ABSORB_CHILD_CONTACTS", 8)
        val newTodo = ClientSupportFlag("NEW_TODO", 9)
        val newMeetingOrganizers = ClientSupportFlag("NEW_MEETING_ORG", 10)
        val goToNewContactArena = ClientSupportFlag("GOTO_NEW_CONTACT_ARENA", 11)
        val codeReviewArenaV2 = ClientSupportFlag("CODE_REVIEW_ARENA_V2", 12)
        val gitBranchUnfurl = ClientSupportFlag("GIT_BRANCH_UNFURL", 13)
        val docsFeedRenaming = ClientSupportFlag("DOCS_FEED_RENAMING", 14)
        val clientServerDraftSync = ClientSupportFlag("CLIENT_SERVER_DRAFT_SYNC", 15)
        val newChatPersonalArenas = ClientSupportFlag("NEW_CHAT_PA_ARENAS", 16)
        val mCClientSideActions = ClientSupportFlag("MC_CLIENT_SIDE_ACTIONS", 17)
        val commitUnfurlV2 = ClientSupportFlag("COMMIT_UNFURL_V2", 18)
        val blogPreviewLightweight = ClientSupportFlag("BLOG_PREVIEW_LIGHTWEIGHT", 19)
        val snapshotDiffUnfurl = ClientSupportFlag("SNAPSHOT_DIFF_UNFURL", 20)
        val hideResolvedContacts = ClientSupportFlag("HIDE_RESOLVED_CONTACTS", 21)
        val hideResolvedContactsV2 = ClientSupportFlag("HIDE_RESOLVED_CONTACTS_V2", 22)
        /**
         * Unlike most names, this one is mixed case. String comparison is case-sensitive, so it
         * must keep this exact spelling.
         */
        val eSAppLightweight = ClientSupportFlag("ESAppLightweight", 23)
        val topicUnfurl = ClientSupportFlag("TOPIC_UNFURL", 24)
        /**
         * Mixed case like ESAppLightweight; keep the spelling exactly.
         */
        val extendedGitFileTypes = ClientSupportFlag("ExtendedGitFileTypes", 25)
        val channelExtractIdsFromTitle = ClientSupportFlag("CHANNEL_EXTRACT_IDS_FROM_TITLE", 26)
        val prefixMentionPatterns = ClientSupportFlag("PREFIX_MENTION_PATTERNS", 27)
        val noSizeInM2ContactsBatch = ClientSupportFlag("NO_SIZE_IN_M2_CONTACTS_BATCH", 28)
        val mCInlineElements = ClientSupportFlag("MC_INLINE_ELEMENTS", 29)
        val outdatedClientNotification = ClientSupportFlag("OUTDATED_CLIENT_NOTIFICATION", 30)
        val reviewDiscussionsAsThreads = ClientSupportFlag("REVIEW_DISCUSSIONS_AS_THREADS", 31)
        val kbBookContextsDeprecation = ClientSupportFlag("KBBOOK_CONTEXTS_DEPRECATION", 32)
        val todoItemUnfurlsInTooltips = ClientSupportFlag("TODO_ITEM_UNFURLS_IN_TOOLTIPS", 33)
        val arenaFailureReason = ClientSupportFlag("ARENA_FAILURE_REASON", 34)
        val textDiffUnfurl = ClientSupportFlag("TEXT_DIFF_UNFURL", 35)
        val telekomNullableChannelInRoom = ClientSupportFlag("TELEKOM_NULLABLE_CHANNEL_IN_ROOM", 36)
        val issueMessageOriginExtension = ClientSupportFlag("ISSUE_MESSAGE_ORIGIN_EXTENSION", 37)
        val optimizedIssueAndCodeReviewUnfurls = ClientSupportFlag("OPTIMIZED_ISSUE_AND_CODE_REVIEW_UNFURLS", 38)
        val emojisVersioningSupport = ClientSupportFlag("EMOJIS_VERSIONING_SUPPORT", 39)
        val diffSnippetUnfurls = ClientSupportFlag("DIFF_SNIPPET_UNFURLS", 40)
        val refactoredProfileSettings = ClientSupportFlag("REFACTORED_PROFILE_SETTINGS", 41)
        val codeReviewRecordChannelId = ClientSupportFlag("CODE_REVIEW_RECORD_CHANNEL_ID", 42)
        val serverStateNotification = ClientSupportFlag("SERVER_STATE_NOTIFICATION", 43)
        val codeReviewDescriptionChannelItems = ClientSupportFlag("CODE_REVIEW_DESCRIPTION_CHANNEL_ITEMS", 44)
        val codeReviewDiscussionResolveBugFixed = ClientSupportFlag("CODE_REVIEW_DISCUSSION_RESOLVE_23040_BUG_FIXED", 45)
        val unfurlViewTypes = ClientSupportFlag("UNFURL_VIEW_TYPES", 46)
        val externalIssueTodoItems = ClientSupportFlag("EXTERNAL_ISSUE_TODO_ITEMS", 47)
        val externalIssueCodeChangesLinks = ClientSupportFlag("EXTERNAL_ISSUE_CODE_CHANGES_LINKS", 48)
        val documentBodyWithoutRefs = ClientSupportFlag("DOCUMENT_BODY_WITHOUT_REFS", 49)
        /**
         * The declaration is split over two lines only for length; it is one flag with order 50.
         */
        val importTransactionChecklistAndParentIssueSystemFieldEnumValues =
            ClientSupportFlag("IMPORT_TRANSACTION_CHECKLIST_AND_PARENT_ISSUE_SYSTEM_FIELD_ENUM_VALUES", 50)
        val documentContainerInfoWithoutBookRef = ClientSupportFlag("DOCUMENT_CONTAINER_INFO_WITHOUT_BOOK_REF", 51)
        val checklistIssueSystemFieldEnumValues = ClientSupportFlag("CHECKLIST_SYSTEM_FIELD_ENUM_VALUES", 52)

        /**
         * Query parameter key for flags, distinct from the "client" key in ClientType.
         */
        const val QUERY_PARAMETER = "features"
    }
}
