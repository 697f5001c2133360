package circlet.platform.api.httpApi

data class HA_Experimental(val message: String?)
