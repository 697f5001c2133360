package circlet.client.api.impl

import circlet.client.api.AbsenceApproval
import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.AbsenceRecord
import circlet.client.api.AppMessageDeliveryDTO
import circlet.client.api.ApplicationHitDetails
import circlet.client.api.AttachmentIn
import circlet.client.api.BranchInfo
import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.CProductUpdates
import circlet.client.api.CalendarEventKind
import circlet.client.api.CalendarInfo
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelParticipant
import circlet.client.api.ChannelRefOrNull
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelType
import circlet.client.api.ChatChannel
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.ChatModification
import circlet.client.api.CustomGenericSubscription
import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.DTO_Right
import circlet.client.api.DTO_Role
import circlet.client.api.DeclarationsDiff
import circlet.client.api.Document
import circlet.client.api.DocumentAccess
import circlet.client.api.DocumentAccessRecipient
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentContainerInfo
import circlet.client.api.DocumentContainerInfoIn
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentMode
import circlet.client.api.DocumentSharingAccessType
import circlet.client.api.DraftDocumentType
import circlet.client.api.EndpointDTO
import circlet.client.api.FileNavigationSyntaxMarkup
import circlet.client.api.FileNavigationUnavailabilityReason
import circlet.client.api.FolderAccess
import circlet.client.api.FolderAccessRecipient
import circlet.client.api.FolderIdentifier
import circlet.client.api.FolderSharingAccessType
import circlet.client.api.GitAuthorInfo
import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitCommitResult
import circlet.client.api.GitCommitSignature
import circlet.client.api.GitCommitterProfile
import circlet.client.api.GitDiffSize
import circlet.client.api.GitEntryType
import circlet.client.api.GitFile
import circlet.client.api.GitFileAttribute
import circlet.client.api.GitFileProperties
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergedFile
import circlet.client.api.GitRebaseMode
import circlet.client.api.GitRepositorySettings
import circlet.client.api.GitSquashMode
import circlet.client.api.GlobalRole
import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.GoToEverythingTeamData
import circlet.client.api.GotoBatchWithTag
import circlet.client.api.GpgKeyData
import circlet.client.api.M2ChannelContact
import circlet.client.api.M2ChannelContactInfo
import circlet.client.api.M2ChannelRecord
import circlet.client.api.M2EmailNotificationType
import circlet.client.api.MeetingRecord
import circlet.client.api.MemberAvailabilityType
import circlet.client.api.MessageInfo
import circlet.client.api.NavigationSyntaxMarkup
import circlet.client.api.NotificationFilter
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.Participant
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.PlainParameterRecord
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProjectFeaturePinsIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectPermissions
import circlet.client.api.ProjectRoleIn
import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.ProjectTeamRole
import circlet.client.api.PublicHoliday
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.PublicHolidayRecord
import circlet.client.api.PublicationDetails
import circlet.client.api.PurchasedBillingPlan
import circlet.client.api.RepositoryActivity
import circlet.client.api.RepositoryInProject
import circlet.client.api.RepositoryState
import circlet.client.api.ResolvedMention
import circlet.client.api.RightDTO
import circlet.client.api.RightUpdateDTO
import circlet.client.api.RoleDTO
import circlet.client.api.SecretParameterRecord
import circlet.client.api.Setting
import circlet.client.api.SshKeyData
import circlet.client.api.SubscriptionDTO
import circlet.client.api.SubscriptionFilter
import circlet.client.api.SubscriptionFilterIn
import circlet.client.api.TD_Language
import circlet.client.api.TD_Location
import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberLocation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.TD_ProfileName
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.client.api.Tier
import circlet.client.api.TierEntityUsage
import circlet.client.api.TierFeatureLimits
import circlet.client.api.TodayBillingReport
import circlet.client.api.TodoItemContent
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoModification
import circlet.client.api.ToggleState
import circlet.client.api.ToggleableProjectFeaturePins
import circlet.client.api.Topic
import circlet.client.api.UpdateDocumentAccessIn
import circlet.client.api.UpdateFolderAccessIn
import circlet.client.api.UserCustomStatus
import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusData
import circlet.client.api.UserStatusDuration
import circlet.client.api.UserStatusIcon
import circlet.client.api.UserStatusUpdate
import circlet.client.api.VaultConnectionRecord
import circlet.client.api.WebhookDTO
import circlet.client.api.WebhookEventType
import circlet.client.api.WebhookRecord
import circlet.client.api.WebhookResponseMessage
import circlet.client.api.WebhookStatsDTO
import circlet.client.api.WebhookWithIdDTO
import circlet.client.api.apps.ApplicationExecutionResult
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationType
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.HttpHeaderDTO
import circlet.client.api.apps.MarketplaceApp
import circlet.client.api.apps.MarketplaceAppComment
import circlet.client.api.attachments.PreviewInfo
import circlet.client.api.auth.invite.Invitation
import circlet.client.api.auth.invite.InvitationLink
import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.client.api.auth.modules.ES_AuthModuleSettings
import circlet.client.api.automation.AutomationJob
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.M2UnreadStatus
import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.client.api.dashboard.WidgetSettingsDTO
import circlet.client.api.dashboard.WidgetSettingsRecord
import circlet.client.api.documents.DocumentFolderItem
import circlet.client.api.fields.AccessType
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFCreateParameters
import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.client.api.fields.CFEnumValue
import circlet.client.api.fields.CFIdentifier
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFType
import circlet.client.api.fields.CFUpdateParameters
import circlet.client.api.fields.CustomFieldData
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.fields.CustomFieldType
import circlet.client.api.fields.EnumValueOrdering
import circlet.client.api.ide.IdeRequestBody
import circlet.client.api.ide.IdeResponseBody
import circlet.client.api.search.SearchExpression
import circlet.client.api.td.TD_ProfileWorkingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.client.api.td.TeamIdentifier
import circlet.client.api.td.WorkingDaysSpec
import circlet.client.api.tutorial.Tutorial
import circlet.client.api.tutorial.TutorialContext
import circlet.common.permissions.PermissionRoleType
import circlet.common.permissions.ProjectFeature
import circlet.common.permissions.RightStatus
import circlet.platform.api.ATimeZone
import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.SyncBatchInfo
import circlet.platform.api.Unfurl
import circlet.platform.api.UnfurlDetails
import circlet.platform.api.UnfurlViewType
import circlet.platform.api.WeekDayLocation
import circlet.platform.api.WeekDayTimeInterval
import circlet.platform.api.Weekday
import circlet.platform.api.Workday
import circlet.platform.api.aDate
import circlet.platform.api.aDateTime
import circlet.platform.api.millis
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import kotlinx.datetime.Instant
import platform.common.themes.appThemes.DarkTheme
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.code.SymbolDefinitionLocation
import runtime.code.SyntaxMarkup
import runtime.code.SyntaxMarkupType
import runtime.date.TimeInterval
import runtime.date.TimeOfDay
import runtime.featureFlags.FeatureFlag
import runtime.featureFlags.FeatureFlagDate
import runtime.featureFlags.FeatureFlagStatus
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.doubleValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap
import runtime.text.TextRange

// Converting the API surface's classes to and from JSON: objects by field name, references by selector,
// enums by name, polymorphic classes through the registry with their "className".

fun ATimeZone.jsonify_ATimeZone(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
}

fun AccessType.jsonify_AccessType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun ApplicationIdentifier.jsonify_ApplicationIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun AttachmentIn.jsonify_AttachmentIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun BatchInfo.jsonify_BatchInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    offset?.let { __builder.put("offset", it) }
    __builder.put("batchSize", batchSize)
}

