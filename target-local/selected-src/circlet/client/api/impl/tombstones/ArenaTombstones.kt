package circlet.client.api.impl.tombstones

import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.AbsenceReasonsArena
import circlet.client.api.AbsenceRecord
import circlet.client.api.AbsencesArena
import circlet.client.api.AllReactionsToItemArena
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.ArticleArena
import circlet.client.api.ArticleChannelArena
import circlet.client.api.ArticleChannelRecord
import circlet.client.api.ArticleContentArena
import circlet.client.api.ArticleContentRecord
import circlet.client.api.ArticleDetailsArena
import circlet.client.api.ArticleDetailsRecord
import circlet.client.api.ArticleEditAccessRecord
import circlet.client.api.ArticleEditorsArena
import circlet.client.api.ArticlePreviewArena
import circlet.client.api.ArticlePreviewRecord
import circlet.client.api.ArticleRecord
import circlet.client.api.CalendarInfo
import circlet.client.api.CalendarInfoArena
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelPinnedMessages
import circlet.client.api.ChannelPreferences2
import circlet.client.api.ChannelPreferencesArena2
import circlet.client.api.ChannelSubscribersCounter
import circlet.client.api.ChannelSubscribersCounter2
import circlet.client.api.ChannelSubscribersCounterArena
import circlet.client.api.ChannelSubscribersCounterArena2
import circlet.client.api.ChatArena
import circlet.client.api.ChatContentArena
import circlet.client.api.ChatPinnedMessagesArena
import circlet.client.api.ChatRecordArena
import circlet.client.api.CustomEmojiVersionArena
import circlet.client.api.CustomEmojiVersionRecord
import circlet.client.api.Document
import circlet.client.api.DocumentArena
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderArena
import circlet.client.api.DocumentFolderArena2
import circlet.client.api.DocumentFolderItems
import circlet.client.api.DocumentFolderItemsArena
import circlet.client.api.DocumentFolderRecord
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.DocumentFolderWithChildrenArena
import circlet.client.api.DocumentWithBody
import circlet.client.api.DocumentWithBodyArena
import circlet.client.api.EmojiReactionArena
import circlet.client.api.EmojiReactionRecord
import circlet.client.api.ExternalCalendarStateArena
import circlet.client.api.ExternalCalendarStateRecord
import circlet.client.api.ExternalEntityInfoArena
import circlet.client.api.ExternalEntityInfoRecord
import circlet.client.api.ExternalLinkPattern
import circlet.client.api.ExternalLinkPatternsArena
import circlet.client.api.FrequentlyUsedEmojisArena
import circlet.client.api.FrequentlyUsedEmojisRecord
import circlet.client.api.ImportSource
import circlet.client.api.ImportSourceArena
import circlet.client.api.ImportTransactionArena
import circlet.client.api.ImportTransactionRecord
import circlet.client.api.IssueStatus
import circlet.client.api.IssueStatusArena
import circlet.client.api.LanguageArena
import circlet.client.api.LocationArena
import circlet.client.api.LocationEquipmentTypeArena
import circlet.client.api.LocationMapPointArena
import circlet.client.api.M2ChannelContentRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.MeetingArena
import circlet.client.api.MeetingRecord
import circlet.client.api.MembershipArea
import circlet.client.api.NavBarProjectsArena
import circlet.client.api.OrgArena
import circlet.client.api.OrgContactsArena
import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.OrganizationRecord
import circlet.client.api.PR_Project
import circlet.client.api.PeopleArena
import circlet.client.api.PersonalProjectPinsArena
import circlet.client.api.PersonalProjectPinsRecord
import circlet.client.api.PlainParameterArena
import circlet.client.api.PlainParameterRecord
import circlet.client.api.PollArena
import circlet.client.api.PollRecord
import circlet.client.api.ProfileAbsencesArena
import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.ProfileAccessArena
import circlet.client.api.ProfileAccessRecord
import circlet.client.api.ProfileContactsArena
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.ProfileDocumentsRootFolderArena
import circlet.client.api.ProfileDocumentsRootFolderRecord
import circlet.client.api.ProfileExternalIdArena
import circlet.client.api.ProfileExternalIdRecord
import circlet.client.api.ProfileLocationArena
import circlet.client.api.ProfileLocationHistoryArena
import circlet.client.api.ProfileLocationHistoryRecord
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileManagersArena
import circlet.client.api.ProfileManagersRecord
import circlet.client.api.ProfileMembershipArena
import circlet.client.api.ProfileMembershipHistoryArena
import circlet.client.api.ProfileMembershipHistoryRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ProfileNavBarProjects
import circlet.client.api.ProfileOnboardingArena
import circlet.client.api.ProfileOnboardingRecord
import circlet.client.api.ProfileProjectSidebarSettings
import circlet.client.api.ProfileProjectSidebarSettingsArena
import circlet.client.api.ProfileSensitiveDataArena
import circlet.client.api.ProfileSensitiveDataRecord
import circlet.client.api.ProfileSetting
import circlet.client.api.ProfileSettingsArena
import circlet.client.api.ProfileTopicsArena
import circlet.client.api.ProfileTopicsRecord
import circlet.client.api.ProjectArena
import circlet.client.api.ProjectCollaboratorsArena
import circlet.client.api.ProjectCollaboratorsRecord
import circlet.client.api.ProjectFeaturesArena
import circlet.client.api.ProjectFeaturesRecord
import circlet.client.api.ProjectFeaturesUsageArena
import circlet.client.api.ProjectFeaturesUsageRecord
import circlet.client.api.ProjectGuestRecord
import circlet.client.api.ProjectGuestsArena
import circlet.client.api.ProjectMembersArena
import circlet.client.api.ProjectMembersRecord
import circlet.client.api.ProjectPinsArena
import circlet.client.api.ProjectPinsRecord
import circlet.client.api.ProjectReposArena
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ProjectTagsArena
import circlet.client.api.ProjectTagsRecord
import circlet.client.api.ProjectTeamArena
import circlet.client.api.ProjectTeamMemberArena
import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.ProjectTeamRecord
import circlet.client.api.PublicHolidayArena
import circlet.client.api.PublicHolidayCalendarArena
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.PublicHolidayRecord
import circlet.client.api.RepositoryCommitArena
import circlet.client.api.RepositoryCommitRecord
import circlet.client.api.RoleArena
import circlet.client.api.SecretParameterArena
import circlet.client.api.SecretParameterRecord
import circlet.client.api.StarArena
import circlet.client.api.StarRecord
import circlet.client.api.TD_Language
import circlet.client.api.TD_Location
import circlet.client.api.TD_LocationEquipmentTypeRecord
import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.client.api.TeamArena
import circlet.client.api.TeamMembershipsArena
import circlet.client.api.TeamMembershipsRecord
import circlet.client.api.TextDocumentArena
import circlet.client.api.TextDocumentRecord
import circlet.client.api.TodoArena
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoListArena
import circlet.client.api.TodoListRecord
import circlet.client.api.ToggleableOrderableStateArena
import circlet.client.api.ToggleableOrderableStateRecord
import circlet.client.api.Topic
import circlet.client.api.TopicArena
import circlet.client.api.TopicsResponsibleArena
import circlet.client.api.TopicsResponsibleRecord
import circlet.client.api.UserTutorialState
import circlet.client.api.UserTutorialStateArena
import circlet.client.api.VaultConnectionArena
import circlet.client.api.VaultConnectionRecord
import circlet.client.api.WebhookRecord
import circlet.client.api.WebhooksArena
import circlet.client.api.apps.AppArena
import circlet.client.api.apps.AppMetadataArena
import circlet.client.api.apps.AppUnfurlDomainsArena
import circlet.client.api.apps.AppUnfurlPatternsArena
import circlet.client.api.apps.ApplicationUiExtensionsArena
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.client.api.apps.ES_AppUiExtData
import circlet.client.api.apps.ES_AppUnfurlDomains
import circlet.client.api.apps.ES_AppUnfurlPatterns
import circlet.client.api.attachments.documents.DocumentAttachmentArena
import circlet.client.api.attachments.documents.DocumentAttachmentRecord
import circlet.client.api.auth.invite.AcceptedInvitationLinkArena
import circlet.client.api.auth.invite.AcceptedInvitationLinkCounter
import circlet.client.api.auth.invite.Invitation
import circlet.client.api.auth.invite.InvitationArena
import circlet.client.api.auth.invite.InvitationLinkArena
import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.client.api.auth.modules.AuthModuleArena
import circlet.client.api.auth.modules.ES_AuthModule
import circlet.client.api.auth.modules.ProfileLoginsArena
import circlet.client.api.auth.modules.ProfileLoginsRecord
import circlet.client.api.auth.twoFA.Profile2FAStatusArena
import circlet.client.api.auth.twoFA.Profile2FAStatusRecord
import circlet.client.api.chat.ChannelTypeUnreadStatus
import circlet.client.api.chat.ChannelTypeUnreadStatusRecord
import circlet.client.api.chat.ChatContactBridgeArena
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.chat.ChatContactsGroupOrderArena
import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.ChatContactsGroupsArena
import circlet.client.api.chat.ChatGroupUnreadStatus
import circlet.client.api.chat.ChatSettingsArena
import circlet.client.api.chat.ChatSettingsRecord
import circlet.client.api.chat.ChatUnreadStatusArena
import circlet.client.api.chat.M2ChatGroupUnreadStatusRecord
import circlet.client.api.chat.M2Draft
import circlet.client.api.chat.M2DraftsArena
import circlet.client.api.chat.M2UnreadStatus
import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.chat.PostponedChannelItemArena
import circlet.client.api.dashboard.DashboardPreferencesArena
import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.client.api.dashboard.DashboardStateArena
import circlet.client.api.dashboard.DashboardStateRecord
import circlet.client.api.dashboard.WidgetSettingsArena
import circlet.client.api.dashboard.WidgetSettingsRecord
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.CustomFieldArena
import circlet.client.api.fields.CustomFieldRecordArena
import circlet.client.api.fields.CustomFieldsRecord
import circlet.client.api.packages.GlobalPackageRepository
import circlet.client.api.packages.GlobalPackageRepositoryArena
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.PackageRepositoryArena
import circlet.client.api.packages.ProjectPackageRepository
import circlet.client.api.packages.ProjectPackageRepositoryArena
import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageArena
import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.client.api.savedMessages.SavedMessageDetailsArena
import circlet.client.api.savedMessages.SavedMessageLabel
import circlet.client.api.savedMessages.SavedMessageLabelArena
import circlet.platform.api.ClientArenaRegistry
import circlet.platform.api.httpApi.HA_Dto
import circlet.platform.api.httpApi.HA_DtoArena
import circlet.platform.api.httpApi.HA_Enum
import circlet.platform.api.httpApi.HA_EnumArena
import circlet.platform.api.httpApi.HA_NestedResourceArena
import circlet.platform.api.httpApi.HA_NestedResourcesRecord
import circlet.platform.api.httpApi.HA_Resource
import circlet.platform.api.httpApi.HA_ResourceArena
import circlet.platform.api.httpApi.HA_UrlParameter
import circlet.platform.api.httpApi.HA_UrlParameterArena

