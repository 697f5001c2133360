package platform.common

object CommonFlags : ApiFlags(
    id = "common",
) {
    /**
     * Flag numbers 1 and 2 are distinct within CommonFlags; each ties to an on-premise version.
     */
    object obsolete_v2023_1 : ApiFlag(1, CommonFlags, SpaceOnPremiseVersions.obsolete_v2023_1)
    object v2023_2 : ApiFlag(2, CommonFlags, SpaceOnPremiseVersions.v2023_2)
}