fun CFConstraint.jsonify_CFConstraint(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun CFCreateParameters.jsonify_CFCreateParameters(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun CFEntityTypeIdentifier.jsonify_CFEntityTypeIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("key", key)
}

fun CFIdentifier.jsonify_CFIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun CFInputValue.jsonify_CFInputValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun CFType.jsonify_CFType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun CFUpdateParameters.jsonify_CFUpdateParameters(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun CalendarEventKind.jsonify_CalendarEventKind(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun ChannelIdentifier.jsonify_ChannelIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun ChannelType.jsonify_ChannelType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun ChatChannel.jsonify_ChatChannel(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun ChatMessageIdentifier.jsonify_ChatMessageIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun ChatModification.jsonify_ChatModification(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun CustomFieldInputValue.jsonify_CustomFieldInputValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    customField.let { customField -> __builder.putValue("customField") { value { customField.jsonify_CFIdentifier(this, __registry) } } }
    value.let { value -> __builder.putValue("value") { value { value.jsonify_CFInputValue(this, __registry) } } }
}

fun CustomFieldType.jsonify_CustomFieldType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun CustomGenericSubscriptionIn.jsonify_CustomGenericSubscriptionIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("subjectCode", subjectCode)
    filters.let { filters -> __builder.putArray("filters") { filters.forEach { item -> pushValue { if (item != null) value { item.jsonify_SubscriptionFilterIn(this, __registry) } else value(null as String?) } } } }
    eventTypeCodes.let { eventTypeCodes -> __builder.putArray("eventTypeCodes") { eventTypeCodes.forEach { push(it) } } }
}

fun DarkTheme.jsonify_DarkTheme(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    
}

fun DocumentAccessRecipient.jsonify_DocumentAccessRecipient(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun DocumentContainerInfoIn.jsonify_DocumentContainerInfoIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun DocumentMode.jsonify_DocumentMode(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun DocumentSharingAccessType.jsonify_DocumentSharingAccessType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun DraftDocumentType.jsonify_DraftDocumentType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun ES_AuthModuleSettings.jsonify_ES_AuthModuleSettings(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun EnumValueOrdering.jsonify_EnumValueOrdering(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun FolderAccessRecipient.jsonify_FolderAccessRecipient(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun FolderIdentifier.jsonify_FolderIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun FolderSharingAccessType.jsonify_FolderSharingAccessType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun GitDiffSize.jsonify_GitDiffSize(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("added", added)
    __builder.put("deleted", deleted)
}

fun GitMergeMode.jsonify_GitMergeMode(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun GitRebaseMode.jsonify_GitRebaseMode(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun GitSquashMode.jsonify_GitSquashMode(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun GlobalRole.jsonify_GlobalRole(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun IdeRequestBody.jsonify_IdeRequestBody(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun KDateTime.jsonify_KDateTime(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("value", value)
}

fun KOption<KotlinXDate?>.jsonify_KOption_ADateNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.put("value", null as String?) else __builder.put("value", v.date.toString()) }
}

fun KOption<KotlinXDateTime?>.jsonify_KOption_ADateTimeNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.put("value", null as String?) else __builder.put("value", v.millis) }
}

fun KOption<Boolean>.jsonify_KOption_Boolean(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.put("value", value)
}

fun KOption<CustomGenericSubscriptionIn>.jsonify_KOption_CustomGenericSubscriptionIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.putValue("value") { value { value.jsonify_CustomGenericSubscriptionIn(this, __registry) } }
}

fun KOption<DarkTheme?>.jsonify_KOption_DarkThemeNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.put("value", null as String?) else __builder.putValue("value") { value { v.jsonify_DarkTheme(this, __registry) } } }
}

fun KOption<Int?>.jsonify_KOption_IntNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.put("value", null as String?) else __builder.put("value", v) }
}

fun KOption<List<Int>>.jsonify_KOption_List_Int(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.putArray("value") { value.forEach { push(it) } }
}

fun KOption<ProfileIdentifier?>.jsonify_KOption_ProfileIdentifierNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.put("value", null as String?) else __builder.putValue("value") { value { v.jsonify_ProfileIdentifier(this, __registry) } } }
}

fun KOption<ProjectIdentifier?>.jsonify_KOption_ProjectIdentifierNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.put("value", null as String?) else __builder.putValue("value") { value { v.jsonify_ProjectIdentifier(this, __registry) } } }
}

fun KOption<String>.jsonify_KOption_String(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.put("value", value)
}

fun KOption<String?>.jsonify_KOption_StringNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.put("value", null as String?) else __builder.put("value", v) }
}

