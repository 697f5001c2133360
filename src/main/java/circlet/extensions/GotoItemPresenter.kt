package circlet.extensions

import circlet.client.api.GoToEverythingItemDetails
import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import circlet.platform.extensions.ExtensionsContainer
import circlet.platform.extensions.Trait
import runtime.batchSource.SectionModel

interface GotoItemPresenter {
    /**
     * A null result means the details produce no item. The section defaults to null.
     */
    fun gotoItem(weight: Int,
                 context: GotoSourceContext,
                 section: SectionModel? = null): GotoItem?
}

/**
 * The presenter of each kind of go-to details, as [GotoItemPresentationRegistrar] registers them.
 */
val gotoItemPresentationEP: Trait<GotoItemPresenter, GoToEverythingItemDetails> by ExtensionsContainer.createTrait(
    "Goto.ItemPresenter",
    GotoItemPresentationRegistrar
)

val GoToEverythingItemDetails.presenter: GotoItemPresenter
    get() = gotoItemPresentationEP.getExtension(this) ?: error("No go-to presenter for ${this::class.simpleName}")
