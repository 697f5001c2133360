/*
 * Wraps an optional team as a team custom-field value for use as a function.
 */
package circlet.customFields.vm.value

import circlet.client.api.TD_Team
import circlet.client.api.fields.type.TeamCFValue
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient

internal class TeamToCfValue(private val client: KCircletClient) : (TD_Team?) -> TeamCFValue {
    override fun invoke(team: TD_Team?): TeamCFValue {
        // No team means no reference; otherwise its id and arenaId join the client's arena.
        return TeamCFValue(team?.let { Ref(it.id, it.arenaId, client.arena) })
    }
}
