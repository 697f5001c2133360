package circlet.client.api.impl

import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.services.ArenasFailureReason
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asString
import runtime.json.get
import runtime.json.unwrap
import circlet.client.api.CUserPrincipalDetails
import circlet.client.api.ChannelActionsComplete
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelPermissionContext
import circlet.client.api.ChatChannel
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.ChangeUnfurlViewType
import circlet.client.api.ChatModification
import circlet.client.api.DeleteMessage
import circlet.client.api.EditMessage
import circlet.client.api.EntityMention
import circlet.client.api.NewMessage
import circlet.client.api.ProjectGoToContext
import circlet.client.api.TopLevelGotoContext
import circlet.client.api.PublishMessage
import circlet.client.api.ClientException
import circlet.client.api.ContextProfileRightsIn
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.DocumentAccessRecipient
import circlet.client.api.FolderAccessRecipient
import circlet.client.api.FolderIdentifier
import circlet.client.api.GlobalPermissionContext
import circlet.client.api.NavBarMenuItem
import circlet.client.api.NotificationDefaultsContext
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.PrincipalIn
import circlet.client.api.PrivateChannelPermissionContext
import circlet.client.api.PrivateProjectPermissionContext
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileSetting
import circlet.client.api.ProjectFeaturePinsIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectPermissionContext
import circlet.client.api.ProjectSidebarItem
import circlet.client.api.ReactionItemIdentifier
import circlet.client.api.RecentLocation
import circlet.client.api.ReviewIdentifier
import circlet.client.api.SubscriptionDefinition
import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TeamMembershipIdentifier
import circlet.client.api.TextDocumentBodyCreateIn
import circlet.client.api.TodoModification
import circlet.client.api.ToggleState
import circlet.client.api.ToggleableProjectFeaturePins
import circlet.client.api.TutorialModification
import circlet.client.api.apps.Action
import circlet.client.api.apps.ApplicationHomepageUiExtensionInternal
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationUnfurl
import circlet.client.api.apps.ApplicationUnfurlContent
import circlet.client.api.apps.ApplicationUnfurlPatternRequest
import circlet.client.api.apps.ChatBotUiExtensionInternal
import circlet.client.api.apps.GettingStartedUiExtensionInternal
import circlet.client.api.apps.TopLevelPageUiExtensionInternal
import circlet.client.api.auth.modules.ES_AuthModuleSettings
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFEntityIdentifier
import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.client.api.fields.CFEnumValueIdentifier
import circlet.client.api.fields.CFEnumValueModification
import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.CFIdentifier
import circlet.client.api.fields.CFType
import circlet.client.api.fields.type.StringCFValue
import circlet.client.api.ide.OpenRepositoriesIdeStatePart
import circlet.client.api.td.TeamIdentifier

