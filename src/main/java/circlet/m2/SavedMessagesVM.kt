/*
 * Tracks, for each chat message on screen, whether the current user saved it and which labels its
 * details hold, and publishes this as message tags and as an editor model. Shown messages enter
 * messageToLoadState as ExpectInitialLoading. savedMessagesLoader asks the server for their saved
 * messages in batches, and the savedMessages change handler in init then moves each one to
 * ExpectLoadingSavedMessageDetails or Finished. savedMessageDetailsLoader fetches the missing
 * details and finishes those messages. Every change of messageToLoadState pings both loaders, and
 * per-message properties turn the step into Loading or Loaded data. Each time the feature turns
 * on, all maps are cleared and refilled by subscribeSavedMessages.
 */
package circlet.m2

import circlet.client.api.M2
import circlet.client.api.impl.savedMessages
import circlet.m2.message.SavedMessageChannelItemTag
import circlet.platform.client.circlet.platform.client.ApiFlagNotSupportedException
import circlet.platform.client.resolveOrNull
import circlet.common.permissions.AppFeatureFlag
import circlet.vm.ClientVMBase
import circlet.workspaces.Workspace
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.XTrackable
import runtime.reactive.live
import runtime.reactive.unsafeGetOrNull
import runtime.reactive.awaitLoaded
import circlet.client.api.savedMessages.SavedMessage
import circlet.client.api.savedMessages.SavedMessageDetails
import circlet.m2.channel.ChannelItemModel
import circlet.m2.message.ChatMessageTagExtension
import circlet.m2.message.MessageTag
import circlet.platform.api.Ref
import circlet.platform.api.RefResolver
import circlet.platform.client.toExtensionRef
import circlet.vm.async
import circlet.vm.toLoadingProperty
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import runtime.reactive.LoadingProperty
import runtime.reactive.LoadingValue
import runtime.reactive.ObservableMutableMap
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.derived
import runtime.reactive.loadingProperty
import runtime.reactive.observeItem
import runtime.reactive.property
import runtime.reactive.property.flatMap
import runtime.reactive.property.map
import runtime.reactive.view
import runtime.ui

/**
 * Number of message ids savedMessagesLoadAction sends to the server in one request.
 */
private const val BATCH_SIZE = 30
private val log: KLogger = KLoggers.logger(SavedMessagesVm::class)

private val flag: M2.Flags.BookmarksFiltering
    get() = M2.Flags.BookmarksFiltering

// Runs the given block only when the bookmarks filtering API flag is granted; without it the call fails.
internal suspend fun <T> ClientVMBase.checkFlag(run: suspend () -> T): T {
    return workspace.apiVersionsVm.ifApiFlagGranted(flag, { run() }) { throw ApiFlagNotSupportedException(flag) }
}

/**
 * All three must hold: both API flags granted and the app feature flag enabled. Reading them with
 * live makes a derived caller recompute when any of them changes.
 */
internal fun XTrackable.isSavedMessagesAvailable(workspace: Workspace) =
    workspace.apiVersionsVm.flagProperty(M2.Flags.SavedMessages).live
            && workspace.apiVersionsVm.flagProperty(M2.Flags.SavedMessages2).live
            && workspace.featureFlags.enabledFeatureFlags.live.contains(AppFeatureFlag.SAVED_MESSAGES.name)

@Suppress("EXPERIMENTAL_API_USAGE")
class SavedMessagesVm(override val lifetime: Lifetime, val workspace: Workspace) : ChatMessageTagExtension, Lifetimed {
    private val featureEnabled: Property<Boolean> = derived {
        isSavedMessagesAvailable(workspace)
    }

    // Combines the message's saved message and its load step into one loading value, which
    // recomputes when either map entry changes.
    private fun loadSavedMessageData(lifetime: Lifetime, message: ChannelItemModel): Property<LoadingValue<SavedMessageData?>> {
        // A temporary message has no server id, so it counts as loaded and unsaved, and no map is
        // observed for it.
        if (message.isTemporary) return property(LoadingValue.Loaded(null))

        val savedMessageProperty = lifetime.observeItem(messageToSavedMessage, message.id)
        val loadStateProperty = lifetime.observeItem(messageToLoadState, message.id)

        return lifetime.derived {
            loadSavedMessageState(savedMessageProperty, loadStateProperty)
        }
    }

