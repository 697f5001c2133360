package circlet.client.api.td

import circlet.client.api.AvatarCropSquare
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProfileOrder
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectTeamRole
import circlet.client.api.TD_MemberProfile
import circlet.client.api.fields.CustomFieldInputValue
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

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

import runtime.batch.Batch
import runtime.batch.BatchInfo

/**
 * Paths below are relative to this resource, so "{profile}" resolves to
 * team-directory/profiles/{profile}, and "email:{email}" shares that slot with a prefixed
 * identifier.
 */
@HttpApi(resource = "team-directory/profiles")
interface Profiles : Api {
    /**
     * Every method returns a nullable result; callers should handle null rather than assume the
     * call succeeded.
     */
    @Rest.Create
    @HttpApiDoc("Create a profile")
    @Rights(AddNewProfile::class, AddNewExternalUser::class)
    @DefaultParameterValues(
        Param("emails", "listOf()"),
        Param("phones", "listOf()"),
        Param("birthday", "null"),
        Param("about", "null"),
        Param("messengers", "listOf()"),
        Param("links", "listOf()"),
        Param("notAMember", "false"),
        Param("joined", "null"),
        Param("left", "null"),
        Param("leftAt", "null"),
        Param("speaksEnglish", "null"),
        Param("pictureAttachmentId", "null"),
        Param("avatarCropSquare", "null"),
        Param("customFieldValues", "listOf()"),
        Param("externalId", "null"),
        Param("location", "null"),
        Param("guest", "null"),
        Param("guestType", "null"),
        Param("project", "null"),
        Param("projectRole", "null")
    )
    /**
     * Creation requires either AddNewProfile or AddNewExternalUser rights. The
     * DefaultParameterValues entries mirror the Kotlin defaults one for one, so a parameter added
     * or whose default changes must be updated in both places or generated clients will disagree
     * with Kotlin callers. Dates go through KotlinXDate, while leftAt carries a time as
     * KotlinXDateTime.
     */
    suspend fun createProfile(
        username: String,
        firstName: String,
        lastName: String,
        emails: List<String> = emptyList(),
        phones: List<String> = emptyList(),
        birthday: KotlinXDate? = null,
        about: String? = null,
        messengers: List<String> = emptyList(),
        links: List<String> = emptyList(),
        notAMember: Boolean = false,
        joined: KotlinXDate? = null,
        left: KotlinXDate? = null,
        leftAt: KotlinXDateTime? = null,
        speaksEnglish: Boolean? = null,
        pictureAttachmentId: String? = null,
        avatarCropSquare: AvatarCropSquare? = null,
        customFieldValues: List<CustomFieldInputValue> = emptyList(),
        externalId: String? = null,
        location: String? = null,
        guest: Boolean? = null,
        @ApiFlagAnnotation(Flags.LightGuests::class) guestType: GuestType? = null,
        project: ProjectIdentifier? = null,
        projectRole: ProjectTeamRole? = null
    ): Ref<TD_MemberProfile>?

    @Rest.Get("{profile}")
    @HttpApiDoc("Get profile information")
    @Rights(ViewProfile::class)
    @DefaultParameterValues()
    suspend fun profile(profile: ProfileIdentifier): Ref<TD_MemberProfile>?

    suspend fun findProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile>?

    suspend fun findProfiles(profiles: List<ProfileIdentifier>): List<Ref<TD_MemberProfile>>?

    @Rest.Get("email:{email}")
    @HttpApiDoc("Get profile information by email address")
    @Rights(ViewProfile::class)
    @DefaultParameterValues(Param("verified", "true"))
    suspend fun profileByEmail(email: String, verified: Boolean = true): Ref<TD_MemberProfile>?

