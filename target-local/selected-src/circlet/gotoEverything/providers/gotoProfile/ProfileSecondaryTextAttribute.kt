package circlet.gotoEverything.providers.gotoProfile

/**
 * What a profile item's second line may show.
 */
enum class ProfileSecondaryTextAttribute { Description, Location }
