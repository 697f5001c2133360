package circlet.rd.api

/**
 * The user's parameters and secrets (by id) to pass to the workspace as environment variables.
 */
data class UserEnvVariablesMapping(val parameterIds: List<String>, val secretIds: List<String>)
