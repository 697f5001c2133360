package circlet.advancedSearch

import circlet.client.api.ApplicationHitDetails
import circlet.client.api.ChannelHitDetails
import circlet.client.api.EntityHitDetails
import circlet.client.api.LocationHitDetails
import circlet.client.api.MessageHitDetails
import circlet.client.api.ProfileHitDetails
import circlet.client.api.ProjectHitDetails
import circlet.client.api.TeamHitDetails
import circlet.platform.extensions.TraitWithContext

/**
 * Binds each hit-details class to the factory that builds its mapper. A details type with no entry
 * here gets no mapper from this registrar, so a new hit kind needs a line added.
 */
internal object AdvancedSearchItemRegistrar : (TraitWithContext<AdvancedSearchItemMapper, EntityHitDetails, AdvancedSearchItemContext>) -> Unit {
    override fun invoke(t: TraitWithContext<AdvancedSearchItemMapper, EntityHitDetails, AdvancedSearchItemContext>) {
        with(t) {
            register(ApplicationHitDetails::class, ApplicationHitItem)
            register(ProfileHitDetails::class, ProfileHitItem)
            register(TeamHitDetails::class, TeamHitItem)
            register(ChannelHitDetails::class, ChannelHitItem)
            register(LocationHitDetails::class, LocationHitItem)
            register(ProjectHitDetails::class, ProjectHitItem)
            register(MessageHitDetails::class, MessageHitItem)
        }
    }
}
