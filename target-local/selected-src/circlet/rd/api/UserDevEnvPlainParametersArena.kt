package circlet.rd.api

import circlet.platform.api.PersonalArena

/**
 * The current user's plain dev-environment parameters.
 */
object UserDevEnvPlainParametersArena : PersonalArena<UserDevEnvPlainParameterRecord> {
    override val prefix: String = "UserDevEnvPlainParameters"
}
