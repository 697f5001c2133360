/*
 * Function object mapping each repository details value to a new RepoGotoItemPresenter, usable
 * wherever such a function is expected.
 */
package circlet.code.vm

import circlet.code.api.GoToEverythingItemRepositoryDetails
import circlet.extensions.GotoItemPresenter

internal object RepoPresenterFactory : (GoToEverythingItemRepositoryDetails) -> GotoItemPresenter {
    override fun invoke(repoDetails: GoToEverythingItemRepositoryDetails): GotoItemPresenter = RepoGotoItemPresenter(repoDetails)
}
