/*
 * Builds a placeholder ARecord for each record kind from an arena id and a record id. Every
 * function has the shape (arenaId, id, CallContext) -> ARecord, the same Function3 shape the
 * tombstone objects implement, so inline builders and objects can be stored alike. Simple kinds
 * are built inline from empty strings, nulls, empty lists, zeros and fixed 1970 dates; richer
 * kinds forward to objects such as MeetingTombstone. Fields that must hold a Ref are filled by the
 * private tombstoneRef helper. It asks registry.arenasRegistry for the tombstoneSelector of the
 * target class and wraps the result with createRefFromSelector. The CallContext is needed only for
 * those refs and for the forwarding objects.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.AbsenceRecord
import circlet.client.api.AllReactionsToItemRecord
import circlet.client.api.ArticleChannelRecord
import circlet.client.api.ArticleContentRecord
import circlet.client.api.ArticleDetailsRecord
import circlet.client.api.ArticleEditAccessRecord
import circlet.client.api.ArticlePreviewRecord
import circlet.client.api.ArticleRecord
import circlet.client.api.CPrincipal
import circlet.client.api.CalendarInfo
import circlet.client.api.ChannelItemRecord
import circlet.client.api.ChannelPinnedMessages
import circlet.client.api.ChannelPreferences2
import circlet.client.api.ChannelSubscribersCounter
import circlet.client.api.ChannelSubscribersCounter2
import circlet.client.api.ConnectionState
import circlet.client.api.CustomEmojiVersionRecord
import circlet.client.api.Document
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.DocumentBodyType
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderItems
import circlet.client.api.DocumentFolderRecord
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.DocumentWithBody
import circlet.client.api.EmojiReactionRecord
import circlet.client.api.EndpointAuthDTO
import circlet.client.api.EndpointDTO
import circlet.client.api.ExternalCalendarStateRecord
import circlet.client.api.IssueStatus
import circlet.client.api.M2ChannelContact
import circlet.client.api.M2ChannelContentRecord
import circlet.client.api.M2ChannelRecord
import circlet.client.api.OrganizationContactsRecord
import circlet.client.api.PR_Project
import circlet.client.api.PersonalProjectPinsRecord
import circlet.client.api.PlainParameterRecord
import circlet.client.api.ProfileAbsencesRecord
import circlet.client.api.ProfileAccessRecord
import circlet.client.api.ProfileContactsRecord
import circlet.client.api.ProfileDocumentsRootFolderRecord
import circlet.client.api.ProfileExternalIdRecord
import circlet.client.api.ProfileLocationHistoryRecord
import circlet.client.api.ProfileLocationsRecord
import circlet.client.api.ProfileManagersRecord
import circlet.client.api.ProfileMembershipHistoryRecord
import circlet.client.api.ProfileMembershipRecord
import circlet.client.api.ProfileNavBarProjects
import circlet.client.api.ProfileOnboardingRecord
import circlet.client.api.ProfileProjectSidebarSettings
import circlet.client.api.ProfileSensitiveDataRecord
import circlet.client.api.ProfileTopicsRecord
import circlet.client.api.ProjectCollaboratorsRecord
import circlet.client.api.ProjectFeaturesRecord
import circlet.client.api.ProjectFeaturesUsageRecord
import circlet.client.api.ProjectGuestRecord
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectMembersRecord
import circlet.client.api.ProjectPinsRecord
import circlet.client.api.ProjectReposRecord
import circlet.client.api.ProjectTagsRecord
import circlet.client.api.ProjectTeamMemberRecord
import circlet.client.api.ProjectTeamRecord
import circlet.client.api.ProjectTeamRole
import circlet.client.api.PublicHolidayCalendarRecord
import circlet.client.api.PublicHolidayRecord
import circlet.client.api.RepositoryCommitRecord
import circlet.client.api.SecretParameterRecord
import circlet.client.api.TD_Language
import circlet.client.api.TD_Location
import circlet.client.api.TD_LocationEquipmentTypeRecord
import circlet.client.api.TD_LocationMapPoint
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.client.api.TodoItemContentMdText
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoListRecord
import circlet.client.api.VaultConnectionRecord
import circlet.client.api.WebhookRecord
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.ES_AppMetadata
import circlet.client.api.apps.ES_AppUiExtData
import circlet.client.api.apps.ES_AppUnfurlDomains
import circlet.client.api.apps.ES_AppUnfurlPatterns
import circlet.client.api.attachments.documents.DocumentAttachmentRecord
import circlet.client.api.auth.invite.AcceptedInvitationLinkCounter
import circlet.client.api.auth.modules.ES_AuthModule
import circlet.client.api.auth.modules.ES_AuthModuleSettings
import circlet.client.api.auth.modules.ProfileLoginsRecord
import circlet.client.api.auth.twoFA.Profile2FAStatusRecord
import circlet.client.api.chat.ChannelTypeUnreadStatusRecord
import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.ChatSettingsRecord
import circlet.client.api.chat.M2ChatGroupUnreadStatusRecord
import circlet.client.api.chat.M2Draft
import circlet.client.api.chat.M2UnreadStatus
import circlet.client.api.chat.PostponedChannelItem
import circlet.client.api.dashboard.DashboardPreferencesRecord
import circlet.client.api.dashboard.DashboardStateRecord
import circlet.client.api.fields.CustomField
import circlet.client.api.fields.type.OpenEnumCFType
import circlet.platform.api.customFields.ExtendedType
import circlet.client.api.fields.CustomFieldsRecord
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.PackageRepositoryMode
import circlet.client.api.packages.PackageType
import circlet.client.api.packages.ProjectPackageRepository
import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.aDate
import circlet.platform.api.aDateTime

/* The placeholders ArenaTombstones.kt registers: the record a reference to a missing record resolves to. */