    internal fun savedMessageEditorVm(
        vmCtx: VMCtx,
        message: Property<ChannelItemModel>
    ): Property<LoadingValue<SavedMessageEditorVm?>> {

        // While the feature is off the data is Loaded(null), which makes savedMessageEditorBlock
        // return no editor.
        val savedMessageData: LoadingProperty<SavedMessageData?> = vmCtx.flatMap(message, featureEnabled) { msg, savedMessagesEnabled ->
            if (!savedMessagesEnabled) {
                property(LoadingValue.Loaded(null))
            } else {
                loadSavedMessageData(this.lifetime, msg)
            }
        }.loadingProperty(vmCtx.lifetime)

        val messageIdProperty = vmCtx.map(message) { msg ->
            msg.id.takeUnless { msg.isTemporary }
        }

        // A message without a server id (a temporary one) gets no editor, and the loading state is Loaded(null).
        return vmCtx.flatMap(messageIdProperty) { messageId ->
            messageId
                ?.let {
                    // UNDISPATCHED starts the block in the caller's thread up to its first
                    // suspension, so data that is already loaded can yield the editor without
                    // waiting for a dispatch.
                    async(start = CoroutineStart.UNDISPATCHED) { savedMessageEditorBlock(message, vmCtx, messageId, savedMessageData) }
                        .toLoadingProperty(this.lifetime)
                }
                ?: loadingProperty(LoadingValue.Loaded(null))
        }

    }

    // Each new message model re-subscribes to that message's entries, and the tag list follows the
    // saved state as it loads.
    override fun Lifetimed.tags(message: Property<ChannelItemModel>): Property<List<MessageTag>> =
        map(flatMap(message) { loadSavedMessageData(this.lifetime, it) }) { it.tagsOf() }

    internal val savedMessages = ObservableMutableMap.create(emptyMap<String/* SavedMessage.id */, SavedMessage>())

    internal val savedMessageDetails = ObservableMutableMap.create(emptyMap<String/* SavedMessage.id */, SavedMessageDetails>())

    // Keyed by chat message id, and it holds non-archived saved messages only. It is rebuilt from
    // savedMessages at the start of each savedMessagesLoadAction pass.
    private val messageToSavedMessage = ObservableMutableMap.create(emptyMap<String, SavedMessage>())
    // Load step per chat message id. A message with no entry is not tracked and reads as Loading.
    private val messageToLoadState = ObservableMutableMap.create(emptyMap<String, LoadingStep>())

    // A found saved message moves a message from ExpectInitialLoading to
    // ExpectLoadingSavedMessageDetails and then to Finished, or straight to Finished when its
    // details are already held. No saved message, or an archived one, gives
    // ExpectCreatingSavedMessage, which reads as not saved.
    private enum class LoadingStep {
        ExpectInitialLoading, ExpectCreatingSavedMessage, ExpectLoadingSavedMessageDetails, Finished
    }

    private fun setStep(messageId: String, step: LoadingStep) {
        messageToLoadState[messageId] = step
        log.trace { "id: $messageId -> $step" }
    }

    init {
        savedMessages.batchChange.forEach(lifetime) { batch ->
            batch@ for (change in batch) {
                // Removals carry no new value and are skipped, so a message's step is not changed
                // by its saved message leaving the map.
                val savedMessage = change.newValue ?: continue@batch
                val messageId = savedMessage.message?.id ?: continue@batch

                // An archived saved message counts as no saved message, so the message reads as
                // not saved again.
                if (savedMessage.archived) {
                    setStep(messageId, LoadingStep.ExpectCreatingSavedMessage)
                    continue@batch
                }

                when (messageToLoadState[messageId]) {
                    // ExpectCreatingSavedMessage is treated like the initial step, so a saved
                    // message that arrives after the message was marked unsaved (for example, one
                    // just created) still moves it on.
                    LoadingStep.ExpectInitialLoading, LoadingStep.ExpectCreatingSavedMessage -> {
                        if (savedMessageDetails.containsKey(savedMessage.id)) {
                            setStep(messageId, LoadingStep.Finished)
                        } else {
                            setStep(messageId, LoadingStep.ExpectLoadingSavedMessageDetails)
                        }
                    }
                    else -> {}
                }
            }

        }

    }

    init {
        // Only a switch to enabled does work. lt ends when the value changes again, which also
        // ends that period's subscription.
        featureEnabled.view(lifetime) { lt, enabled ->
            if (!enabled) return@view
            // The maps are cleared before resubscribing so that no entries from an earlier enabled
            // period remain.
            this.savedMessages.clear()
            this.savedMessageDetails.clear()
            this.messageToSavedMessage.clear()
            this.messageToLoadState.clear()

            launch(lt, ui) {
                this@SavedMessagesVm.subscribeSavedMessages(lt)
            }
        }
    }

