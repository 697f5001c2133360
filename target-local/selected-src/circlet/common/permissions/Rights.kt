package circlet.common.permissions

import circlet.platform.api.permissions.UniqueRightCode
import kotlin.reflect.KClass

/**
 * Maps a right to the label of the area it belongs to. Document and folder rights share one label,
 * and a right of any other kind throws instead of falling back to a default.
 */
fun Right.target(): String {
    return when (this) {
        is GlobalRight -> "Global"
        is DocumentRight -> "Documents"
        is DocumentFolderRight -> "Documents"
        is ProfileRight -> "Member profiles"
        is TeamRight -> "Teams"
        is ApplicationRight -> "Applications"
        is ChannelRight -> "Channel"
        is ProjectRight -> "Projects"
        else -> error("Unknown right ${this.uniqueCode}")
    }
}

/**
 * Matches only the exact interface class, so a concrete right's own class or ApplicationRight
 * yields null rather than its type.
 */
fun KClass<out Right>.toType(): RightType? = when (this) {
    GlobalRight::class -> RightType.Global
    ProjectRight::class -> RightType.Project
    ProfileRight::class -> RightType.Profile
    TeamRight::class -> RightType.Team
    ChannelRight::class -> RightType.Channel
    DocumentRight::class -> RightType.Document
    DocumentFolderRight::class -> RightType.DocumentFolder
    else -> null
}

/**
 * Inverse of toType for the seven types listed. Any other RightType yields null, so callers must
 * handle a missing class.
 */
fun RightType.toKClass(): KClass<out Right>? = when (this) {
    RightType.Global -> GlobalRight::class
    RightType.Project -> ProjectRight::class
    RightType.Profile -> ProfileRight::class
    RightType.Team -> TeamRight::class
    RightType.Channel -> ChannelRight::class
    RightType.Document -> DocumentRight::class
    RightType.DocumentFolder -> DocumentFolderRight::class
    else -> null
}

/**
 * Ordering weights for project features. The gaps between values leave room to insert new entries
 * without renumbering.
 */
const val ProjectChecklistsPriority = 320

const val ProjectIssuesPriority = 330
const val ProjectIssueCommentsPriority = 331
const val TimeTrackingPriority = 332
const val ProjectBoardsPriority = 335
const val ProjectTablesPriority = 340
const val ProjectDeploymentsPriority = 350

const val AutomationComputePoolsPriority = 393
const val AutomationWorkersPriority = 395

const val TelekomPriority = 500
const val TodoPriority = 600

/**
 * The explicit Right element type lets objects of different right kinds share one array before
 * reviewChatRights is appended.
 */
val commonProjectRights: Array<Right> = arrayOf<Right>(
    ViewProject,
    AdminProject,
    ManageProjectPins,
    VcsRead,
    VcsWrite,
    VcsAdmin,
    ViewResponsibilities,
    ManageResponsibilities,

    ViewAutomationExecution,
    AdminAutomationExecution,
    StartAutomationExecution,
    StopAutomationExecution,
    ViewSecretKeys,
    CreateSecrets,
    DeleteSecrets,
    EditSecrets,
    UseSecrets,
    ViewParameters,
    ModifyParameters,
    DeleteParameters,

    ManageTopics,
    ViewCodeReview,
    CreateCodeReview,
    EditCodeReview,

    ViewVaultConnection,
    ModifyVaultConnection,
    DeleteVaultConnection
) + reviewChatRights

val commonProfileRights: Array<RightImpl> = arrayOf(
    ViewAbsences,
    ViewAbsenceReason,
    ViewAbsenceApproval,
    ApproveAbsences,
    EditAbsences,
    EditPastAbsences,

    ViewProfile,
    ViewProfileBasic,
    EditProfile,
    EditProfile2,
    DeleteProfile,

    ViewWorkingDays,
    EditWorkingDays,

    ViewLanguages,
    EditLanguages,

    ViewMemberLocations,
    EditMemberLocations,
    ViewMemberLocationMapPoints,

    ViewMemberMemberships,

    ViewPrivateCustomColumns,
    ViewRestrictedCustomColumns,

    EditAuthenticationSessions,
    EditOAuthConsents,
    CreatePermanentTokens,
    EditPermanentTokens,
    SetUpTwoFactorAuthentication,
    EditTwoFactorAuthentication
)

val deploymentRights: Array<Right> = arrayOf(
    ReadDeployments,
    WriteDeploymentEvents,
    WriteDeployTargets
)

/**
 * Typed to the single object's own type, so adding any other right here would not compile without
 * widening the type.
 */
val globalDeploymentRights: Array<EditDeployTargetCustomFields> = arrayOf(
    EditDeployTargetCustomFields
)

val internalGlobalRights = arrayOf<Right>(
    EditFeatureFlags,
    EditLoggers
)

val commonGlobalRights: Array<Right> = arrayOf(
    *blogChatRights,
    *globalChatRights,
    AddCustomEmoji,
    AddNewExternalUser,
    AddNewProfile,
    AddNewTeam,
    AdminMaintenanceData,
    AuthorizeAppUnfurls,
    CreateProjects,
    EditAbsenceTypes,
    EditCustomFields,
    EditHints,
    EditLocations,
    EditOrganizationInfo,
    EditReactions,
    EditRoles,
    EditTodoTask,
    ImportArticles,
    ImportMessagesOld,
    ListPrivateProjects,
    ManageAuthModule,
    ManageEmojis,
    ManageExternalLinkPatterns,
    ManageStickers,
    ManageThrottledLogins,
    ManageUnfurlBlackList,
    OrgMember,
    ProvideExternalAttachmentUnfurls,
    ProvideExternalInlineUnfurls,
    PublishArticles,
    Superadmin,
    UnpublishArticles,
    UpdateOverdrafts,
    ViewAbsenceTypes,
    ViewAllExternalUsers,
    ViewArticles,
    ViewOrganizationInfo,
    ViewBouncedEmailData,
    ViewCustomEmojiList,
    ViewExternalLinkPatterns,
    ViewGrantedPermissions,
    ViewLocations,
    ViewMaintenanceData,
    ViewRoles,
    ViewTeams,
    ViewTodoTask,
    ViewUsageData
)

/**
 * Only codes are kept, so membership checks compare UniqueRightCode values, and duplicates in the
 * list collapse in the set.
 */
val sharableGuestRightCodes: Set<UniqueRightCode> = listOf<Right>(
    DeleteProfile,
    EditAuthenticationSessions,
    EditLanguages,
    EditOAuthConsents,
    EditPermanentTokens,
    EditProfile,
    EditProfile2,
    EditTwoFactorAuthentication,
    ViewLanguages,
    ViewProfile,
    ViewProfileBasic
).map { it.rightCode }.toSet()

val commonDocumentRights: Array<Right> = arrayOf(
    ViewFoldersMetadata, ViewDocuments, EditDocuments, ManageDocuments, ManageDocuments2, ArchiveDocuments, DeleteDocumentsForever,
    CreateDocuments, CreateBooks, ViewBook, ImportBooks, ViewBookItems, EditBookItems, AdministrateBook
)
