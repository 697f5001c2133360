package circlet.gotoEverything.providers

import circlet.client.api.GoToTeamData
import circlet.gotoEverything.GotoItemSerializableDetails

/** A go-to item that is a team, keyed as "team/{id}", with the server's team data. */
class GotoTeam(override val key: String, override val details: GoToTeamData) : GotoItemSerializableDetails<GoToTeamData>