/** Reads the API class [name] (the JSON's "className") from [json]; unknown names are rejected. */
suspend fun deserializeApiClass(json: JsonElement, name: String, context: CallContext): Any = when (name) {
    "AbsenceReasonRecord" -> json.parse_AbsenceReasonRecord(context)
    "AbsenceRecord" -> json.parse_AbsenceRecord(context)
    "AllReactionsToItemRecord" -> json.parse_AllReactionsToItemRecord(context)
    "ApplicableTutorial" -> json.parse_ApplicableTutorial(context)
    "ApplicationHitDetails" -> json.parse_ApplicationHitDetails(context)
    "ArticleChannelRecord" -> json.parse_ArticleChannelRecord(context)
    "ArticleContentRecord" -> json.parse_ArticleContentRecord(context)
    "ArticleDetailsRecord" -> json.parse_ArticleDetailsRecord(context)
    "ArticleEditAccessRecord" -> json.parse_ArticleEditAccessRecord(context)
    "ArticlePreviewRecord" -> json.parse_ArticlePreviewRecord(context)
    "ArticleRecord" -> json.parse_ArticleRecord(context)
    "AttachmentInfo" -> json.parse_AttachmentInfo(context)
    "CApplicationPrincipalDetails" -> json.parse_CApplicationPrincipalDetails(context)
    "CBuiltInServicePrincipalDetails" -> json.parse_CBuiltInServicePrincipalDetails(context)
    "CPrincipal" -> json.parse_CPrincipal(context)
    "CProductRelease" -> json.parse_CProductRelease(context)
    "CProductUpdates" -> json.parse_CProductUpdates(context)
    "CUserPrincipalDetails" -> json.parse_CUserPrincipalDetails(context)
    "CUserWithEmailPrincipalDetails" -> json.parse_CUserWithEmailPrincipalDetails(context)
    "CalendarEventDeclaration" -> json.parse_CalendarEventDeclaration(context)
    "CalendarEventRef" -> json.parse_CalendarEventRef(context)
    "CalendarInfo" -> json.parse_CalendarInfo(context)
    "ChangeUnfurlViewType" -> json.parse_ChangeUnfurlViewType(context)
    "ChannelActionsComplete" -> json.parse_ChannelActionsComplete(context)
    "ChannelHitDetails" -> json.parse_ChannelHitDetails(context)
    "ChannelIdentifier" -> json.parse_ChannelIdentifier(context)
    "ChannelItemRecord" -> json.parse_ChannelItemRecord(context)
    "ChannelPermissionContext" -> json.parse_ChannelPermissionContext(context)
    "ChannelPermissionContextIdentifier" -> json.parse_ChannelPermissionContextIdentifier(context)
    "ChannelPinnedMessages" -> json.parse_ChannelPinnedMessages(context)
    "ChannelPreferences2" -> json.parse_ChannelPreferences2(context)
    "ChannelSpecificDefaults" -> json.parse_ChannelSpecificDefaults(context)
    "ChannelSubscribersCounter" -> json.parse_ChannelSubscribersCounter(context)
    "ChannelSubscribersCounter2" -> json.parse_ChannelSubscribersCounter2(context)
    "ChannelTypeA2P" -> json.parse_ChannelTypeA2P(context)
    "ChannelTypeCodeDiscussion" -> json.parse_ChannelTypeCodeDiscussion(context)
    "ChannelTypeCodeReview" -> json.parse_ChannelTypeCodeReview(context)
    "ChannelTypeConversation" -> json.parse_ChannelTypeConversation(context)
    "ChannelTypeLocation" -> json.parse_ChannelTypeLocation(context)
    "ChannelTypeMention" -> json.parse_ChannelTypeMention(context)
    "ChannelTypeNamedPrivate" -> json.parse_ChannelTypeNamedPrivate(context)
    "ChannelTypeObsolete" -> json.parse_ChannelTypeObsolete(context)
    "ChannelTypeP2P" -> json.parse_ChannelTypeP2P(context)
    "ChannelTypePublicFeed" -> json.parse_ChannelTypePublicFeed(context)
    "ChannelTypeReviewDiscussion" -> json.parse_ChannelTypeReviewDiscussion(context)
    "ChannelTypeShared" -> json.parse_ChannelTypeShared(context)
    "ChannelTypeTeam" -> json.parse_ChannelTypeTeam(context)
    "ChannelTypeThread" -> json.parse_ChannelTypeThread(context)
    "ChatChannel" -> json.parse_ChatChannel(context)
    "ChatCustomNotificationContact" -> json.parse_ChatCustomNotificationContact(context)
    "ChatCustomNotificationContactCount" -> json.parse_ChatCustomNotificationContactCount()
    "ChatGroupNotificationDefaults" -> json.parse_ChatGroupNotificationDefaults(context)
    "ChatGroupNotificationDefaultsSetting" -> json.parse_ChatGroupNotificationDefaultsSetting(context)
    "ChatHistoryRange" -> json.parse_ChatHistoryRange(context)
    "ChatModification" -> json.parse_ChatModification(context)
    "ChatNotificationGroupSchemeDTO" -> json.parse_ChatNotificationGroupSchemeDTO(context)
    "ChatNotificationSchemeDTO" -> json.parse_ChatNotificationSchemeDTO(context)
    "ConnectedApp" -> json.parse_ConnectedApp(context)
    "ContextProfileRights" -> json.parse_ContextProfileRights(context)
    "CustomEmojiInfo" -> json.parse_CustomEmojiInfo(context)
    "CustomEmojiVersionRecord" -> json.parse_CustomEmojiVersionRecord(context)
    "DTO_WebNotificationEvent" -> json.parse_DTO_WebNotificationEvent(context)
    "DeleteMessage" -> json.parse_DeleteMessage(context)
    "Document" -> json.parse_Document(context)
    "DocumentAccessRecipient" -> json.parse_DocumentAccessRecipient(context)
    "DocumentChangeGroupsBatch" -> json.parse_DocumentChangeGroupsBatch(context)
    "DocumentChangesBatch" -> json.parse_DocumentChangesBatch(context)
    "DocumentFolder" -> json.parse_DocumentFolder(context)
    "DocumentFolderItems" -> json.parse_DocumentFolderItems(context)
    "DocumentFolderPermissionContextIdentifier" -> json.parse_DocumentFolderPermissionContextIdentifier(context)
    "DocumentFolderRecord" -> json.parse_DocumentFolderRecord(context)
    "DocumentFolderWithChildren" -> json.parse_DocumentFolderWithChildren(context)
    "DocumentMetaChangeDetails" -> json.parse_DocumentMetaChangeDetails(context)
    "DocumentPermissionContextIdentifier" -> json.parse_DocumentPermissionContextIdentifier(context)
    "DocumentUserMeta" -> json.parse_DocumentUserMeta(context)
    "DocumentWithBody" -> json.parse_DocumentWithBody(context)
    "DocumentsStars" -> json.parse_DocumentsStars(context)
    "DocumentsStats" -> json.parse_DocumentsStats(context)
    "ES_ApprovedScope" -> json.parse_ES_ApprovedScope(context)
    "ES_OAuthConsent" -> json.parse_ES_OAuthConsent(context)
    "ES_RefreshToken" -> json.parse_ES_RefreshToken(context)
    "EditMessage" -> json.parse_EditMessage(context)
    "EmojiReaction" -> json.parse_EmojiReaction(context)
    "EmojiReactionRecord" -> json.parse_EmojiReactionRecord(context)
    "EmojiSearchMatchData" -> json.parse_EmojiSearchMatchData(context)
    "EmojisMetaDTO" -> json.parse_EmojisMetaDTO(context)
    "EntityMention" -> json.parse_EntityMention(context)
    "EventSubjectInfoDTO" -> json.parse_EventSubjectInfoDTO(context)
    "EventTypeInfoDTO" -> json.parse_EventTypeInfoDTO(context)
    "EventTypeParametersInfoDTO" -> json.parse_EventTypeParametersInfoDTO(context)
    "ExternalCalendarStateRecord" -> json.parse_ExternalCalendarStateRecord(context)
    "ExternalEntityInfoRecord" -> json.parse_ExternalEntityInfoRecord(context)
    "ExternalIssueId" -> json.parse_ExternalIssueId(context)
    "ExternalLinkPattern" -> json.parse_ExternalLinkPattern(context)
    "FileAttachment" -> json.parse_FileAttachment(context)
    "FolderAccessRecipient" -> json.parse_FolderAccessRecipient(context)
    "FrequentlyUsedEmojisRecord" -> json.parse_FrequentlyUsedEmojisRecord(context)
    "GetMessagesResponse" -> json.parse_GetMessagesResponse(context)
    "GlobalPermissionContext" -> json.parse_GlobalPermissionContext(context)
    "GlobalPermissionContextIdentifier" -> json.parse_GlobalPermissionContextIdentifier(context)
    "GlobalRights" -> json.parse_GlobalRights(context)
    "GlobalRole" -> json.parse_GlobalRole(context)
    "GoToChannelDataMatch" -> json.parse_GoToChannelDataMatch(context)
    "GoToEverythingApplicationData" -> json.parse_GoToEverythingApplicationData(context)
    "GoToEverythingChannelData" -> json.parse_GoToEverythingChannelData(context)
    "GoToEverythingChannelReaderData" -> json.parse_GoToEverythingChannelReaderData(context)
    "GoToEverythingItemProjectData" -> json.parse_GoToEverythingItemProjectData(context)
    "GoToEverythingProfileData" -> json.parse_GoToEverythingProfileData(context)
    "GoToEverythingTeamData" -> json.parse_GoToEverythingTeamData(context)
    "GoToLocationData" -> json.parse_GoToLocationData(context)
    "GoToProfileData" -> json.parse_GoToProfileData(context)
    "GoToProfileEmailData" -> json.parse_GoToProfileEmailData(context)
    "GoToTeamData" -> json.parse_GoToTeamData(context)
    "HolidaysEvent" -> json.parse_HolidaysEvent(context)
    "ImageAttachmentMeta" -> json.parse_ImageAttachmentMeta(context)
    "ImportSource" -> json.parse_ImportSource(context)
    "ImportTransactionRecord" -> json.parse_ImportTransactionRecord(context)
    "InaccessibleContainerInfo" -> json.parse_InaccessibleContainerInfo(context)
    "InlineDiff" -> json.parse_InlineDiff(context)
    "IssueStatus" -> json.parse_IssueStatus(context)
    "KMetaMod" -> json.parse_KMetaMod(context)
    "LocationHitDetails" -> json.parse_LocationHitDetails(context)
    "M2AbsenceItemApproveDeletedContent" -> json.parse_M2AbsenceItemApproveDeletedContent(context)
    "M2AbsenceItemApprovedContent" -> json.parse_M2AbsenceItemApprovedContent(context)
    "M2AbsenceItemContent" -> json.parse_M2AbsenceItemContent(context)
    "M2AbsenceItemDeletedContent" -> json.parse_M2AbsenceItemDeletedContent(context)
    "M2ChannelContentRecord" -> json.parse_M2ChannelContentRecord(context)
    "M2ChannelRecord" -> json.parse_M2ChannelRecord(context)
    "M2MaintenanceActionContent" -> json.parse_M2MaintenanceActionContent(context)
    "M2PollContent" -> json.parse_M2PollContent(context)
    "M2TaskExecutionFailureItemContent" -> json.parse_M2TaskExecutionFailureItemContent(context)
    "MeetingRecord" -> json.parse_MeetingRecord(context)
    "MessageHitDetails" -> json.parse_MessageHitDetails(context)
    "MessageInfo" -> json.parse_MessageInfo(context)
    "MessageWithMention" -> json.parse_MessageWithMention(context)
    "MobileAppSettings" -> json.parse_MobileAppSettings(context)
    "MobilePushEvent" -> json.parse_MobilePushEvent(context)
    "NavBarMenuItem" -> json.parse_NavBarMenuItem(context)
    "NewMessage" -> json.parse_NewMessage(context)
    "OrgSettings" -> json.parse_OrgSettings(context)
    "OrganizationContactsRecord" -> json.parse_OrganizationContactsRecord(context)
    "OrganizationRecord" -> json.parse_OrganizationRecord(context)
    "PR_Project" -> json.parse_PR_Project(context)
    "PR_ProjectActivity" -> json.parse_PR_ProjectActivity(context)
    "PR_ProjectComplete" -> json.parse_PR_ProjectComplete(context)
    "PR_ProjectMemberAvailabilityStats" -> json.parse_PR_ProjectMemberAvailabilityStats(context)
    "PR_ProjectStats" -> json.parse_PR_ProjectStats(context)
    "PR_ProjectWithTags" -> json.parse_PR_ProjectWithTags(context)
    "ParticipantOnProject" -> json.parse_ParticipantOnProject(context)
    "ParticipantTeamOnProject" -> json.parse_ParticipantTeamOnProject(context)
    "PermissionContextIdentifier" -> json.parse_PermissionContextIdentifier(context)
    "PersonalDocumentContainerInfo" -> json.parse_PersonalDocumentContainerInfo(context)
    "PersonalDocumentContainerInfoIn" -> json.parse_PersonalDocumentContainerInfoIn(context)
    "PersonalProjectPinsRecord" -> json.parse_PersonalProjectPinsRecord(context)
    "PlainParameterRecord" -> json.parse_PlainParameterRecord(context)
    "PollRecord" -> json.parse_PollRecord(context)
    "PrivateChannelPermissionContext" -> json.parse_PrivateChannelPermissionContext(context)
    "PrivateFeed" -> json.parse_PrivateFeed(context)
    "PrivateProjectPermissionContext" -> json.parse_PrivateProjectPermissionContext(context)
    "ProfileAbsencesRecord" -> json.parse_ProfileAbsencesRecord(context)
    "ProfileAccessRecord" -> json.parse_ProfileAccessRecord(context)
    "ProfileContactsRecord" -> json.parse_ProfileContactsRecord(context)
    "ProfileDocumentsRootFolderRecord" -> json.parse_ProfileDocumentsRootFolderRecord(context)
    "ProfileExternalIdRecord" -> json.parse_ProfileExternalIdRecord(context)
    "ProfileHitDetails" -> json.parse_ProfileHitDetails(context)
    "ProfileHolidays" -> json.parse_ProfileHolidays(context)
    "ProfileLocationHistoryRecord" -> json.parse_ProfileLocationHistoryRecord(context)
    "ProfileLocationsRecord" -> json.parse_ProfileLocationsRecord(context)
    "ProfileManagersRecord" -> json.parse_ProfileManagersRecord(context)
    "ProfileMembershipHistoryRecord" -> json.parse_ProfileMembershipHistoryRecord(context)
    "ProfileMembershipRecord" -> json.parse_ProfileMembershipRecord(context)
    "ProfileNavBarProjects" -> json.parse_ProfileNavBarProjects(context)
    "ProfileOnboardingRecord" -> json.parse_ProfileOnboardingRecord(context)
    "ProfileOrgRelationFilter" -> json.parse_ProfileOrgRelationFilter(context)
    "ProfilePermissionContextIdentifier" -> json.parse_ProfilePermissionContextIdentifier(context)
    "ProfileRights" -> json.parse_ProfileRights(context)
    "ProfileSensitiveDataRecord" -> json.parse_ProfileSensitiveDataRecord(context)
    "ProfileSetting" -> json.parse_ProfileSetting(context)
    "ProfileSettingDefault" -> json.parse_ProfileSettingDefault(context)
    "ProfileTopicsRecord" -> json.parse_ProfileTopicsRecord(context)
    "ProjectBookContainerInfoIn" -> json.parse_ProjectBookContainerInfoIn(context)
    "ProjectCollaboratorsRecord" -> json.parse_ProjectCollaboratorsRecord(context)
    "ProjectFeaturePinsIn" -> json.parse_ProjectFeaturePinsIn(context)
    "ProjectFeatureState" -> json.parse_ProjectFeatureState(context)
    "ProjectFeatureUsage" -> json.parse_ProjectFeatureUsage(context)
    "ProjectFeaturesRecord" -> json.parse_ProjectFeaturesRecord(context)
    "ProjectFeaturesUsageRecord" -> json.parse_ProjectFeaturesUsageRecord(context)
    "ProjectGuestRecord" -> json.parse_ProjectGuestRecord(context)
    "ProjectHitDetails" -> json.parse_ProjectHitDetails(context)
    "ProjectMembersRecord" -> json.parse_ProjectMembersRecord(context)
    "ProjectPermissionContext" -> json.parse_ProjectPermissionContext(context)
    "ProjectPermissionContextIdentifier" -> json.parse_ProjectPermissionContextIdentifier(context)
    "ProjectPinsRecord" -> json.parse_ProjectPinsRecord(context)
    "ProjectReposRecord" -> json.parse_ProjectReposRecord(context)
    "ProjectTagsRecord" -> json.parse_ProjectTagsRecord(context)
    "ProjectTeamMemberRecord" -> json.parse_ProjectTeamMemberRecord(context)
    "ProjectTeamRecord" -> json.parse_ProjectTeamRecord(context)
    "ProjectTeamRole" -> json.parse_ProjectTeamRole(context)
    "PublicHoliday" -> json.parse_PublicHoliday(context)
    "PublicHolidayCalendarRecord" -> json.parse_PublicHolidayCalendarRecord(context)
    "PublicHolidayRecord" -> json.parse_PublicHolidayRecord(context)
    "PublicHolidayShort" -> json.parse_PublicHolidayShort(context)
    "PublishMessage" -> json.parse_PublishMessage(context)
    "QRCode" -> json.parse_QRCode(context)
    "RecentLocation" -> json.parse_RecentLocation(context)
    "RepositoryCommitRecord" -> json.parse_RepositoryCommitRecord(context)
    "SearchAreaModel" -> json.parse_SearchAreaModel(context)
    "SecretParameterRecord" -> json.parse_SecretParameterRecord(context)
    "SideBySideDiff" -> json.parse_SideBySideDiff(context)
    "StarRecord" -> json.parse_StarRecord(context)
    "SubscriptionDTO" -> json.parse_SubscriptionDTO(context)
    "SubscriptionRequestedAuthorizations" -> json.parse_SubscriptionRequestedAuthorizations(context)
    "TD_Language" -> json.parse_TD_Language(context)
    "TD_Location" -> json.parse_TD_Location(context)
    "TD_LocationEquipmentType" -> json.parse_TD_LocationEquipmentType(context)
    "TD_LocationEquipmentTypeRecord" -> json.parse_TD_LocationEquipmentTypeRecord(context)
    "TD_LocationMap" -> json.parse_TD_LocationMap(context)
    "TD_LocationMapPoint" -> json.parse_TD_LocationMapPoint(context)
    "TD_LocationStats" -> json.parse_TD_LocationStats(context)
    "TD_MemberProfile" -> json.parse_TD_MemberProfile(context)
    "TD_Membership" -> json.parse_TD_Membership(context)
    "TD_Role" -> json.parse_TD_Role(context)
    "TD_Team" -> json.parse_TD_Team(context)
    "TD_TeamMemberAvailabilityStats" -> json.parse_TD_TeamMemberAvailabilityStats(context)
    "TD_TeamStats" -> json.parse_TD_TeamStats(context)
    "TargetStatusForLinkedIssue" -> json.parse_TargetStatusForLinkedIssue(context)
    "TeamHitDetails" -> json.parse_TeamHitDetails(context)
    "TeamMembershipsRecord" -> json.parse_TeamMembershipsRecord(context)
    "TeamPermissionContextIdentifier" -> json.parse_TeamPermissionContextIdentifier(context)
    "TeamRights" -> json.parse_TeamRights(context)
    "TextDocumentBodyConvertTypeIn" -> json.parse_TextDocumentBodyConvertTypeIn(context)
    "TextDocumentBodyInfo" -> json.parse_TextDocumentBodyInfo(context)
    "TextDocumentBodyUpdateIn" -> json.parse_TextDocumentBodyUpdateIn(context)
    "TextDocumentRecord" -> json.parse_TextDocumentRecord(context)
    "TierEntityUsage" -> json.parse_TierEntityUsage(context)
    "TierFeatureLimits" -> json.parse_TierFeatureLimits(context)
    "TodoAnchor" -> json.parse_TodoAnchor(context)
    "TodoItemContentMdText" -> json.parse_TodoItemContentMdText(context)
    "TodoItemContentText" -> json.parse_TodoItemContentText(context)
    "TodoItemRecord" -> json.parse_TodoItemRecord(context)
    "TodoListRecord" -> json.parse_TodoListRecord(context)
    "TodoModification" -> json.parse_TodoModification(context)
    "AddNewItem" -> json.parse_TodoModification_AddNewItem(context)
    "EditItemText" -> json.parse_TodoModification_EditItemText(context)
    "ToggleItemDone" -> json.parse_TodoModification_ToggleItemDone(context)
    "ChangePosition" -> json.parse_TodoModification_ChangePosition(context)
    "DeleteItem" -> TodoModification.DeleteItem(json.asObject()["id"]!!.parse_TodoAnchor(context))
    "MoveItemUp" -> TodoModification.MoveItemUp(json.asObject()["id"]!!.parse_TodoAnchor(context))
    "MoveItemDown" -> TodoModification.MoveItemDown(json.asObject()["id"]!!.parse_TodoAnchor(context))
    "DismissNotification" -> TodoModification.DismissNotification(json.asObject()["id"]!!.parse_TodoAnchor(context))
    "ToggleState" -> json.parse_ToggleState(context)
    "ToggleableOrderableStateRecord" -> json.parse_ToggleableOrderableStateRecord(context)
    "ToggleableProjectFeaturePins" -> json.parse_ToggleableProjectFeaturePins(context)
    "Topic" -> json.parse_Topic(context)
    "TopicsResponsibleRecord" -> json.parse_TopicsResponsibleRecord(context)
    "UserTutorialState" -> json.parse_UserTutorialState(context)
    "VaultConnectionRecord" -> json.parse_VaultConnectionRecord(context)
    "VaultConnectionTestResult" -> json.parse_VaultConnectionTestResult(context)
    "VideoAttachment" -> json.parse_VideoAttachment(context)
    "VoteGroup" -> json.parse_VoteGroup(context)
    "WebhookRecord" -> json.parse_WebhookRecord(context)
    "XScopeApi" -> json.parse_XScopeApi(context)
    "AppActionResult" -> json.parse_AppActionResult(context)
    "AppParameter" -> json.parse_AppParameter(context)
    "ApplicationAuthorizationInContext" -> json.parse_ApplicationAuthorizationInContext(context)
    "ApplicationExecutionResult" -> json.parse_ApplicationExecutionResult(context)
    "ApplicationHomepageUiExtensionInternal" -> json.parse_ApplicationHomepageUiExtensionInternal(context)
    "ApplicationUnfurlDomain" -> json.parse_ApplicationUnfurlDomain(context)
    "ApplicationUnfurlPattern" -> json.parse_ApplicationUnfurlPattern(context)
    "ApplicationUnfurlQueueItem" -> json.parse_ApplicationUnfurlQueueItem(context)
    "ChatBotUiExtensionInternal" -> json.parse_ChatBotUiExtensionInternal(context)
    "CommandDetail" -> json.parse_CommandDetail(context)
    "ES_App" -> json.parse_ES_App(context)
    "ES_AppMetadata" -> json.parse_ES_AppMetadata(context)
    "ES_AppUiExtData" -> json.parse_ES_AppUiExtData(context)
    "ES_AppUnfurlDomains" -> json.parse_ES_AppUnfurlDomains(context)
    "ES_AppUnfurlPatterns" -> json.parse_ES_AppUnfurlPatterns(context)
    "GettingStartedUiExtensionInternal" -> json.parse_GettingStartedUiExtensionInternal(context)
    "PostUnfurlContentResult" -> json.parse_PostUnfurlContentResult(context)
    "TopLevelPageUiExtensionInternal" -> json.parse_TopLevelPageUiExtensionInternal(context)
    "DocumentAttachmentRecord" -> json.parse_DocumentAttachmentRecord(context)
    "AcceptedInvitationLinkCounter" -> json.parse_AcceptedInvitationLinkCounter(context)
    "Invitation" -> json.parse_Invitation(context)
    "InvitationLinkRecord" -> json.parse_InvitationLinkRecord(context)
    "OrgThrottlingStatus" -> json.parse_OrgThrottlingStatus(context)
    "ThrottledLogin" -> json.parse_ThrottledLogin(context)
    "AuthModuleUsage" -> json.parse_AuthModuleUsage(context)
    "ES_AuthModule" -> json.parse_ES_AuthModule(context)
    "ES_AuthModuleSettings" -> json.parse_ES_AuthModuleSettings(context)
    "ProfileLoginsRecord" -> json.parse_ProfileLoginsRecord(context)
    "ES_ApplicationPermanentToken" -> json.parse_ES_ApplicationPermanentToken(context)
    "ES_PersonalToken" -> json.parse_ES_PersonalToken(context)
    "Profile2FARequirement" -> json.parse_Profile2FARequirement(context)
    "Profile2FAStatusRecord" -> json.parse_Profile2FAStatusRecord(context)
    "TwoFactorAuthenticationRequirement" -> json.parse_TwoFactorAuthenticationRequirement(context)
    "ChannelTypeUnreadStatusRecord" -> json.parse_ChannelTypeUnreadStatusRecord(context)
    "ChatContactBridgeRecord" -> json.parse_ChatContactBridgeRecord(context)
    "ChatContactRecord" -> json.parse_ChatContactRecord(context)
    "ChatContactsGroupOrderRecord" -> json.parse_ChatContactsGroupOrderRecord(context)
    "ChatContactsGroupRecord" -> json.parse_ChatContactsGroupRecord(context)
    "ChatSettingsRecord" -> json.parse_ChatSettingsRecord(context)
    "M2ChatGroupUnreadStatusRecord" -> json.parse_M2ChatGroupUnreadStatusRecord(context)
    "M2Draft" -> json.parse_M2Draft(context)
    "M2UnreadStatus" -> json.parse_M2UnreadStatus(context)
    "PostponedChannelItem" -> json.parse_PostponedChannelItem(context)
    "DashboardPreferencesRecord" -> json.parse_DashboardPreferencesRecord(context)
    "DashboardStateRecord" -> json.parse_DashboardStateRecord(context)
    "WidgetSettingsRecord" -> json.parse_WidgetSettingsRecord(context)
    "DocumentFolderItem" -> json.parse_DocumentFolderItem(context)
    "CFConstraint" -> json.parse_CFConstraint(context)
    "CFEntityTypeIdentifier" -> json.parse_CFEntityTypeIdentifier(context)
    "CFEnumValueIdentifier" -> json.parse_CFEnumValueIdentifier(context)
    "CFTag" -> json.parse_CFTag(context)
    "CFType" -> json.parse_CFType(context)
    "CFValue" -> json.parse_CFValue(context)
    "CustomField" -> json.parse_CustomField(context)
    "CustomFieldsRecord" -> json.parse_CustomFieldsRecord(context)
    "ContactCFFilter" -> json.parse_ContactCFFilter(context)
    "ContactCFParameters" -> json.parse_ContactCFParameters(context)
    "ContactCFValue" -> json.parse_ContactCFValue(context)
    "ContactListCFValue" -> json.parse_ContactListCFValue(context)
    "StringCFValue" -> json.parse_StringCFValue(context)
    "StringListCFValue" -> json.parse_StringListCFValue(context)
    "OpenRepositoriesIdeStatePart" -> json.parse_OpenRepositoriesIdeStatePart(context)
    "ApiIcon" -> json.parse_ApiIcon(context)
    "ChatMessage" -> json.parse_ChatMessage(context)
    "MCAction" -> json.parse_MCAction(context)
    "MCButton" -> json.parse_MCButton(context)
    "MCClientSideAction" -> json.parse_MCClientSideAction(context)
    "MCDivider" -> json.parse_MCDivider(context)
    "MCElement" -> json.parse_MCElement(context)
    "MCGroup" -> json.parse_MCGroup(context)
    "MCIcon" -> json.parse_MCIcon(context)
    "MCImage" -> json.parse_MCImage(context)
    "MCInlineElement" -> json.parse_MCInlineElement(context)
    "MCInlineGroup" -> json.parse_MCInlineGroup(context)
    "MCInlineText" -> json.parse_MCInlineText(context)
    "MCMessage" -> json.parse_MCMessage(context)
    "MCOutlineLegacy" -> json.parse_MCOutlineLegacy(context)
    "MCOutlineV2" -> json.parse_MCOutlineV2(context)
    "MCSection" -> json.parse_MCSection(context)
    "MCTag" -> json.parse_MCTag(context)
    "MCText" -> json.parse_MCText(context)
    "MCTimestamp" -> json.parse_MCTimestamp(context)
    "MessageButton" -> json.parse_MessageButton(context)
    "MessageControlGroup" -> json.parse_MessageControlGroup(context)
    "MessageDivider" -> json.parse_MessageDivider(context)
    "MessageField" -> json.parse_MessageField(context)
    "MessageFieldV2" -> json.parse_MessageFieldV2(context)
    "MessageFields" -> json.parse_MessageFields(context)
    "MessageIcon" -> json.parse_MessageIcon(context)
    "MessageImage" -> json.parse_MessageImage(context)
    "MessageInlineGroup" -> json.parse_MessageInlineGroup(context)
    "MessageInlineText" -> json.parse_MessageInlineText(context)
    "MessageOutline" -> json.parse_MessageOutline(context)
    "MessageOutlineElements" -> json.parse_MessageOutlineElements(context)
    "MessageSection" -> json.parse_MessageSection(context)
    "MessageTag" -> json.parse_MessageTag(context)
    "MessageText" -> json.parse_MessageText(context)
    "MessageTimestamp" -> json.parse_MessageTimestamp(context)
    "NavigateUrlAction" -> json.parse_NavigateUrlAction(context)
    "NavigateUrlActionContext" -> json.parse_NavigateUrlActionContext(context)
    "PostMessageAction" -> json.parse_PostMessageAction(context)
    "SavedMessage" -> json.parse_SavedMessage(context)
    "SavedMessageDetails" -> json.parse_SavedMessageDetails(context)
    "SavedMessageLabel" -> json.parse_SavedMessageLabel(context)
    "AnyOfFilter" -> json.parse_AnyOfFilter(context)
    "BooleanFilter" -> json.parse_BooleanFilter(context)
    "BooleanFilterValue" -> json.parse_BooleanFilterValue(context)
    "BooleanSearchField" -> json.parse_BooleanSearchField(context)
    "ChannelFilterValue" -> json.parse_ChannelFilterValue(context)
    "ChannelSearchField" -> json.parse_ChannelSearchField(context)
    "EntityFields" -> json.parse_EntityFields(context)
    "FTSEntitySearchField" -> json.parse_FTSEntitySearchField(context)
    "ProfileOrgRelationSearchField" -> json.parse_ProfileOrgRelationSearchField(context)
    "SearchEntityModel" -> json.parse_SearchEntityModel(context)
    "TableIdFilterValue" -> json.parse_TableIdFilterValue(context)
    "PersonalSubscriptionEvent" -> json.parse_PersonalSubscriptionEvent(context)
    "PersonalSubscriptionSettings" -> json.parse_PersonalSubscriptionSettings(context)
    "PersonalSubscriptionSubjectSettings" -> json.parse_PersonalSubscriptionSubjectSettings(context)
    "PersonalSubscriptionTarget" -> json.parse_PersonalSubscriptionTarget(context)
    "SupportProfileDTO" -> json.parse_SupportProfileDTO(context)
    "DryRunResult" -> json.parse_DryRunResult(context)
    "ADateObsolete" -> json.parse_ADateObsolete(context)
    "ClientInfo" -> json.parse_ClientInfo(context)
    "Unfurl" -> json.parse_Unfurl(context)
    "ExtendedType" -> json.parse_ExtendedType(context)
    "ExtendedTypeScope" -> json.parse_ExtendedTypeScope(context)
    "HA_Deprecation" -> json.parse_HA_Deprecation(context)
    "HA_Description" -> json.parse_HA_Description(context)
    "HA_Dto" -> json.parse_HA_Dto(context)
    "HA_Enum" -> json.parse_HA_Enum(context)
    "HA_Experimental" -> json.parse_HA_Experimental(context)
    "HA_NestedResourcesRecord" -> json.parse_HA_NestedResourcesRecord(context)
    "HA_PathSegment" -> json.parse_HA_PathSegment(context)
    "HA_RequestSnapshot" -> json.parse_HA_RequestSnapshot(context)
    "HA_Resource" -> json.parse_HA_Resource(context)
    "HA_Type" -> json.parse_HA_Type(context)
    "HA_UrlParameter" -> json.parse_HA_UrlParameter(context)
    "HA_UrlParameterOption" -> json.parse_HA_UrlParameterOption(context)
    "UserConsentInfo" -> json.parse_UserConsentInfo(context)
    "ApiFlags" -> json.parse_ApiFlags(context)
    "GoToEverythingSpaceNewsChannel" -> json.parse_GoToEverythingSpaceNewsChannel(context)
    "M2TextItemContent" -> circlet.client.api.M2TextItemContent()
    "BooleanSettingDTO" -> circlet.client.api.BooleanSettingDTO(json.asObject()["value"]!!.asBoolean())
    "IntSettingDTO" -> circlet.client.api.IntSettingDTO(json.asObject()["value"]!!.asInt())
    "SkinToneSettingDTO" -> circlet.client.api.SkinToneSettingDTO(json.asObject()["value"]!!.asInt())
    "SBoolean" -> circlet.client.api.SBoolean(json.asObject()["selector"]!!.asString(), json.asObject()["value"]!!.asBoolean())
    "SInt" -> circlet.client.api.SInt(json.asObject()["selector"]!!.asString(), json.asObject()["value"]!!.asInt())
    "ASkinTone" -> circlet.client.api.ASkinTone(json.asObject()["selector"]!!.asString(), json.asObject()["value"]!!.asInt())
    "M2SharedChannelContent" -> json.parse_M2SharedChannelContent(context)
    "M2ChannelContactThread" -> json.parse_M2ChannelContactThread(context)
    "M2PrivateConversationChannelContent" -> json.parse_M2PrivateConversationChannelContent(context)
    "Default" -> json.parse_ChatContactDetails_Default(context)
    "DocumentItem" -> json.parse_DocumentFolderItem_DocumentItem(context)
    "FolderItem" -> json.parse_DocumentFolderItem_FolderItem(context)
    "NotFound" -> ArenasFailureReason.NotFound
    "AccessDenied" -> ArenasFailureReason.AccessDenied(json.asObject()["message"]?.takeUnless { unwrap(it).isNull }?.asString())
    "Thread" -> json.parse_ChatContactDetails_Thread(context)
    "Profile" -> json.parse_ChatContactDetails_Profile(context)
    "Conversation" -> json.parse_ChatContactDetails_Conversation(context)
    "App" -> json.parse_ChatContactDetails_App(context)
    else -> throw IllegalArgumentException("Unknown API class $name")
}

