/*
 * Binds each kind of search hit details to the factory that builds its presenter. Each register
 * call pairs a details class with a function that takes those details and the EntityHit and
 * returns a SearchItemPresenter. searchItemPresentationEP creates the Search.ItemPresenter trait
 * through ExtensionsContainer with this registrar, so these bindings are what that trait holds.
 */
package circlet.extensions

import circlet.client.api.ApplicationHitDetails
import circlet.client.api.ChannelHitDetails
import circlet.client.api.EntityHit
import circlet.client.api.EntityHitDetails
import circlet.client.api.LocationHitDetails
import circlet.client.api.MessageHitDetails
import circlet.client.api.ProfileHitDetails
import circlet.client.api.ProjectHitDetails
import circlet.client.api.TeamHitDetails
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.TraitWithContext

internal object SearchItemPresentationRegistrar :
    (TraitWithContext<SearchItemPresenter, EntityHitDetails, EntityHit>) -> Unit {
    override fun invoke(trait: TraitWithContext<SearchItemPresenter, EntityHitDetails, EntityHit>) {
        trait.register(ChannelHitDetails::class, ChannelSearchPresenterFactory)
        trait.register(MessageHitDetails::class, MessagePresenterFactory)
        trait.register(ProfileHitDetails::class, ProfilePresenterFactory)
        trait.register(ProjectHitDetails::class, ProjectPresenterFactory)
        // Constructor references fit the factory shape here because these presenters take the
        // details and the hit directly, with no resolving step as in ApplicationPresenterFactory.
        trait.register(TeamHitDetails::class, ::TeamSearchItemPresenter)
        trait.register(LocationHitDetails::class, ::LocationSearchItemPresenter)
        trait.register(ApplicationHitDetails::class, ApplicationPresenterFactory)
    }
}

/**
 * The presenter of each kind of full-text search hit, as [SearchItemPresentationRegistrar] registers them.
 */
val searchItemPresentationEP: TraitWithContext<SearchItemPresenter, EntityHitDetails, EntityHit> by
    ExtensionsContainer.createContextTrait("Search.ItemPresenter", SearchItemPresentationRegistrar)
