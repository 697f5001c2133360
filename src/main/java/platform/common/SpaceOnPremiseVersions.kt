package platform.common

/**
 * On-premise releases, oldest first; an [ApiFlag] names the release that introduced it.
 */
@Suppress("EnumEntryName")
enum class SpaceOnPremiseVersions(val version: String) {
    obsolete_v2023_1("2023.1"),
    v2023_2("2023.2");
}