@Suppress("UNCHECKED_CAST")
private inline fun <reified T : ARecord> CallContext.tombstoneRef(): Ref<T> =
    createRefFromSelector(registry.arenasRegistry.tombstoneSelector(T::class)) as Ref<T>

/**
 * The app ref comes from tombstoneRef, so this placeholder needs the registry reachable through
 * the CallContext. The other fields get empty strings, empty lists, false, null, an EndpointDTO
 * with an empty string and an EndpointAuthDTO holding null. arenaId is the sixteenth positional
 * value, so any change in WebhookRecord's parameter order must be mirrored here.
 */
fun webhooksTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    WebhookRecord(id, true, context.tombstoneRef<ES_App>(), emptyList(), "", null, false, EndpointDTO("", false), false, EndpointAuthDTO(null), false, emptyList(), false, null, null, arenaId)

/**
 * This and the following article records take only (id, arenaId, true). Both ids are Strings, so
 * swapping them would still compile; the order must be kept to match each constructor.
 */
fun articleChannelTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ArticleChannelRecord(id, arenaId, true)

fun articleDetailsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ArticleDetailsRecord(id, arenaId, true)

fun articleEditorsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ArticleEditAccessRecord(id, arenaId, true)

fun articleTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ArticleRecord(id, arenaId, true)

fun articlePreviewTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ArticlePreviewRecord(id, arenaId, true)

fun articleContentTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ArticleContentRecord(id, arenaId, true)

/**
 * Here arenaId comes last, after the true flag, unlike the three-argument article records just
 * above.
 */
fun calendarInfoTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    CalendarInfo(id, "", null, null, true, arenaId)

fun orgContactsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    OrganizationContactsRecord(id, arenaId, true)

/**
 * Ten positional values: id, two empty strings, five nulls, true, then arenaId. The values must be
 * recounted whenever TD_Location's parameters change.
 */
fun locationTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    TD_Location(id, "", "", null, null, null, null, null, true, arenaId)

fun locationEquipmentTypeTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    TD_LocationEquipmentTypeRecord(id, arenaId, true)

/**
 * MeetingTombstone is a Function3 object, so this call runs its invoke and returns a new
 * MeetingRecord. Its date-times wrap empty strings, unlike the 1970 values used by the inline
 * builders in this file.
 */
