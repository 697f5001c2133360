package circlet.rd.api

import circlet.platform.api.PersonalArena

/**
 * The current user's secret dev-environment parameters (their values never come back).
 */
object UserDevEnvSecretParametersArena : PersonalArena<UserDevEnvSecretParameterRecord> {
    override val prefix: String = "UserDevEnvSecretParameters"
}
