/*
 * Resolves the team record behind a team hit and bundles it with the hit and the search context's
 * workspace into a TeamHitMapper.
 */
package circlet.advancedSearch

import circlet.client.api.EntityHit
import circlet.client.api.TD_Team
import circlet.client.api.TeamHitDetails
import circlet.platform.client.resolve
import circlet.workspaces.Workspace

internal object TeamHitMapperFactory : (TeamHitDetails, AdvancedSearchItemContext) -> AdvancedSearchItemMapper {

    override fun invoke(teamHitDetails: TeamHitDetails, itemContext: AdvancedSearchItemContext): AdvancedSearchItemMapper {
        // The team is resolved once, when the mapper is created, and the mapper reads from this
        // record instead of resolving on demand.
        val record: TD_Team = teamHitDetails.ref.resolve()
        val teamHit: EntityHit = itemContext.hit
        val workspace: Workspace = itemContext.searchContext.workspace

        return TeamHitMapper(
            team = record,
            teamHit = teamHit,
            teamHitDetails = teamHitDetails,
            workspace = workspace
        )
    }
}
