// Stand-in for the team server's personal documents (PersonalDocuments): folders and documents of the signed-in member
// (created, listed, searched by name), kept as records in the server's store under one root folder (FolderIdentifier.Root); the member may view every folder
// (ViewFoldersMetadata granted; the container's owner is the signed-in profile, "me" without [profiles]); the folders shared
// with the member are those of containers that others own; register it with DocumentsStub(server, profiles).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.Instant

class DocumentsStub(private val server: TeamServer, private val profiles: ProfilesStub? = null) {
    private val json = server.json
    private var lastId = 0L
    private val owner: String get() = "${ProfilesStub.PEOPLE}/${profiles?.me?.get("id")?.asText() ?: CONTAINER}"

    @Synchronized
    private fun nextId(): String = (++lastId).toString()

    fun register() {
        val s = server.services
        server.store.put(newFolder(ROOT_ID, "Root", null))
        s["PersonalDocuments/createFolder"] = { call ->
            val name = call.payload["name"].asText()
            val parent = folder(call.payload["parentFolder"])
            if (folders().any { it["name"].asText() == name && it["parent"]?.takeUnless { p -> p.isNull }?.asText() == parent?.let(::selector) })
                throw CallFailure("Folder $name already exists")
            val folder = newFolder("folder-" + nextId(), name, parent)
            server.store.put(folder)
            json.textNode(selector(folder))
        }
        s["PersonalDocuments/createDocument"] = { call ->
            val name = call.payload["name"].asText()
            if (name.isBlank()) throw CallFailure("A document needs a name")
            val folder = folder(call.payload["folder"])
            val document = json.objectNode().put("className", "Document").put("id", "doc-" + nextId()).put("arenaId", DOCUMENTS)
                .put("containerLinkId", CONTAINER).put("title", name).put("alias", alias(name)).put("shared", false)
                .put("folderRef", folder?.let(::selector)).put("archived", false).put("deleted", false).putNull("archivedBy").putNull("archivedAt")
                .putNull("modifiedBy").putNull("accessOrdinal")
            document.set<ObjectNode>("modified", json.objectNode().put("value", Instant.now().toString()))
            document.set<ArrayNode>("grantedRights", json.arrayNode())
            server.store.put(document)
            json.textNode(selector(document))
        }
        s["PersonalDocuments/listDocuments"] = { call ->
            val folder = folder(call.payload["folder"])?.let(::selector)
            val withArchived = call.payload["withArchived"]?.asBoolean() ?: false
            val found = records(DOCUMENTS).filter { it["folderRef"]?.takeUnless { f -> f.isNull }?.asText() == folder && (withArchived || !it["archived"].asBoolean()) }
            batch(call.payload["batchInfo"], found.sortedBy { it["title"].asText() }.map { json.textNode(selector(it)) })
        }
        s["PersonalDocuments/getFolder"] = { call -> json.textNode(selector(folder(call.payload["folder"]))) }
        s["PersonalDocuments/listFolders"] = { call ->
            val parent = folder(call.payload["folder"])?.let(::selector)
            val found = folders().filter { it["parent"]?.takeUnless { p -> p.isNull }?.asText() == parent }
            batch(call.payload["batchInfo"], found.sortedBy { it["name"].asText() }.map { json.textNode(selector(it)) })
        }
        // the folders of containers others own (their documents lie in them)
        s["PersonalDocuments/listSharedWithMe"] = { call ->
            batch(call.payload["batchInfo"], folders().filter { it["containerInfo"]["owner"].asText() != owner }.sortedBy { it["name"].asText() }
                .map { json.objectNode().put("className", "FolderItem").put("folder", selector(it)) })
        }
        // folders and documents under the folder (at any depth) whose name holds the query, folders first
        s["PersonalDocuments/searchFolderItems"] = { call ->
            val query = call.payload["query"].asText().lowercase()
            val under = mutableSetOf(selector(folder(call.payload["folder"])))
            val all = folders()
            while (true) {
                val more = all.filter { it["parent"]?.takeUnless { p -> p.isNull }?.asText() in under }.map(::selector).toSet() - under
                if (more.isEmpty()) break
                under += more
            }
            val found = all.filter { it["parent"]?.takeUnless { p -> p.isNull }?.asText() in under && query in it["name"].asText().lowercase() }
                .sortedBy { it["name"].asText() }.map { json.objectNode().put("className", "FolderItem").put("folder", selector(it)) } +
                records(DOCUMENTS).filter { it["folderRef"]?.takeUnless { f -> f.isNull }?.asText() in under && !it["archived"].asBoolean() && query in it["title"].asText().lowercase() }
                    .sortedBy { it["title"].asText() }.map { json.objectNode().put("className", "DocumentItem").put("document", selector(it)) }
            batch(call.payload["batchInfo"], found)
        }
    }

    private fun newFolder(id: String, name: String, parent: ObjectNode?): ObjectNode {
        val folder = json.objectNode().put("className", "DocumentFolder").put("id", id).put("arenaId", FOLDERS)
            .put("containerLinkId", CONTAINER).put("name", name).put("alias", alias(name)).put("parent", parent?.let(::selector))
            .put("archived", false).putNull("archivedBy").putNull("archivedAt")
        folder.set<ArrayNode>("grantedRights", json.arrayNode().add(VIEW_FOLDERS))
        // the member's own personal documents
        folder.set<ObjectNode>("containerInfo", json.objectNode().put("className", "PersonalDocumentContainerInfo")
            .put("owner", owner).also { it.set<ArrayNode>("grantedRights", json.arrayNode().add(VIEW_FOLDERS)) })
        return folder
    }

    private fun alias(name: String) = name.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-') + "-" + lastId

    private fun records(arenaId: String): List<ObjectNode> = server.store.arena(arenaId) { a -> a.records.values.map { it.deepCopy() } }

    private fun folders() = records(FOLDERS)

    // a FolderIdentifier: {"className": "Root"} (the root folder) or {"className": "Id", "id"}
    private fun folder(identifier: JsonNode?): ObjectNode = when (identifier?.get("className")?.asText()) {
        "Root" -> folders().first { it["id"].asText() == ROOT_ID }
        "Id" -> folders().firstOrNull { it["id"].asText() == identifier["id"].asText() } ?: throw CallFailure("No folder ${identifier["id"].asText()}")
        else -> throw CallFailure("Unsupported folder")
    }

    private fun selector(record: JsonNode) = "${record["arenaId"].asText()}/${record["id"].asText()}"

    private fun batch(batchInfo: JsonNode?, items: List<JsonNode>): ObjectNode {
        val offset = batchInfo?.get("offset")?.takeUnless { it.isNull }?.asText()?.toIntOrNull() ?: 0
        val size = batchInfo?.get("batchSize")?.asInt() ?: items.size
        val page = items.drop(offset).take(size)
        return json.objectNode().put("next", (offset + page.size).toString()).put("totalCount", items.size)
            .also { o -> o.set<ArrayNode>("data", json.arrayNode().also { a -> page.forEach { a.add(it) } }) }
    }

    companion object {
        const val CONTAINER = "me"
        const val DOCUMENTS = "document:$CONTAINER"
        const val FOLDERS = "document-folder2:$CONTAINER"
        const val ROOT_ID = "folder-root"
        const val VIEW_FOLDERS = "DocumentFolder.ViewFoldersMetadata"
    }
}
