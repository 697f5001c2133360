/*
 * A singleton function object that builds a new GotoProfileDataPresenter for each profile option
 * it receives.
 */
package circlet.extensions

import circlet.client.api.GoToProfileData

internal object GotoProfileDataPresenterFactory : (GoToProfileData) -> GotoItemPresenter {
    override operator fun invoke(option: GoToProfileData): GotoItemPresenter =
        GotoProfileDataPresenter(option)
}
