package circlet.client.api

import runtime.routing.Location

class DeployTargetLocation(location: String) : Location(location) {
    fun tab(path: String) = Location(append(path))
    /**
     * A null path gives plain "settings", while path "logs" gives "settings/logs". The source is
     * always attached as a parameter.
     */
    fun settings(source: String, path: String? = null): Location =
            Location(append("settings" + (path?.let { "/$it" } ?: ""))).withParameters(mapOf("source" to source))

    fun deployment(id: String) = DeploymentLocation(append("deployment/$id"))

    companion object {
        const val SELECTED_TARGET = "selected-target"
    }
}
