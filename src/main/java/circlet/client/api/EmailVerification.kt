/*
 * Lists a profile's addresses by state (active verified, blocked, awaiting verification, verified,
 * welcomed) and acts on single addresses: resending the welcome mail, sending a verification mail,
 * unblocking, and confirming by uuid.
 */
package circlet.client.api

import circlet.platform.api.Api

interface EmailVerification : Api {
    suspend fun profileActiveVerifiedEmails(profileId: String): Array<TD_ProfileEmail>

    suspend fun profileBlockedEmails(profileId: String): Array<EV_ProfileBlockedEmail>

    suspend fun profileEmailVerificationRequests(profileId: String): Array<EV_ProfileEmailVerificationRequest>

    suspend fun profileVerifiedEmails(profileId: String): Array<EV_ProfileVerifiedEmail>

    suspend fun profileWelcomeEmails(profileId: String): Array<WE_ProfileWelcomeEmail>

    suspend fun resendWelcomeEmail(email: String)

    suspend fun sendVerificationEmail(email: String)

    suspend fun unblockEmail(email: String)

    /**
     * Takes the uuid carried by an EV_ProfileEmailVerificationRequest.
     */
    suspend fun verifyEmailByUuid(uuid: String): EmailVerificationResult
}
