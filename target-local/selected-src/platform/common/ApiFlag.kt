package platform.common

/**
 * One API flag: its number within [container] and the on-premise version it exists [since].
 */
abstract class ApiFlag(val id: Int, val container: ApiFlags, val since: SpaceOnPremiseVersions) {
    override fun toString(): String = "${container.name}:$id"
}
