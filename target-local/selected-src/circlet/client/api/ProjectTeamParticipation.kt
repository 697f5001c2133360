package circlet.client.api

/** How a profile takes part in a project: as an organization member, a collaborator or a guest. */
enum class ProjectTeamParticipation { ORG_MEMBER, COLLABORATOR, GUEST }
