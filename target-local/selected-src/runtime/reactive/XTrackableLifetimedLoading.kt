package runtime.reactive

import kotlinx.coroutines.CoroutineStart

interface XTrackableLifetimedLoading : XTrackableLoading, XTrackableLifetimed {

	/**
	 * Registers a suspend loader and never returns normally; the caller is aborted with a loading
	 * result.
	 */
	fun <T> load(coroutineStart: CoroutineStart = CoroutineStart.UNDISPATCHED, function: suspend ForbidLive.() -> T): T
}