fun meetingTombstone(arenaId: String, id: String, context: CallContext): ARecord = MeetingTombstone(arenaId, id, context)

fun orgTombstone(arenaId: String, id: String, context: CallContext): ARecord = OrganizationTombstone(arenaId, id, context)

fun peopleTombstone(arenaId: String, id: String, context: CallContext): ARecord = MemberProfileTombstone(arenaId, id, context)

fun plainParameterTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    PlainParameterRecord(id, "", "", true, arenaId)

fun roleTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    TD_Role(id, "", null, true, arenaId)

/**
 * Passes one empty string, where plainParameterTombstone passes two, before true and arenaId.
 */
fun secretParameterTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    SecretParameterRecord(id, "", true, arenaId)

/**
 * TD_Team takes twelve positional values. The true flag is seventh, followed by four nulls and
 * then arenaId.
 */
fun teamTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    TD_Team(id, "", "", null, null, null, true, null, null, null, null, arenaId)

/**
 * arenaId is second, then an empty list, with the true flag last.
 */
fun todoListTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    TodoListRecord(id, arenaId, emptyList(), true)

/**
 * Both date-times are aDateTime(0L) and the content is an empty markdown text. arenaId is passed
 * by name, so any parameters not passed take their constructor defaults.
 */
fun todoTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    TodoItemRecord(id, null, true, aDateTime(0L), aDateTime(0L), TodoItemContentMdText(""), "", null, arenaId = arenaId)

/**
 * Three empty strings and one null follow id. The true flag is sixth, just before arenaId.
 */
fun vaultConnectionTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    VaultConnectionRecord(id, "", "", null, "", true, arenaId)

/**
 * The member ref comes from the TD_MemberProfile tombstone selector. Both date arguments are the
 * same aDate(1970, 1, 1). The eleventh value is true and arenaId ends the list.
 */
fun absencesTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    AbsenceRecord(id, context.tombstoneRef<TD_MemberProfile>(), null, null, null, aDate(1970, 1, 1), aDate(1970, 1, 1), false, "", null, true, arenaId)

/**
 * Two false values, then null and true, come before arenaId.
 */
fun absenceReasonsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    AbsenceReasonRecord(id, "", null, false, false, null, true, arenaId)

fun acceptedInvitationLinkTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    AcceptedInvitationLinkCounter(id, arenaId, true)

/**
 * Unlike most records here, no true flag is passed: two nulls follow id and arenaId.
 */
fun allReactionsToItemTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    AllReactionsToItemRecord(id, arenaId, null, null)

/**
 * ES_App is built from id, two nulls, two empty strings, a long run of nulls, then true and
 * arenaId. The two empty strings are its only non-null text.
 */
fun appTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ES_App(id, null, null, "", "", null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, true, arenaId)

/**
 * The settings argument is a fresh anonymous ES_AuthModuleSettings with no overrides, so each call
 * yields a distinct settings instance. The flag just before arenaId is true.
 */
fun authModuleTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ES_AuthModule(id, "", "", false, null, object : ES_AuthModuleSettings {}, true, arenaId)

/**
 * Uses an ExtendedType wrapping an empty string and the OpenEnumCFType object as the field type.
 * arenaId is second and the true flag third, the reverse of records that end with arenaId.
 */
fun customFieldTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    CustomField(id, arenaId, true, null, ExtendedType(""), null, OpenEnumCFType)

fun customFieldRecordTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    CustomFieldsRecord(id, arenaId, true)

fun channelSubscribersCounterTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ChannelSubscribersCounter(id, arenaId, true)

/**
 * Takes arenaId first and id eighth, then true, with six nulls in between. An inserted constructor
 * parameter that accepts a String would shift id silently rather than fail to compile.
 */
fun channelPreferences2Tombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ChannelPreferences2(arenaId, null, null, null, null, null, null, id, true)

fun channelSubscribersCounter2Tombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ChannelSubscribersCounter2(id, arenaId, true)

