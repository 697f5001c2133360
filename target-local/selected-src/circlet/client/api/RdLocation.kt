package circlet.client.api

import runtime.routing.Location

class RdLocation : Location("rd") {
    companion object {
        const val LOG_DEV_ENV_TPL = "{id}/logs"
    }

    fun devEnvLogs(devEnvId: String): Location = location(LOG_DEV_ENV_TPL, devEnvId)

    /**
     * Same path as devEnvLogs; only the ideLogs=true parameter tells them apart.
     */
    fun devEnvIdeLogs(devEnvId: String): Location =
        location(LOG_DEV_ENV_TPL, devEnvId).withParameters(mapOf("ideLogs" to "true"))
}
