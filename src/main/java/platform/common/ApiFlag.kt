package platform.common

/**
 * One API flag: its number within [container] and the first on-premise version that has it.
 */
abstract class ApiFlag(val id: Int, val container: ApiFlags, val version: SpaceOnPremiseVersions) {
    override fun toString(): String = "${container.name}:$id"
}