    internal val savedMessagesLoader = CoroutineRecurrentAction(lifetime, ui) {
        if (!featureEnabled.value) return@CoroutineRecurrentAction
        // Saved messages are fetched only when the SavedMessages2 API flag is granted.
        workspace.apiVersionsVm.ifApiFlagGranted(M2.Flags.SavedMessages2) {
            savedMessagesLoadAction()
        }
    }

    init {
        savedMessagesLoader.ping()
    }

    internal val savedMessageDetailsLoader = CoroutineRecurrentAction(lifetime, ui) {
        if (!featureEnabled.value) return@CoroutineRecurrentAction

        var batchSavedMessages = emptyList<SavedMessage>()
        var extensionRefs = emptyList<Ref<SavedMessageDetails>>()
        var runDelay = false

        // Passes alternate between two kinds. A fetch pass picks a batch and resolves its details,
        // and the next pass records the results and waits 200 ms before picking again. For
        // example, with 45 waiting messages, batches of 30 and then 15 are handled, and the loader
        // returns once no message waits.
        while (true) {
            if (runDelay) {
                messageToLoadState.bulk {
                    markBatchAsLoading(extensionRefs, batchSavedMessages)
                }
                // pause before looking for the next batch
                delay(200)
                runDelay = false
                continue
            }

            log.trace { "Run load saved messages details batch" }

            // Picks up to 30 messages still waiting for details; each pass moves every picked
            // message out of ExpectLoadingSavedMessageDetails.
            val batch = messageToLoadState.entries
                .filter {
                    it.value == LoadingStep.ExpectLoadingSavedMessageDetails
                }
                .take(30)

            if (batch.isEmpty()) return@CoroutineRecurrentAction

            val batchMessageIds = batch.mapTo(LinkedHashSet()) { it.key }

            batchSavedMessages = savedMessages
                .filter { batchMessageIds.contains(it.value.message!!.id) }
                .map { it.value }

            // For example, with batch {m1, m2} where only m1 has a saved message, m2 goes to
            // ExpectCreatingSavedMessage and reads as not saved.
            val withoutSavedMessage = batchMessageIds - batchSavedMessages.map { it.message!!.id }.toSet()
            if (withoutSavedMessage.isNotEmpty()) messageToLoadState.bulk {
                withoutSavedMessage.forEach { this[it] = LoadingStep.ExpectCreatingSavedMessage }
            }

            val refResolver = workspace.client.arena as RefResolver

            // Each saved message's details live as an extension record of that saved message, so
            // they are addressed through its extension ref.
            extensionRefs = batchSavedMessages.map {
                val ref = Ref<SavedMessage>(it.id, it.arenaId, refResolver)
                ref.toExtensionRef(SavedMessageDetails::class)
            }

            refResolver.resolveRefsOrFetch(extensionRefs)

            // NOTE: run next series with some delay
            runDelay = true
        }
    }

    init {
        savedMessageDetailsLoader.ping()
    }

    // The chat calls this with the messages it shows, which are what start loading saved states.
    override fun onMessagesUpdated(messages: List<ChannelItemModel>) {
        preloadLabels(messages)
    }

    private fun preloadLabels(messages: List<ChannelItemModel>) {
        messageToLoadState.bulk { preloadLabelChanges(messages) }
    }

    init {
        // re-runs both loaders on any load state change
        messageToLoadState.batchChange
            .forEach(lifetime) {
                // The loaders' own writes to messageToLoadState land here too and ping them again.
                // Each loader returns as soon as no message waits in its step.
                savedMessagesLoader.ping()
                savedMessageDetailsLoader.ping()
            }
    }


    /**
     * The message's saved state once its load state tells it: not saved while a saved message is awaited, saved (with
     * the labels its details hold) once loaded; loading before.
     */
    private fun XTrackable.loadSavedMessageState(
        savedMessage: Property<SavedMessage?>,
        loadState: Property<LoadingStep?>
    ): LoadingValue<SavedMessageData?> = when (loadState.live) {
        // No saved message is expected at this step, so the data is Loaded with both parts null
        // and tagsOf yields no tag.
        LoadingStep.ExpectCreatingSavedMessage -> LoadingValue.Loaded(SavedMessageData(null, null))
        // The details are read live, so labels that arrive later update the data without a change
        // of step.
        LoadingStep.Finished -> savedMessage.live.let { saved ->
            LoadingValue.Loaded(SavedMessageData(saved, saved?.let { live(savedMessageDetails)[it.id] }))
        }
        else -> LoadingValue.Loading
    }

