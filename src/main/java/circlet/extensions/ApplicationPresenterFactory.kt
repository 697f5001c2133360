/*
 * Builds the search presenter for an application hit by resolving the hit's application reference
 * and handing the resolved app, the details and the hit to ApplicationSearchItemPresenter.
 */
package circlet.extensions

import circlet.client.api.ApplicationHitDetails
import circlet.client.api.EntityHit
import circlet.platform.client.resolve

internal object ApplicationPresenterFactory : (ApplicationHitDetails, EntityHit) -> SearchItemPresenter {
    override fun invoke(applicationDetails: ApplicationHitDetails, applicationHit: EntityHit): SearchItemPresenter {
        val application = applicationDetails.ref.resolve()
        return ApplicationSearchItemPresenter(
            application,
            applicationDetails,
            applicationHit
        )
    }
}
