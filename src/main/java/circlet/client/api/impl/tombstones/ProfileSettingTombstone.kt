/*
 * Turns an arena id and record id into a ProfileSetting whose three middle fields are null.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.ProfileSetting
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

object ProfileSettingTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * id comes first and arenaId last; both are String, so a swap still compiles.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    ProfileSetting(
                        id,
                        null,
                        null,
                        null,
                        arenaId
                        )
}
