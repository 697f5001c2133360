/*
 * No tag override, so tag stays null; the value is empty exactly when the team ref is null.
 */
package circlet.client.api.fields.type

import circlet.client.api.TD_Team
import circlet.client.api.fields.CFValue
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A value of a team field: the team chosen, or none. */
@ApiSerializable
data class TeamCFValue(val team: Ref<TD_Team>?) : CFValue {
    override fun isEmpty(): Boolean = team == null
}
