/*
 * Arena of per-channel preference records under the "channel-preferences2" prefix, with single set
 * to false.
 */
package circlet.client.api

import circlet.platform.api.Arena

object ChannelPreferencesArena2 : Arena<ChannelPreferences2> {
    override val prefix: String = "channel-preferences2"
    override val single: Boolean = false
}
