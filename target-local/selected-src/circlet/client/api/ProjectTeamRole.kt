package circlet.client.api

enum class ProjectTeamRole {
    Admin,
    Member,
    Collaborator,
    Guest
}
