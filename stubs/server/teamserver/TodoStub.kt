// Stand-in for the team server's to-do list (Todo): the signed-in member's items as TodoItemRecord records in the server's
// store (arena "todo") and their order as the TodoListRecord "0" (arena "todo-list", refs to the items); applyModifications
// applies the client's TodoModification list to them, all or nothing, and getHistory pages the closed items, last closed
// first. Register it on a TeamServer with TodoStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.UUID
import java.util.concurrent.atomic.AtomicLong

class TodoStub(private val server: TeamServer) {
    private val json = server.json
    private val ids = AtomicLong()

    fun register(): TodoStub {
        val s = server.services
        s["Todo/applyModifications"] = { call -> apply(call.payload["modifications"]); json.objectNode() }
        s["Todo/getHistory"] = { call -> history(call.payload["batchInfo"]) }
        return this
    }

    /**
     * Adds an open item with [text] on top of the list, as the member's client would; returns its id.
     */
    fun add(text: String): String {
        val tempId = UUID.randomUUID().toString()
        apply(json.arrayNode().add(json.objectNode().put("className", "AddNewItem").put("tempId", tempId).put("text", text)))
        return items().values.first { it["temporaryId"].asText() == tempId }["id"].asText()
    }

    /** The items in the list's order. */
    fun items(): Map<String, ObjectNode> = order().associateWith { server.store.get(ITEMS, it)!! }

    private fun order(): List<String> = server.store.get(LIST, LIST_ID)?.get("list")?.map { it.asText().substringAfter('/') }.orEmpty()

    /**
     * Applies [modifications] in order to a copy of the list; an anchor that names no item fails the call and nothing is stored.
     */
    @Synchronized
    private fun apply(modifications: JsonNode) {
        val items = LinkedHashMap(items())
        val order = items.keys.toMutableList()
        val changed = linkedSetOf<String>()
        val now = System.currentTimeMillis()

        fun find(anchor: JsonNode): String {
            val id = anchor["id"]?.takeUnless { it.isNull }?.asText()
            val tempId = anchor["tempId"].asText()
            return order.firstOrNull { if (id != null) it == id else it == tempId || items[it]!!["temporaryId"]?.asText() == tempId }
                ?: throw CallFailure("To-do item ${id ?: tempId} not found")
        }

        fun place(id: String, after: JsonNode?) {
            order.remove(id)
            order.add(if (after == null || after.isNull) 0 else order.indexOf(find(after)) + 1, id)
        }

        fun edit(id: String, body: ObjectNode.() -> Unit) {
            items[id] = items[id]!!.deepCopy().apply(body).put("updated", now)
            changed += id
        }

        modifications.forEach { m ->
            when (val kind = m["className"].asText()) {
                "AddNewItem" -> {
                    val id = "todo-${ids.incrementAndGet()}"
                    items[id] = json.objectNode().put("className", "TodoItemRecord").put("id", id).put("temporaryId", m["tempId"].asText())
                        .put("archived", false).put("created", now).put("updated", now)
                        .also { it.set<ObjectNode>("content", json.objectNode().put("className", "TodoItemContentText").put("text", m["text"].asText())) }
                        .put("_status", "Open").set<ObjectNode>("dueDate", m["dueDate"]).set<ObjectNode>("dueTime", m["dueTime"]).put("arenaId", ITEMS)
                    order += id
                    place(id, m["afterItemId"])
                    changed += id
                }
                "EditItemText" -> edit(find(m["id"])) {
                    set<ObjectNode>("content", json.objectNode().put("className", "TodoItemContentText").put("text", m["text"].asText()))
                    set<ObjectNode>("dueDate", m["dueDate"])
                    set<ObjectNode>("dueTime", m["dueTime"])
                }
                "ToggleItemDone" -> edit(find(m["id"])) { put("_status", if (m["done"].asBoolean()) "Closed" else "Open") }
                "DismissNotification" -> edit(find(m["id"])) { put("notificationRequired", false) }
                "DeleteItem" -> find(m["id"]).let { id -> order.remove(id); items.remove(id); changed += id }
                "MoveItemUp", "MoveItemDown" -> {
                    val id = find(m["id"])
                    val at = order.indexOf(id)
                    val to = if (kind == "MoveItemUp") at - 1 else at + 1
                    if (to in order.indices) order.add(to, order.removeAt(at))
                }
                "ChangePosition" -> place(find(m["id"]), m["afterItemId"])
                else -> throw CallFailure("Unknown to-do modification $kind")
            }
        }

        changed.forEach { id -> items[id]?.let { server.store.put(it) } ?: server.store.delete(ITEMS, id) }
        server.store.put(json.objectNode().put("className", "TodoListRecord").put("id", LIST_ID).put("arenaId", LIST).put("archived", false)
            .set<ObjectNode>("list", json.arrayNode().also { list -> order.forEach { list.add("$ITEMS/$it") } }) as ObjectNode)
    }

    /** The closed items, last closed first, a page of them from the batch's offset. */
    private fun history(batchInfo: JsonNode?): ObjectNode {
        val closed = items().values.filter { it["_status"].asText() == "Closed" }.sortedByDescending { it["updated"].asLong() }
        val offset = batchInfo?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
        val size = batchInfo?.get("batchSize")?.asInt() ?: closed.size
        val page = closed.drop(offset).take(size)
        return json.objectNode().put("next", (offset + page.size).toString()).put("totalCount", closed.size)
            .also { it.set<ArrayNode>("data", json.arrayNode().also { data -> page.forEach { data.add("$ITEMS/" + it["id"].asText()) } }) }
    }

    companion object {
        const val ITEMS = "todo"
        const val LIST = "todo-list"
        const val LIST_ID = "0"
    }
}
