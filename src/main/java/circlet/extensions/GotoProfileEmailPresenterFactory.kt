/*
 * A singleton function object that builds a new GotoProfileEmailPresenter for each profile email
 * option it receives.
 */
package circlet.extensions

import circlet.client.api.GoToProfileEmailData

internal object GotoProfileEmailPresenterFactory : (GoToProfileEmailData) -> GotoItemPresenter {
    override fun invoke(option: GoToProfileEmailData): GotoItemPresenter = GotoProfileEmailPresenter(option)
}