/**
 * No flag: only id, an empty list and arenaId. dashboardPreferencesTombstone below adds a second
 * list and true.
 */
fun dashboardStateTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    DashboardStateRecord(id, emptyList(), arenaId)

fun dashboardPreferencesTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    DashboardPreferencesRecord(id, emptyList(), emptyList(), true, arenaId)

fun documentAttachmentTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    DocumentAttachmentRecord(id, arenaId, true)

/**
 * The first six values are positional and the rest are named, so the named ones need not follow
 * constructor order. archived is true, and modified is a KDateTime built from the ISO-8601 epoch
 * string; the other refs and timestamps are null.
 */
fun documentTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    Document(id, "", null, "", "", false, folderRef = null, bodyInfo = null, archived = true, archivedBy = null, archivedAt = null, modifiedBy = null, modified = KDateTime("1970-01-01T00:00:00Z"), accessOrdinal = null, arenaId = arenaId)

/**
 * Builds a DocumentFolder, the class whose tombstone selector the folder-items and
 * folder-with-children placeholders below request. arenaId is passed by name.
 */
fun documentFolder2Tombstone(arenaId: String, id: String, context: CallContext): ARecord =
    DocumentFolder(id, "", null, "", "", null, true, null, null, arenaId = arenaId)

/**
 * The folder ref targets the DocumentFolder tombstone selector and the item list is empty. arenaId
 * is second and true is last, the same layout as the next function.
 */
fun documentFolderItemsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    DocumentFolderItems(id, arenaId, context.tombstoneRef<DocumentFolder>(), emptyList(), true)

fun documentFolderWithChildrenTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    DocumentFolderWithChildren(id, arenaId, context.tombstoneRef<DocumentFolder>(), emptyList(), true)

/**
 * The body info is an anonymous DocumentBodyInfo, so the body type read from this placeholder is
 * always TEXT and its body id is always empty.
 */
fun documentWithBodyTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    DocumentWithBody(id, true, object : DocumentBodyInfo { override fun bodyType() = DocumentBodyType.TEXT; override fun bodyId() = "" }, arenaId)

fun documentFolderTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    DocumentFolderRecord(id, arenaId, true)

fun customEmojiVersionTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    CustomEmojiVersionRecord(id, arenaId, true)

/**
 * No true flag here: after the two empty strings come an Int 0, false, a Long 0L and null.
 */
fun emojiReactionTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    EmojiReactionRecord(id, arenaId, "", "", 0, false, 0L, null)

fun appMetadataTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ES_AppMetadata(id, arenaId, true)

fun applicationUiExtensionsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ES_AppUiExtData(id, arenaId, true)

fun appUnfurlDomainsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ES_AppUnfurlDomains(id, arenaId, true)

fun appUnfurlPatternsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ES_AppUnfurlPatterns(id, arenaId, true)

/**
 * The id argument is not used: the record holds only arenaId, the first declared ConnectionState
 * constant and null. Reordering that enum changes this placeholder's state.
 */
fun externalCalendarStateTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ExternalCalendarStateRecord(arenaId, ConnectionState.values().first(), null)

/**
 * Like the other one-line forwarders below, this calls a tombstone object's invoke with the same
 * three arguments in the same order. The object, not this function, decides the record's contents.
 */
fun externalEntityInfoTombstone(arenaId: String, id: String, context: CallContext): ARecord = ExternalEntityInfoTombstone(arenaId, id, context)

fun externalLinkPatternsTombstone(arenaId: String, id: String, context: CallContext): ARecord = ExternalLinkPatternTombstone(arenaId, id, context)

fun frequentlyUsedEmojisTombstone(arenaId: String, id: String, context: CallContext): ARecord = FrequentlyUsedEmojisTombstone(arenaId, id, context)

fun globalPackageRepositoryTombstone(arenaId: String, id: String, context: CallContext): ARecord = GlobalPackageRepositoryTombstone(arenaId, id, context)

fun haDtoTombstone(arenaId: String, id: String, context: CallContext): ARecord = HADtoTombstone(arenaId, id, context)

