package circlet.platform.api.httpApi

sealed class HA_PathSegment {
    data class Const(val value: String) : HA_PathSegment()
    data class Var(val name: String) : HA_PathSegment()
}
