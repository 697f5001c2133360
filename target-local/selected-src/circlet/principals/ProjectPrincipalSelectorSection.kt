package circlet.principals

/**
 * Sections a principal can be grouped under in the selector.
 */
enum class ProjectPrincipalSelectorSection {
    SPECIAL,
    TEAM,
    APP,
    OTHER,
    DEACTIVATED_ACCOUNT,
    EXTERNAL
}
