package circlet.client.api.impl

import circlet.client.api.AbsenceApproval
import circlet.client.api.AbsenceReasonRecord
import circlet.client.api.AbsenceRecord
import circlet.client.api.ApplicationHitDetails
import circlet.client.api.BranchInfo
import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.CProductUpdates
import circlet.client.api.CalendarEventKind
import circlet.client.api.ChannelIdentifier
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChatMessageIdentifier
import circlet.client.api.DTO_Right
import circlet.client.api.DTO_Role
import circlet.client.api.DeclarationsDiff
import circlet.client.api.Document
import circlet.client.api.DocumentMode
import circlet.client.api.FileNavigationSyntaxMarkup
import circlet.client.api.FileNavigationUnavailabilityReason
import circlet.client.api.FolderAccess
import circlet.client.api.FolderIdentifier
import circlet.client.api.GitAuthorInfo
import circlet.client.api.GitCommitChange
import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitCommitInfo
import circlet.client.api.GitCommitResult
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
import circlet.client.api.GpgKeyData
import circlet.client.api.M2EmailNotificationType
import circlet.client.api.NavigationSyntaxMarkup
import circlet.client.api.NotificationFilter
import circlet.client.api.PR_Project
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ProjectRoleIn
import circlet.client.api.PurchasedBillingPlan
import circlet.client.api.RepositoryActivity
import circlet.client.api.RepositoryInProject
import circlet.client.api.RepositoryState
import circlet.client.api.RoleDTO
import circlet.client.api.TD_Language
import circlet.client.api.TD_Location
import circlet.client.api.TD_MemberLocation
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import circlet.client.api.TD_ProfileLanguage
import circlet.client.api.TD_ProfileName
import circlet.client.api.TD_Role
import circlet.client.api.TD_Team
import circlet.client.api.Tier
import circlet.client.api.TierFeatureLimits
import circlet.client.api.TodayBillingReport
import circlet.client.api.TodoModification
import circlet.client.api.ToggleState
import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusData
import circlet.client.api.WebhookDTO
import circlet.client.api.WebhookRecord
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.MarketplaceApp
import circlet.client.api.apps.MarketplaceAppComment
import circlet.client.api.attachments.PreviewInfo
import circlet.client.api.automation.AutomationJob
import circlet.client.api.dashboard.WidgetSettingsDTO
import circlet.client.api.dashboard.WidgetSettingsRecord
import circlet.client.api.fields.AccessType
import circlet.client.api.fields.CustomFieldData
import circlet.client.api.ide.IdeRequestBody
import circlet.client.api.ide.IdeResponseBody
import circlet.client.api.td.TeamIdentifier
import circlet.platform.api.ATimeZone
import circlet.platform.api.AccessRecord
import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.Weekday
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
import runtime.featureFlags.FeatureFlag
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
import runtime.json.isNull
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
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

fun BatchInfo.jsonify_BatchInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    offset?.let { __builder.put("offset", it) }
    __builder.put("batchSize", batchSize)
}

