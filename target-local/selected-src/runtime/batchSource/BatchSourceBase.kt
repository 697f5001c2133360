package runtime.batchSource

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.SequentialLifetimes
import runtime.reactive.SignalImpl
import runtime.reactive.Source
import runtime.reactive.awaitFirst
import runtime.reactive.filterNotNull
import runtime.reactive.flatMap
import runtime.reactive.mutableProperty
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.async.AtomicBoolean
import runtime.async.atomicBoolean
import runtime.async.atomicInt
import runtime.ui
import kotlin.math.max
import libraries.klogging.KLoggers

private val log = KLoggers.logger("BatchSourceBase")

abstract class BatchSourceBase<T: Any>(
    override val lifetime: Lifetime
) : BatchSource<T>, Lifetimed {

    protected abstract fun launchReadChannel(lifetime: Lifetime, channel: ChannelWrapper<T>, ask: Int)

    protected open val ignorable: Boolean = false

    protected open val hangingAtStart: Boolean
        get() = false

    protected fun launchReadChannelImpl(firstBatch: Int? = null) {
        if (lifetime.isTerminated) {
            return
        }
        // Starting the next sequential lifetime terminates the previous wrapper's lifetime, which
        // stops its reader before the new wrapper is published.
        val lt = sequentialLifetimes.next()
        val wr = ChannelWrapperImpl<T>(lt, ignorable, hangingAtStart)
        first = false
        wrapper.value = wr
        // With no batch given, 30 items are requested.
        val ask = firstBatch ?: 30
        launchReadChannel(lt, wr, ask)
    }

    private class ChannelWrapperImpl<T: Any>(
        override val lifetime: Lifetime,
        private val ignorable: Boolean,
        private val hangingAtStart: Boolean
    ): ChannelWrapper<T> {
        private val elements: MutableList<T> = mutableListOf()
        private val current = atomicInt(0)
        private val state = mutableProperty(State.HasMore)
        private val resurrectedSignal = SignalImpl<Int>()
        val resurrected: Source<Int> get() = resurrectedSignal

        private val bufferIsEmpty = atomicBoolean(true)
        private val readyToBeClosed = atomicBoolean(false)

        /**
         * Capacity 1 keeps the producer at most one item ahead of peek.
         */
        private val channel = Channel<ChannelItem<T>>(1)

        private var lifetimeTerminated: Boolean = false
        val terminated
            get() = lifetimeTerminated

        val hasMore: Property<Boolean> = map(this, state, { state -> state == State.HasMore })
        val hanging: Property<Boolean> = map(this, state, { state -> state == State.Hanging })

        val channelCacheSize: Int get() = elements.size

        suspend fun peek(): T? {
            if (current.value < elements.size) {
                return elements[current.value]
            }
            val condition = current.value == elements.size
            if (!condition) {
                log.error("current == elements.count() but was $current == ${elements.size}")
            }
            val peekedItem: T?
            if (state.value == State.HasMore && !lifetime.isTerminated) {
                val hasTimedOut = atomicBoolean(false)
                val ret = mutableProperty<Result<T>?>(null)
                val timeoutAwaiterLt = lifetime.nested()
                // Receives one item on the ui dispatcher; if the ignorable timeout fired first, a
                // late non-null item flips the state back to HasMore and fires resurrected with
                // that item's buffer size.
                lifetime.launch(ui) {
                    var el: ChannelItem<T>?
                    try {
                        el = channel.receive()
                        el.item?.let { elements.add(it) }
                    } catch (e: ClosedReceiveChannelException) {
                        el = null
                    }

                    if (lifetime.isTerminated) {
                        lifetimeTerminated = true
                        return@launch
                    }
                    // Cancels the pending hanging timeout so that handleHangingState, if it still
                    // runs, sees a terminated lifetime and does not mark the source as hanging.
                    timeoutAwaiterLt.terminate()
                    if (hasTimedOut.value) {
                        if (el != null && el.item != null) {
                            state.value = State.HasMore
                            resurrectedSignal.fire(el.bufferSize)
                        }
                    } else {
                        ret.value = Result(el?.item)
                    }
                    // A null item, either the close marker or a closed channel, ends the stream;
                    // this also applies after a timeout.
                    if (el?.item == null) {
                        state.value = State.Completed
                    }
                    bufferIsEmpty.set(el?.bufferIsEmpty ?: true)
                }

                // An ignorable source that gets no item in time is marked as hanging
                if (ignorable) {
                    // When the buffer is known to be empty and hangingAtStart is set, the source
                    // is marked hanging at once instead of waiting the 2000 ms timeout.
                    if (bufferIsEmpty.value && hangingAtStart) {
                        handleHangingState(ret, hasTimedOut, timeoutAwaiterLt)
                    } else {
                        timeoutAwaiterLt.launch(ui) {
                            delay(2000)
                            handleHangingState(ret, hasTimedOut, timeoutAwaiterLt)
                        }
                    }
                }

                // Suspends until either the receiver or the timeout posts a Result; a Result
                // holding null means no item, which happens on completion or on hanging.
                peekedItem = ret.filterNotNull().awaitFirst(lifetime).result
            } else {
                lifetimeTerminated = true
                return null
            }
            // The channel is closed only after close() has been requested and the last received
            // item reported an empty buffer.
            if (readyToBeClosed.value && bufferIsEmpty.value) {
                channel.close()
                state.value = if (peekedItem == null) State.Completed else State.HasMore
            }
            return peekedItem
        }

        fun pop(): T {
            val popIndex = current.getAndIncrement()
            // Once popIndex has reached the end of the cached elements after close, nothing more
            // can arrive, so the state is set to Completed before elements[popIndex] is read.
            if (readyToBeClosed.value && bufferIsEmpty.value && popIndex >= elements.size) {
                state.value = State.Completed
            }
            return elements[popIndex]
        }

        fun reset() {
            current.set(0)
            // Rewinding lets cached elements be read again, so a completed or hanging wrapper with
            // a non-empty cache reports HasMore once more.
            if (state.value != State.HasMore && channelCacheSize > 0) {
                state.value = State.HasMore
            }
        }

        override suspend fun close() {
            readyToBeClosed.set(true)
            // The null item acts as an end marker; with a capacity of 1, send suspends until the
            // reader takes the previous item.
            if (!channel.isClosedForSend) {
                channel.send(ChannelItem(null, 0, false))
            }
        }

        override suspend fun send(item: ChannelItem<T>) {
            channel.send(item)
        }

        private fun handleHangingState(
            ret: MutableProperty<Result<T>?>,
            hasTimedOut: AtomicBoolean,
            timeoutAwaiterLt: Lifetime
        ) {
            if (!timeoutAwaiterLt.isTerminated) {
                hasTimedOut.set(true)
                state.value = State.Hanging
                ret.value = Result<T>(null)
            } else {
                lifetimeTerminated = true
            }
        }

    }

    enum class State {
        HasMore,
        Completed,
        Hanging
    }

    interface ChannelWrapper<T: Any>: Lifetimed {
        suspend fun send(item: ChannelItem<T>)
        suspend fun close()
    }

    private val sequentialLifetimes = SequentialLifetimes(lifetime)

    private val wrapper = mutableProperty<ChannelWrapperImpl<T>?>(null)

    override val hasMore: Property<Boolean> = flatMap(
        this, wrapper, { it?.hasMore ?: Property.never() }
    )

    override val hanging: Property<Boolean> = flatMap(
        this, wrapper, { it?.hanging ?: Property.never() }
    )

    /**
     * Reports terminated when either the current wrapper saw its lifetime end or this source's own
     * lifetime has ended.
     */
    override val terminated: Boolean
        get() = wrapper.value?.terminated ?: false || lifetime.isTerminated

    override val resurrected: Source<Int> = wrapper.flatMap(
        { r ->  r?.resurrected ?: Source.never() }
    )

    override fun reset() {
        wrapper.value?.reset()
    }

    var first = true
    override fun reload(batch: Int) {
        if (log.isDebugEnabled) {
            log.debug("Reload bucket $this")
        }
        // Requests at least as many items as are already cached, so a reload does not shrink the
        // window. For example, 50 cached items and batch 20 give a request of 50.
        val requestBatchCount = max(wrapper.value?.channelCacheSize ?: 0, batch)
        launchReadChannelImpl(requestBatchCount)
    }

    override suspend fun peek(): T? {
        return wrapper.value?.peek()
    }

    override fun pop(): T {
        return wrapper.value.let {
            it!!
            it.pop()
        }
    }

}
