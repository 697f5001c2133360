/*
 * Turns an arena id and record id into an OrganizationRecord whose other fields are two empty
 * strings and a run of nulls.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.OrganizationRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

object OrganizationTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * arenaId sits eighth of fifteen positional arguments, between nulls, so keep it in that slot
     * when the constructor changes.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    OrganizationRecord(
                        id,
                        "",
                        "",
                        null,
                        null,
                        null,
                        null,
                        arenaId,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null
                        )
}
