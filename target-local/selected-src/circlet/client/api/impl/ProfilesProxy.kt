package circlet.client.api.impl

import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomFieldInputValue
import circlet.client.api.td.DryRunResult
import circlet.client.api.td.GuestType
import circlet.client.api.td.Profiles
import circlet.common.permissions.AddNewExternalUser
import circlet.common.permissions.AddNewProfile
import circlet.common.permissions.DeleteProfile
import circlet.common.permissions.EditProfile2
import circlet.common.permissions.ViewProfile
import circlet.platform.api.ATimeZone
import circlet.platform.api.Api
import circlet.platform.api.KOption
import circlet.platform.api.KOption.Companion.none
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.DefaultParameterValues.Param
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDeprecated
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiFeatureFlag
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.jsonObjectNode
import runtime.json.unwrap

/**
 * Client proxy for Profiles: each call sends its arguments as one JSON object keyed by parameter name; the decorator wraps every call.
 */
internal class ProfilesProxy(val __service: ApiService, val __decorator: ApiDecorator) : Profiles {

    init {
        __service.registerVersion("Profiles", "028f654a6ff2aad39c434e7efd77860903abf42f")
    }

    override suspend fun createProfile(username: String, firstName: String, lastName: String, emails: List<String>, phones: List<String>, birthday: KotlinXDate?, about: String?, messengers: List<String>, links: List<String>, notAMember: Boolean, joined: KotlinXDate?, left: KotlinXDate?, leftAt: KotlinXDateTime?, speaksEnglish: Boolean?, pictureAttachmentId: String?, avatarCropSquare: AvatarCropSquare?, customFieldValues: List<CustomFieldInputValue>, externalId: String?, location: String?, guest: Boolean?, guestType: GuestType?, project: ProjectIdentifier?, projectRole: ProjectTeamRole?): Ref<TD_MemberProfile>? = __decorator.decorateApiCall {
        if (guestType != null) check(Profiles.Flags.LightGuests, __service)
        val payload: JsonObject = jsonObjectNode {
            put("username", username)
            put("firstName", firstName)
            put("lastName", lastName)
            putArray("emails") { emails.forEach { push(it) } }
            putArray("phones") { phones.forEach { push(it) } }
            birthday?.let { x -> put("birthday", x.date.toString()) }
            put("about", about)
            putArray("messengers") { messengers.forEach { push(it) } }
            putArray("links") { links.forEach { push(it) } }
            put("notAMember", notAMember)
            joined?.let { x -> put("joined", x.date.toString()) }
            left?.let { x -> put("left", x.date.toString()) }
            leftAt?.let { x -> put("leftAt", x.millis) }
            put("speaksEnglish", speaksEnglish)
            put("pictureAttachmentId", pictureAttachmentId)
            avatarCropSquare?.let { x -> put("avatarCropSquare") { x.jsonify_AvatarCropSquare(this, __service.registry) } }
            putArray("customFieldValues") { customFieldValues.forEach { item -> pushValue { value { item.jsonify_CustomFieldInputValue(this, __service.registry) } } } }
            put("externalId", externalId)
            put("location", location)
            put("guest", guest)
            guestType?.let { x -> put("guestType", x.name) }
            project?.let { x -> put("project") { x.jsonify_ProjectIdentifier(this, __service.registry) } }
            projectRole?.let { x -> put("projectRole", x.name) }
        }
        __service.makeCall("Profiles", "createProfile", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Ref_TD_MemberProfile(context) }
    }