    private fun LoadingValue<SavedMessageData?>.tagsOf(): List<MessageTag> =
        if (unsafeGetOrNull()?.savedMessage != null) listOf(SavedMessageChannelItemTag) else emptyList()

    /**
     * Messages the chat shows that have no load state yet wait for their saved messages to be loaded.
     */
    private fun MutableMap<String, LoadingStep>.preloadLabelChanges(messages: List<ChannelItemModel>) {
        // Temporary messages are skipped, and a message that already has a step keeps it, so
        // showing a message again does not reload it.
        messages.filter { !it.isTemporary && it.id !in this }.forEach { this[it.id] = LoadingStep.ExpectInitialLoading }
    }

    /**
     * Asks the server for the saved messages of the messages waiting for them, [BATCH_SIZE] at a time; a message it has
     * none of is not saved. Each pass first makes every saved message (not archived) stand for its message.
     */
    private suspend fun savedMessagesLoadAction() {
        while (true) {
            val current = savedMessages.values.filter { !it.archived }.associateBy { it.message.id }
            // Only changed entries are written, so a rebuild that changes nothing leaves this
            // map's change listeners idle.
            messageToSavedMessage.bulk {
                keys.filter { it !in current }.forEach { remove(it) }
                current.forEach { (messageId, saved) -> if (this[messageId] != saved) put(messageId, saved) }
            }

            val batch = messageToLoadState.entries.filter { it.value == LoadingStep.ExpectInitialLoading }.map { it.key }.take(BATCH_SIZE)
            if (batch.isEmpty()) return

            // found keeps only the refs that resolve, and each one is put into both maps. Writing
            // to savedMessages also reaches the change handler in init.
            val refs = workspace.client.api.savedMessages().getSavedMessages(batch)
            workspace.client.arena.resolveRefsOrFetch(refs)
            val found = refs.mapNotNull { resolveOrNull(it) }
            messageToSavedMessage.bulk { found.forEach { put(it.message.id, it) } }
            savedMessages.bulk { found.forEach { put(it.id, it) } }
            messageToLoadState.bulk {
                // Only ids still in ExpectInitialLoading are set, so a step that has already moved
                // on is not overwritten. An id with no saved message found ends as not saved.
                batch.filter { this[it] == LoadingStep.ExpectInitialLoading }.forEach { this[it] = LoadingStep.ExpectCreatingSavedMessage }
            }
        }
    }

    /**
     * The saved messages of the batch are loaded, with the details that could be fetched.
     */
    private fun MutableMap<String, LoadingStep>.markBatchAsLoading(refs: List<Ref<SavedMessageDetails>>, batch: List<SavedMessage>) {
        // refs were built from batch in the same order, so zip pairs each ref with its own saved
        // message. Details that fail to resolve are not stored, yet the message still reaches
        // Finished and reads with null details.
        refs.zip(batch).forEach { (ref, saved) ->
            resolveOrNull(ref)?.let { savedMessageDetails[saved.id] = it }
            // Only messages still waiting for details are finished, so one that was archived
            // meanwhile stays unsaved.
            if (this[saved.message.id] == LoadingStep.ExpectLoadingSavedMessageDetails) this[saved.message.id] = LoadingStep.Finished
        }
    }

    /**
     * The editor of the message's saved state, once that state is known; none while saved messages are off.
     */
    private suspend fun savedMessageEditorBlock(
        message: Property<ChannelItemModel>,
        vmCtx: VMCtx,
        messageId: String,
        savedMessageData: LoadingProperty<SavedMessageData?>
    ): SavedMessageEditorVm? {
        // A null here means the feature is off or the message is unsaved-by-default temporary
        // data. A message without a channel also gets no editor.
        val loaded = savedMessageData.awaitLoaded(vmCtx.lifetime) ?: return null
        val channelId = message.value.channelId ?: return null
        // While a later reload is Loading, the editor's data falls back to the first loaded value
        // instead of becoming null.
        return SavedMessageEditorVm(workspace, vmCtx, messageId, channelId, vmCtx.map(savedMessageData) { it.unsafeGetOrNull() ?: loaded })
    }
}
