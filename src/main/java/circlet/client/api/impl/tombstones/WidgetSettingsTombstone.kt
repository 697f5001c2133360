/*
 * Turns an arena id and record id into a WidgetSettingsRecord with a true flag, two nulls and an
 * empty string.
 */
package circlet.client.api.impl.tombstones

import circlet.client.api.dashboard.WidgetSettingsRecord
import circlet.platform.api.ARecord
import circlet.platform.api.CallContext

object WidgetSettingsTombstone : Function3<String, String, CallContext, ARecord> {
    /**
     * id comes first and arenaId second, the reverse of several records here.
     */
    override fun invoke(arenaId: String, id: String, context: CallContext): ARecord =
                    WidgetSettingsRecord(
                        id,
                        arenaId,
                        true,
                        null,
                        null,
                        ""
                        )
}
