package circlet.code.api.compat.impl

import circlet.client.api.DTO_Role
import circlet.client.api.GitMergeStatus
import circlet.client.api.RoleDTO
import circlet.code.api.MergeRequestQualityGate
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.common.permissions.PermissionRoleType
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.isArray
import runtime.json.map
import runtime.json.stringValue

@Suppress("UNUSED_PARAMETER")
internal suspend fun JsonElement.parse_List_DTO_Role(context: CallContext): List<DTO_Role> {
    val ja = asArray()
    // Order is kept, and one malformed element fails the whole list.
    return ja.map { jel -> jel.parse_DTO_Role(context) }
}

@Suppress("UNUSED_PARAMETER")
internal fun JsonElement.parse_PermissionRoleType(context: CallContext): PermissionRoleType {
    val refid = (asValue()).stringValue()
    // valueOf needs the exact, case-sensitive constant name; an unknown name throws
    // IllegalArgumentException.
    return PermissionRoleType.valueOf(refid)
}

@Suppress("UNUSED_PARAMETER")
internal suspend fun JsonElement.parse_RoleDTO(context: CallContext): RoleDTO {
    // A key read with !! is required, and its absence throws NullPointerException; code and
    // rightsEditable may be absent and stay null.
    return RoleDTO(
        roleId = asObject()["roleId"]!!.asValue().stringValue(),
        type = asObject()["type"]!!.parse_PermissionRoleType(context),
        code = asObject()["code"]?.asValue()?.stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        membersEditable = asObject()["membersEditable"]!!.asValue().boolValue(),
        rightsEditable = asObject()["rightsEditable"]?.asValue()?.boolValue()
    )
}

@Suppress("UNUSED_PARAMETER")
internal suspend fun JsonElement.parse_ListNullable_RoleDTO(context: CallContext): List<RoleDTO>? {
    // A non-array value, such as JSON null, gives a null list instead of an error; an empty array
    // gives an empty list.
    return (if (isArray()) asArray() else null)?.map { jel -> jel.parse_RoleDTO(context) }
}

@Suppress("UNUSED_PARAMETER")
internal suspend fun JsonElement.parse_MergeRequestQualityGateSettings(context: CallContext): MergeRequestQualityGateSettings {
    // roles is required, but roles2 is null whether its key is missing or its value is not an
    // array.
    return MergeRequestQualityGateSettings(
        rules = asObject()["rules"]!!.parse_List_MergeRequestQualityGateSettingsRule(context),
        users = asObject()["users"]!!.parse_List_Ref_TD_MemberProfile(context),
        applications = asObject()["applications"]!!.parse_List_Ref_ES_App(context),
        roles = asObject()["roles"]!!.parse_List_DTO_Role(context),
        roles2 = asObject()["roles2"]?.parse_ListNullable_RoleDTO(context),
        safeMerge = asObject()["safeMerge"]!!.asValue().boolValue()
    )
}

@Suppress("UNUSED_PARAMETER")
internal suspend fun JsonElement.parse_MergeRequestQualityGate(context: CallContext): MergeRequestQualityGate {
    return MergeRequestQualityGate(
        permission = asObject()["permission"]!!.parse_QualityGatePermission(context),
        passed = asObject()["passed"]?.asValue()?.boolValue(),
        settings = asObject()["settings"]!!.parse_MergeRequestQualityGateSettings(context)
    )
}

@Suppress("UNUSED_PARAMETER")
internal fun JsonElement.parse_GitMergeStatus(context: CallContext): GitMergeStatus {
    val refid = (asValue()).stringValue()
    // An unrecognised status name throws, as with PermissionRoleType.
    return GitMergeStatus.valueOf(refid)
}
