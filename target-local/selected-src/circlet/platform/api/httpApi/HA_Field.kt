package circlet.platform.api.httpApi

data class HA_Field(val name: String, val type: HA_Type, val description: HA_Description?, val deprecation: HA_Deprecation?, val optional: Boolean = false)
