package platform.common

/**
 * On-premise releases, oldest first; an [ApiFlag] names the release that introduced it.
 */
@Suppress("EnumEntryName")
enum class SpaceOnPremiseVersions {
    obsolete_v2023_1,
    v2023_2,
}
