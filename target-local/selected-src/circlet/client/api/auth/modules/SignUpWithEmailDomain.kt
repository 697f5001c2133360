package circlet.client.api.auth.modules

import circlet.platform.api.Api

interface SignUpWithEmailDomain : Api {
    suspend fun enableSignUpWithEmailDomain(email: String)

    suspend fun getMyBusinessEmails(): List<String>
}
