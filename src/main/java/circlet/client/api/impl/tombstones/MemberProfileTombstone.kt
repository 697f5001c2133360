/*
 * Turns an arena id and record id into a TD_MemberProfile. Every other field is a fixed empty
 * string, null, empty list or boolean, including a TD_ProfileName built from two empty strings.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_ProfileName
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

object MemberProfileTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * There are seventeen positional arguments, with the two String ids at either end. A shifted
     * or swapped argument of matching type would still compile, so keep id first and arenaId last.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    TD_MemberProfile(
                        id,
                        "",
                        TD_ProfileName(
                            "",
                            ""
                            ),
                        false,
                        null,
                        null,
                        null,
                        emptyList(),
                        true,
                        false,
                        null,
                        null,
                        null,
                        null,
                        null,
                        null,
                        arenaId
                        )
}
