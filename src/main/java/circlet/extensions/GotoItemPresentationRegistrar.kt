/*
 * Maps each kind of go-to item details to the presenter that shows it. The registrar object is
 * handed to the extensions container when the trait is created. When invoked, it pairs each
 * details class with a factory for that class's presenter. The presenter property then looks up
 * the registered presenter for a given details value, and fails if there is none.
 */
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
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.Trait

/**
 * Registers a GotoItemPresenter for each goto item details type
 */
object GotoItemPresentationRegistrar : (Trait<GotoItemPresenter, GoToEverythingItemDetails>) -> Unit {
    /**
     * Some entries pass a presenter constructor reference and others pass a factory object. Either
     * way, the factory is registered against the details class given beside it.
     */
    override fun invoke(createTrait: Trait<GotoItemPresenter, GoToEverythingItemDetails>) {
        createTrait.register(GoToEverythingItemProjectData::class, ::GotoProjectPresenter)
        createTrait.register(GoToEverythingSpaceNewsChannel::class, ::GotoSpaceNewsPresenter)
        createTrait.register(GoToEverythingProfileData::class, ::GotoProfilePresenter)
        createTrait.register(GoToProfileData::class, GotoProfileDataPresenterFactory)
        createTrait.register(GoToProfileEmailData::class, GotoProfileEmailPresenterFactory)
        createTrait.register(TopLevelContextData::class, GotoTopLevelPresenterFactory)
        createTrait.register(GoToLocationData::class, ::GotoLocationPresenter)
        createTrait.register(GoToTeamData::class, ::GotoTeamPresenter)
        createTrait.register(GoToChannelData::class, ::GotoChannelPresenter)
        createTrait.register(GoToChannelDataMatch::class, ::GotoChannelMatchPresenter)
        createTrait.register(GoToEverythingChannelData::class, ::GotoEverythingChannelPresenter)
        createTrait.register(GoToEverythingApplicationData::class, ::GotoApplicationPresenter)
    }
}

/**
 * The presenter of each kind of go-to details, as [GotoItemPresentationRegistrar] registers them.
 */
val gotoItemPresentationEP: Trait<GotoItemPresenter, GoToEverythingItemDetails> by ExtensionsContainer.createTrait(
    "Goto.ItemPresenter",
    GotoItemPresentationRegistrar
)

/**
 * When no presenter is registered for this details class, this throws IllegalStateException naming
 * the class. A details type left out of the registrar therefore fails here instead of yielding
 * null.
 */
val GoToEverythingItemDetails.presenter: GotoItemPresenter
    get() = gotoItemPresentationEP.getExtension(this) ?: error("No go-to presenter for ${this::class.simpleName}")