    @Rest.Query("")
    @HttpApiDoc("Get/search all profiles. Parameters are applied as 'AND' filters.")
    @Rights(ViewProfile::class)
    @DefaultParameterValues(
        Param("query", "\"\""),
        Param("reportPastMembers", "false"),
        Param("reportFutureMembers", "false"),
        Param("reportCurrentMembers", "true"),
        Param("teamId", "null"),
        Param("locationId", "null"),
        Param("roleId", "null"),
        Param("meOnTop", "false"),
        Param("order", "null"),
        Param("orgRelation", "MEMBER"),
        Param("profiles", "null"),
    )
    /**
     * All filters combine with AND, so for example teamId plus locationId returns only profiles
     * matching both. By default only current members with orgRelation MEMBER are listed; past and
     * future members need their flags set explicitly. The profiles list is capped at 100
     * identifiers per request and is only available when SearchProfilesByIdentifiers is enabled.
     */
    suspend fun profiles(
        batchInfo: BatchInfo,
        query: String = "",
        reportPastMembers: Boolean = false,
        reportFutureMembers: Boolean? = false,
        @ApiFlagAnnotation(Flags.CurrentMembers::class) reportCurrentMembers: Boolean? = true,
        /** id of a team. */
        teamId: String? = null,
        /** Location id. */
        locationId: String? = null,
        /** Role id. */
        roleId: String? = null,
        meOnTop: Boolean = false,
        order: ProfileOrder? = null,
        orgRelation: ProfileOrgRelation = ProfileOrgRelation.MEMBER,
        @HttpApiDoc("No more than 100 profiles can be returned in a single request.")
        @ApiFlagAnnotation(Flags.SearchProfilesByIdentifiers::class)
        profiles: List<ProfileIdentifier>? = null,
    ): Batch<Ref<TD_MemberProfile>>?

    @Rest.Update("{profile}")
    @HttpApiDoc("Update a profile. Optional parameters will be ignored when null and updated otherwise.")
    @Rights(EditProfile2::class)
    @DefaultParameterValues(
        Param("username", "null"),
        Param("firstName", "null"),
        Param("lastName", "null"),
        Param("emails", "null"),
        Param("phones", "null"),
        Param("birthday", "_"),
        Param("about", "null"),
        Param("messengers", "null"),
        Param("links", "null"),
        Param("notAMember", "null"),
        Param("joined", "_"),
        Param("left", "_"),
        Param("leftAt", "_"),
        Param("speaksEnglish", "null"),
        Param("pictureAttachmentId", "_"),
        Param("avatarCropSquare", "_"),
        Param("customFieldValues", "null"),
        Param("externalId", "_"),
    )
    /**
     * Two kinds of optional parameter: a plain nullable (username, emails, ...) treats null as
     * "leave unchanged", so those fields can never be cleared through this call. KOption fields
     * (birthday, joined, left, leftAt, pictureAttachmentId, avatarCropSquare, externalId) default
     * to none() meaning unchanged, while an option holding null clears the value; their "_"
     * defaults in DefaultParameterValues mark that absent state rather than null.
     */
    suspend fun updateProfile(
        profile: ProfileIdentifier,
        username: String? = null,
        firstName: String? = null,
        lastName: String? = null,
        emails: List<String>? = null,
        phones: List<String>? = null,
        birthday: KOption<out KotlinXDate?> = none(),
        about: String? = null,
        messengers: List<String>? = null,
        links: List<String>? = null,
        notAMember: Boolean? = null,
        joined: KOption<out KotlinXDate?> = none(),
        left: KOption<out KotlinXDate?> = none(),
        leftAt: KOption<out KotlinXDateTime?> = none(),
        speaksEnglish: Boolean? = null,
        pictureAttachmentId: KOption<String?> = none(),
        avatarCropSquare: KOption<AvatarCropSquare?> = none(),
        customFieldValues: List<CustomFieldInputValue>? = null,
        externalId: KOption<String?> = none(),
    ): Ref<TD_MemberProfile>?

    @Rest.Delete("{profile}")
    @HttpApiDoc("Delete a profile")
    @Rights(DeleteProfile::class)
    @DefaultParameterValues()
    suspend fun deleteProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile>?

    @Http.Delete("{profile}/deactivate", displayName = "Deactivate user profile")
    @HttpApiDoc("Deactivate a user profile")
    @Rights(EditProfile2::class)
    @DefaultParameterValues()
    suspend fun deactivateProfile(profile: ProfileIdentifier, at: KotlinXDateTime): Ref<TD_MemberProfile>? = deactivateProfileNext(profile, at)

    /**
     * Not exposed over HTTP; deactivateProfile forwards here with terminateMemberships and
     * deletePersonalData left at true, so the HTTP deactivate endpoint always terminates
     * memberships and deletes personal data. A null at is allowed here but not through
     * deactivateProfile, which requires a time.
     */
    suspend fun deactivateProfileNext(profile: ProfileIdentifier, at: KotlinXDateTime? = null, terminateMemberships: Boolean = true, deletePersonalData: Boolean = true): Ref<TD_MemberProfile>?

