package circlet.client.api

/**
 * Names a team membership by its id or by the id an external system gave it.
 */
sealed class TeamMembershipIdentifier {
    data class Id(val id: String) : TeamMembershipIdentifier()

    data class ExternalId(val externalId: String) : TeamMembershipIdentifier()
}
