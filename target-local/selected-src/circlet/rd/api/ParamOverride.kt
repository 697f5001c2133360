package circlet.rd.api

data class ParamOverride(val name: String, val value: String)
