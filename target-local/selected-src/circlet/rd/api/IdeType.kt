package circlet.rd.api

/**
 * Pairs the IDE's own id with its toolbox id and display names.
 */
data class IdeType(
    val id: String,
    val toolboxId: String,
    val names: IdeNames,
    val description: String,
    val defaultWarmupProfile: String,
)
