@file:JvmName("DocumentsTreeItemKt")

package circlet.documents

import circlet.client.api.DocumentFolder

/**
 * Prefixed with "f-" so a folder key never equals a document key built from the same id.
 */
fun DocumentFolder.treeKey(): String = "f-$id"