    @Http.Patch("{profile}/reactivate", displayName = "Reactivate user profile")
    @HttpApiDoc("Reactivate a user profile")
    @Rights(EditProfile2::class)
    @DefaultParameterValues()
    suspend fun reactivateProfile(profile: ProfileIdentifier, joined: KOption<out KotlinXDate?>): Ref<TD_MemberProfile>?

    @Http.Patch("{profile}/suspend", displayName = "Suspend user profile")
    @HttpApiDoc("Suspend a user profile")
    @Rights(EditProfile2::class)
    @ApiFlagAnnotation(Flags.Suspend::class)
    @DefaultParameterValues(Param("at", "null"))
    suspend fun suspendProfile(profile: ProfileIdentifier, at: KotlinXDateTime? = null): Ref<TD_MemberProfile>?

    @Http.Patch("{profile}/restore", displayName = "Restore suspended user profile")
    @HttpApiDoc("Restore a suspended user profile")
    @Rights(EditProfile2::class)
    @ApiFlagAnnotation(Flags.Suspend::class)
    @DefaultParameterValues()
    suspend fun restoreProfile(profile: ProfileIdentifier): Ref<TD_MemberProfile>?

    @Http.Patch("{profile}/convert-to-guest", displayName = "Convert organization member into guest user")
    @HttpApiDoc("Convert to guest profile")
    @Rights(EditProfile2::class)
    @ApiFlagAnnotation(Flags.Convert::class)
    @HttpApiFeatureFlag("CONVERT_GUESTS")
    @DefaultParameterValues(Param("guestType", "null"))
    suspend fun convertToGuest(profile: ProfileIdentifier, dryrun: Boolean, @ApiFlagAnnotation(Flags.LightGuests::class) guestType: GuestType? = null): DryRunResult?

    @Http.Patch("{profile}/convert-to-member", displayName = "Convert guest user into organization member")
    @HttpApiDoc("Convert to organization member")
    @Rights(EditProfile2::class)
    @ApiFlagAnnotation(Flags.Convert::class)
    @HttpApiFeatureFlag("CONVERT_GUESTS")
    @DefaultParameterValues()
    suspend fun convertToMember(profile: ProfileIdentifier, dryrun: Boolean): DryRunResult?

    @Rest.Query("{profile}/leads")
    @HttpApiDoc("Get team leads for a given profile ID")
    @HttpApiDeprecated(message = "To be removed", since = "2020-12-01", forRemoval = true)
    @DefaultParameterValues()
    suspend fun leads(profile: ProfileIdentifier): List<Ref<TD_MemberProfile>>?

    @Deprecated(message = "Use leads to get team leads and ProfileManagersArena to get managers")
    suspend fun managers(profile: ProfileIdentifier): List<Ref<TD_MemberProfile>>?

    @Http.Get("{profile}/is-team-member", displayName = "Check if profile is team member")
    @HttpApiDoc("Check if a user profile is a member of one or more teams")
    @DefaultParameterValues()
    suspend fun checkProfileIsTeamMember(profile: ProfileIdentifier, teamIds: List<String>): Boolean?

    @Rest.Get("{profile}/timezone")
    @HttpApiDoc("Get profile timezone. Returns profile's working hours timezone, location timezone or device timezone, whichever is present first in this list.")
    @Rights(ViewProfile::class)
    @DefaultParameterValues()
    suspend fun profileTimezone(profile: ProfileIdentifier): ATimeZone?

    object Flags : ApiFlags("profiles") {
        // Flag numbers must stay unique within Flags and should not be reused once published,
        // since clients gate parameters and endpoints by them. Each flag records the on-premise
        // version from which the feature is available.
        object CurrentMembers : ApiFlag(1, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        object Convert : ApiFlag(2, Flags, SpaceOnPremiseVersions.obsolete_v2023_1)
        // LightGuests gates the guestType parameter on createProfile and convertToGuest; Suspend
        // gates the suspend and restore endpoints; Convert gates the two conversion endpoints,
        // which additionally require the CONVERT_GUESTS feature flag.
        object LightGuests : ApiFlag(3, Flags, SpaceOnPremiseVersions.v2023_2)
        object Suspend : ApiFlag(4, Flags, SpaceOnPremiseVersions.v2023_2)
        object SearchProfilesByIdentifiers : ApiFlag(5, Flags, SpaceOnPremiseVersions.v2023_2)
    }
}
