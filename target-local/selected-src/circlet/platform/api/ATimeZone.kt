package circlet.platform.api

data class ATimeZone(val id: String)
