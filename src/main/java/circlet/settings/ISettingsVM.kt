/*
 * A contract for one channel's notification settings. Readers watch preferences and ready, and
 * alterSetting takes every setting as a nullable argument.
 */
package circlet.settings

import circlet.client.api.NotificationFilter
import runtime.reactive.Property
import runtime.reactive.Source

/**
 * The notification settings of one channel (or contact): what applies, and edits of it.
 */
interface ISettingsVM {
    val channelId: String?
    val materialized: SettingsVM
    val preferences: Property<SettingsVM.ChannelPreferencesOrDefaults>
    val ready: Property<Boolean>

    /**
     * Tells each edit once it is saved.
     */
    val saved: Source<Unit>

    fun alterSetting(subscribed: Boolean?, filter: NotificationFilter?, email: Boolean?, push: Boolean?, threadSubscribed: Boolean?)
}
