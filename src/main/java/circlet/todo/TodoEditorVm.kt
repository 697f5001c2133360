package circlet.todo

import circlet.client.api.Todo
import circlet.client.api.TodoArena
import circlet.client.api.TodoListArena
import circlet.client.api.TodoListRecord
import circlet.client.api.TodoModification
import circlet.client.api.impl.todo
import circlet.platform.api.CallContextImpl
import circlet.platform.api.Ref
import circlet.platform.api.UserTiming
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.client.KCircletClient
import circlet.platform.client.modifications.ModificationQueue
import circlet.platform.client.propertyFetch

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging

import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser
import runtime.persistence.Persistence
import runtime.persistence.substorage
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty
import runtime.reactive.skip
import runtime.reactive.view
import runtime.ui

class TodoEditorVm(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    private val senderFactory: ((ModificationQueue<TodoModification>) -> TodoModificationSender)? = null,
    private val chronosFactory: (() -> Chronos)? = null
) : Lifetimed {
    companion object : KLogging()

    /**
     * Stays null until initVm returns, and stays null if initVm throws.
     */
    val model = mutableProperty<TodoEditorVmInitialized?>(null)

    internal val todo: Todo = client.api.todo()

    /**
     * Starts as true and is overwritten in initVm from the stored string.
     */
    private val showTodayClosed = mutableProperty(true)

    init {

        launch(lifetime, ui) {
            val mark = UserTiming.start("Todo-initVm")

            val clientModel = try {
                initVm()
            } finally {
                UserTiming.end(mark)
            }

            model.value = clientModel
        }
    }

    internal fun serializeModification(modification: TodoModification): JsonElement {
        val registry = ExtendableSerializationRegistry.global
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()

        val context = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        registry.serialize(modification, TodoModification::class, context)

        return JsonObjectWrapper(rootNode)
    }

    internal suspend fun deserializeModification(value: JsonElement): TodoModification {
        val registry = ExtendableSerializationRegistry.global

        // The deserializer is looked up by the simple class name. A missing deserializer and a
        // null result both fall through to the exception below.
        val className = TodoModification::class.simpleName!!
        val deserializer = registry.getDeserializer<TodoModification>(className)
        if (deserializer != null) {
            // The call context passes the client's arena along with the registry.
            val impl = CallContextImpl(registry, client.arena)
            val model = deserializer(value, impl) as TodoModification?
            if (model != null) {
                return model
            }
        }

        throw IllegalStateException("no deserializer found for $className")
    }


    private suspend fun initVm(): TodoEditorVmInitialized {
        val persistencePrefix = "todo_list"

        val mark1 = UserTiming.start("Todo-initVm-substorage")
        val basePersistence = try {
            client.persistence.substorage(persistencePrefix)
        } finally {
            UserTiming.end(mark1)
        }

        val mark2 = UserTiming.start("Todo-initVm-createPersistence")
        val persistence = try {
            ModificationQueue.createPersistence(
                basePersistence,
                ::serializeModification,
                ::deserializeModification
            )
        } finally {
            UserTiming.end(mark2)

        }

        val queue = ModificationQueue.createWithTimeout(
            lifetime = lifetime,
            persistence = persistence,
            timeoutMs = 30_000,
            send = queueInitializer(this)
        )

        // Attempts a send right after the queue is created, instead of waiting for the next
        // modification.
        queue.trySend()

        val stored = basePersistence.get("showTodayClosed")
        // Only the exact stored string "false" turns the flag off. A missing key or any other
        // value gives true.
        showTodayClosed.value = stored != "false"

        // skip(1) drops the value just loaded, so only later changes are written back to storage.
        showTodayClosed.skip(1).forEach(lifetime, showTodayClosedHandler(this, basePersistence))

        val mark3 = UserTiming.start("Todo-initVm-lookupArena")
        val todoArena = try {
            client.arena.lookupArena(TodoArena.prefix, false, "TodoVm")
        } finally {
            UserTiming.end(mark3)

        }


        // The list record is always addressed by the fixed id "0".
        val listRef = Ref<TodoListRecord>("0", TodoListArena.prefix, client.arena)

        val mark4 = UserTiming.start("Todo-initVm-propertyFetch")
        val list = try {
            listRef.propertyFetch()
        } finally {
            UserTiming.end(mark4)

        }

        // The editor's copy starts from the fetched value, so it holds a list before any view
        // callback runs.
        val listNew = mutableProperty(list.value)
        // Each list value reaches listViewHandler with its own lifetime. Under that lifetime, the
        // copy is set to that value again whenever the queue state changes.
        list.view(lifetime, listViewHandler(queue, listNew))

        // When the caller supplies factories, they replace the default sender and clock
        // implementations.
        val sender = senderFactory?.invoke(queue) ?: TodoModificationSenderImpl(lifetime, queue, list)
        val chronos = chronosFactory?.invoke() ?: ChronosImpl()

        val mark5 = UserTiming.start("Todo-initVm-ctor")
        val clientModel = try {
            TodoEditorVmInitialized(
                lifetime,
                sender,
                client,
                todoArena,
                listNew,
                showTodayClosed,
                chronos
            )
        } finally {
            UserTiming.end(mark5)

        }
        return clientModel

    }
}

/** Sends the queued modifications to the server. */
internal fun queueInitializer(vm: TodoEditorVm): suspend (List<TodoModification>) -> Unit = { vm.todo.applyModifications(it) }

/** Stores the "show today's closed items" flag. */
internal fun showTodayClosedHandler(vm: TodoEditorVm, persistence: Persistence): (Boolean) -> Unit = { value ->
    vm.launch(ui) { persistence.put("showTodayClosed", value.toString()) }
}

/** Passes the fetched list on to the editor's copy, again whenever the modification queue changes. */
internal fun listViewHandler(
    queue: ModificationQueue<TodoModification>,
    listNew: MutableProperty<TodoListRecord>
): (Lifetime, TodoListRecord) -> Unit = { lt, record ->
    queue.state.forEach(lt) { listNew.value = record }
}
