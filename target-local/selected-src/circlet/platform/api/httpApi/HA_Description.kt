package circlet.platform.api.httpApi

data class HA_Description(val text: String, val helpTopic: String?)
