/*
 * Declares the per-profile two-factor authentication API under "team-directory/profiles", where
 * every path starts with "{profile}/2-fa". TOTP setup takes two calls: setUpTotp returns a secret
 * with a QR code, then confirmTotp must receive a code from an app before TOTP is enabled. After
 * that, updateTotp turns it on or off and removeTotp deletes it. Reading status and requirements
 * needs ViewProfile, setup and confirmation need SetUpTwoFactorAuthentication, and update and
 * removal need EditTwoFactorAuthentication. The code parameter of update and removal is tagged
 * with a flag from this interface's Flags group.
 */
package circlet.client.api.auth.twoFA

import circlet.client.api.ProfileIdentifier
import circlet.common.permissions.EditTwoFactorAuthentication
import circlet.common.permissions.SetUpTwoFactorAuthentication
import circlet.common.permissions.ViewProfile
import circlet.platform.api.Api
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.Rest
import circlet.platform.api.annotations.Rights

import platform.common.ApiFlag
import platform.common.ApiFlagAnnotation
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions

@HttpApi(
        resource = "team-directory/profiles"
)
interface TwoFactorAuthentications : Api {
    /**
     * Flag group "twoFactorAuthentication"; its one flag uses bit 0b1 and is referenced by the
     * code parameters of updateTotp and removeTotp.
     */
    object Flags : ApiFlags("twoFactorAuthentication") {
        object RequireCodeOnDisablingOrDeleting2FA : ApiFlag(0b1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    /**
     * Returns a status value rather than a Boolean, so "not set up" can be told apart from "not
     * active".
     */
    @Rest.Get(path = "{profile}/2-fa/status", displayName = "Two-factor authentication status")
    @HttpApiDoc("Get two-factor authentication status for a given profile ID. The response indicates whether two-factor authentication is active, not active, or not set up yet.")
    @Rights(ViewProfile::class)
    suspend fun getTwoFactorAuthenticationStatus(profile: ProfileIdentifier): TwoFactorAuthenticationStatus

    /**
     * Returns a list, since a profile can be subject to 2FA through several permission roles.
     */
    @Rest.Query(path = "{profile}/2-fa/requirements", displayName = "Two-factor authentication requirements")
    @HttpApiDoc("Get two-factor authentication requirements for a given profile ID. The response indicates whether two-factor authentication is required by participation in some permission roles.")
    @Rights(ViewProfile::class)
    suspend fun getTwoFactorAuthenticationRequirements(profile: ProfileIdentifier): List<Profile2FARequirement>

    /**
     * Only starts setup; TOTP stays unconfirmed until confirmTotp succeeds for the same profile.
     */
    @Rest.Create(path = "{profile}/2-fa/totp", displayName = "Set up TOTP two-factor authentication")
    @HttpApiDoc("Set up two-factor authentication using TOTP (Time-based One-time Password) for a given profile ID. The response will return a QR code (base64 encoded) that can be scanned with an app to setup two-factor authentication. The code that the app generates has to be confirmed in Space to enable TOTP.")
    @Rights(SetUpTwoFactorAuthentication::class)
    suspend fun setUpTotp(profile: ProfileIdentifier): TwoFactorAuthenticationSecret

    /**
     * The code is an Int, so leading zeros are not carried: an app code 012345 arrives as 12345.
     */
    @Http.Post(path = "{profile}/2-fa/totp/confirm", displayName = "Confirm TOTP two-factor authentication settings")
    @HttpApiDoc("Confirm two-factor authentication for a given profile ID using a TOTP (Time-based One-time Password) code from an app.")
    @Rights(SetUpTwoFactorAuthentication::class)
    suspend fun confirmTotp(profile: ProfileIdentifier, code: Int)

    /**
     * code is nullable and tagged with RequireCodeOnDisablingOrDeleting2FA, so it is not always
     * supplied.
     */
    @Rest.Update(path = "{profile}/2-fa/totp", displayName = "Update TOTP two-factor authentication settings")
    @HttpApiDoc("Enable/disable two-factor authentication settings for a given profile ID")
    @Rights(EditTwoFactorAuthentication::class)
    suspend fun updateTotp(
        profile: ProfileIdentifier,
        enabled: Boolean,
        @ApiFlagAnnotation(cls = Flags.RequireCodeOnDisablingOrDeleting2FA::class) code: Int?
    )

    /**
     * Shares its path with updateTotp and is told apart only by the Delete verb; code follows the
     * same flag as in updateTotp.
     */
    @Rest.Delete(path = "{profile}/2-fa/totp", displayName = "Delete current TOTP two-factor authentication settings")
    @HttpApiDoc("Remove two-factor authentication settings for a given profile ID. Previously generated TOTP (Time-based One-time Password) are rendered invalid.")
    @Rights(EditTwoFactorAuthentication::class)
    suspend fun removeTotp(
        profile: ProfileIdentifier,
        @ApiFlagAnnotation(cls = Flags.RequireCodeOnDisablingOrDeleting2FA::class) code: Int?
    )
}