fun CalendarEventKind.jsonify_CalendarEventKind(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun ChannelIdentifier.jsonify_ChannelIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun ChatMessageIdentifier.jsonify_ChatMessageIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun DarkTheme.jsonify_DarkTheme(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    
}

fun DocumentMode.jsonify_DocumentMode(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun FolderIdentifier.jsonify_FolderIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun GitCommitChange.jsonify_GitCommitChange(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("changeType", changeType.name)
    old?.let { old -> __builder.putValue("old") { value { old.jsonify_GitFile(this, __registry) } } }
    `new`?.let { `new` -> __builder.putValue("new") { value { `new`.jsonify_GitFile(this, __registry) } } }
    __builder.put("revision", revision)
    diffSize?.let { diffSize -> __builder.putValue("diffSize") { value { diffSize.jsonify_GitDiffSize(this, __registry) } } }
    path?.let { path -> __builder.put("path", path) }
}

fun GitDiffSize.jsonify_GitDiffSize(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("added", added)
    __builder.put("deleted", deleted)
}

fun GitFile.jsonify_GitFile(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("commit", commit)
    __builder.put("path", path)
    __builder.put("blob", blob)
    __builder.put("type", type.name)
    properties?.let { properties -> __builder.putValue("properties") { value { properties.jsonify_GitFileProperties(this, __registry) } } }
}

fun GitFileProperties.jsonify_GitFileProperties(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    lfs?.let { lfs -> __builder.put("lfs", lfs) }
    executable?.let { executable -> __builder.put("executable", executable) }
    attributes.let { attributes -> __builder.putArray("attributes") { attributes.forEach { item -> pushValue { value { item.jsonify_GitFileAttribute(this, __registry) } } } } }
}

fun GitMergeMode.jsonify_GitMergeMode(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun GitMergedFile.jsonify_GitMergedFile(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    oldName?.let { oldName -> __builder.put("oldName", oldName) }
    baseId?.let { baseId -> __builder.put("baseId", baseId) }
    sourceId?.let { sourceId -> __builder.put("sourceId", sourceId) }
    targetId?.let { targetId -> __builder.put("targetId", targetId) }
    diffSize?.let { diffSize -> __builder.putValue("diffSize") { value { diffSize.jsonify_GitDiffSize(this, __registry) } } }
    __builder.put("entryType", entryType.name)
    __builder.put("conflicting", conflicting)
    properties?.let { properties -> __builder.putValue("properties") { value { properties.jsonify_GitFileProperties(this, __registry) } } }
}

fun GitRebaseMode.jsonify_GitRebaseMode(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun GitSquashMode.jsonify_GitSquashMode(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

fun IdeRequestBody.jsonify_IdeRequestBody(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun KDateTime.jsonify_KDateTime(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("iso", iso)
}

fun KOption<KotlinXDate?>.jsonify_KOption_ADateNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.putNull("value") else __builder.put("value", v.date.toString()) }
}

fun KOption<KotlinXDateTime?>.jsonify_KOption_ADateTimeNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.putNull("value") else __builder.put("value", v.millis) }
}

fun KOption<Boolean>.jsonify_KOption_Boolean(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.put("value", value)
}

fun KOption<DarkTheme?>.jsonify_KOption_DarkThemeNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.putNull("value") else __builder.putValue("value") { value { v.jsonify_DarkTheme(this, __registry) } } }
}

fun KOption<Int?>.jsonify_KOption_IntNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.putNull("value") else __builder.put("value", v) }
}

fun KOption<ProfileIdentifier?>.jsonify_KOption_ProfileIdentifierNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.putNull("value") else __builder.putValue("value") { value { v.jsonify_ProfileIdentifier(this, __registry) } } }
}

fun KOption<ProjectIdentifier?>.jsonify_KOption_ProjectIdentifierNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.putNull("value") else __builder.putValue("value") { value { v.jsonify_ProjectIdentifier(this, __registry) } } }
}

fun KOption<String>.jsonify_KOption_String(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.put("value", value)
}

fun KOption<String?>.jsonify_KOption_StringNullable(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) { val v = value; if (v == null) __builder.putNull("value") else __builder.put("value", v) }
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

