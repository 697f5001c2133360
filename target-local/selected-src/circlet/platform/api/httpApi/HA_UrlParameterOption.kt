package circlet.platform.api.httpApi

sealed class HA_UrlParameterOption {
    /**
     * A fixed value of the parameter, shown as [optionName].
     */
    data class Const(val value: String, val optionName: String, val description: HA_Description?, val deprecation: HA_Deprecation?, val experimental: HA_Experimental?) : HA_UrlParameterOption()
}