fun haEnumTombstone(arenaId: String, id: String, context: CallContext): ARecord = HAEnumTombstone(arenaId, id, context)

fun haNestedResourceTombstone(arenaId: String, id: String, context: CallContext): ARecord = HANestedResourcesTombstone(arenaId, id, context)

fun haResourceTombstone(arenaId: String, id: String, context: CallContext): ARecord = HAResourceTombstone(arenaId, id, context)

fun haUrlParameterTombstone(arenaId: String, id: String, context: CallContext): ARecord = HAUrlParameterTombstone(arenaId, id, context)

fun publicHolidayCalendarTombstone(arenaId: String, id: String, context: CallContext): ARecord = PublicHolidayCalendarTombstone(arenaId, id, context)

fun importTransactionTombstone(arenaId: String, id: String, context: CallContext): ARecord = ImportTransactionTombstone(arenaId, id, context)

fun importSourceTombstone(arenaId: String, id: String, context: CallContext): ARecord = ImportSourceTombstone(arenaId, id, context)

fun invitationLinkTombstone(arenaId: String, id: String, context: CallContext): ARecord = InvitationLinkRecordTombstone(arenaId, id, context)

fun invitationTombstone(arenaId: String, id: String, context: CallContext): ARecord = InvitationTombstone(arenaId, id, context)

/**
 * Here the true flag comes second, right after id, with an empty string, false and another empty
 * string before arenaId.
 */
fun issueStatusTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    IssueStatus(id, true, "", false, "", arenaId)

/**
 * No boolean at all: five empty strings sit between id and arenaId.
 */
fun languageTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    TD_Language(id, "", "", "", "", "", arenaId)

/**
 * Only id, two nulls and arenaId, with no flag.
 */
fun chatContactBridgeTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ChatContactBridgeRecord(id, null, null, arenaId)

/**
 * Details are a ChatContactDetails.Default with two empty strings, and the date-time is
 * aDateTime(0L). arenaId is named, so unpassed parameters take their defaults.
 */
fun chatContactsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ChatContactRecord(id, true, "", ChatContactDetails.Default("", ""), "", null, null, null, aDateTime(0L), arenaId = arenaId)

fun chatContentTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    M2ChannelContentRecord(id, arenaId, true)

/**
 * The id parameter is unused: the record gets arenaId, an empty list and true.
 */
fun chatContactsGroupOrderTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ChatContactsGroupOrderRecord(arenaId, emptyList(), true)

/**
 * archived is passed by name. The positional values before it are id, arenaId, an empty string and
 * null.
 */
fun chatContactsGroupsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ChatContactsGroupRecord(id, arenaId, "", null, archived = true)

fun chatGroupUnreadStatusTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    M2ChatGroupUnreadStatusRecord(id, arenaId, true)

/**
 * Starts with an empty string rather than id; id, arenaId and archived are named at the end. The
 * CPrincipal holds an empty string and null, followed by the epoch KDateTime and 0L.
 */
fun chatTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ChannelItemRecord("", null, CPrincipal("", null), KDateTime("1970-01-01T00:00:00Z"), 0L, null, null, null, null, arenaId = arenaId, id = id, archived = true)

/**
 * The first value is a ref from the M2ChannelRecord tombstone selector. null comes next, then id
 * and true, and arenaId is named.
 */
fun chatPinnedMessagesTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ChannelPinnedMessages(context.tombstoneRef<M2ChannelRecord>(), null, id, true, arenaId = arenaId)

/**
 * arenaId comes first, then id. The contact is an M2ChannelContact of two empty strings and null,
 * followed by Int 0, three nulls and true.
 */
fun chatRecordTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    M2ChannelRecord(arenaId, id, M2ChannelContact("", "", null), 0, null, null, null, true)

fun chatSettingsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ChatSettingsRecord(id, arenaId, true)

/**
 * The order is false, 0, id, arenaId, with no true flag.
 */
fun chatUnreadStatusTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    M2UnreadStatus(false, 0, id, arenaId)

fun channelTypeUnreadStatusTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ChannelTypeUnreadStatusRecord(id, arenaId, true)

/**
 * arenaId is second, followed by two nulls, an empty string, an empty list, three nulls and true.
 */
fun m2DraftsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    M2Draft(id, arenaId, null, null, "", emptyList(), null, null, null, true)

fun postponedChannelItemTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    PostponedChannelItem(id, arenaId, "", null, null, true)

/**
 * Two Int zeros follow the empty string, then two nulls, true and arenaId.
 */
fun locationMapPointTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    TD_LocationMapPoint(id, "", 0, 0, null, null, true, arenaId)

/**
 * Holds refs from both the PR_Project and TD_MemberProfile tombstone selectors, plus the first
 * declared ProjectTeamRole. Changing that enum's first constant changes this placeholder.
 */
fun projectTeamMemberTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProjectTeamMemberRecord(id, context.tombstoneRef<PR_Project>(), context.tombstoneRef<TD_MemberProfile>(), ProjectTeamRole.values().first(), true, arenaId)

/**
 * Holds three refs, from the member profile, team and role tombstone selectors in that order. Each
 * tombstoneRef call queries the registry separately.
 */
fun membershipAreaTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    TD_Membership(id, context.tombstoneRef<TD_MemberProfile>(), context.tombstoneRef<TD_Team>(), context.tombstoneRef<TD_Role>(), false, null, null, null, null, null, null, true, arenaId)

fun navBarProjectsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileNavBarProjects(id, arenaId, true)

/**
 * The package type is an anonymous PackageType whose id is empty, and the mode is the first
 * declared PackageRepositoryMode constant. The true flag sits just before arenaId.
 */
fun packageRepositoryTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    PackageRepository(id, object : PackageType { override val id = "" }, null, null, false, false, null, PackageRepositoryMode.values().first(), true, arenaId)

fun profile2FAStatusTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    Profile2FAStatusRecord(id, arenaId, true)

fun profileAccessTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileAccessRecord(id, arenaId, true)

/**
 * No flag: four nulls sit between id and arenaId.
 */
fun profileSensitiveDataTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileSensitiveDataRecord(id, null, null, null, null, arenaId)

fun profileContactsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileContactsRecord(id, arenaId, true)

fun profileAbsencesTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileAbsencesRecord(id, arenaId, true)

fun profileExternalIdTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileExternalIdRecord(id, arenaId, true)

fun profileLocationHistoryTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileLocationHistoryRecord(id, arenaId, true)

/**
 * Built from id, an empty list and arenaId with no flag, as is profileMembershipTombstone below.
 */
fun profileLocationTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileLocationsRecord(id, emptyList(), arenaId)

fun profileLoginsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileLoginsRecord(id, arenaId, true)

fun profileManagersTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileManagersRecord(id, arenaId, true)

fun profileMembershipTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileMembershipRecord(id, emptyList(), arenaId)

fun profileMembershipHistoryTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileMembershipHistoryRecord(id, arenaId, true)

fun profileOnboardingTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileOnboardingRecord(id, arenaId, true)

fun profileTopicsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileTopicsRecord(id, arenaId, true)

fun projectCollaboratorsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProjectCollaboratorsRecord(id, arenaId, true)

/**
 * This function, projectFeaturesTombstone, projectPinsTombstone and personalProjectPinsTombstone
 * each pass only id, null and arenaId.
 */
fun projectFeaturesUsageTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProjectFeaturesUsageRecord(id, null, arenaId)

fun projectFeaturesTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProjectFeaturesRecord(id, null, arenaId)

fun projectGuestsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProjectGuestRecord(id, arenaId, true)

fun projectMembersTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProjectMembersRecord(id, arenaId, true)

fun projectPinsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProjectPinsRecord(id, null, arenaId)

/**
 * Refs from the PR_Project and PackageRepository tombstone selectors surround an empty string and
 * null, followed by true and arenaId.
 */
fun projectPackageRepositoryTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProjectPackageRepository(id, context.tombstoneRef<PR_Project>(), "", null, context.tombstoneRef<PackageRepository>(), true, arenaId)

