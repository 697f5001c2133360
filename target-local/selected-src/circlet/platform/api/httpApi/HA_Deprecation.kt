package circlet.platform.api.httpApi

data class HA_Deprecation(val message: String, val since: String, val forRemoval: Boolean)
