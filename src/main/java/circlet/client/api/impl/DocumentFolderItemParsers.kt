/*
 * Parses a page of document folder items and the two item kinds. The batch parser reads the paging
 * cursor and optional total, then sends every data element to the polymorphic item parser, which
 * lets the registry choose the subtype. The DocumentItem and FolderItem parsers each read a
 * required reference plus optional search highlights, whose two strings are both optional.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.documents.DocumentFolderItem
import circlet.client.api.documents.DocumentsSearchHighlights
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing DocumentFolderItem as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_DocumentFolderItem(context: CallContext): Batch<DocumentFolderItem> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_DocumentFolderItem(context) }
    )

/**
 * Delegates the whole object to the registry, which returns the concrete item kind.
 */
suspend fun JsonElement.parse_DocumentFolderItem(context: CallContext): DocumentFolderItem =
    context.registry.deserialize(asObject(), context)

/**
 * highlights becomes null when the key is missing or JSON null. Otherwise both of its fields are
 * parsed.
 */
suspend fun JsonElement.parse_DocumentFolderItem_DocumentItem(context: CallContext): DocumentFolderItem.DocumentItem =
    DocumentFolderItem.DocumentItem(
        document = asObject()["document"]!!.parse_Ref_Document(context),
        highlights = asObject()["highlights"]?.takeUnless { unwrap(it).isNull }?.parse_DocumentsSearchHighlights()
    )

/**
 * Mirrors the document item parser but resolves a folder reference instead of a document
 * reference.
 */
suspend fun JsonElement.parse_DocumentFolderItem_FolderItem(context: CallContext): DocumentFolderItem.FolderItem =
    DocumentFolderItem.FolderItem(
        folder = asObject()["folder"]!!.parse_Ref_DocumentFolder(context),
        highlights = asObject()["highlights"]?.takeUnless { unwrap(it).isNull }?.parse_DocumentsSearchHighlights()
    )

/**
 * Not suspending and takes no context, since it reads only two optional plain strings. For
 * example, {"name":"x"} gives name "x" and body null.
 */
fun JsonElement.parse_DocumentsSearchHighlights(): DocumentsSearchHighlights =
    DocumentsSearchHighlights(
        name = asObject()["name"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        body = asObject()["body"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