/**
 * arenaId is second and an empty list is last, with no flag. projectTagsTombstone, by contrast,
 * adds true after its list.
 */
fun projectReposTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProjectReposRecord(id, arenaId, emptyList())

fun projectTagsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProjectTagsRecord(id, arenaId, emptyList(), true)

fun projectTeamTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProjectTeamRecord(id, arenaId, true)

fun profileDocumentsRootFolderTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileDocumentsRootFolderRecord(id, arenaId, true)

/**
 * arenaId comes before id here, then an empty list, null and true.
 */
fun profileProjectSidebarSettingsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    ProfileProjectSidebarSettings(arenaId, id, emptyList(), null, true)

/**
 * Both tombstoneRef calls give no explicit type, so T is inferred from PR_Project's parameter
 * types at those two positions. Changing those types changes which tombstone selectors are
 * requested. ProjectKey wraps an empty string.
 */
fun projectTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    PR_Project(id, ProjectKey(""), "", false, null, null, null, null, false, context.tombstoneRef(), context.tombstoneRef(), arenaId)

fun personalProjectPinsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    PersonalProjectPinsRecord(id, null, arenaId)

/**
 * The calendar ref targets the PublicHolidayCalendarRecord tombstone selector and the date is
 * aDate(1970, 1, 1). Both flags after the date are false.
 */
fun publicHolidayTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    PublicHolidayRecord(id, true, context.tombstoneRef<PublicHolidayCalendarRecord>(), "", aDate(1970, 1, 1), false, false, arenaId)

/**
 * Three empty strings, null, aDateTime(0L), six nulls and arenaId, with no flag.
 */
fun repositoryCommitTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    RepositoryCommitRecord(id, "", "", "", null, aDateTime(0L), null, null, null, null, null, null, arenaId)

/**
 * arenaId comes first, then id, an empty list and true.
 */
fun savedMessageDetailsTombstone(arenaId: String, id: String, context: CallContext): ARecord =
    SavedMessageDetails(arenaId, id, emptyList(), true)

fun savedMessageTombstone(arenaId: String, id: String, context: CallContext): ARecord = SavedMessageTombstone(arenaId, id, context)

fun savedMessageLabelTombstone(arenaId: String, id: String, context: CallContext): ARecord = SavedMessageLabelTombstone(arenaId, id, context)

fun starTombstone(arenaId: String, id: String, context: CallContext): ARecord = StarTombstone(arenaId, id, context)

fun textDocumentTombstone(arenaId: String, id: String, context: CallContext): ARecord = TextDocumentTombstone(arenaId, id, context)

fun teamMembershipsTombstone(arenaId: String, id: String, context: CallContext): ARecord = TeamMembershipsTombstone(arenaId, id, context)

fun toggleableOrderableStateTombstone(arenaId: String, id: String, context: CallContext): ARecord = ToggleableOrderableStateTombstone(arenaId, id, context)

fun topicTombstone(arenaId: String, id: String, context: CallContext): ARecord = TopicTombstone(arenaId, id, context)

fun topicsResponsibleTombstone(arenaId: String, id: String, context: CallContext): ARecord = TopicsResponsibleTombstone(arenaId, id, context)

fun userTutorialStateTombstone(arenaId: String, id: String, context: CallContext): ARecord = UserTutorialStateTombstone(arenaId, id, context)

fun profileSettingsTombstone(arenaId: String, id: String, context: CallContext): ARecord = ProfileSettingTombstone(arenaId, id, context)

fun pollTombstone(arenaId: String, id: String, context: CallContext): ARecord = PollTombstone(arenaId, id, context)

/**
 * Last of the forwarding functions. Like the others from savedMessageTombstone down, it builds
 * nothing itself and returns what the named object's invoke produces for the same arenaId, id and
 * context.
 */
fun widgetSettingsTombstone(arenaId: String, id: String, context: CallContext): ARecord = WidgetSettingsTombstone(arenaId, id, context)
