/*
 * Keeps a provider's participant counter and profile preview current. The records handler sets the
 * counter from each update, and the preview source reloads the first five profiles whenever the
 * counter changes, so any count update also refreshes the preview.
 */
package circlet.m2

import circlet.client.api.ChannelSubscribersCounter2
import circlet.client.api.TD_MemberProfile
import circlet.platform.client.resolve
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.batch.BatchInfo
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.mutableProperty

/**
 * Follows the channel's subscriber counter records: the arena's count when the provider counts by the arena, else
 * (or when the record has none) the total the server gives for a one-item page; each change ends the previous count.
 */
internal fun recordsHandler(
    provider: ParticipantsProfilesSourceProvider,
    lifetimes: SequentialLifetimes
): (List<ChannelSubscribersCounter2>) -> Unit = { records ->
    val lt = lifetimes.next()
    val count = records.firstOrNull()?.count
    if (provider.arenaBasedCounter && count != null) {
        provider.counter.value = count
    } else {
        // Only totalCount is read, so one item per page is enough, e.g. one profile loaded for a
        // total of 240.
        launch(lt, Ui) { provider.counter.value = provider.load(BatchInfo("", 1), "").totalCount }
    }
}

private const val PREVIEW_SIZE = 5

/** The first few participants, loaded again whenever the number of participants changes. */
internal fun ParticipantsProfilesSourceProvider.profilesPreviewSource(lifetime: Lifetime): Property<List<TD_MemberProfile>> {
    val preview = mutableProperty<List<TD_MemberProfile>>(emptyList())
    val loads = SequentialLifetimes(lifetime)
    // Each load starts the next lifetime, which ends the one still running, so an older result
    // cannot overwrite a newer one.
    counter.forEach(lifetime) {
        launch(loads.next(), Ui) { preview.value = load(BatchInfo("", PREVIEW_SIZE), "").data.map { it.resolve() } }
    }
    return preview
}