/** Writes [value] of the API class [name] into [builder]; unknown names are rejected. */
fun serializeApiClass(value: Any, builder: JsonBuilderContext, name: String, registry: ExtendableSerializationRegistry): Unit = when (name) {
    "ChannelActionsComplete" -> (value as ChannelActionsComplete).jsonify_ChannelActionsComplete(builder, registry)
    "ChannelIdentifier" -> (value as ChannelIdentifier).jsonify_ChannelIdentifier(builder, registry)
    "ChannelPermissionContext" -> (value as ChannelPermissionContext).jsonify_ChannelPermissionContext(builder, registry)
    "ChatChannel" -> (value as ChatChannel).jsonify_ChatChannel(builder, registry)
    "ChatModification" -> (value as ChatModification).jsonify_ChatModification(builder, registry)
    "NewMessage" -> (value as NewMessage).jsonify_NewMessage(builder, registry)
    "EditMessage" -> (value as EditMessage).jsonify_EditMessage(builder, registry)
    "DeleteMessage" -> (value as DeleteMessage).jsonify_DeleteMessage(builder, registry)
    "PublishMessage" -> (value as PublishMessage).jsonify_PublishMessage(builder, registry)
    "ChangeUnfurlViewType" -> (value as ChangeUnfurlViewType).jsonify_ChangeUnfurlViewType(builder, registry)
    "EntityMention" -> (value as EntityMention).jsonify_EntityMention(builder, registry)
    "ProjectGoToContext" -> (value as ProjectGoToContext).jsonify_ProjectGoToContext(builder, registry)
    "TopLevelGotoContext" -> (value as TopLevelGotoContext).jsonify_TopLevelGotoContext(builder, registry)
    "ClientException" -> (value as ClientException).jsonify_ClientException(builder, registry)
    "CUserPrincipalDetails" -> (value as CUserPrincipalDetails).jsonify_CUserPrincipalDetails(builder, registry)
    "ContextProfileRightsIn" -> (value as ContextProfileRightsIn).jsonify_ContextProfileRightsIn(builder, registry)
    "CustomGenericSubscriptionIn" -> (value as CustomGenericSubscriptionIn).jsonify_CustomGenericSubscriptionIn(builder, registry)
    "DocumentAccessRecipient" -> (value as DocumentAccessRecipient).jsonify_DocumentAccessRecipient(builder, registry)
    "FolderAccessRecipient" -> (value as FolderAccessRecipient).jsonify_FolderAccessRecipient(builder, registry)
    "GlobalPermissionContext" -> (value as GlobalPermissionContext).jsonify_GlobalPermissionContext(builder, registry)
    "NavBarMenuItem" -> (value as NavBarMenuItem).jsonify_NavBarMenuItem(builder, registry)
    "NotificationDefaultsContext" -> (value as NotificationDefaultsContext).jsonify_NotificationDefaultsContext(builder, registry)
    "PermissionContextIdentifier" -> (value as PermissionContextIdentifier).jsonify_PermissionContextIdentifier(builder, registry)
    "PrincipalIn" -> (value as PrincipalIn).jsonify_PrincipalIn(builder, registry)
    "PrivateChannelPermissionContext" -> (value as PrivateChannelPermissionContext).jsonify_PrivateChannelPermissionContext(builder, registry)
    "PrivateProjectPermissionContext" -> (value as PrivateProjectPermissionContext).jsonify_PrivateProjectPermissionContext(builder, registry)
    "ProjectFeaturePinsIn" -> (value as ProjectFeaturePinsIn).jsonify_ProjectFeaturePinsIn(builder, registry)
    "ProjectPermissionContext" -> (value as ProjectPermissionContext).jsonify_ProjectPermissionContext(builder, registry)
    "ProjectSidebarItem" -> (value as ProjectSidebarItem).jsonify_ProjectSidebarItem(builder, registry)
    "ReactionItemIdentifier" -> (value as ReactionItemIdentifier).jsonify_ReactionItemIdentifier(builder, registry)
    "RecentLocation" -> (value as RecentLocation).jsonify_RecentLocation(builder, registry)
    "GoToLocationData" -> (value as circlet.client.api.GoToLocationData).jsonify_GoToLocationData(builder, registry)
    "GoToTeamData" -> (value as circlet.client.api.GoToTeamData).jsonify_GoToTeamData(builder, registry)
    "SubscriptionDefinition" -> (value as SubscriptionDefinition).jsonify_SubscriptionDefinition(builder, registry)
    "TD_Language" -> (value as TD_Language).jsonify_TD_Language(builder, registry)
    "TD_MemberProfile" -> (value as TD_MemberProfile).jsonify_TD_MemberProfile(builder, registry)
    "TeamMembershipIdentifier" -> (value as TeamMembershipIdentifier).jsonify_TeamMembershipIdentifier(builder, registry)
    "TextDocumentBodyCreateIn" -> (value as TextDocumentBodyCreateIn).jsonify_TextDocumentBodyCreateIn(builder, registry)
    "TodoModification" -> (value as TodoModification).jsonify_TodoModification(builder, registry)
    "AddNewItem" -> (value as TodoModification.AddNewItem).jsonify_TodoModification_AddNewItem(builder, registry)
    "EditItemText" -> (value as TodoModification.EditItemText).jsonify_TodoModification_EditItemText(builder, registry)
    "ToggleItemDone" -> (value as TodoModification.ToggleItemDone).jsonify_TodoModification_ToggleItemDone(builder, registry)
    "ChangePosition" -> (value as TodoModification.ChangePosition).jsonify_TodoModification_ChangePosition(builder, registry)
    "DeleteItem" -> builder.put("id") { (value as TodoModification.DeleteItem).id.jsonify_TodoAnchor(this, registry) }
    "MoveItemUp" -> builder.put("id") { (value as TodoModification.MoveItemUp).id.jsonify_TodoAnchor(this, registry) }
    "MoveItemDown" -> builder.put("id") { (value as TodoModification.MoveItemDown).id.jsonify_TodoAnchor(this, registry) }
    "DismissNotification" -> builder.put("id") { (value as TodoModification.DismissNotification).id.jsonify_TodoAnchor(this, registry) }
    "ToggleState" -> (value as ToggleState).jsonify_ToggleState(builder, registry)
    "ToggleableProjectFeaturePins" -> (value as ToggleableProjectFeaturePins).jsonify_ToggleableProjectFeaturePins(builder, registry)
    "TutorialModification" -> (value as TutorialModification).jsonify_TutorialModification(builder, registry)
    "Action" -> (value as Action).jsonify_Action(builder, registry)
    "ApplicationHomepageUiExtensionInternal" -> (value as ApplicationHomepageUiExtensionInternal).jsonify_ApplicationHomepageUiExtensionInternal(builder, registry)
    "ApplicationUnfurl" -> (value as ApplicationUnfurl).jsonify_ApplicationUnfurl(builder, registry)
    "ApplicationUnfurlContent" -> (value as ApplicationUnfurlContent).jsonify_ApplicationUnfurlContent(builder, registry)
    "ApplicationUnfurlPatternRequest" -> (value as ApplicationUnfurlPatternRequest).jsonify_ApplicationUnfurlPatternRequest(builder, registry)
    "ChatBotUiExtensionInternal" -> (value as ChatBotUiExtensionInternal).jsonify_ChatBotUiExtensionInternal(builder, registry)
    "GettingStartedUiExtensionInternal" -> (value as GettingStartedUiExtensionInternal).jsonify_GettingStartedUiExtensionInternal(builder, registry)
    "TopLevelPageUiExtensionInternal" -> (value as TopLevelPageUiExtensionInternal).jsonify_TopLevelPageUiExtensionInternal(builder, registry)
    "ES_AuthModuleSettings" -> (value as ES_AuthModuleSettings).jsonify_ES_AuthModuleSettings(builder, registry)
    "CFConstraint" -> (value as CFConstraint).jsonify_CFConstraint(builder, registry)
    "CFEntityIdentifier" -> (value as CFEntityIdentifier).jsonify_CFEntityIdentifier(builder, registry)
    "CFEntityTypeIdentifier" -> (value as CFEntityTypeIdentifier).jsonify_CFEntityTypeIdentifier(builder, registry)
    "CFEnumValueIdentifier" -> (value as CFEnumValueIdentifier).jsonify_CFEnumValueIdentifier(builder, registry)
    "CFEnumValueModification" -> (value as CFEnumValueModification).jsonify_CFEnumValueModification(builder, registry)
    "CFEnumValuesModification" -> (value as CFEnumValuesModification).jsonify_CFEnumValuesModification(builder, registry)
    "CFType" -> (value as CFType).jsonify_CFType(builder, registry)
    "StringCFValue" -> (value as StringCFValue).jsonify_StringCFValue(builder, registry)
    "OpenRepositoriesIdeStatePart" -> (value as OpenRepositoriesIdeStatePart).jsonify_OpenRepositoriesIdeStatePart(builder, registry)
    "BooleanSettingDTO" -> builder.put("value", (value as circlet.client.api.BooleanSettingDTO).value)
    "ChatGroupNotificationDefaultsSetting" -> (value as circlet.client.api.ChatGroupNotificationDefaultsSetting).jsonify_ChatGroupNotificationDefaultsSetting(builder, registry)
    "IntSettingDTO" -> builder.put("value", (value as circlet.client.api.IntSettingDTO).value)
    "SkinToneSettingDTO" -> builder.put("value", (value as circlet.client.api.SkinToneSettingDTO).value)
    "SBoolean" -> (value as circlet.client.api.SBoolean).let { builder.put("selector", it.selector); builder.put("value", it.value) }
    "SInt" -> (value as circlet.client.api.SInt).let { builder.put("selector", it.selector); builder.put("value", it.value) }
    "ASkinTone" -> (value as circlet.client.api.ASkinTone).let { builder.put("selector", it.selector); builder.put("value", it.value) }
    "ProfileSetting" -> (value as ProfileSetting).jsonify_ProfileSetting(builder, registry)
    "NotFound" -> when (value) {
        is ArenasFailureReason.NotFound -> { }
        else -> throw IllegalArgumentException("Unknown API class $name")
    }
    "AccessDenied" -> builder.put("message", (value as ArenasFailureReason.AccessDenied).message)
    "Id" -> when (value) {
        is TeamMembershipIdentifier.Id -> { builder.put("id", value.id) }
        is ChannelIdentifier.Id -> { builder.put("id", value.id) }
        is ProfileIdentifier.Id -> { builder.put("id", value.id) }
        is ProjectIdentifier.Id -> { builder.put("id", value.id) }
        is FolderIdentifier.Id -> { builder.put("id", value.id) }
        is ReviewIdentifier.Id -> { builder.put("id", value.id) }
        is ApplicationIdentifier.Id -> { builder.put("id", value.id) }
        is TeamIdentifier.Id -> { builder.put("teamId", value.teamId) }
        is CFEnumValueIdentifier.Id -> { builder.put("id", value.id) }
        is CFIdentifier.Id -> { builder.put("id", value.id) }
        else -> throw IllegalArgumentException("Unknown API class $name")
    }
    "Name" -> when (value) {
        is CFEnumValueIdentifier.Name -> { builder.put("name", value.name) }
        is CFIdentifier.Name -> { builder.put("name", value.name) }
        else -> throw IllegalArgumentException("Unknown API class $name")
    }
    "Username" -> when (value) {
        is ProfileIdentifier.Username -> { builder.put("username", value.username) }
        else -> throw IllegalArgumentException("Unknown API class $name")
    }
    "Me" -> when (value) {
        is ProfileIdentifier.Me -> { }
        is ApplicationIdentifier.Me -> { }
        else -> throw IllegalArgumentException("Unknown API class $name")
    }
    "Key" -> when (value) {
        is ProjectIdentifier.Key -> { builder.put("key", value.key) }
        is ReviewIdentifier.Key -> { builder.put("key", value.key) }
        else -> throw IllegalArgumentException("Unknown API class $name")
    }
    "Root" -> when (value) {
        is FolderIdentifier.Root -> { }
        else -> throw IllegalArgumentException("Unknown API class $name")
    }
    "ExternalId" -> when (value) {
        is TeamMembershipIdentifier.ExternalId -> { builder.put("externalId", value.externalId) }
        is ProfileIdentifier.ExternalId -> { builder.put("externalId", value.externalId) }
        is ChatMessageIdentifier.ExternalId -> { builder.put("externalId", value.externalId) }
        is TeamIdentifier.ExternalId -> { builder.put("externalId", value.externalId) }
        else -> throw IllegalArgumentException("Unknown API class $name")
    }
    else -> if (value is ARecord) value.jsonify_ARecord(builder, registry) else throw IllegalArgumentException("Unknown API class $name")
}