fun TodoModification.jsonify_TodoModification(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

fun ToggleState.jsonify_ToggleState(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("key", key)
    __builder.put("isEnabled", isEnabled)
}

fun Weekday.jsonify_Weekday(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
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
        description = asObject()["description"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        defaultAvailability = asObject()["defaultAvailability"]!!.asValue().boolValue(),
        approvalRequired = asObject()["approvalRequired"]!!.asValue().boolValue(),
        icon = asObject()["icon"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_AbsenceRecord(context: CallContext): AbsenceRecord =
    AbsenceRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        member = asObject()["member"]!!.parse_Ref_TD_MemberProfile(context),
        reason = asObject()["reason"]?.parse_RefNullable_AbsenceReasonRecord(context),
        description = asObject()["description"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        location = asObject()["location"]?.parse_RefNullable_TD_Location(context),
        since = asObject()["since"]!!.parse_ADate(context),
        till = asObject()["till"]!!.parse_ADate(context),
        available = asObject()["available"]!!.asValue().boolValue(),
        approval = asObject()["approval"]?.takeUnless { it.isNull() }?.let { it.parse_AbsenceApproval(context) },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_AccessRecord(context: CallContext): AccessRecord =
    AccessRecord(
        time = asObject()["time"]?.takeUnless { it.isNull() }?.let { it.parse_KDateTime(context) },
        address = asObject()["address"]!!.asValue().stringValue(),
        userAgent = asObject()["userAgent"]?.takeUnless { it.isNull() }?.asValue().stringValue()
    )

suspend fun JsonElement.parse_ApplicationHitDetails(context: CallContext): ApplicationHitDetails =
    ApplicationHitDetails(
        ref = asObject()["ref"]!!.parse_Ref_ES_App(context),
        recent = asObject()["recent"]!!.asValue().boolValue(),
        hasChatBot = asObject()["hasChatBot"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_AutomationJob(context: CallContext): AutomationJob =
    AutomationJob(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        actual = asObject()["actual"]!!.asValue().boolValue()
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

suspend fun JsonElement.parse_Batch_GitCommitInfo(context: CallContext): Batch<GitCommitInfo> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GitCommitInfo(context) }
    )

suspend fun JsonElement.parse_Batch_MarketplaceAppComment(context: CallContext): Batch<MarketplaceAppComment> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_MarketplaceAppComment(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_AbsenceRecord(context: CallContext): Batch<Ref<AbsenceRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_AbsenceRecord(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_Document(context: CallContext): Batch<Ref<Document>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_Document(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_ES_App(context: CallContext): Batch<Ref<ES_App>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_ES_App(context) }
    )

suspend fun JsonElement.parse_Batch_Ref_PR_Project(context: CallContext): Batch<Ref<PR_Project>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_PR_Project(context) }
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

suspend fun JsonElement.parse_Boolean(context: CallContext): Boolean =
    asValue().boolValue()

suspend fun JsonElement.parse_BranchInfo(context: CallContext): BranchInfo =
    BranchInfo(
        head = asObject()["head"]!!.asValue().stringValue(),
        ref = asObject()["ref"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_CPrincipal(context: CallContext): CPrincipal =
    CPrincipal(
        name = asObject()["name"]!!.asValue().stringValue(),
        details = asObject()["details"]?.parse_CPrincipalDetailsNullable(context)
    )

suspend fun JsonElement.parse_CPrincipalDetailsNullable(context: CallContext): CPrincipalDetails? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_ChannelSpecificDefaults(context: CallContext): ChannelSpecificDefaults =
    ChannelSpecificDefaults(
        subscribed = asObject()["subscribed"]?.takeUnless { it.isNull() }?.asValue().boolValue(),
        filter = asObject()["filter"]!!.parse_NotificationFilter(context),
        push = asObject()["push"]!!.asValue().boolValue(),
        email = asObject()["email"]!!.parse_M2EmailNotificationType(context),
        threadsSubscribed = asObject()["threadsSubscribed"]?.takeUnless { it.isNull() }?.asValue().boolValue()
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
        code = asObject()["code"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        category = asObject()["category"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        editable = asObject()["editable"]!!.asValue().boolValue(),
        resetToDefaultsAvailable = asObject()["resetToDefaultsAvailable"]!!.asValue().boolValue(),
        featureFlag = asObject()["featureFlag"]?.takeUnless { it.isNull() }?.let { it.parse_FeatureFlag(context) },
        rights = asObject()["rights"]!!.parse_List_DTO_Right(context)
    )

suspend fun JsonElement.parse_FileNavigationSyntaxMarkup(context: CallContext): FileNavigationSyntaxMarkup =
    FileNavigationSyntaxMarkup(
        markup = asObject()["markup"]?.takeUnless { it.isNull() }?.let { it.parse_List_NavigationSyntaxMarkup(context) },
        unavailabilityReason = asObject()["unavailabilityReason"]?.takeUnless { it.isNull() }?.let { it.parse_FileNavigationUnavailabilityReason(context) }
    )

suspend fun JsonElement.parse_FileNavigationUnavailabilityReason(context: CallContext): FileNavigationUnavailabilityReason =
    FileNavigationUnavailabilityReason.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_GitAuthorInfo(context: CallContext): GitAuthorInfo =
    GitAuthorInfo(
        name = asObject()["name"]!!.asValue().stringValue(),
        email = asObject()["email"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_GitCommitResult(context: CallContext): GitCommitResult =
    GitCommitResult(
        fromHead = asObject()["fromHead"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        toHead = asObject()["toHead"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        success = asObject()["success"]!!.asValue().boolValue(),
        message = asObject()["message"]!!.asValue().stringValue(),
        resultCommitId = asObject()["resultCommitId"]?.takeUnless { it.isNull() }?.asValue().stringValue()
    )

suspend fun JsonElement.parse_GitCommitterProfile(context: CallContext): GitCommitterProfile =
    GitCommitterProfile(
        author = asObject()["author"]!!.asValue().stringValue(),
        email = asObject()["email"]!!.asValue().stringValue(),
        profile = asObject()["profile"]?.parse_RefNullable_TD_MemberProfile(context)
    )

suspend fun JsonElement.parse_GitEntryType(context: CallContext): GitEntryType =
    GitEntryType.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_GitFile(context: CallContext): GitFile =
    GitFile(
        commit = asObject()["commit"]!!.asValue().stringValue(),
        path = asObject()["path"]!!.asValue().stringValue(),
        blob = asObject()["blob"]!!.asValue().stringValue(),
        type = asObject()["type"]!!.parse_GitEntryType(context),
        properties = asObject()["properties"]?.takeUnless { it.isNull() }?.let { it.parse_GitFileProperties(context) }
    )

suspend fun JsonElement.parse_GitFileProperties(context: CallContext): GitFileProperties =
    GitFileProperties(
        lfs = asObject()["lfs"]?.takeUnless { it.isNull() }?.asValue().boolValue(),
        executable = asObject()["executable"]?.takeUnless { it.isNull() }?.asValue().boolValue(),
        attributes = asObject()["attributes"]!!.parse_List_GitFileAttribute(context)
    )

suspend fun JsonElement.parse_IdeResponseBody(context: CallContext): IdeResponseBody =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_Int(context: CallContext): Int =
    asValue().intValue()

suspend fun JsonElement.parse_KDateTime(context: CallContext): KDateTime =
    KDateTime(asObject()["iso"]!!.asValue().stringValue())

suspend fun JsonElement.parse_List_AutomationJob(context: CallContext): List<AutomationJob> =
    asArray().map { it.parse_AutomationJob(context) }

suspend fun JsonElement.parse_List_DTO_Right(context: CallContext): List<DTO_Right> =
    asArray().map { it.parse_DTO_Right(context) }

suspend fun JsonElement.parse_List_GitFileAttribute(context: CallContext): List<GitFileAttribute> =
    asArray().map { it.parse_GitFileAttribute(context) }

suspend fun JsonElement.parse_List_Int(context: CallContext): List<Int> =
    asArray().map { it.asValue().intValue() }

suspend fun JsonElement.parse_List_NavigationSyntaxMarkup(context: CallContext): List<NavigationSyntaxMarkup> =
    asArray().map { it.parse_NavigationSyntaxMarkup(context) }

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

suspend fun JsonElement.parse_List_String(context: CallContext): List<String> =
    asArray().map { it.asValue().stringValue() }

suspend fun JsonElement.parse_List_TD_ProfileLanguage(context: CallContext): List<TD_ProfileLanguage> =
    asArray().map { it.parse_TD_ProfileLanguage(context) }

suspend fun JsonElement.parse_M2EmailNotificationType(context: CallContext): M2EmailNotificationType =
    M2EmailNotificationType.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_MarketplaceAppComment(context: CallContext): MarketplaceAppComment =
    MarketplaceAppComment(
        id = asObject()["id"]!!.asValue().intValue(),
        pluginId = asObject()["pluginId"]!!.asValue().intValue(),
        createdAt = asObject()["createdAt"]!!.parse_ADateTime(context),
        comment = asObject()["comment"]!!.asValue().stringValue(),
        rating = asObject()["rating"]!!.asValue().intValue(),
        repliesCount = asObject()["repliesCount"]!!.asValue().intValue(),
        authorName = asObject()["authorName"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        authorUrlPath = asObject()["authorUrlPath"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        isVendor = asObject()["isVendor"]!!.asValue().boolValue(),
        positiveVotes = asObject()["positiveVotes"]!!.asValue().intValue(),
        negativeVotes = asObject()["negativeVotes"]!!.asValue().intValue()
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
        description = asObject()["description"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        icon = asObject()["icon"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        latestRepositoryActivity = asObject()["latestRepositoryActivity"]?.takeUnless { it.isNull() }?.let { it.parse_ADateTime(context) },
        createdAt = asObject()["createdAt"]?.takeUnless { it.isNull() }?.let { it.parse_ADateTime(context) },
        isArchived = asObject()["isArchived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_PR_RepositoryInfo(context: CallContext): PR_RepositoryInfo =
    PR_RepositoryInfo(
        id = asObject()["id"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        latestActivity = asObject()["latestActivity"]?.takeUnless { it.isNull() }?.let { it.parse_ADateTime(context) },
        proxyPushNotification = asObject()["proxyPushNotification"]?.takeUnless { it.isNull() }?.let { it.parse_ADateTime(context) },
        proxyPushNotificationBody = asObject()["proxyPushNotificationBody"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        state = asObject()["state"]!!.parse_RepositoryState(context),
        initProgress = asObject()["initProgress"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        readmeName = asObject()["readmeName"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        monthlyActivity = asObject()["monthlyActivity"]?.takeUnless { it.isNull() }?.let { it.parse_RepositoryActivity(context) },
        defaultBranch = asObject()["defaultBranch"]?.takeUnless { it.isNull() }?.let { it.parse_BranchInfo(context) }
    )

suspend fun JsonElement.parse_PreviewInfo(context: CallContext): PreviewInfo =
    PreviewInfo(
        doesPreviewExist = asObject()["doesPreviewExist"]!!.asValue().boolValue(),
        canCreatePreview = asObject()["canCreatePreview"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_ProjectKey(context: CallContext): ProjectKey =
    ProjectKey(
        key = asObject()["key"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_RefNullable_AbsenceReasonRecord(context: CallContext): Ref<AbsenceReasonRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_AbsenceReasonRecord(ctx) }

suspend fun JsonElement.parse_RefNullable_ES_App(context: CallContext): Ref<ES_App>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_ES_App(ctx) }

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

suspend fun JsonElement.parse_RefNullable_WidgetSettingsRecord(context: CallContext): Ref<WidgetSettingsRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_WidgetSettingsRecord(ctx) }

suspend fun JsonElement.parse_Ref_AbsenceReasonRecord(context: CallContext): Ref<AbsenceReasonRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_AbsenceReasonRecord(ctx) }

suspend fun JsonElement.parse_Ref_AbsenceRecord(context: CallContext): Ref<AbsenceRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_AbsenceRecord(ctx) }

suspend fun JsonElement.parse_Ref_Document(context: CallContext): Ref<Document> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_Document(ctx) }

suspend fun JsonElement.parse_Ref_ES_App(context: CallContext): Ref<ES_App> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ES_App(ctx) }

suspend fun JsonElement.parse_Ref_PR_Project(context: CallContext): Ref<PR_Project> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_PR_Project(ctx) }

suspend fun JsonElement.parse_Ref_TD_Language(context: CallContext): Ref<TD_Language> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Language(ctx) }

suspend fun JsonElement.parse_Ref_TD_Location(context: CallContext): Ref<TD_Location> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Location(ctx) }

suspend fun JsonElement.parse_Ref_TD_MemberProfile(context: CallContext): Ref<TD_MemberProfile> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_MemberProfile(ctx) }

suspend fun JsonElement.parse_Ref_TD_Membership(context: CallContext): Ref<TD_Membership> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Membership(ctx) }

suspend fun JsonElement.parse_Ref_TD_Role(context: CallContext): Ref<TD_Role> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Role(ctx) }

suspend fun JsonElement.parse_Ref_TD_Team(context: CallContext): Ref<TD_Team> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Team(ctx) }

suspend fun JsonElement.parse_Ref_WebhookRecord(context: CallContext): Ref<WebhookRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_WebhookRecord(ctx) }

suspend fun JsonElement.parse_RepositoryInProject(context: CallContext): RepositoryInProject =
    RepositoryInProject(
        name = asObject()["name"]!!.asValue().stringValue(),
        isDeleted = asObject()["isDeleted"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_RepositoryState(context: CallContext): RepositoryState =
    RepositoryState.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_String(context: CallContext): String =
    asValue().stringValue()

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
        timezone = asObject()["timezone"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        address = asObject()["address"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        mapId = asObject()["mapId"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        channelId = asObject()["channelId"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_TD_MemberLocation(context: CallContext): TD_MemberLocation =
    TD_MemberLocation(
        id = asObject()["id"]!!.asValue().stringValue(),
        member = asObject()["member"]!!.parse_Ref_TD_MemberProfile(context),
        location = asObject()["location"]!!.parse_Ref_TD_Location(context),
        since = asObject()["since"]?.takeUnless { it.isNull() }?.let { it.parse_ADate(context) },
        till = asObject()["till"]?.takeUnless { it.isNull() }?.let { it.parse_ADate(context) },
        previousLocation = asObject()["previousLocation"]?.parse_RefNullable_TD_MemberLocation(context),
        archived = asObject()["archived"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_TD_MemberProfile(context: CallContext): TD_MemberProfile =
    TD_MemberProfile(
        id = asObject()["id"]!!.asValue().stringValue(),
        username = asObject()["username"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.parse_TD_ProfileName(context),
        speaksEnglish = asObject()["speaksEnglish"]!!.asValue().boolValue(),
        smallAvatar = asObject()["smallAvatar"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        avatar = asObject()["avatar"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        profilePicture = asObject()["profilePicture"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        languages = asObject()["languages"]!!.parse_List_TD_ProfileLanguage(context),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        notAMember = asObject()["notAMember"]!!.asValue().boolValue(),
        suspended = asObject()["suspended"]?.takeUnless { it.isNull() }?.asValue().boolValue(),
        suspendedAt = asObject()["suspendedAt"]?.takeUnless { it.isNull() }?.let { it.parse_ADateTime(context) },
        joined = asObject()["joined"]?.takeUnless { it.isNull() }?.let { it.parse_ADate(context) },
        leftAt = asObject()["leftAt"]?.takeUnless { it.isNull() }?.let { it.parse_ADateTime(context) },
        external = asObject()["external"]?.takeUnless { it.isNull() }?.asValue().boolValue(),
        externalLight = asObject()["externalLight"]?.takeUnless { it.isNull() }?.asValue().boolValue(),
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
        since = asObject()["since"]?.takeUnless { it.isNull() }?.let { it.parse_ADate(context) },
        till = asObject()["till"]?.takeUnless { it.isNull() }?.let { it.parse_ADate(context) },
        requiresApproval = asObject()["requiresApproval"]?.takeUnless { it.isNull() }?.asValue().boolValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_TD_ProfileLanguage(context: CallContext): TD_ProfileLanguage =
    TD_ProfileLanguage(
        name = asObject()["name"]?.takeUnless { it.isNull() }?.let { it.parse_TD_ProfileName(context) },
        language = asObject()["language"]!!.parse_Ref_TD_Language(context),
        languageCode = asObject()["languageCode"]?.takeUnless { it.isNull() }?.asValue().stringValue()
    )

suspend fun JsonElement.parse_TD_ProfileName(context: CallContext): TD_ProfileName =
    TD_ProfileName(
        firstName = asObject()["firstName"]!!.asValue().stringValue(),
        lastName = asObject()["lastName"]!!.asValue().stringValue()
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
        emails = asObject()["emails"]?.takeUnless { it.isNull() }?.let { it.parse_List_String(context) },
        channelId = asObject()["channelId"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        disbanded = asObject()["disbanded"]?.takeUnless { it.isNull() }?.asValue().boolValue(),
        disbandedAt = asObject()["disbandedAt"]?.takeUnless { it.isNull() }?.let { it.parse_ADate(context) },
        externalId = asObject()["externalId"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        defaultManager = asObject()["defaultManager"]?.parse_RefNullable_TD_MemberProfile(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_TextRange(context: CallContext): TextRange =
    TextRange(
        start = asObject()["start"]!!.asValue().intValue(),
        length = asObject()["length"]!!.asValue().intValue()
    )

suspend fun JsonElement.parse_Tier(context: CallContext): Tier =
    Tier.valueOf(asValue().stringValue())

suspend fun JsonElement.parse_TodayBillingReport(context: CallContext): TodayBillingReport =
    TodayBillingReport(
        plan = asObject()["plan"]!!.parse_PurchasedBillingPlan(context),
        activeUsers = asObject()["activeUsers"]!!.asValue().intValue(),
        userUsage = asObject()["userUsage"]!!.asValue().intValue(),
        userCost = asObject()["userCost"]!!.asValue().doubleValue(),
        activeGuests = asObject()["activeGuests"]?.takeUnless { it.isNull() }?.asValue().intValue(),
        paidActiveGuests = asObject()["paidActiveGuests"]?.takeUnless { it.isNull() }?.asValue().intValue(),
        freeActiveGuests = asObject()["freeActiveGuests"]?.takeUnless { it.isNull() }?.asValue().intValue(),
        guestCost = asObject()["guestCost"]?.takeUnless { it.isNull() }?.asValue().doubleValue(),
        storageAllocationB = asObject()["storageAllocationB"]?.takeUnless { it.isNull() }?.asValue().longValue(),
        storageTotalUsage = asObject()["storageTotalUsage"]!!.asValue().longValue(),
        storageCost = asObject()["storageCost"]!!.asValue().doubleValue(),
        bandwidthTotalUsage = asObject()["bandwidthTotalUsage"]!!.asValue().longValue(),
        bandwidthCost = asObject()["bandwidthCost"]!!.asValue().doubleValue(),
        ciUsage = asObject()["ciUsage"]!!.asValue().longValue(),
        ciCost = asObject()["ciCost"]!!.asValue().doubleValue(),
        appUsage = asObject()["appUsage"]!!.asValue().longValue(),
        chatUsage = asObject()["chatUsage"]!!.asValue().longValue(),
        totalCost = asObject()["totalCost"]!!.asValue().doubleValue()
    )

suspend fun JsonElement.parse_WidgetSettingsDTONullable(context: CallContext): WidgetSettingsDTO? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_WidgetSettingsRecord(context: CallContext): WidgetSettingsRecord =
    WidgetSettingsRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { it.isNull() }?.asValue().stringValue(),
        data = asObject()["data"]?.parse_WidgetSettingsDTONullable(context),
        widgetId = asObject()["widgetId"]!!.asValue().stringValue()
    )
