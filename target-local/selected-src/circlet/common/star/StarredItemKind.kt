package circlet.common.star

/**
 * What a star points at; stored by name in star records.
 */
enum class StarredItemKind {
    Team, Profile, ProfileImitation, Project, Topic, CodeRepository, AutomationJob, HostingSite, DeployTarget
}
