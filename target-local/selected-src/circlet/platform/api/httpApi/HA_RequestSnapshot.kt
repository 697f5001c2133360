package circlet.platform.api.httpApi

data class HA_RequestSnapshot(val method: String, val path: String, val body: String?)
