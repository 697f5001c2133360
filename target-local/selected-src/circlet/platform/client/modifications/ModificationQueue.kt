package circlet.platform.client.modifications

import java.util.concurrent.CancellationException

import kotlin.coroutines.resume

import kotlinx.coroutines.suspendCancellableCoroutine

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.unlimitedChannel
import libraries.klogging.isShutdownInProgress

import runtime.assertUIDispatcher
import runtime.json.JsonElement
import runtime.persistence.Persistence
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.awaitFalse
import runtime.reactive.filter
import runtime.reactive.mutableProperty
import runtime.reactive.property.map
import runtime.reactive.unitSource
import runtime.ui

class ModificationQueue<T : Any>(
    override val lifetime: Lifetime,
    private val merge: (T, T) -> ModificationChangeResult<T> = ::doNotMerge,
    initialState: ModificationQueueState<T>,
    val persistence: ModificationQueuePersistence<T>?,
    private val preloader: ModificationQueueFixture<T> = ModificationQueueFixture.default,
    private val send: suspend (List<T>) -> Throwable?
) : Lifetimed {

    init {
        // Readiness and failure come from the preloader, so a change there may let pending items
        // go out.
        preloader.stateChanged.forEach(lifetime) { trySend() }
    }

    val state: MutableProperty<ModificationQueueState<T>> = mutableProperty(merged(initial = initialState))

    /**
     * Normalises a restored state. Failed items are merged among themselves first, then former
     * in-transit and pending items are merged into failed or pending, and nothing starts in
     * transit. On an error other than cancellation or interruption the state is logged and
     * dropped, and the queue starts empty.
     */
    private fun merged(initial: ModificationQueueState<T>): ModificationQueueState<T> {
        return try {
            val newFailed = mutableListOf<T>()
            for (modif in initial.failed) {
                if (!mergeModification(newFailed, modif)) {
                    newFailed += modif
                }
            }
            val newPending = mutableListOf<T>()
            for (modif in initial.inTransit + initial.pending) {
                if (!mergeModification(newFailed, modif)) {
                    if (!mergeModification(newPending, modif)) {
                        newPending += modif
                    }
                }
            }
            ModificationQueueState(
                newPending,
                listOf(),
                newFailed
            )
        }
        catch (e: Throwable) {
            when (e) {
                is InterruptedException, is CancellationException -> throw e
            }
            if (isShutdownInProgress()) {
                log.warn(e)
            } else {
                log.error(e)
            }
            ModificationQueueState()
        }
    }

    val isProcessing: Property<Boolean> = state.map { it.inTransit.isNotEmpty() || it.pending.isNotEmpty() }

    val becomeEmptySource: Source<Unit> = isProcessing.changes.filter { !it }.unitSource()

    val modifications: Property<List<T>> = state.map { state -> state.inTransit + state.pending }

    val failedModifications: Property<List<T>> = state.map { state -> state.failed }

    /**
     * Reads and writes of this flag do not appear here.
     */
    val broken = mutableProperty(false)

    fun isEmpty(): Boolean {
        return !isProcessing.value
    }

    /**
     * Scans from the newest item backwards, and the first Changed or Removed result wins. Returns
     * false when nothing merged, including on an empty list, and the caller then appends.
     */
    internal fun mergeModification(list: MutableList<T>, modification: T): Boolean {
        val itr = list.listIterator(list.size)
        while (itr.hasPrevious()) {
            val item = itr.previous()
            when (val mr = merge(item, modification)) {
                is ModificationChangeResult.Changed -> {
                    itr.set(mr.changed)
                    return true
                }
                is ModificationChangeResult.Removed -> {
                    itr.remove()
                    return true
                }
                is ModificationChangeResult.Unchanged -> {
                }
            }
        }
        return false
    }

    /**
     * Saves and awaitPersisted callbacks run one after another on the ui dispatcher under an
     * eternal lifetime, so saves land in order and still finish after the queue's lifetime ends.
     */
    private val persistChannel = unlimitedChannel<suspend () -> Unit>().apply {
        launchForEach(Lifetime.Eternal, ui) { action ->
                action()
        }
    }

    /**
     * Resumes only after every save queued before this call has run, because the channel is
     * processed in order.
     */
    suspend fun awaitPersisted() = suspendCancellableCoroutine<Unit> { needResult ->
        persistChannel.trySend {
            needResult.resume(Unit)
        }
    }

    fun add(modification: T) {
        assertUIDispatcher()
        addPending(modification)
        trySend()
    }

    fun changePending(change: (T) -> ModificationChangeResult<T>) {
        assertUIDispatcher()
        // Applies the change to pending only; in-transit and failed items stay as they are.
        updateState { oldState ->
            val newPending = oldState.pending.toMutableList()
            applyChange(change, newPending)
            ModificationQueueState(newPending, oldState.inTransit, oldState.failed)
        }
    }

    fun addPending(modification: T) {
        assertUIDispatcher()
        try {
            updateState { oldState ->
                val newFailed = oldState.failed.filter { it != modification }.toMutableList()
                val newPending = oldState.pending.toMutableList()
                if (!mergeModification(newFailed, modification)) {
                    if (!mergeModification(newPending, modification)) {
                        newPending += modification
                    }
                }
                ModificationQueueState(
                    newPending,
                    oldState.inTransit,
                    newFailed
                )
            }
        }
        catch (e: Throwable) {
            when (e) {
                is InterruptedException, is CancellationException -> throw e
            }
            if (isShutdownInProgress()) {
                log.warn(e)
            } else {
                log.error(e)
            }
        }
    }

    //true if modifications were changed
    private fun updateState(update: (ModificationQueueState<T>) -> ModificationQueueState<T>): Boolean {
        val oldState = state.value
        val newState = update(oldState)
        val hasStateChanged = oldState != newState
        if (hasStateChanged) {
            persistence?.let {
                persistChannel.trySend { it.save(newState) }
            }
        }
        state.value = newState
        return hasStateChanged
    }

    fun removeFailed(modifications: List<T>) {
        updateState { oldState ->
            val newFailed = oldState.failed.filter { it !in modifications }.toMutableList()
            ModificationQueueState(
                oldState.pending,
                oldState.inTransit,
                newFailed
            )
        }
    }

    /**
     * Waits until nothing is pending or in transit, then until the saves queued so far are
     * written. Failed items do not keep it waiting.
     */
    suspend fun calmDown() {
        if (isEmpty()) {
            awaitPersisted()
            return
        }
        isProcessing.awaitFalse(lifetime)
        awaitPersisted()
    }

    private val T.failed: Boolean get() = preloader.modificationState(this).failed

    private val T.ready: Boolean get() = preloader.modificationState(this).ready

    private val T.orderDependent: Boolean get() = preloader.orderDependent(this)

    /**
     * Moves a ready batch from pending to in transit and starts one send; at most one batch is
     * ever in flight, so it returns early while inTransit is non-empty or pending is empty. Called
     * on add, on preloader state changes and after each send completes.
     */
    fun trySend() {
        val hasStateChanged = updateState { oldState ->
            if (oldState.inTransit.isNotEmpty()) return@updateState oldState
            if (oldState.pending.isEmpty()) return@updateState oldState
            //   true               true
            //   [0]                [0]
            //   true               false
            //   [1]                [1]
            //   false              true
            //   [4, 3,  5, 2]      [3, 2]
            //   false              false
            //   [7, 10, 9, 11]     [7, 10, 9, 11]
            val (orderDependent, orderIndependent) = oldState.pending.partition { it.orderDependent }
            // Order-dependent items stop at the first failed one: it and everything after it go to
            // failed, so later items never overtake an earlier failure. E.g. [4, 3, 5, 2] with 5
            // failed gives notFailed [4, 3] and failed [5, 2].
            val notFailed = orderDependent.takeWhile { !it.failed }
            val failed = orderDependent.drop(notFailed.size)
            // Only the leading run of ready items is sent; the first not-ready item holds back the
            // rest, which stay pending and keep their order.
            val ready = notFailed.takeWhile { it.ready }
            val notReady = notFailed.drop(ready.size)
            //   true                true
            //   [0]                 []
            //   true                false
            //   [1]                 [1]
            //   false               true
            //   [4, 3]              [3]
            //   false               false
            //   []                  []
            val orderDependentNotReady = notReady
            val orderDependentReady = ready
            val orderDependentFailed = failed
            // Order-independent items are classified one by one, so a failed or unready item does
            // not block the others. An item that is both ready and failed counts as failed.
            val orderIndependentNotReady = orderIndependent.filter { !it.ready && !it.failed }
            val orderIndependentFailed = orderIndependent.filter { it.failed }
            val orderIndependentReady = orderIndependent.filter { it.ready && !it.failed }
            ModificationQueueState(
                orderDependentNotReady + orderIndependentNotReady,
                orderDependentReady + orderIndependentReady,
                oldState.failed + orderDependentFailed + orderIndependentFailed
            )
        }
        // An unchanged state means nothing moved into transit, so no send is launched.
        if (!hasStateChanged) {
            return
        }
        launchSendModification(lifetime, state.value.inTransit)
    }

    private fun launchSendModification(lifetime: Lifetime, inTransit: List<T>) {
        launch(lifetime, ui) {
            val finalFailure = send(inTransit)
            updateState{ oldState ->
                assert(oldState.inTransit == inTransit)
                if (finalFailure == null) {
                    // Sent successfully: drop the sent modifications from in transit
                    val newInTransit = oldState.inTransit.drop(inTransit.size)
                    assert(newInTransit.size == oldState.inTransit.size - inTransit.size)

                    ModificationQueueState(oldState.pending,
                        newInTransit,
                        oldState.failed)
                }
                else {
                    val oldPending = oldState.pending

                    // Sending failed: move everything in transit to failed
                    val oldFailed = oldState.failed
                    // On failure the whole batch goes to failed after the existing failed items.
                    // Pending is untouched and is retried below.
                    val newFailed = oldFailed + oldState.inTransit
                    ModificationQueueState(oldPending, listOf(), newFailed)
                }
            }
            // Sending resumes while pending work remains, so items queued during the send are not
            // left waiting for the next add.
            if (state.value.pending.isNotEmpty()) {
                trySend()
            }
        }
    }

    companion object {
        private fun <T : Any> applyChange(
            change: (T) -> ModificationChangeResult<T>,
            list: MutableList<T>
        ) {
            val itr = list.listIterator()
            while (itr.hasNext()) {
                val item = itr.next()
                when (val changeResult = change(item)) {
                    is ModificationChangeResult.Unchanged -> {
                    }
                    is ModificationChangeResult.Changed -> itr.set(changeResult.changed)
                    is ModificationChangeResult.Removed -> itr.remove()
                }
            }
        }

        suspend fun <T : Any> createWithTimeout(
            lifetime: Lifetime,
            merge: (T, T) -> ModificationChangeResult<T> = ::doNotMerge,
            persistence: ModificationQueuePersistence<T>? = null,
            preloader: ModificationQueueFixture<T> = ModificationQueueFixture.default,
            timeoutMs: Long,
            send: suspend (List<T>) -> Unit
        ): ModificationQueue<T> {
            val state = restoreState(persistence)
            // The wrapped send reports failure as a Throwable instead of throwing it.
            return ModificationQueue(lifetime, merge, state, persistence, preloader, createWithTimeoutSend(timeoutMs, send))
        }

        suspend fun <T : Any> createWithRetry(
            lifetime: Lifetime,
            merge: (T, T) -> ModificationChangeResult<T> = ::doNotMerge,
            persistence: ModificationQueuePersistence<T>? = null,
            retryOn: Source<Unit>? = null,
            preloader: ModificationQueueFixture<T> = ModificationQueueFixture.default,
            send: suspend (List<T>) -> Unit
        ): ModificationQueue<T> {
            val state = restoreState(persistence)
            return ModificationQueue(lifetime, merge, state, persistence, preloader, createWithRetrySend(retryOn, send))
        }

        private suspend fun <T : Any> restoreState(persistence: ModificationQueuePersistence<T>? = null): ModificationQueueState<T> {
            if (persistence != null) {
                val state: ModificationQueueState<T>? = persistence.restore()
                if(state != null) {
                    return state
                }
            }
            // No persistence or nothing stored gives an empty state.
            return ModificationQueueState()
        }

        suspend inline fun <T : Any> createPersistence(
            persistence: Persistence, 
            noinline serializer: (T) -> JsonElement,
            noinline deserializer: suspend (JsonElement) -> T
        ): ModificationQueuePersistence<T> {
            val modificationList = DefaultModificationsPersistence.create<T>(persistence, serializer, deserializer)
            val restored = modificationList.restore()
            
            val queuePersistence = ModificationQueuePersistence(persistence, serializer, deserializer)

            if (restored.isEmpty()) {
                return queuePersistence
            }
            // Moves the list stored by DefaultModificationsPersistence into the queue format:
            // non-failed entries become pending and failed ones failed. The new state is saved
            // before the old list is cleared, so nothing is lost if this stops in between.
            val pending = restored.filter { it.failed == false }.map { it.entry }
            val failed = restored.filter { it.failed == true }.map { it.entry }
            val state = ModificationQueueState(pending, failed = failed)
            queuePersistence.save(state)
            modificationList.clear()
            return queuePersistence
        }
    }
}