fun MemberAvailabilityType.jsonify_MemberAvailabilityType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun NotificationFilter.jsonify_NotificationFilter(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun PermissionContextIdentifier.jsonify_PermissionContextIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun ProfileIdentifier.jsonify_ProfileIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun ProfileOrgRelation.jsonify_ProfileOrgRelation(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun ProjectFeature.jsonify_ProjectFeature(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun ProjectFeaturePinsIn.jsonify_ProjectFeaturePinsIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("feature", feature.name)
    items.let { items -> __builder.putArray("items") { items.forEach { push(it) } } }
}

fun ProjectIdentifier.jsonify_ProjectIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun ProjectKey.jsonify_ProjectKey(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("key", key)
}

fun ProjectRoleIn.jsonify_ProjectRoleIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun ProjectTeamRole.jsonify_ProjectTeamRole(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun RightUpdateDTO.jsonify_RightUpdateDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("rightCode", rightCode)
    __builder.put("status", status.name)
}

fun SearchExpression.jsonify_SearchExpression(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun Setting.jsonify_Setting(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun SubscriptionFilterIn.jsonify_SubscriptionFilterIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun SyncBatchInfo.jsonify_SyncBatchInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    etag?.let { etag -> __builder.put("etag", etag) }
    __builder.put("batchSize", batchSize)
}

fun SyntaxMarkup.jsonify_SyntaxMarkup(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    type?.let { type -> __builder.put("type", type.name) }
    range.let { range -> __builder.putValue("range") { value { range.jsonify_TextRange(this, __registry) } } }
}

fun TeamIdentifier.jsonify_TeamIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun TextRange.jsonify_TextRange(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("start", start)
    __builder.put("length", length)
}

fun Tier.jsonify_Tier(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun TimeInterval.jsonify_TimeInterval(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    since.let { since -> __builder.putValue("since") { value { since.jsonify_TimeOfDay(this, __registry) } } }
    till.let { till -> __builder.putValue("till") { value { till.jsonify_TimeOfDay(this, __registry) } } }
}

fun TimeOfDay.jsonify_TimeOfDay(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("hours", hours)
    __builder.put("minutes", minutes)
    seconds?.let { seconds -> __builder.put("seconds", seconds) }
}

fun TodoModification.jsonify_TodoModification(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun ToggleState.jsonify_ToggleState(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("key", key)
    __builder.put("isEnabled", isEnabled)
}

fun ToggleableProjectFeaturePins.jsonify_ToggleableProjectFeaturePins(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("feature", feature.name)
    items.let { items -> __builder.putArray("items") { items.forEach { item -> pushValue { value { item.jsonify_ToggleState(this, __registry) } } } } }
}

fun Tutorial.jsonify_Tutorial(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun TutorialContext.jsonify_TutorialContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("tutorial", tutorial.name)
    projectKey?.let { projectKey -> __builder.put("projectKey", projectKey) }
}

fun UpdateDocumentAccessIn.jsonify_UpdateDocumentAccessIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    grant.let { grant -> __builder.putArray("grant") { grant.forEach { item -> pushValue { value { item.jsonify_DocumentAccessRecipient(this, __registry) } } } } }
    revoke.let { revoke -> __builder.putArray("revoke") { revoke.forEach { item -> pushValue { value { item.jsonify_DocumentAccessRecipient(this, __registry) } } } } }
    accessType?.let { accessType -> __builder.putValue("accessType") { value { accessType.jsonify_DocumentSharingAccessType(this, __registry) } } }
}

fun UpdateFolderAccessIn.jsonify_UpdateFolderAccessIn(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    grant.let { grant -> __builder.putArray("grant") { grant.forEach { item -> pushValue { value { item.jsonify_FolderAccessRecipient(this, __registry) } } } } }
    revoke.let { revoke -> __builder.putArray("revoke") { revoke.forEach { item -> pushValue { value { item.jsonify_FolderAccessRecipient(this, __registry) } } } } }
    accessType?.let { accessType -> __builder.putValue("accessType") { value { accessType.jsonify_FolderSharingAccessType(this, __registry) } } }
}

fun WebhookEventType.jsonify_WebhookEventType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("description", description)
}

fun WebhookResponseMessage.jsonify_WebhookResponseMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("text", text)
    contentType?.let { contentType -> __builder.put("contentType", contentType) }
}

fun WeekDayLocation.jsonify_WeekDayLocation(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("day", day)
    __builder.put("remote", remote)
}

fun WeekDayTimeInterval.jsonify_WeekDayTimeInterval(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("day", day)
    __builder.put("checked", checked)
    interval.let { interval -> __builder.putValue("interval") { value { interval.jsonify_TimeInterval(this, __registry) } } }
}

fun Weekday.jsonify_Weekday(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun Workday.jsonify_Workday(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("weekday", weekday)
    __builder.put("working", working)
    __builder.put("hours", hours)
    minutes?.let { minutes -> __builder.put("minutes", minutes) }
}

fun WorkingDaysSpec.jsonify_WorkingDaysSpec(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    days.let { days -> __builder.putArray("days") { days.forEach { item -> pushValue { value { item.jsonify_Workday(this, __registry) } } } } }
    workingHours?.let { workingHours -> __builder.putArray("workingHours") { workingHours.forEach { item -> pushValue { value { item.jsonify_WeekDayTimeInterval(this, __registry) } } } } }
    locations?.let { locations -> __builder.putArray("locations") { locations.forEach { item -> pushValue { value { item.jsonify_WeekDayLocation(this, __registry) } } } } }
}

suspend fun JsonElement.parse_ADate(context: CallContext): KotlinXDate =
    aDate(asValue().stringValue())

suspend fun JsonElement.parse_ADateTime(context: CallContext): KotlinXDateTime =
    Instant.fromEpochMilliseconds(asValue().longValue()).aDateTime

suspend fun JsonElement.parse_ATimeZone(context: CallContext): ATimeZone =
    ATimeZone(
        id = asObject()["id"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_AbsenceApproval(context: CallContext): AbsenceApproval =
    AbsenceApproval(
        approved = asObject()["approved"]!!.asValue().boolValue(),
        approvedBy = asObject()["approvedBy"]?.parse_RefNullable_TD_MemberProfile(context)
    )

suspend fun JsonElement.parse_AbsenceReasonRecord(context: CallContext): AbsenceReasonRecord =
    AbsenceReasonRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        defaultAvailability = asObject()["defaultAvailability"]!!.asValue().boolValue(),
        approvalRequired = asObject()["approvalRequired"]!!.asValue().boolValue(),
        icon = asObject()["icon"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_AbsenceRecord(context: CallContext): AbsenceRecord =
    AbsenceRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        member = asObject()["member"]!!.parse_Ref_TD_MemberProfile(context),
        reason = asObject()["reason"]?.parse_RefNullable_AbsenceReasonRecord(context),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        location = asObject()["location"]?.parse_RefNullable_TD_Location(context),
        since = asObject()["since"]!!.parse_ADate(context),
        till = asObject()["till"]!!.parse_ADate(context),
        available = asObject()["available"]!!.asValue().boolValue(),
        approval = asObject()["approval"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_AbsenceApproval(context) },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_AccessRecord(context: CallContext): AccessRecord =
    AccessRecord(
        time = asObject()["time"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KDateTime(context) },
        address = asObject()["address"]!!.asValue().stringValue(),
        userAgent = asObject()["userAgent"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_AppMessageDeliveryDTO(context: CallContext): AppMessageDeliveryDTO =
    AppMessageDeliveryDTO(
        id = asObject()["id"]!!.asValue().stringValue(),
        messageType = asObject()["messageType"]!!.asValue().stringValue(),
        webhook = asObject()["webhook"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        deliveryId = asObject()["deliveryId"]!!.asValue().stringValue(),
        successful = asObject()["successful"]!!.asValue().boolValue(),
        sentAt = asObject()["sentAt"]!!.parse_ADateTime(context),
        duration = asObject()["duration"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        method = asObject()["method"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        url = asObject()["url"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        requestHeaders = asObject()["requestHeaders"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_HttpHeaderDTO(context) },
        requestBody = asObject()["requestBody"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        responseStatusCode = asObject()["responseStatusCode"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        responseHeaders = asObject()["responseHeaders"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_HttpHeaderDTO(context) },
        responseBody = asObject()["responseBody"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        httpClientError = asObject()["httpClientError"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_ApplicationExecutionResult(context: CallContext): ApplicationExecutionResult =
    ApplicationExecutionResult(
        message = asObject()["message"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        error = asObject()["error"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_ApplicationHitDetails(context: CallContext): ApplicationHitDetails =
    ApplicationHitDetails(
        ref = asObject()["ref"]!!.parse_Ref_ES_App(context),
        recent = asObject()["recent"]!!.asValue().boolValue(),
        hasChatBot = asObject()["hasChatBot"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_ApplicationType(context: CallContext): ApplicationType =
    ApplicationType.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_Array_PublicHoliday(context: CallContext): Array<PublicHoliday> =
    asArray().map { it.parse_PublicHoliday(context) }.toTypedArray()

suspend fun JsonElement.parse_Array_Ref_PublicHolidayRecord(context: CallContext): Array<Ref<PublicHolidayRecord>> =
    asArray().map { it.parse_Ref_PublicHolidayRecord(context) }.toTypedArray()

suspend fun JsonElement.parse_AutomationJob(context: CallContext): AutomationJob =
    AutomationJob(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        actual = asObject()["actual"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_Batch_AppMessageDeliveryDTO(context: CallContext): Batch<AppMessageDeliveryDTO> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_AppMessageDeliveryDTO(context) }
    )

suspend fun JsonElement.parse_Batch_ApplicationHitDetails(context: CallContext): Batch<ApplicationHitDetails> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_ApplicationHitDetails(context) }
    )

suspend fun JsonElement.parse_Batch_BranchInfo(context: CallContext): Batch<BranchInfo> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_BranchInfo(context) }
    )

suspend fun JsonElement.parse_Batch_CFEnumValue(context: CallContext): Batch<CFEnumValue> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_CFEnumValue(context) }
    )

suspend fun JsonElement.parse_Batch_DocumentFolderItem(context: CallContext): Batch<DocumentFolderItem> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_DocumentFolderItem(context) }
    )

suspend fun JsonElement.parse_Batch_GitCommitInfo(context: CallContext): Batch<GitCommitInfo> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GitCommitInfo(context) }
    )

suspend fun JsonElement.parse_Batch_GoToEverythingProfileData(context: CallContext): Batch<GoToEverythingProfileData> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GoToEverythingProfileData(context) }
    )

suspend fun JsonElement.parse_Batch_GoToEverythingTeamData(context: CallContext): Batch<GoToEverythingTeamData> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GoToEverythingTeamData(context) }
    )

suspend fun JsonElement.parse_Batch_InvitationLink(context: CallContext): Batch<InvitationLink> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_InvitationLink(context) }
    )

suspend fun JsonElement.parse_Batch_MarketplaceAppComment(context: CallContext): Batch<MarketplaceAppComment> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_MarketplaceAppComment(context) }
    )

suspend fun JsonElement.parse_Batch_PublicHoliday(context: CallContext): Batch<PublicHoliday> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_PublicHoliday(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_AbsenceRecord(context: CallContext): Batch<Ref<AbsenceRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_AbsenceRecord(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_ChatContactRecord(context: CallContext): Batch<Ref<ChatContactRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_ChatContactRecord(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_Document(context: CallContext): Batch<Ref<Document>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_Document(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_DocumentFolder(context: CallContext): Batch<Ref<DocumentFolder>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_DocumentFolder(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_ES_App(context: CallContext): Batch<Ref<ES_App>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_ES_App(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_Invitation(context: CallContext): Batch<Ref<Invitation>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_Invitation(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_InvitationLinkRecord(context: CallContext): Batch<Ref<InvitationLinkRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_InvitationLinkRecord(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_PR_Project(context: CallContext): Batch<Ref<PR_Project>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_PR_Project(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_PlainParameterRecord(context: CallContext): Batch<Ref<PlainParameterRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_PlainParameterRecord(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_PublicHolidayCalendarRecord(context: CallContext): Batch<Ref<PublicHolidayCalendarRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_PublicHolidayCalendarRecord(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_SecretParameterRecord(context: CallContext): Batch<Ref<SecretParameterRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_SecretParameterRecord(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_TD_MemberProfile(context: CallContext): Batch<Ref<TD_MemberProfile>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_TD_MemberProfile(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_TD_Membership(context: CallContext): Batch<Ref<TD_Membership>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_TD_Membership(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_TD_Team(context: CallContext): Batch<Ref<TD_Team>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_TD_Team(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_TodoItemRecord(context: CallContext): Batch<Ref<TodoItemRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_TodoItemRecord(context) }
    )

suspend fun JsonElement.parse_Batch_String(context: CallContext): Batch<String> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_Batch_TD_MemberLocation(context: CallContext): Batch<TD_MemberLocation> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_TD_MemberLocation(context) }
    )

suspend fun JsonElement.parse_Batch_TD_ProfileWorkingDays(context: CallContext): Batch<TD_ProfileWorkingDays> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_TD_ProfileWorkingDays(context) }
    )

suspend fun JsonElement.parse_Batch_TD_WorkingDays(context: CallContext): Batch<TD_WorkingDays> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_TD_WorkingDays(context) }
    )

suspend fun JsonElement.parse_Boolean(context: CallContext): Boolean =
    asValue().boolValue()

suspend fun JsonElement.parse_BranchInfo(context: CallContext): BranchInfo =
    BranchInfo(
        head = asObject()["head"]!!.asValue().stringValue(),
        ref = asObject()["ref"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_CFEnumValue(context: CallContext): CFEnumValue =
    CFEnumValue(
        id = asObject()["id"]!!.asValue().stringValue(),
        value = asObject()["value"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_CPrincipal(context: CallContext): CPrincipal =
    CPrincipal(
        name = asObject()["name"]!!.asValue().stringValue(),
        details = asObject()["details"]?.parse_CPrincipalDetailsNullable(context)
    )

suspend fun JsonElement.parse_CPrincipalDetailsNullable(context: CallContext): CPrincipalDetails? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_CalendarEventKind(context: CallContext): CalendarEventKind =
    CalendarEventKind.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_CalendarInfo(context: CallContext): CalendarInfo =
    CalendarInfo(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        owner = asObject()["owner"]?.parse_RefNullable_TD_MemberProfile(context),
        color = asObject()["color"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_ChannelParticipant(context: CallContext): ChannelParticipant =
    ChannelParticipant(
        principal = asObject()["principal"]!!.parse_CPrincipal(context),
        messageCount = asObject()["messageCount"]!!.asValue().intValue(),
        pendingMessageCount = asObject()["pendingMessageCount"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )

suspend fun JsonElement.parse_ChannelRefOrNull(context: CallContext): ChannelRefOrNull =
    ChannelRefOrNull(
        ref = asObject()["ref"]?.parse_RefNullable_M2ChannelRecord(context)
    )

suspend fun JsonElement.parse_ChannelSpecificDefaults(context: CallContext): ChannelSpecificDefaults =
    ChannelSpecificDefaults(
        subscribed = asObject()["subscribed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        filter = asObject()["filter"]!!.parse_NotificationFilter(context),
        push = asObject()["push"]!!.asValue().boolValue(),
        email = asObject()["email"]!!.parse_M2EmailNotificationType(context),
        threadsSubscribed = asObject()["threadsSubscribed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

suspend fun JsonElement.parse_ChatContactDetails(context: CallContext): ChatContactDetails =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_ChatContactRecord(context: CallContext): ChatContactRecord =
    ChatContactRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        key = asObject()["key"]!!.asValue().stringValue(),
        details = asObject()["details"]!!.parse_ChatContactDetails(context),
        channelType = asObject()["channelType"]!!.asValue().stringValue(),
        lastMessage = asObject()["lastMessage"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageInfo(context) },
        unreadStatus = asObject()["unreadStatus"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_M2UnreadStatus(context) },
        readTime = asObject()["readTime"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        subscribedSince = asObject()["subscribedSince"]!!.parse_ADateTime(context),
        pinned = asObject()["pinned"]!!.asValue().boolValue(),
        pinnedPrevId = asObject()["pinnedPrevId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        draft = asObject()["draft"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        draftTime = asObject()["draftTime"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        lastChildMessageTime = asObject()["lastChildMessageTime"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        deleted = asObject()["deleted"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        muted = asObject()["muted"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        permissionsId = asObject()["permissionsId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        chatArchived = asObject()["chatArchived"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_CustomFieldType(context: CallContext): CustomFieldType =
    CustomFieldType.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_CustomGenericSubscription(context: CallContext): CustomGenericSubscription =
    CustomGenericSubscription(
        subjectCode = asObject()["subjectCode"]!!.asValue().stringValue(),
        filters = asObject()["filters"]!!.parse_List_SubscriptionFilter(context),
        eventTypeCodes = asObject()["eventTypeCodes"]!!.parse_List_String(context)
    )

suspend fun JsonElement.parse_DTO_Right(context: CallContext): DTO_Right =
    DTO_Right(
        typeCode = asObject()["typeCode"]!!.asValue().stringValue(),
        code = asObject()["code"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_DTO_Role(context: CallContext): DTO_Role =
    DTO_Role(
        roleId = asObject()["roleId"]!!.asValue().stringValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        fullTitle = asObject()["fullTitle"]!!.asValue().stringValue(),
        code = asObject()["code"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        category = asObject()["category"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        editable = asObject()["editable"]!!.asValue().boolValue(),
        resetToDefaultsAvailable = asObject()["resetToDefaultsAvailable"]!!.asValue().boolValue(),
        featureFlag = asObject()["featureFlag"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_FeatureFlag(context) },
        rights = asObject()["rights"]!!.parse_List_DTO_Right(context)
    )

suspend fun JsonElement.parse_DashboardPreferencesRecord(context: CallContext): DashboardPreferencesRecord =
    DashboardPreferencesRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        widgets = asObject()["widgets"]!!.parse_List_String(context),
        hiddenWidgets = asObject()["hiddenWidgets"]!!.parse_List_String(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Document(context: CallContext): Document =
    Document(
        id = asObject()["id"]!!.asValue().stringValue(),
        containerLinkId = asObject()["containerLinkId"]!!.asValue().stringValue(),
        containerInfo = asObject()["containerInfo"]?.parse_DocumentContainerInfoNullable(context),
        title = asObject()["title"]!!.asValue().stringValue(),
        alias = asObject()["alias"]!!.asValue().stringValue(),
        shared = asObject()["shared"]!!.asValue().boolValue(),
        publicationDetails2 = asObject()["publicationDetails2"]?.parse_PublicationDetailsNullable(context),
        publicationDetails = asObject()["publicationDetails"]?.parse_PublicationDetailsNullable(context),
        folderRef = asObject()["folderRef"]?.parse_RefNullable_DocumentFolder(context),
        bodyType = asObject()["bodyType"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_DocumentBodyType(context) },
        bodyInfo = asObject()["bodyInfo"]?.parse_DocumentBodyInfoNullable(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        deleted = asObject()["deleted"]!!.asValue().boolValue(),
        archivedBy = asObject()["archivedBy"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CPrincipal(context) },
        archivedAt = asObject()["archivedAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KDateTime(context) },
        author = asObject()["author"]?.parse_RefNullable_TD_MemberProfile(context),
        createdBy = asObject()["createdBy"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CPrincipal(context) },
        created = asObject()["created"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KDateTime(context) },
        modifiedBy = asObject()["modifiedBy"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CPrincipal(context) },
        modified = asObject()["modified"]!!.parse_KDateTime(context),
        grantedRights = asObject()["grantedRights"]!!.parse_List_String(context),
        accessOrdinal = asObject()["accessOrdinal"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        isUsingEntityAttachments = asObject()["isUsingEntityAttachments"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_DocumentAccess(context: CallContext): DocumentAccess =
    DocumentAccess(
        permissions = asObject()["permissions"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_DocumentAccessRecipient(context) }
    )

suspend fun JsonElement.parse_DocumentAccessRecipient(context: CallContext): DocumentAccessRecipient =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_DocumentBodyInfoNullable(context: CallContext): DocumentBodyInfo? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_DocumentBodyType(context: CallContext): DocumentBodyType =
    DocumentBodyType.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_DocumentContainerInfoNullable(context: CallContext): DocumentContainerInfo? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_DocumentFolder(context: CallContext): DocumentFolder =
    DocumentFolder(
        id = asObject()["id"]!!.asValue().stringValue(),
        containerLinkId = asObject()["containerLinkId"]!!.asValue().stringValue(),
        containerInfo = asObject()["containerInfo"]?.parse_DocumentContainerInfoNullable(context),
        name = asObject()["name"]!!.asValue().stringValue(),
        alias = asObject()["alias"]!!.asValue().stringValue(),
        parent = asObject()["parent"]?.parse_RefNullable_DocumentFolder(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        archivedBy = asObject()["archivedBy"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CPrincipal(context) },
        archivedAt = asObject()["archivedAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KDateTime(context) },
        grantedRights = asObject()["grantedRights"]!!.parse_List_String(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_DocumentFolderItem(context: CallContext): DocumentFolderItem =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_ES_App(context: CallContext): ES_App =
    ES_App(
        id = asObject()["id"]!!.asValue().stringValue(),
        owner = asObject()["owner"]?.parse_RefNullable_TD_MemberProfile(context),
        ownerApp = asObject()["ownerApp"]?.parse_RefNullable_ES_App(context),
        clientId = asObject()["clientId"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        email = asObject()["email"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        picture = asObject()["picture"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        defaultExternalPicture = asObject()["defaultExternalPicture"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        createdAt = asObject()["createdAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        kind = asObject()["kind"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        presentableName = asObject()["presentableName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        applicationType = asObject()["applicationType"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ApplicationType(context) },
        clientCredentialsFlowEnabled = asObject()["clientCredentialsFlowEnabled"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        codeFlowEnabled = asObject()["codeFlowEnabled"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        codeFlowRedirectURIs = asObject()["codeFlowRedirectURIs"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        pkceRequired = asObject()["pkceRequired"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        implicitFlowEnabled = asObject()["implicitFlowEnabled"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        implicitFlowRedirectURIs = asObject()["implicitFlowRedirectURIs"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        endpointURI = asObject()["endpointURI"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        hasVerificationToken = asObject()["hasVerificationToken"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        hasSigningKey = asObject()["hasSigningKey"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        hasPublicKeySignature = asObject()["hasPublicKeySignature"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        endpointSslVerification = asObject()["endpointSslVerification"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        basicAuthUsername = asObject()["basicAuthUsername"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        hasBearerToken = asObject()["hasBearerToken"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        sslKeystoreAuth = asObject()["sslKeystoreAuth"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_EndpointDTO(context: CallContext): EndpointDTO =
    EndpointDTO(
        url = asObject()["url"]!!.asValue().stringValue(),
        sslVerification = asObject()["sslVerification"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_FeatureFlag(context: CallContext): FeatureFlag =
    FeatureFlag(
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        status = asObject()["status"]!!.parse_FeatureFlagStatus(context),
        owner = asObject()["owner"]!!.asValue().stringValue(),
        since = asObject()["since"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_FeatureFlagDate(context) },
        issueNumber = asObject()["issueNumber"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )

suspend fun JsonElement.parse_FeatureFlagDate(context: CallContext): FeatureFlagDate =
    FeatureFlagDate(
        year = asObject()["year"]!!.asValue().intValue(),
        month = asObject()["month"]!!.asValue().intValue(),
        day = asObject()["day"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_FeatureFlagStatus(context: CallContext): FeatureFlagStatus =
    FeatureFlagStatus.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_FileNavigationSyntaxMarkup(context: CallContext): FileNavigationSyntaxMarkup =
    FileNavigationSyntaxMarkup(
        markup = asObject()["markup"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_NavigationSyntaxMarkup(context) },
        unavailabilityReason = asObject()["unavailabilityReason"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_FileNavigationUnavailabilityReason(context) }
    )

suspend fun JsonElement.parse_FileNavigationUnavailabilityReason(context: CallContext): FileNavigationUnavailabilityReason =
    FileNavigationUnavailabilityReason.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_FolderAccess(context: CallContext): FolderAccess =
    FolderAccess(
        permissions = asObject()["permissions"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_FolderAccessRecipient(context) },
        restricted = asObject()["restricted"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_FolderAccessRecipient(context: CallContext): FolderAccessRecipient =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_GitAuthorInfo(context: CallContext): GitAuthorInfo =
    GitAuthorInfo(
        name = asObject()["name"]!!.asValue().stringValue(),
        email = asObject()["email"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_GitCommitInfo(context: CallContext): GitCommitInfo =
    GitCommitInfo(
        id = asObject()["id"]!!.asValue().stringValue(),
        message = asObject()["message"]!!.asValue().stringValue(),
        authorDate = asObject()["authorDate"]!!.asValue().longValue(),
        commitDate = asObject()["commitDate"]!!.asValue().longValue(),
        author = asObject()["author"]!!.parse_GitAuthorInfo(context),
        authorProfile = asObject()["authorProfile"]?.parse_RefNullable_TD_MemberProfile(context),
        committer = asObject()["committer"]!!.parse_GitAuthorInfo(context),
        committerProfile = asObject()["committerProfile"]?.parse_RefNullable_TD_MemberProfile(context),
        parents = asObject()["parents"]!!.parse_List_String(context),
        heads = asObject()["heads"]!!.parse_List_String(context),
        signature = asObject()["signature"]?.parse_GitCommitSignatureNullable(context),
        committerIsSpace = asObject()["committerIsSpace"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

suspend fun JsonElement.parse_GitCommitResult(context: CallContext): GitCommitResult =
    GitCommitResult(
        fromHead = asObject()["fromHead"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        toHead = asObject()["toHead"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        success = asObject()["success"]!!.asValue().boolValue(),
        message = asObject()["message"]!!.asValue().stringValue(),
        resultCommitId = asObject()["resultCommitId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_GitCommitSignatureNullable(context: CallContext): GitCommitSignature? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_GitCommitterProfile(context: CallContext): GitCommitterProfile =
    GitCommitterProfile(
        author = asObject()["author"]!!.asValue().stringValue(),
        email = asObject()["email"]!!.asValue().stringValue(),
        profile = asObject()["profile"]?.parse_RefNullable_TD_MemberProfile(context)
    )

suspend fun JsonElement.parse_GitEntryType(context: CallContext): GitEntryType =
    GitEntryType.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_GoToEverythingItemDetails(context: CallContext): GoToEverythingItemDetails =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_GoToEverythingProfileData(context: CallContext): GoToEverythingProfileData =
    GoToEverythingProfileData(
        match = asObject()["match"]!!.asValue().intValue(),
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        location = asObject()["location"]?.parse_RefNullable_ProfileLocationsRecord(context),
        membership = asObject()["membership"]!!.parse_Ref_ProfileMembershipRecord(context),
        maxMatchedLanguageName = asObject()["maxMatchedLanguageName"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_TD_ProfileLanguage(context) },
        maxMatchedUsername = asObject()["maxMatchedUsername"]!!.asValue().boolValue(),
        currentAbsence = asObject()["currentAbsence"]?.parse_RefNullable_AbsenceRecord(context),
        starred = asObject()["starred"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_GoToEverythingTeamData(context: CallContext): GoToEverythingTeamData =
    GoToEverythingTeamData(
        match = asObject()["match"]!!.asValue().intValue(),
        team = asObject()["team"]!!.parse_Ref_TD_Team(context),
        starred = asObject()["starred"]!!.asValue().boolValue(),
        membersCount = asObject()["membersCount"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )

suspend fun JsonElement.parse_GotoBatchWithTag(context: CallContext): GotoBatchWithTag =
    GotoBatchWithTag(
        tag = asObject()["tag"]!!.asValue().stringValue(),
        items = asObject()["items"]!!.parse_List_GoToEverythingItemDetails(context),
        hasMore = asObject()["hasMore"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_HttpHeaderDTO(context: CallContext): HttpHeaderDTO =
    HttpHeaderDTO(
        name = asObject()["name"]!!.asValue().stringValue(),
        maskedValue = asObject()["maskedValue"]!!.asValue().boolValue(),
        values = asObject()["values"]!!.parse_List_String(context)
    )

suspend fun JsonElement.parse_IdeResponseBody(context: CallContext): IdeResponseBody =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_Int(context: CallContext): Int =
    asValue().intValue()

suspend fun JsonElement.parse_Invitation(context: CallContext): Invitation =
    Invitation(
        id = asObject()["id"]!!.asValue().stringValue(),
        created = asObject()["created"]!!.parse_ADateTime(context),
        inviteeEmail = asObject()["inviteeEmail"]!!.asValue().stringValue(),
        inviteeEmailBlocked = asObject()["inviteeEmailBlocked"]!!.asValue().boolValue(),
        inviteeFirstName = asObject()["inviteeFirstName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        inviteeLastName = asObject()["inviteeLastName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        inviteeMember = asObject()["inviteeMember"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        invitedBy = asObject()["invitedBy"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        createdBy = asObject()["createdBy"]!!.parse_CPrincipal(context),
        team = asObject()["team"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        role = asObject()["role"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        project = asObject()["project"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        projectRole = asObject()["projectRole"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        expiresAt = asObject()["expiresAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        acceptedAt = asObject()["acceptedAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) }
    )

suspend fun JsonElement.parse_InvitationLink(context: CallContext): InvitationLink =
    InvitationLink(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        createdBy = asObject()["createdBy"]!!.parse_CPrincipal(context),
        createdAt = asObject()["createdAt"]!!.parse_ADateTime(context),
        expiresAt = asObject()["expiresAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        inviteeLimit = asObject()["inviteeLimit"]!!.asValue().intValue(),
        inviteesCount = asObject()["inviteesCount"]!!.asValue().intValue(),
        team = asObject()["team"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        position = asObject()["position"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        project = asObject()["project"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        projectRole = asObject()["projectRole"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        teamRole = asObject()["teamRole"]!!.parse_ProjectTeamRole(context),
        link = asObject()["link"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        deleted = asObject()["deleted"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_InvitationLinkRecord(context: CallContext): InvitationLinkRecord =
    InvitationLinkRecord(
        link = asObject()["link"]!!.parse_InvitationLink(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_KDateTime(context: CallContext): KDateTime =
    KDateTime(asObject()["value"]!!.asValue().stringValue())

suspend fun JsonElement.parse_List_AutomationJob(context: CallContext): List<AutomationJob> =
    asArray().map { it.parse_AutomationJob(context) }

suspend fun JsonElement.parse_List_Boolean(context: CallContext): List<Boolean> =
    asArray().map { it.asValue().boolValue() }

suspend fun JsonElement.parse_List_ChannelParticipant(context: CallContext): List<ChannelParticipant> =
    asArray().map { it.parse_ChannelParticipant(context) }

suspend fun JsonElement.parse_List_DTO_Right(context: CallContext): List<DTO_Right> =
    asArray().map { it.parse_DTO_Right(context) }

suspend fun JsonElement.parse_List_DocumentAccessRecipient(context: CallContext): List<DocumentAccessRecipient> =
    asArray().map { it.parse_DocumentAccessRecipient(context) }

suspend fun JsonElement.parse_List_FolderAccessRecipient(context: CallContext): List<FolderAccessRecipient> =
    asArray().map { it.parse_FolderAccessRecipient(context) }

suspend fun JsonElement.parse_List_GoToEverythingItemDetails(context: CallContext): List<GoToEverythingItemDetails> =
    asArray().map { it.parse_GoToEverythingItemDetails(context) }

suspend fun JsonElement.parse_List_GotoBatchWithTag(context: CallContext): List<GotoBatchWithTag> =
    asArray().map { it.parse_GotoBatchWithTag(context) }

suspend fun JsonElement.parse_List_HttpHeaderDTO(context: CallContext): List<HttpHeaderDTO> =
    asArray().map { it.parse_HttpHeaderDTO(context) }

suspend fun JsonElement.parse_List_Int(context: CallContext): List<Int> =
    asArray().map { it.asValue().intValue() }

suspend fun JsonElement.parse_List_NavigationSyntaxMarkup(context: CallContext): List<NavigationSyntaxMarkup> =
    asArray().map { it.parse_NavigationSyntaxMarkup(context) }

suspend fun JsonElement.parse_List_PR_ProjectComplete(context: CallContext): List<PR_ProjectComplete> =
    asArray().map { it.parse_PR_ProjectComplete(context) }

suspend fun JsonElement.parse_List_Ref_AbsenceReasonRecord(context: CallContext): List<Ref<AbsenceReasonRecord>> =
    asArray().map { it.parse_Ref_AbsenceReasonRecord(context) }

suspend fun JsonElement.parse_List_Ref_AbsenceRecord(context: CallContext): List<Ref<AbsenceRecord>> =
    asArray().map { it.parse_Ref_AbsenceRecord(context) }

suspend fun JsonElement.parse_List_Ref_TD_Location(context: CallContext): List<Ref<TD_Location>> =
    asArray().map { it.parse_Ref_TD_Location(context) }

suspend fun JsonElement.parse_List_Ref_TD_MemberProfile(context: CallContext): List<Ref<TD_MemberProfile>> =
    asArray().map { it.parse_Ref_TD_MemberProfile(context) }

suspend fun JsonElement.parse_List_Ref_TD_Role(context: CallContext): List<Ref<TD_Role>> =
    asArray().map { it.parse_Ref_TD_Role(context) }

suspend fun JsonElement.parse_List_Ref_TD_Team(context: CallContext): List<Ref<TD_Team>> =
    asArray().map { it.parse_Ref_TD_Team(context) }

suspend fun JsonElement.parse_List_Ref_TodoItemRecord(context: CallContext): List<Ref<TodoItemRecord>> =
    asArray().map { it.parse_Ref_TodoItemRecord(context) }

suspend fun JsonElement.parse_List_Ref_Topic(context: CallContext): List<Ref<Topic>> =
    asArray().map { it.parse_Ref_Topic(context) }

suspend fun JsonElement.parse_List_ResolvedMention(context: CallContext): List<ResolvedMention> =
    asArray().map { it.parse_ResolvedMention(context) }

suspend fun JsonElement.parse_List_RightDTO(context: CallContext): List<RightDTO> =
    asArray().map { it.parse_RightDTO(context) }

suspend fun JsonElement.parse_List_String(context: CallContext): List<String> =
    asArray().map { it.asValue().stringValue() }

suspend fun JsonElement.parse_List_SubscriptionDTO(context: CallContext): List<SubscriptionDTO> =
    asArray().map { it.parse_SubscriptionDTO(context) }

suspend fun JsonElement.parse_List_SubscriptionFilter(context: CallContext): List<SubscriptionFilter> =
    asArray().map { it.parse_SubscriptionFilter(context) }

suspend fun JsonElement.parse_List_TD_MemberLocation(context: CallContext): List<TD_MemberLocation> =
    asArray().map { it.parse_TD_MemberLocation(context) }

suspend fun JsonElement.parse_List_TD_Membership(context: CallContext): List<TD_Membership> =
    asArray().map { it.parse_TD_Membership(context) }

suspend fun JsonElement.parse_List_TD_ProfileLanguage(context: CallContext): List<TD_ProfileLanguage> =
    asArray().map { it.parse_TD_ProfileLanguage(context) }

suspend fun JsonElement.parse_List_TD_WorkingDays(context: CallContext): List<TD_WorkingDays> =
    asArray().map { it.parse_TD_WorkingDays(context) }

suspend fun JsonElement.parse_List_UnfurlViewType(context: CallContext): List<UnfurlViewType> =
    asArray().map { it.parse_UnfurlViewType(context) }

suspend fun JsonElement.parse_List_WebhookEventType(context: CallContext): List<WebhookEventType> =
    asArray().map { it.parse_WebhookEventType(context) }

suspend fun JsonElement.parse_List_WeekDayLocation(context: CallContext): List<WeekDayLocation> =
    asArray().map { it.parse_WeekDayLocation(context) }

suspend fun JsonElement.parse_List_WeekDayTimeInterval(context: CallContext): List<WeekDayTimeInterval> =
    asArray().map { it.parse_WeekDayTimeInterval(context) }

suspend fun JsonElement.parse_List_Workday(context: CallContext): List<Workday> =
    asArray().map { it.parse_Workday(context) }

suspend fun JsonElement.parse_M2ChannelContact(context: CallContext): M2ChannelContact =
    M2ChannelContact(
        defaultName = asObject()["defaultName"]!!.asValue().stringValue(),
        key = asObject()["key"]!!.asValue().stringValue(),
        ext = asObject()["ext"]?.parse_M2ChannelContactInfoNullable(context)
    )

suspend fun JsonElement.parse_M2ChannelContactInfoNullable(context: CallContext): M2ChannelContactInfo? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_M2ChannelRecord(context: CallContext): M2ChannelRecord =
    M2ChannelRecord(
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        id = asObject()["id"]!!.asValue().stringValue(),
        contact = asObject()["contact"]!!.parse_M2ChannelContact(context),
        totalMessages = asObject()["totalMessages"]!!.asValue().intValue(),
        lastMessage = asObject()["lastMessage"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageInfo(context) },
        participants = asObject()["participants"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_ChannelParticipant(context) },
        channelArchived = asObject()["channelArchived"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        archived = asObject()["archived"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_M2EmailNotificationType(context: CallContext): M2EmailNotificationType =
    M2EmailNotificationType.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_M2UnreadStatus(context: CallContext): M2UnreadStatus =
    M2UnreadStatus(
        unread = asObject()["unread"]!!.asValue().boolValue(),
        counter = asObject()["counter"]!!.asValue().intValue(),
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_MarketplaceAppComment(context: CallContext): MarketplaceAppComment =
    MarketplaceAppComment(
        id = asObject()["id"]!!.asValue().intValue(),
        pluginId = asObject()["pluginId"]!!.asValue().intValue(),
        createdAt = asObject()["createdAt"]!!.parse_ADateTime(context),
        comment = asObject()["comment"]!!.asValue().stringValue(),
        rating = asObject()["rating"]!!.asValue().intValue(),
        repliesCount = asObject()["repliesCount"]!!.asValue().intValue(),
        authorName = asObject()["authorName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        authorUrlPath = asObject()["authorUrlPath"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        isVendor = asObject()["isVendor"]!!.asValue().boolValue(),
        positiveVotes = asObject()["positiveVotes"]!!.asValue().intValue(),
        negativeVotes = asObject()["negativeVotes"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_MessageInfo(context: CallContext): MessageInfo =
    MessageInfo(
        id = asObject()["id"]!!.asValue().stringValue(),
        text = asObject()["text"]!!.asValue().stringValue(),
        time = asObject()["time"]!!.asValue().longValue(),
        author = asObject()["author"]!!.parse_CPrincipal(context),
        attachments = asObject()["attachments"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        inThirdPerson = asObject()["inThirdPerson"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

suspend fun JsonElement.parse_NavigationSyntaxMarkup(context: CallContext): NavigationSyntaxMarkup =
    NavigationSyntaxMarkup(
        range = asObject()["range"]!!.parse_TextRange(context),
        location = asObject()["location"]!!.parse_SymbolDefinitionLocation(context)
    )

suspend fun JsonElement.parse_NotificationFilter(context: CallContext): NotificationFilter =
    NotificationFilter.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_PR_Project(context: CallContext): PR_Project =
    PR_Project(
        id = asObject()["id"]!!.asValue().stringValue(),
        key = asObject()["key"]!!.parse_ProjectKey(context),
        name = asObject()["name"]!!.asValue().stringValue(),
        isPrivate = asObject()["isPrivate"]!!.asValue().boolValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        icon = asObject()["icon"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        latestRepositoryActivity = asObject()["latestRepositoryActivity"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        createdAt = asObject()["createdAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        isArchived = asObject()["isArchived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_PR_ProjectComplete(context: CallContext): PR_ProjectComplete =
    PR_ProjectComplete(
        project = asObject()["project"]!!.parse_PR_Project(context),
        permissions = asObject()["permissions"]!!.parse_ProjectPermissions(context)
    )

suspend fun JsonElement.parse_PermissionRoleType(context: CallContext): PermissionRoleType =
    PermissionRoleType.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_PlainParameterRecord(context: CallContext): PlainParameterRecord =
    PlainParameterRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        key = asObject()["key"]!!.asValue().stringValue(),
        value = asObject()["value"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_PreviewInfo(context: CallContext): PreviewInfo =
    PreviewInfo(
        doesPreviewExist = asObject()["doesPreviewExist"]!!.asValue().boolValue(),
        canCreatePreview = asObject()["canCreatePreview"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_ProfileLocationsRecord(context: CallContext): ProfileLocationsRecord =
    ProfileLocationsRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        locations = asObject()["locations"]!!.parse_List_TD_MemberLocation(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_ProfileMembershipRecord(context: CallContext): ProfileMembershipRecord =
    ProfileMembershipRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        memberships = asObject()["memberships"]!!.parse_List_TD_Membership(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_ProjectKey(context: CallContext): ProjectKey =
    ProjectKey(
        key = asObject()["key"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_ProjectPermissions(context: CallContext): ProjectPermissions =
    ProjectPermissions(
        rights = asObject()["rights"]!!.parse_List_RightDTO(context)
    )

suspend fun JsonElement.parse_ProjectTeamMemberRecord(context: CallContext): ProjectTeamMemberRecord =
    ProjectTeamMemberRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        project = asObject()["project"]!!.parse_Ref_PR_Project(context),
        member = asObject()["member"]!!.parse_Ref_TD_MemberProfile(context),
        role = asObject()["role"]!!.parse_ProjectTeamRole(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_ProjectTeamRole(context: CallContext): ProjectTeamRole =
    ProjectTeamRole.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_PublicHoliday(context: CallContext): PublicHoliday =
    PublicHoliday(
        id = asObject()["id"]!!.asValue().stringValue(),
        calendar = asObject()["calendar"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        date = asObject()["date"]!!.parse_ADate(context),
        workingDay = asObject()["workingDay"]!!.asValue().boolValue(),
        halfDay = asObject()["halfDay"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_PublicHolidayCalendarRecord(context: CallContext): PublicHolidayCalendarRecord =
    PublicHolidayCalendarRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        externalId = asObject()["externalId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        holidaysCount = asObject()["holidaysCount"]!!.asValue().intValue(),
        location = asObject()["location"]!!.parse_Ref_TD_Location(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_PublicHolidayRecord(context: CallContext): PublicHolidayRecord =
    PublicHolidayRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        calendar = asObject()["calendar"]!!.parse_Ref_PublicHolidayCalendarRecord(context),
        name = asObject()["name"]!!.asValue().stringValue(),
        date = asObject()["date"]!!.parse_ADate(context),
        workingDay = asObject()["workingDay"]!!.asValue().boolValue(),
        halfDay = asObject()["halfDay"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_PublicationDetailsNullable(context: CallContext): PublicationDetails? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_RefNullable_AbsenceReasonRecord(context: CallContext): Ref<AbsenceReasonRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_AbsenceReasonRecord(ctx) }

suspend fun JsonElement.parse_RefNullable_AbsenceRecord(context: CallContext): Ref<AbsenceRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_AbsenceRecord(ctx) }

suspend fun JsonElement.parse_RefNullable_DashboardPreferencesRecord(context: CallContext): Ref<DashboardPreferencesRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_DashboardPreferencesRecord(ctx) }

suspend fun JsonElement.parse_RefNullable_DocumentFolder(context: CallContext): Ref<DocumentFolder>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_DocumentFolder(ctx) }

suspend fun JsonElement.parse_RefNullable_ES_App(context: CallContext): Ref<ES_App>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_ES_App(ctx) }

suspend fun JsonElement.parse_RefNullable_M2ChannelRecord(context: CallContext): Ref<M2ChannelRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_M2ChannelRecord(ctx) }

suspend fun JsonElement.parse_RefNullable_ProfileLocationsRecord(context: CallContext): Ref<ProfileLocationsRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_ProfileLocationsRecord(ctx) }

suspend fun JsonElement.parse_RefNullable_TD_Location(context: CallContext): Ref<TD_Location>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_TD_Location(ctx) }

suspend fun JsonElement.parse_RefNullable_TD_MemberLocation(context: CallContext): Ref<TD_MemberLocation>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_TD_MemberLocation(ctx) }

suspend fun JsonElement.parse_RefNullable_TD_MemberProfile(context: CallContext): Ref<TD_MemberProfile>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_TD_MemberProfile(ctx) }

suspend fun JsonElement.parse_RefNullable_TD_Role(context: CallContext): Ref<TD_Role>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_TD_Role(ctx) }

suspend fun JsonElement.parse_RefNullable_TD_Team(context: CallContext): Ref<TD_Team>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_TD_Team(ctx) }

suspend fun JsonElement.parse_RefNullable_Topic(context: CallContext): Ref<Topic>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_Topic(ctx) }

suspend fun JsonElement.parse_RefNullable_WidgetSettingsRecord(context: CallContext): Ref<WidgetSettingsRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_WidgetSettingsRecord(ctx) }

suspend fun JsonElement.parse_Ref_AbsenceReasonRecord(context: CallContext): Ref<AbsenceReasonRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_AbsenceReasonRecord(ctx) }!!

suspend fun JsonElement.parse_Ref_AbsenceRecord(context: CallContext): Ref<AbsenceRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_AbsenceRecord(ctx) }!!

suspend fun JsonElement.parse_Ref_CalendarInfo(context: CallContext): Ref<CalendarInfo> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_CalendarInfo(ctx) }!!

suspend fun JsonElement.parse_Ref_ChatContactRecord(context: CallContext): Ref<ChatContactRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ChatContactRecord(ctx) }!!

suspend fun JsonElement.parse_Ref_Document(context: CallContext): Ref<Document> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_Document(ctx) }!!

suspend fun JsonElement.parse_Ref_DocumentFolder(context: CallContext): Ref<DocumentFolder> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_DocumentFolder(ctx) }!!

suspend fun JsonElement.parse_Ref_ES_App(context: CallContext): Ref<ES_App> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ES_App(ctx) }!!

suspend fun JsonElement.parse_Ref_Invitation(context: CallContext): Ref<Invitation> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_Invitation(ctx) }!!

suspend fun JsonElement.parse_Ref_InvitationLinkRecord(context: CallContext): Ref<InvitationLinkRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_InvitationLinkRecord(ctx) }!!

suspend fun JsonElement.parse_Ref_M2ChannelRecord(context: CallContext): Ref<M2ChannelRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_M2ChannelRecord(ctx) }!!

suspend fun JsonElement.parse_Ref_PR_Project(context: CallContext): Ref<PR_Project> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_PR_Project(ctx) }!!

suspend fun JsonElement.parse_Ref_PlainParameterRecord(context: CallContext): Ref<PlainParameterRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_PlainParameterRecord(ctx) }!!

suspend fun JsonElement.parse_Ref_ProfileMembershipRecord(context: CallContext): Ref<ProfileMembershipRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ProfileMembershipRecord(ctx) }!!

suspend fun JsonElement.parse_Ref_ProjectTeamMemberRecord(context: CallContext): Ref<ProjectTeamMemberRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ProjectTeamMemberRecord(ctx) }!!

suspend fun JsonElement.parse_Ref_PublicHolidayCalendarRecord(context: CallContext): Ref<PublicHolidayCalendarRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_PublicHolidayCalendarRecord(ctx) }!!

suspend fun JsonElement.parse_Ref_PublicHolidayRecord(context: CallContext): Ref<PublicHolidayRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_PublicHolidayRecord(ctx) }!!

suspend fun JsonElement.parse_Ref_SecretParameterRecord(context: CallContext): Ref<SecretParameterRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_SecretParameterRecord(ctx) }!!

suspend fun JsonElement.parse_Ref_TD_Language(context: CallContext): Ref<TD_Language> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Language(ctx) }!!

suspend fun JsonElement.parse_Ref_TD_Location(context: CallContext): Ref<TD_Location> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Location(ctx) }!!

suspend fun JsonElement.parse_Ref_TD_LocationMapPoint(context: CallContext): Ref<TD_LocationMapPoint> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_LocationMapPoint(ctx) }!!

suspend fun JsonElement.parse_Ref_TD_MemberProfile(context: CallContext): Ref<TD_MemberProfile> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_MemberProfile(ctx) }!!

suspend fun JsonElement.parse_Ref_TD_Membership(context: CallContext): Ref<TD_Membership> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Membership(ctx) }!!

suspend fun JsonElement.parse_Ref_TD_Role(context: CallContext): Ref<TD_Role> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Role(ctx) }!!

suspend fun JsonElement.parse_Ref_TD_Team(context: CallContext): Ref<TD_Team> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Team(ctx) }!!

suspend fun JsonElement.parse_Ref_TodoItemRecord(context: CallContext): Ref<TodoItemRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TodoItemRecord(ctx) }!!

suspend fun JsonElement.parse_Ref_Topic(context: CallContext): Ref<Topic> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_Topic(ctx) }!!

suspend fun JsonElement.parse_RepositoryInProject(context: CallContext): RepositoryInProject =
    RepositoryInProject(
        name = asObject()["name"]!!.asValue().stringValue(),
        isDeleted = asObject()["isDeleted"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_RepositoryState(context: CallContext): RepositoryState =
    RepositoryState.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_ResolvedMention(context: CallContext): ResolvedMention =
    ResolvedMention(
        mention = asObject()["mention"]!!.asValue().stringValue(),
        unfurl = asObject()["unfurl"]!!.parse_Unfurl(context)
    )

suspend fun JsonElement.parse_RightDTO(context: CallContext): RightDTO =
    RightDTO(
        code = asObject()["code"]!!.asValue().stringValue(),
        title = asObject()["title"]!!.asValue().stringValue(),
        description = asObject()["description"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        status = asObject()["status"]!!.parse_RightStatus(context)
    )

suspend fun JsonElement.parse_RightStatus(context: CallContext): RightStatus =
    RightStatus.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_RoleDTO(context: CallContext): RoleDTO =
    RoleDTO(
        roleId = asObject()["roleId"]!!.asValue().stringValue(),
        type = asObject()["type"]!!.parse_PermissionRoleType(context),
        code = asObject()["code"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        membersEditable = asObject()["membersEditable"]!!.asValue().boolValue(),
        rightsEditable = asObject()["rightsEditable"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

suspend fun JsonElement.parse_SecretParameterRecord(context: CallContext): SecretParameterRecord =
    SecretParameterRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        key = asObject()["key"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_SshKeyData(context: CallContext): SshKeyData =
    SshKeyData(
        key = asObject()["key"]!!.asValue().stringValue(),
        comment = asObject()["comment"]!!.asValue().stringValue(),
        fingerprint = asObject()["fingerprint"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_String(context: CallContext): String =
    asValue().stringValue()

suspend fun JsonElement.parse_SubscriptionDTO(context: CallContext): SubscriptionDTO =
    SubscriptionDTO(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        enabled = asObject()["enabled"]!!.asValue().boolValue(),
        subscription = asObject()["subscription"]!!.parse_CustomGenericSubscription(context),
        feed = asObject()["feed"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_SubscriptionFilter(context: CallContext): SubscriptionFilter =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_SymbolDefinitionLocation(context: CallContext): SymbolDefinitionLocation =
    SymbolDefinitionLocation(
        path = asObject()["path"]!!.asValue().stringValue(),
        range = asObject()["range"]!!.parse_TextRange(context)
    )

suspend fun JsonElement.parse_TD_Language(context: CallContext): TD_Language =
    TD_Language(
        id = asObject()["id"]!!.asValue().stringValue(),
        code = asObject()["code"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        nativeName = asObject()["nativeName"]!!.asValue().stringValue(),
        firstNameTitle = asObject()["firstNameTitle"]!!.asValue().stringValue(),
        lastNameTitle = asObject()["lastNameTitle"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_TD_Location(context: CallContext): TD_Location =
    TD_Location(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        type = asObject()["type"]!!.asValue().stringValue(),
        parent = asObject()["parent"]?.parse_RefNullable_TD_Location(context),
        timezone = asObject()["timezone"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        address = asObject()["address"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        mapId = asObject()["mapId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        channelId = asObject()["channelId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_TD_LocationMapPoint(context: CallContext): TD_LocationMapPoint =
    TD_LocationMapPoint(
        id = asObject()["id"]!!.asValue().stringValue(),
        mapId = asObject()["mapId"]!!.asValue().stringValue(),
        x = asObject()["x"]!!.asValue().intValue(),
        y = asObject()["y"]!!.asValue().intValue(),
        member = asObject()["member"]?.parse_RefNullable_TD_MemberProfile(context),
        location = asObject()["location"]?.parse_RefNullable_TD_Location(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_TD_MemberLocation(context: CallContext): TD_MemberLocation =
    TD_MemberLocation(
        id = asObject()["id"]!!.asValue().stringValue(),
        member = asObject()["member"]!!.parse_Ref_TD_MemberProfile(context),
        location = asObject()["location"]!!.parse_Ref_TD_Location(context),
        since = asObject()["since"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        till = asObject()["till"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        previousLocation = asObject()["previousLocation"]?.parse_RefNullable_TD_MemberLocation(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_TD_MemberProfile(context: CallContext): TD_MemberProfile =
    TD_MemberProfile(
        id = asObject()["id"]!!.asValue().stringValue(),
        username = asObject()["username"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.parse_TD_ProfileName(context),
        speaksEnglish = asObject()["speaksEnglish"]!!.asValue().boolValue(),
        smallAvatar = asObject()["smallAvatar"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        avatar = asObject()["avatar"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        profilePicture = asObject()["profilePicture"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        languages = asObject()["languages"]!!.parse_List_TD_ProfileLanguage(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        notAMember = asObject()["notAMember"]!!.asValue().boolValue(),
        suspended = asObject()["suspended"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        suspendedAt = asObject()["suspendedAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        joined = asObject()["joined"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        leftAt = asObject()["leftAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        external = asObject()["external"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        externalLight = asObject()["externalLight"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_TD_Membership(context: CallContext): TD_Membership =
    TD_Membership(
        id = asObject()["id"]!!.asValue().stringValue(),
        member = asObject()["member"]!!.parse_Ref_TD_MemberProfile(context),
        team = asObject()["team"]!!.parse_Ref_TD_Team(context),
        role = asObject()["role"]!!.parse_Ref_TD_Role(context),
        lead = asObject()["lead"]!!.asValue().boolValue(),
        manager = asObject()["manager"]?.parse_RefNullable_TD_MemberProfile(context),
        since = asObject()["since"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        till = asObject()["till"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        requiresApproval = asObject()["requiresApproval"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_TD_ProfileLanguage(context: CallContext): TD_ProfileLanguage =
    TD_ProfileLanguage(
        name = asObject()["name"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_TD_ProfileName(context) },
        language = asObject()["language"]!!.parse_Ref_TD_Language(context),
        languageCode = asObject()["languageCode"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_TD_ProfileName(context: CallContext): TD_ProfileName =
    TD_ProfileName(
        firstName = asObject()["firstName"]!!.asValue().stringValue(),
        lastName = asObject()["lastName"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_TD_ProfileWorkingDays(context: CallContext): TD_ProfileWorkingDays =
    TD_ProfileWorkingDays(
        profile = asObject()["profile"]!!.asValue().stringValue(),
        workingDays = asObject()["workingDays"]!!.parse_List_TD_WorkingDays(context)
    )

suspend fun JsonElement.parse_TD_Role(context: CallContext): TD_Role =
    TD_Role(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        parent = asObject()["parent"]?.parse_RefNullable_TD_Role(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_TD_Team(context: CallContext): TD_Team =
    TD_Team(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        parent = asObject()["parent"]?.parse_RefNullable_TD_Team(context),
        emails = asObject()["emails"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        channelId = asObject()["channelId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        disbanded = asObject()["disbanded"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        disbandedAt = asObject()["disbandedAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        externalId = asObject()["externalId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        defaultManager = asObject()["defaultManager"]?.parse_RefNullable_TD_MemberProfile(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_TD_WorkingDays(context: CallContext): TD_WorkingDays =
    TD_WorkingDays(
        id = asObject()["id"]!!.asValue().stringValue(),
        dateStart = asObject()["dateStart"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        dateEnd = asObject()["dateEnd"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        workingDaysSpec = asObject()["workingDaysSpec"]!!.parse_WorkingDaysSpec(context)
    )

suspend fun JsonElement.parse_TextRange(context: CallContext): TextRange =
    TextRange(
        start = asObject()["start"]!!.asValue().intValue(),
        length = asObject()["length"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_Tier(context: CallContext): Tier =
    Tier.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_TierEntityUsage(context: CallContext): TierEntityUsage =
    TierEntityUsage(
        entity = asObject()["entity"]!!.asValue().stringValue(),
        usage = asObject()["usage"]!!.asValue().longValue(),
        limit = asObject()["limit"]!!.asValue().longValue()
    )

suspend fun JsonElement.parse_TimeInterval(context: CallContext): TimeInterval =
    TimeInterval(
        since = asObject()["since"]!!.parse_TimeOfDay(context),
        till = asObject()["till"]!!.parse_TimeOfDay(context)
    )

suspend fun JsonElement.parse_TimeOfDay(context: CallContext): TimeOfDay =
    TimeOfDay(
        hours = asObject()["hours"]!!.asValue().intValue(),
        minutes = asObject()["minutes"]!!.asValue().intValue(),
        seconds = asObject()["seconds"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )

suspend fun JsonElement.parse_TodoItemContent(context: CallContext): TodoItemContent =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_TodoItemRecord(context: CallContext): TodoItemRecord =
    TodoItemRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        created = asObject()["created"]!!.parse_ADateTime(context),
        updated = asObject()["updated"]!!.parse_ADateTime(context),
        content = asObject()["content"]!!.parse_TodoItemContent(context),
        _status = asObject()["_status"]!!.asValue().stringValue(),
        dueDate = asObject()["dueDate"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        dueTime = asObject()["dueTime"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        notificationRequired = asObject()["notificationRequired"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Topic(context: CallContext): Topic =
    Topic(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        parent = asObject()["parent"]?.parse_RefNullable_Topic(context),
        channelId = asObject()["channelId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Unfurl(context: CallContext): Unfurl =
    Unfurl(
        title = asObject()["title"]!!.asValue().stringValue(),
        link = asObject()["link"]!!.asValue().stringValue(),
        text = asObject()["text"]!!.asValue().stringValue(),
        details = asObject()["details"]?.parse_UnfurlDetailsNullable(context),
        siteName = asObject()["siteName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        image = asObject()["image"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        imageMime = asObject()["imageMime"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        imageWidth = asObject()["imageWidth"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        imageHeight = asObject()["imageHeight"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        video = asObject()["video"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        videoIFrame = asObject()["videoIFrame"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        videoMime = asObject()["videoMime"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        videoHeight = asObject()["videoHeight"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        videoWidth = asObject()["videoWidth"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        favicon = asObject()["favicon"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        alwaysInline = asObject()["alwaysInline"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        onlyForCustomLinks = asObject()["onlyForCustomLinks"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        viewTypes = asObject()["viewTypes"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_UnfurlViewType(context) }
    )

suspend fun JsonElement.parse_UnfurlDetailsNullable(context: CallContext): UnfurlDetails? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_UnfurlViewType(context: CallContext): UnfurlViewType =
    UnfurlViewType.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_UserCustomStatus(context: CallContext): UserCustomStatus =
    UserCustomStatus(
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        customName = asObject()["customName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        formattedDuration = asObject()["formattedDuration"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        icon = asObject()["icon"]?.parse_UserStatusIconNullable(context),
        available = asObject()["available"]!!.asValue().boolValue(),
        duration = asObject()["duration"]?.parse_UserStatusDurationNullable(context)
    )

suspend fun JsonElement.parse_UserStatusBadge(context: CallContext): UserStatusBadge =
    UserStatusBadge(
        userId = asObject()["userId"]!!.asValue().stringValue(),
        system = asObject()["system"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_UserStatusData(context) },
        custom = asObject()["custom"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_UserCustomStatus(context) }
    )

suspend fun JsonElement.parse_UserStatusData(context: CallContext): UserStatusData =
    UserStatusData(
        name = asObject()["name"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        icon = asObject()["icon"]!!.parse_UserStatusIcon(context),
        available = asObject()["available"]!!.asValue().boolValue(),
        duration = asObject()["duration"]?.parse_UserStatusDurationNullable(context),
        eventKind = asObject()["eventKind"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_CalendarEventKind(context) }
    )

suspend fun JsonElement.parse_UserStatusDurationNullable(context: CallContext): UserStatusDuration? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_UserStatusIcon(context: CallContext): UserStatusIcon =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_UserStatusIconNullable(context: CallContext): UserStatusIcon? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_UserStatusUpdate(context: CallContext): UserStatusUpdate =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_VaultConnectionRecord(context: CallContext): VaultConnectionRecord =
    VaultConnectionRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        url = asObject()["url"]!!.asValue().stringValue(),
        namespace = asObject()["namespace"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        authMethod = asObject()["authMethod"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_WebhookEventType(context: CallContext): WebhookEventType =
    WebhookEventType(
        id = asObject()["id"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_WebhookResponseMessage(context: CallContext): WebhookResponseMessage =
    WebhookResponseMessage(
        text = asObject()["text"]!!.asValue().stringValue(),
        contentType = asObject()["contentType"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_WebhookStatsDTO(context: CallContext): WebhookStatsDTO =
    WebhookStatsDTO(
        lastSent = asObject()["lastSent"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        lastResponseCode = asObject()["lastResponseCode"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        totalCount = asObject()["totalCount"]!!.asValue().intValue(),
        failedCount = asObject()["failedCount"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_WeekDayLocation(context: CallContext): WeekDayLocation =
    WeekDayLocation(
        day = asObject()["day"]!!.asValue().intValue(),
        remote = asObject()["remote"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_WeekDayTimeInterval(context: CallContext): WeekDayTimeInterval =
    WeekDayTimeInterval(
        day = asObject()["day"]!!.asValue().intValue(),
        checked = asObject()["checked"]!!.asValue().boolValue(),
        interval = asObject()["interval"]!!.parse_TimeInterval(context)
    )

suspend fun JsonElement.parse_WidgetSettingsDTONullable(context: CallContext): WidgetSettingsDTO? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_WidgetSettingsRecord(context: CallContext): WidgetSettingsRecord =
    WidgetSettingsRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        data = asObject()["data"]?.parse_WidgetSettingsDTONullable(context),
        widgetId = asObject()["widgetId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Workday(context: CallContext): Workday =
    Workday(
        weekday = asObject()["weekday"]!!.asValue().stringValue(),
        working = asObject()["working"]!!.asValue().boolValue(),
        hours = asObject()["hours"]!!.asValue().intValue(),
        minutes = asObject()["minutes"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )

suspend fun JsonElement.parse_WorkingDaysSpec(context: CallContext): WorkingDaysSpec =
    WorkingDaysSpec(
        days = asObject()["days"]!!.parse_List_Workday(context),
        workingHours = asObject()["workingHours"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_WeekDayTimeInterval(context) },
        locations = asObject()["locations"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_WeekDayLocation(context) }
    )
