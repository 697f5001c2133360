/*
 * A singleton function object that builds a new GotoTopLevelPresenter for each top-level context
 * option it receives.
 */
package circlet.extensions

import circlet.client.api.TopLevelContextData

internal object GotoTopLevelPresenterFactory : (TopLevelContextData) -> GotoItemPresenter {
    override operator fun invoke(option: TopLevelContextData): GotoItemPresenter = GotoTopLevelPresenter(option)
}