    override suspend fun profile(profile: ProfileIdentifier): Ref<TD_MemberProfile>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Profiles", "profile", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Ref_TD_MemberProfile(context) }
    }

    override suspend fun findProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Profiles", "findProfile", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Ref_TD_MemberProfile(context) }
    }

    override suspend fun findProfiles(profiles: List<ProfileIdentifier>): List<Ref<TD_MemberProfile>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            putArray("profiles") { profiles.forEach { item -> pushValue { value { item.jsonify_ProfileIdentifier(this, __service.registry) } } } }
        }
        __service.makeCall("Profiles", "findProfiles", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_List_Ref_TD_MemberProfile(context) }
    }

    override suspend fun profileByEmail(email: String, verified: Boolean): Ref<TD_MemberProfile>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("email", email)
            put("verified", verified)
        }
        __service.makeCall("Profiles", "profileByEmail", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Ref_TD_MemberProfile(context) }
    }

    override suspend fun profiles(batchInfo: BatchInfo, query: String, reportPastMembers: Boolean, reportFutureMembers: Boolean?, reportCurrentMembers: Boolean?, teamId: String?, locationId: String?, roleId: String?, meOnTop: Boolean, order: ProfileOrder?, orgRelation: ProfileOrgRelation, profiles: List<ProfileIdentifier>?): Batch<Ref<TD_MemberProfile>>? = __decorator.decorateApiCall {
        if (reportCurrentMembers != null) check(Profiles.Flags.CurrentMembers, __service)
        if (profiles != null) check(Profiles.Flags.SearchProfilesByIdentifiers, __service)
        val payload: JsonObject = jsonObjectNode {
            put("batchInfo") { batchInfo.jsonify_BatchInfo(this, __service.registry) }
            put("query", query)
            put("reportPastMembers", reportPastMembers)
            put("reportFutureMembers", reportFutureMembers)
            put("reportCurrentMembers", reportCurrentMembers)
            put("teamId", teamId)
            put("locationId", locationId)
            put("roleId", roleId)
            put("meOnTop", meOnTop)
            order?.let { x -> put("order", x.name) }
            put("orgRelation", orgRelation.name)
            profiles?.let { x -> putArray("profiles") { x.forEach { item -> pushValue { value { item.jsonify_ProfileIdentifier(this, __service.registry) } } } } }
        }
        __service.makeCall("Profiles", "profiles", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Batch_Ref_TD_MemberProfile(context) }
    }

    override suspend fun updateProfile(profile: ProfileIdentifier, username: String?, firstName: String?, lastName: String?, emails: List<String>?, phones: List<String>?, birthday: KOption<out KotlinXDate?>, about: String?, messengers: List<String>?, links: List<String>?, notAMember: Boolean?, joined: KOption<out KotlinXDate?>, left: KOption<out KotlinXDate?>, leftAt: KOption<out KotlinXDateTime?>, speaksEnglish: Boolean?, pictureAttachmentId: KOption<String?>, avatarCropSquare: KOption<AvatarCropSquare?>, customFieldValues: List<CustomFieldInputValue>?, externalId: KOption<String?>): Ref<TD_MemberProfile>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("username", username)
            put("firstName", firstName)
            put("lastName", lastName)
            emails?.let { x -> putArray("emails") { x.forEach { push(it) } } }
            phones?.let { x -> putArray("phones") { x.forEach { push(it) } } }
            put("birthday") { birthday.jsonify_KOption_ADateNullable(this, __service.registry) }
            put("about", about)
            messengers?.let { x -> putArray("messengers") { x.forEach { push(it) } } }
            links?.let { x -> putArray("links") { x.forEach { push(it) } } }
            put("notAMember", notAMember)
            put("joined") { joined.jsonify_KOption_ADateNullable(this, __service.registry) }
            put("left") { left.jsonify_KOption_ADateNullable(this, __service.registry) }
            put("leftAt") { leftAt.jsonify_KOption_ADateTimeNullable(this, __service.registry) }
            put("speaksEnglish", speaksEnglish)
            put("pictureAttachmentId") { pictureAttachmentId.jsonify_KOption_StringNullable(this, __service.registry) }
            put("avatarCropSquare") { avatarCropSquare.jsonify_KOption_AvatarCropSquareNullable(this, __service.registry) }
            customFieldValues?.let { x -> putArray("customFieldValues") { x.forEach { item -> pushValue { value { item.jsonify_CustomFieldInputValue(this, __service.registry) } } } } }
            put("externalId") { externalId.jsonify_KOption_StringNullable(this, __service.registry) }
        }
        __service.makeCall("Profiles", "updateProfile", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Ref_TD_MemberProfile(context) }
    }

    override suspend fun deleteProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Profiles", "deleteProfile", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Ref_TD_MemberProfile(context) }
    }

    override suspend fun deactivateProfileNext(profile: ProfileIdentifier, at: KotlinXDateTime?, terminateMemberships: Boolean, deletePersonalData: Boolean): Ref<TD_MemberProfile>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            at?.let { x -> put("at", x.millis) }
            put("terminateMemberships", terminateMemberships)
            put("deletePersonalData", deletePersonalData)
        }
        __service.makeCall("Profiles", "deactivateProfileNext", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Ref_TD_MemberProfile(context) }
    }

    override suspend fun reactivateProfile(profile: ProfileIdentifier, joined: KOption<out KotlinXDate?>): Ref<TD_MemberProfile>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("joined") { joined.jsonify_KOption_ADateNullable(this, __service.registry) }
        }
        __service.makeCall("Profiles", "reactivateProfile", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Ref_TD_MemberProfile(context) }
    }

    override suspend fun suspendProfile(profile: ProfileIdentifier, at: KotlinXDateTime?): Ref<TD_MemberProfile>? = __decorator.decorateApiCall {
        check(Profiles.Flags.Suspend, __service)
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            at?.let { x -> put("at", x.millis) }
        }
        __service.makeCall("Profiles", "suspendProfile", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Ref_TD_MemberProfile(context) }
    }

    override suspend fun restoreProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile>? = __decorator.decorateApiCall {
        check(Profiles.Flags.Suspend, __service)
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Profiles", "restoreProfile", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Ref_TD_MemberProfile(context) }
    }

    override suspend fun convertToGuest(profile: ProfileIdentifier, dryrun: Boolean, guestType: GuestType?): DryRunResult? = __decorator.decorateApiCall {
        check(Profiles.Flags.Convert, __service)
        if (guestType != null) check(Profiles.Flags.LightGuests, __service)
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("dryrun", dryrun)
            guestType?.let { x -> put("guestType", x.name) }
        }
        __service.makeCall("Profiles", "convertToGuest", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_DryRunResult(context) }
    }

    override suspend fun convertToMember(profile: ProfileIdentifier, dryrun: Boolean): DryRunResult? = __decorator.decorateApiCall {
        check(Profiles.Flags.Convert, __service)
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            put("dryrun", dryrun)
        }
        __service.makeCall("Profiles", "convertToMember", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_DryRunResult(context) }
    }

    override suspend fun leads(profile: ProfileIdentifier): List<Ref<TD_MemberProfile>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Profiles", "leads", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_List_Ref_TD_MemberProfile(context) }
    }

    override suspend fun managers(profile: ProfileIdentifier): List<Ref<TD_MemberProfile>>? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Profiles", "managers", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_List_Ref_TD_MemberProfile(context) }
    }

    override suspend fun checkProfileIsTeamMember(profile: ProfileIdentifier, teamIds: List<String>): Boolean? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
            putArray("teamIds") { teamIds.forEach { push(it) } }
        }
        __service.makeCall("Profiles", "checkProfileIsTeamMember", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_Boolean(context) }
    }

    override suspend fun profileTimezone(profile: ProfileIdentifier): ATimeZone? = __decorator.decorateApiCall {
        val payload: JsonObject = jsonObjectNode {
            put("profile") { profile.jsonify_ProfileIdentifier(this, __service.registry) }
        }
        __service.makeCall("Profiles", "profileTimezone", payload, true) { json, context -> if (unwrap(json).isNull) null else json.parse_ATimeZone(context) }
    }
}
