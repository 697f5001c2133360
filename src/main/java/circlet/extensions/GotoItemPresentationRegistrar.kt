package circlet.extensions

import circlet.client.api.GoToChannelData
import circlet.client.api.GoToChannelDataMatch
import circlet.client.api.GoToEverythingApplicationData
import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.GoToEverythingItemDetails
import circlet.client.api.GoToEverythingItemProjectData
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.GoToEverythingSpaceNewsChannel
import circlet.client.api.GoToLocationData
import circlet.client.api.GoToProfileData
import circlet.client.api.GoToProfileEmailData
import circlet.client.api.GoToTeamData
import circlet.client.api.TopLevelContextData
import circlet.platform.extensions.Trait

/**
 * Registers a GotoItemPresenter for each goto item details type
 */
object GotoItemPresentationRegistrar : (Trait<GotoItemPresenter, GoToEverythingItemDetails>) -> Unit {
    /**
     * Each details class is mapped to exactly one presenter object. A details type missing from
     * this list has no presenter, so items of that type cannot be presented. Adding a new details
     * type means adding a matching register call here.
     */
    override fun invoke(createTrait: Trait<GotoItemPresenter, GoToEverythingItemDetails>) {
        createTrait.register(GoToEverythingItemProjectData::class, GoToEverythingItemProjectDataHandler)
        createTrait.register(GoToEverythingSpaceNewsChannel::class, GoToEverythingSpaceNewsChannelHandler)
        createTrait.register(GoToEverythingProfileData::class, GoToEverythingProfileDataHandler)
        // Profile data is registered under two distinct classes, the everything variant and the
        // plain one, each with its own handler.
        createTrait.register(GoToProfileData::class, GoToProfileDataHandler)
        createTrait.register(GoToProfileEmailData::class, GoToProfileEmailDataHandler)
        createTrait.register(TopLevelContextData::class, TopLevelContextDataHandler)
        createTrait.register(GoToLocationData::class, GoToLocationDataHandler)
        createTrait.register(GoToTeamData::class, GoToTeamDataHandler)
        // Channel data, channel matches and everything-channel data are separate classes and need
        // separate handlers.
        createTrait.register(GoToChannelData::class, GoToChannelDataHandler)
        createTrait.register(GoToChannelDataMatch::class, GoToChannelDataMatchHandler)
        createTrait.register(GoToEverythingChannelData::class, GoToEverythingChannelDataHandler)
        createTrait.register(GoToEverythingApplicationData::class, GoToEverythingApplicationDataHandler)
    }
}
