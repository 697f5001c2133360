/*
 * A stateless function object that wraps a message hit in a MapperSearchItemPresenter whose mapper
 * is a MessageHitItem built from the message details.
 */
package circlet.extensions

import circlet.advancedSearch.MessageHitItem
import circlet.client.api.EntityHit
import circlet.client.api.MessageHitDetails

/**
 * Builds the presenter of a message hit: the advanced search's message mapper.
 */
internal object MessagePresenterFactory : (MessageHitDetails, EntityHit) -> SearchItemPresenter {
    override fun invoke(messageDetails: MessageHitDetails, messageHit: EntityHit): SearchItemPresenter =
        MapperSearchItemPresenter(messageHit) { MessageHitItem(messageDetails, it) }
}
