package circlet.client.api.apps

import circlet.platform.api.serialization.ApiSerializable

/**
 * What an application answered to an action: a message to show, or an error.
 */
@ApiSerializable
data class ApplicationExecutionResult(val message: String?, val error: String?)