/**
 * Registers client tombstone support for each listed record type in two passes. The first pass
 * maps each record class to the arena that holds it. The second pass attaches a tombstone factory
 * to each of those arenas. Every arena named in the first pass appears exactly once in the second,
 * in the same order. When adding a record type, add one line to each block and keep the two blocks
 * aligned so a gap is easy to spot. The function returns nothing and keeps no state of its own.
 * Everything it does lives in the registry passed in, so the caller owns when and how often it
 * runs.
 */
fun registerArenaTombstones(registry: ClientArenaRegistry) {

    // Selector block: one `registerTombstoneSelector` call per record class. The key is a
    // `KClass`, so each call names one concrete class. Each class appears once here, and no two
    // classes in this block share an arena.
    registry.registerTombstoneSelector(WebhookRecord::class, WebhooksArena)
    registry.registerTombstoneSelector(ArticleChannelRecord::class, ArticleChannelArena)
    registry.registerTombstoneSelector(ArticleDetailsRecord::class, ArticleDetailsArena)
    // The record class and arena names differ here (`ArticleEditAccessRecord` and
    // `ArticleEditorsArena`). Both lines for this pair must use `ArticleEditorsArena`, which is
    // what the code uses.
    registry.registerTombstoneSelector(ArticleEditAccessRecord::class, ArticleEditorsArena)
    registry.registerTombstoneSelector(ArticleRecord::class, ArticleArena)
    registry.registerTombstoneSelector(ArticlePreviewRecord::class, ArticlePreviewArena)
    registry.registerTombstoneSelector(ArticleContentRecord::class, ArticleContentArena)
    // `CalendarInfo` has no `Record` suffix but is registered the same way as the record classes
    // around it. The block treats the class as a key and does not depend on its name.
    registry.registerTombstoneSelector(CalendarInfo::class, CalendarInfoArena)
    registry.registerTombstoneSelector(OrganizationContactsRecord::class, OrgContactsArena)
    registry.registerTombstoneSelector(TD_Location::class, LocationArena)
    registry.registerTombstoneSelector(TD_LocationEquipmentTypeRecord::class, LocationEquipmentTypeArena)
    registry.registerTombstoneSelector(MeetingRecord::class, MeetingArena)
    registry.registerTombstoneSelector(OrganizationRecord::class, OrgArena)
    registry.registerTombstoneSelector(TD_MemberProfile::class, PeopleArena)
    registry.registerTombstoneSelector(PlainParameterRecord::class, PlainParameterArena)
    registry.registerTombstoneSelector(TD_Role::class, RoleArena)
    registry.registerTombstoneSelector(SecretParameterRecord::class, SecretParameterArena)
    registry.registerTombstoneSelector(TD_Team::class, TeamArena)
    registry.registerTombstoneSelector(TodoListRecord::class, TodoListArena)
    registry.registerTombstoneSelector(TodoItemRecord::class, TodoArena)
    registry.registerTombstoneSelector(VaultConnectionRecord::class, VaultConnectionArena)
    registry.registerTombstoneSelector(AbsenceRecord::class, AbsencesArena)
    registry.registerTombstoneSelector(AbsenceReasonRecord::class, AbsenceReasonsArena)
    registry.registerTombstoneSelector(AcceptedInvitationLinkCounter::class, AcceptedInvitationLinkArena)
    registry.registerTombstoneSelector(AllReactionsToItemRecord::class, AllReactionsToItemArena)
    registry.registerTombstoneSelector(ES_App::class, AppArena)
    registry.registerTombstoneSelector(ES_AuthModule::class, AuthModuleArena)
    registry.registerTombstoneSelector(CustomField::class, CustomFieldArena)
    registry.registerTombstoneSelector(CustomFieldsRecord::class, CustomFieldRecordArena)
    registry.registerTombstoneSelector(ChannelSubscribersCounter::class, ChannelSubscribersCounterArena)
    // `ChannelPreferences2` and `ChannelSubscribersCounter2` map to the `...Arena2` objects.
    // `ChannelSubscribersCounter` maps to the arena without the suffix. The numbered and
    // unnumbered variants are separate keys and separate arenas, so swapping them would send
    // records to the wrong tombstone factory.
    registry.registerTombstoneSelector(ChannelPreferences2::class, ChannelPreferencesArena2)
    registry.registerTombstoneSelector(ChannelSubscribersCounter2::class, ChannelSubscribersCounterArena2)
    registry.registerTombstoneSelector(DashboardStateRecord::class, DashboardStateArena)
    registry.registerTombstoneSelector(DashboardPreferencesRecord::class, DashboardPreferencesArena)
    registry.registerTombstoneSelector(DocumentAttachmentRecord::class, DocumentAttachmentArena)
    registry.registerTombstoneSelector(Document::class, DocumentArena)
    // Two folder types go to two different arenas. `DocumentFolder` uses `DocumentFolderArena2`,
    // and `DocumentFolderRecord` (further down) uses `DocumentFolderArena`. Keep each pair as
    // written.
    registry.registerTombstoneSelector(DocumentFolder::class, DocumentFolderArena2)
    registry.registerTombstoneSelector(DocumentFolderItems::class, DocumentFolderItemsArena)
    registry.registerTombstoneSelector(DocumentFolderWithChildren::class, DocumentFolderWithChildrenArena)
    registry.registerTombstoneSelector(DocumentWithBody::class, DocumentWithBodyArena)
    registry.registerTombstoneSelector(DocumentFolderRecord::class, DocumentFolderArena)
    registry.registerTombstoneSelector(CustomEmojiVersionRecord::class, CustomEmojiVersionArena)
    registry.registerTombstoneSelector(EmojiReactionRecord::class, EmojiReactionArena)
    registry.registerTombstoneSelector(ES_AppMetadata::class, AppMetadataArena)
    registry.registerTombstoneSelector(ES_AppUiExtData::class, ApplicationUiExtensionsArena)
    registry.registerTombstoneSelector(ES_AppUnfurlDomains::class, AppUnfurlDomainsArena)
    registry.registerTombstoneSelector(ES_AppUnfurlPatterns::class, AppUnfurlPatternsArena)
    registry.registerTombstoneSelector(ExternalCalendarStateRecord::class, ExternalCalendarStateArena)
    registry.registerTombstoneSelector(ExternalEntityInfoRecord::class, ExternalEntityInfoArena)
    registry.registerTombstoneSelector(ExternalLinkPattern::class, ExternalLinkPatternsArena)
    registry.registerTombstoneSelector(FrequentlyUsedEmojisRecord::class, FrequentlyUsedEmojisArena)
    registry.registerTombstoneSelector(GlobalPackageRepository::class, GlobalPackageRepositoryArena)
    // The `HA_` types are imported from the platform package `circlet.platform.api.httpApi`, not
    // `circlet.client.api`. They are still registered in this same registry alongside the client
    // types.
    registry.registerTombstoneSelector(HA_Dto::class, HA_DtoArena)
    registry.registerTombstoneSelector(HA_Enum::class, HA_EnumArena)
    registry.registerTombstoneSelector(HA_NestedResourcesRecord::class, HA_NestedResourceArena)
    registry.registerTombstoneSelector(HA_Resource::class, HA_ResourceArena)
    registry.registerTombstoneSelector(HA_UrlParameter::class, HA_UrlParameterArena)
    registry.registerTombstoneSelector(PublicHolidayCalendarRecord::class, PublicHolidayCalendarArena)
    registry.registerTombstoneSelector(ImportTransactionRecord::class, ImportTransactionArena)
    registry.registerTombstoneSelector(ImportSource::class, ImportSourceArena)
    registry.registerTombstoneSelector(InvitationLinkRecord::class, InvitationLinkArena)
    registry.registerTombstoneSelector(Invitation::class, InvitationArena)
    registry.registerTombstoneSelector(IssueStatus::class, IssueStatusArena)
    registry.registerTombstoneSelector(TD_Language::class, LanguageArena)
    registry.registerTombstoneSelector(ChatContactBridgeRecord::class, ChatContactBridgeArena)
    registry.registerTombstoneSelector(ChatContactRecord::class, ChatContactsArena)
    registry.registerTombstoneSelector(M2ChannelContentRecord::class, ChatContentArena)
    registry.registerTombstoneSelector(ChatContactsGroupOrderRecord::class, ChatContactsGroupOrderArena)
    registry.registerTombstoneSelector(ChatContactsGroupRecord::class, ChatContactsGroupsArena)
    // The arena object here is `ChatGroupUnreadStatus`, with no `Arena` suffix. It is used
    // unchanged as the key in the factory block too.
    registry.registerTombstoneSelector(M2ChatGroupUnreadStatusRecord::class, ChatGroupUnreadStatus)
    registry.registerTombstoneSelector(ChannelItemRecord::class, ChatArena)
    registry.registerTombstoneSelector(ChannelPinnedMessages::class, ChatPinnedMessagesArena)
    registry.registerTombstoneSelector(M2ChannelRecord::class, ChatRecordArena)
    registry.registerTombstoneSelector(ChatSettingsRecord::class, ChatSettingsArena)
    registry.registerTombstoneSelector(M2UnreadStatus::class, ChatUnreadStatusArena)
    // As with the group unread status above, `ChannelTypeUnreadStatus` is the arena object itself
    // and is passed to both calls.
    registry.registerTombstoneSelector(ChannelTypeUnreadStatusRecord::class, ChannelTypeUnreadStatus)
    registry.registerTombstoneSelector(M2Draft::class, M2DraftsArena)
    registry.registerTombstoneSelector(PostponedChannelItem::class, PostponedChannelItemArena)
    registry.registerTombstoneSelector(TD_LocationMapPoint::class, LocationMapPointArena)
    registry.registerTombstoneSelector(ProjectTeamMemberRecord::class, ProjectTeamMemberArena)
    // The arena for `TD_Membership` is the object `MembershipArea`, spelled as imported. The
    // factory block registers `::membershipAreaTombstone` under the same object.
    registry.registerTombstoneSelector(TD_Membership::class, MembershipArea)
    registry.registerTombstoneSelector(ProfileNavBarProjects::class, NavBarProjectsArena)
    registry.registerTombstoneSelector(PackageRepository::class, PackageRepositoryArena)
    registry.registerTombstoneSelector(Profile2FAStatusRecord::class, Profile2FAStatusArena)
    registry.registerTombstoneSelector(ProfileAccessRecord::class, ProfileAccessArena)
    registry.registerTombstoneSelector(ProfileSensitiveDataRecord::class, ProfileSensitiveDataArena)
    registry.registerTombstoneSelector(ProfileContactsRecord::class, ProfileContactsArena)
    registry.registerTombstoneSelector(ProfileAbsencesRecord::class, ProfileAbsencesArena)
    registry.registerTombstoneSelector(ProfileExternalIdRecord::class, ProfileExternalIdArena)
    registry.registerTombstoneSelector(ProfileLocationHistoryRecord::class, ProfileLocationHistoryArena)
    registry.registerTombstoneSelector(ProfileLocationsRecord::class, ProfileLocationArena)
    registry.registerTombstoneSelector(ProfileLoginsRecord::class, ProfileLoginsArena)
    registry.registerTombstoneSelector(ProfileManagersRecord::class, ProfileManagersArena)
    registry.registerTombstoneSelector(ProfileMembershipRecord::class, ProfileMembershipArena)
    registry.registerTombstoneSelector(ProfileMembershipHistoryRecord::class, ProfileMembershipHistoryArena)
    registry.registerTombstoneSelector(ProfileOnboardingRecord::class, ProfileOnboardingArena)
    registry.registerTombstoneSelector(ProfileTopicsRecord::class, ProfileTopicsArena)
    registry.registerTombstoneSelector(ProjectCollaboratorsRecord::class, ProjectCollaboratorsArena)
    registry.registerTombstoneSelector(ProjectFeaturesUsageRecord::class, ProjectFeaturesUsageArena)
    registry.registerTombstoneSelector(ProjectFeaturesRecord::class, ProjectFeaturesArena)
    registry.registerTombstoneSelector(ProjectGuestRecord::class, ProjectGuestsArena)
    registry.registerTombstoneSelector(ProjectMembersRecord::class, ProjectMembersArena)
    registry.registerTombstoneSelector(ProjectPinsRecord::class, ProjectPinsArena)
    registry.registerTombstoneSelector(ProjectPackageRepository::class, ProjectPackageRepositoryArena)
    registry.registerTombstoneSelector(ProjectReposRecord::class, ProjectReposArena)
    registry.registerTombstoneSelector(ProjectTagsRecord::class, ProjectTagsArena)
    registry.registerTombstoneSelector(ProjectTeamRecord::class, ProjectTeamArena)
    registry.registerTombstoneSelector(ProfileDocumentsRootFolderRecord::class, ProfileDocumentsRootFolderArena)
    registry.registerTombstoneSelector(ProfileProjectSidebarSettings::class, ProfileProjectSidebarSettingsArena)
    // `PR_Project` maps to `ProjectArena`. `ProjectPackageRepository` has its own
    // `ProjectPackageRepositoryArena` and `PackageRepository` has `PackageRepositoryArena`, so the
    // three project-related lines are not interchangeable.
    registry.registerTombstoneSelector(PR_Project::class, ProjectArena)
    registry.registerTombstoneSelector(PersonalProjectPinsRecord::class, PersonalProjectPinsArena)
    registry.registerTombstoneSelector(PublicHolidayRecord::class, PublicHolidayArena)
    registry.registerTombstoneSelector(RepositoryCommitRecord::class, RepositoryCommitArena)
    // `SavedMessageDetails`, `SavedMessage` and `SavedMessageLabel` each have a dedicated arena.
    // Removing one leaves the other two registered.
    registry.registerTombstoneSelector(SavedMessageDetails::class, SavedMessageDetailsArena)
    registry.registerTombstoneSelector(SavedMessage::class, SavedMessageArena)
    registry.registerTombstoneSelector(SavedMessageLabel::class, SavedMessageLabelArena)
    registry.registerTombstoneSelector(StarRecord::class, StarArena)
    registry.registerTombstoneSelector(TextDocumentRecord::class, TextDocumentArena)
    registry.registerTombstoneSelector(TeamMembershipsRecord::class, TeamMembershipsArena)
    registry.registerTombstoneSelector(ToggleableOrderableStateRecord::class, ToggleableOrderableStateArena)
    registry.registerTombstoneSelector(Topic::class, TopicArena)
    registry.registerTombstoneSelector(TopicsResponsibleRecord::class, TopicsResponsibleArena)
    registry.registerTombstoneSelector(UserTutorialState::class, UserTutorialStateArena)
    registry.registerTombstoneSelector(ProfileSetting::class, ProfileSettingsArena)
    registry.registerTombstoneSelector(PollRecord::class, PollArena)
    registry.registerTombstoneSelector(WidgetSettingsRecord::class, WidgetSettingsArena)
    // Factory block: one `registerTombstone` call per arena, in the same order as the selectors
    // above. Each factory is passed as a function reference, so a name or signature mismatch fails
    // at compile time rather than at registration. The arena objects used as keys here are the
    // same singletons used as values above, which is what links a record class to its factory.
    registry.registerTombstone(WebhooksArena, ::webhooksTombstone)
    registry.registerTombstone(ArticleChannelArena, ::articleChannelTombstone)
    registry.registerTombstone(ArticleDetailsArena, ::articleDetailsTombstone)
    registry.registerTombstone(ArticleEditorsArena, ::articleEditorsTombstone)
    registry.registerTombstone(ArticleArena, ::articleTombstone)
    registry.registerTombstone(ArticlePreviewArena, ::articlePreviewTombstone)
    registry.registerTombstone(ArticleContentArena, ::articleContentTombstone)
    registry.registerTombstone(CalendarInfoArena, ::calendarInfoTombstone)
    registry.registerTombstone(OrgContactsArena, ::orgContactsTombstone)
    registry.registerTombstone(LocationArena, ::locationTombstone)
    registry.registerTombstone(LocationEquipmentTypeArena, ::locationEquipmentTypeTombstone)
    registry.registerTombstone(MeetingArena, ::meetingTombstone)
    registry.registerTombstone(OrgArena, ::orgTombstone)
    registry.registerTombstone(PeopleArena, ::peopleTombstone)
    registry.registerTombstone(PlainParameterArena, ::plainParameterTombstone)
    registry.registerTombstone(RoleArena, ::roleTombstone)
    registry.registerTombstone(SecretParameterArena, ::secretParameterTombstone)
    registry.registerTombstone(TeamArena, ::teamTombstone)
    registry.registerTombstone(TodoListArena, ::todoListTombstone)
    registry.registerTombstone(TodoArena, ::todoTombstone)
    registry.registerTombstone(VaultConnectionArena, ::vaultConnectionTombstone)
    registry.registerTombstone(AbsencesArena, ::absencesTombstone)
    registry.registerTombstone(AbsenceReasonsArena, ::absenceReasonsTombstone)
    registry.registerTombstone(AcceptedInvitationLinkArena, ::acceptedInvitationLinkTombstone)
    registry.registerTombstone(AllReactionsToItemArena, ::allReactionsToItemTombstone)
    registry.registerTombstone(AppArena, ::appTombstone)
    registry.registerTombstone(AuthModuleArena, ::authModuleTombstone)
    registry.registerTombstone(CustomFieldArena, ::customFieldTombstone)
    registry.registerTombstone(CustomFieldRecordArena, ::customFieldRecordTombstone)
    registry.registerTombstone(ChannelSubscribersCounterArena, ::channelSubscribersCounterTombstone)
    // The factory names follow their arenas' numbering, for example `channelPreferences2Tombstone`
    // for `ChannelPreferencesArena2`, and `channelSubscribersCounter2Tombstone` is separate from
    // `channelSubscribersCounterTombstone`.
    registry.registerTombstone(ChannelPreferencesArena2, ::channelPreferences2Tombstone)
    registry.registerTombstone(ChannelSubscribersCounterArena2, ::channelSubscribersCounter2Tombstone)
    registry.registerTombstone(DashboardStateArena, ::dashboardStateTombstone)
    registry.registerTombstone(DashboardPreferencesArena, ::dashboardPreferencesTombstone)
    registry.registerTombstone(DocumentAttachmentArena, ::documentAttachmentTombstone)
    registry.registerTombstone(DocumentArena, ::documentTombstone)
    // `documentFolder2Tombstone` belongs to `DocumentFolderArena2`, and `documentFolderTombstone`
    // (below) belongs to `DocumentFolderArena`. Crossing them would attach one folder shape's
    // factory to the other's arena.
    registry.registerTombstone(DocumentFolderArena2, ::documentFolder2Tombstone)
    registry.registerTombstone(DocumentFolderItemsArena, ::documentFolderItemsTombstone)
    registry.registerTombstone(DocumentFolderWithChildrenArena, ::documentFolderWithChildrenTombstone)
    registry.registerTombstone(DocumentWithBodyArena, ::documentWithBodyTombstone)
    registry.registerTombstone(DocumentFolderArena, ::documentFolderTombstone)
    registry.registerTombstone(CustomEmojiVersionArena, ::customEmojiVersionTombstone)
    registry.registerTombstone(EmojiReactionArena, ::emojiReactionTombstone)
    registry.registerTombstone(AppMetadataArena, ::appMetadataTombstone)
    registry.registerTombstone(ApplicationUiExtensionsArena, ::applicationUiExtensionsTombstone)
    registry.registerTombstone(AppUnfurlDomainsArena, ::appUnfurlDomainsTombstone)
    registry.registerTombstone(AppUnfurlPatternsArena, ::appUnfurlPatternsTombstone)
    registry.registerTombstone(ExternalCalendarStateArena, ::externalCalendarStateTombstone)
    registry.registerTombstone(ExternalEntityInfoArena, ::externalEntityInfoTombstone)
    registry.registerTombstone(ExternalLinkPatternsArena, ::externalLinkPatternsTombstone)
    registry.registerTombstone(FrequentlyUsedEmojisArena, ::frequentlyUsedEmojisTombstone)
    registry.registerTombstone(GlobalPackageRepositoryArena, ::globalPackageRepositoryTombstone)
    // The factory names for the `HA_` arenas are `haDto`, `haEnum`, `haNestedResource`,
    // `haResource` and `haUrlParameter`. Each matches exactly one `HA_` arena registered in the
    // selector block.
    registry.registerTombstone(HA_DtoArena, ::haDtoTombstone)
    registry.registerTombstone(HA_EnumArena, ::haEnumTombstone)
    registry.registerTombstone(HA_NestedResourceArena, ::haNestedResourceTombstone)
    registry.registerTombstone(HA_ResourceArena, ::haResourceTombstone)
    registry.registerTombstone(HA_UrlParameterArena, ::haUrlParameterTombstone)
    registry.registerTombstone(PublicHolidayCalendarArena, ::publicHolidayCalendarTombstone)
    registry.registerTombstone(ImportTransactionArena, ::importTransactionTombstone)
    registry.registerTombstone(ImportSourceArena, ::importSourceTombstone)
    registry.registerTombstone(InvitationLinkArena, ::invitationLinkTombstone)
    registry.registerTombstone(InvitationArena, ::invitationTombstone)
    registry.registerTombstone(IssueStatusArena, ::issueStatusTombstone)
    registry.registerTombstone(LanguageArena, ::languageTombstone)
    registry.registerTombstone(ChatContactBridgeArena, ::chatContactBridgeTombstone)
    registry.registerTombstone(ChatContactsArena, ::chatContactsTombstone)
    registry.registerTombstone(ChatContentArena, ::chatContentTombstone)
    registry.registerTombstone(ChatContactsGroupOrderArena, ::chatContactsGroupOrderTombstone)
    registry.registerTombstone(ChatContactsGroupsArena, ::chatContactsGroupsTombstone)
    // `ChatGroupUnreadStatus` and `ChannelTypeUnreadStatus` (below) are the arena objects
    // themselves, matching the selector block, not separate types.
    registry.registerTombstone(ChatGroupUnreadStatus, ::chatGroupUnreadStatusTombstone)
    registry.registerTombstone(ChatArena, ::chatTombstone)
    registry.registerTombstone(ChatPinnedMessagesArena, ::chatPinnedMessagesTombstone)
    registry.registerTombstone(ChatRecordArena, ::chatRecordTombstone)
    registry.registerTombstone(ChatSettingsArena, ::chatSettingsTombstone)
    registry.registerTombstone(ChatUnreadStatusArena, ::chatUnreadStatusTombstone)
    registry.registerTombstone(ChannelTypeUnreadStatus, ::channelTypeUnreadStatusTombstone)
    registry.registerTombstone(M2DraftsArena, ::m2DraftsTombstone)
    registry.registerTombstone(PostponedChannelItemArena, ::postponedChannelItemTombstone)
    registry.registerTombstone(LocationMapPointArena, ::locationMapPointTombstone)
    registry.registerTombstone(ProjectTeamMemberArena, ::projectTeamMemberTombstone)
    // Registered under `MembershipArea`, the same object keyed for `TD_Membership` above.
    registry.registerTombstone(MembershipArea, ::membershipAreaTombstone)
    registry.registerTombstone(NavBarProjectsArena, ::navBarProjectsTombstone)
    registry.registerTombstone(PackageRepositoryArena, ::packageRepositoryTombstone)
    registry.registerTombstone(Profile2FAStatusArena, ::profile2FAStatusTombstone)
    registry.registerTombstone(ProfileAccessArena, ::profileAccessTombstone)
    registry.registerTombstone(ProfileSensitiveDataArena, ::profileSensitiveDataTombstone)
    registry.registerTombstone(ProfileContactsArena, ::profileContactsTombstone)
    registry.registerTombstone(ProfileAbsencesArena, ::profileAbsencesTombstone)
    registry.registerTombstone(ProfileExternalIdArena, ::profileExternalIdTombstone)
    registry.registerTombstone(ProfileLocationHistoryArena, ::profileLocationHistoryTombstone)
    registry.registerTombstone(ProfileLocationArena, ::profileLocationTombstone)
    registry.registerTombstone(ProfileLoginsArena, ::profileLoginsTombstone)
    registry.registerTombstone(ProfileManagersArena, ::profileManagersTombstone)
    registry.registerTombstone(ProfileMembershipArena, ::profileMembershipTombstone)
    registry.registerTombstone(ProfileMembershipHistoryArena, ::profileMembershipHistoryTombstone)
    registry.registerTombstone(ProfileOnboardingArena, ::profileOnboardingTombstone)
    registry.registerTombstone(ProfileTopicsArena, ::profileTopicsTombstone)
    registry.registerTombstone(ProjectCollaboratorsArena, ::projectCollaboratorsTombstone)
    registry.registerTombstone(ProjectFeaturesUsageArena, ::projectFeaturesUsageTombstone)
    registry.registerTombstone(ProjectFeaturesArena, ::projectFeaturesTombstone)
    registry.registerTombstone(ProjectGuestsArena, ::projectGuestsTombstone)
    registry.registerTombstone(ProjectMembersArena, ::projectMembersTombstone)
    registry.registerTombstone(ProjectPinsArena, ::projectPinsTombstone)
    registry.registerTombstone(ProjectPackageRepositoryArena, ::projectPackageRepositoryTombstone)
    registry.registerTombstone(ProjectReposArena, ::projectReposTombstone)
    registry.registerTombstone(ProjectTagsArena, ::projectTagsTombstone)
    registry.registerTombstone(ProjectTeamArena, ::projectTeamTombstone)
    registry.registerTombstone(ProfileDocumentsRootFolderArena, ::profileDocumentsRootFolderTombstone)
    registry.registerTombstone(ProfileProjectSidebarSettingsArena, ::profileProjectSidebarSettingsTombstone)
    registry.registerTombstone(ProjectArena, ::projectTombstone)
    registry.registerTombstone(PersonalProjectPinsArena, ::personalProjectPinsTombstone)
    registry.registerTombstone(PublicHolidayArena, ::publicHolidayTombstone)
    registry.registerTombstone(RepositoryCommitArena, ::repositoryCommitTombstone)
    registry.registerTombstone(SavedMessageDetailsArena, ::savedMessageDetailsTombstone)
    registry.registerTombstone(SavedMessageArena, ::savedMessageTombstone)
    registry.registerTombstone(SavedMessageLabelArena, ::savedMessageLabelTombstone)
    registry.registerTombstone(StarArena, ::starTombstone)
    registry.registerTombstone(TextDocumentArena, ::textDocumentTombstone)
    registry.registerTombstone(TeamMembershipsArena, ::teamMembershipsTombstone)
    registry.registerTombstone(ToggleableOrderableStateArena, ::toggleableOrderableStateTombstone)
    registry.registerTombstone(TopicArena, ::topicTombstone)
    registry.registerTombstone(TopicsResponsibleArena, ::topicsResponsibleTombstone)
    registry.registerTombstone(UserTutorialStateArena, ::userTutorialStateTombstone)
    registry.registerTombstone(ProfileSettingsArena, ::profileSettingsTombstone)
    registry.registerTombstone(PollArena, ::pollTombstone)
    // Last pair in both blocks. A new record type belongs in both blocks, and appending it at the
    // end of each keeps the positions aligned.
    registry.registerTombstone(WidgetSettingsArena, ::widgetSettingsTombstone)
}
