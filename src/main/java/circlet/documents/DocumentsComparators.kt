/*
 * Sort orders for document and folder refs. Each comparator resolves both refs and compares titles
 * or folder names with the platform's natural comparison, called through a local overload that
 * always passes full lengths. The folder-with-children order first unwraps each entry to its plain
 * folder.
 */
package circlet.documents

import circlet.client.api.Document
import circlet.client.api.DocumentFolder
import circlet.client.api.DocumentFolderWithChildren
import circlet.client.api.DocumentFolderWithChildrenBase
import circlet.platform.api.Ref
import platform.common.naturalCompare

private val documentsComparator = Comparator<Ref<Document>> { doc1, doc2 ->
    naturalCompare(doc1.resolve().notEmptyTitle(), doc2.resolve().notEmptyTitle())
}
private val folderComparator = Comparator<Ref<DocumentFolder>> { folder1, folder2 ->
    naturalCompare(folder1.resolve().name, folder2.resolve().name)
}

/**
 * getDocumentFolderRef throws for any folder subtype other than the two known shapes.
 */
private val folderWithChildrenComparator = Comparator<Ref<DocumentFolderWithChildrenBase>> { folder1, folder2 ->
    naturalCompare(
        folder1.getDocumentFolderRef().resolve().name,
        folder2.getDocumentFolderRef().resolve().name
    )
}

fun List<Ref<DocumentFolder>>.sortedFolders(): List<Ref<DocumentFolder>> = sortedWith(folderComparator)

fun List<Ref<DocumentFolderWithChildren>>.sortedFoldersWithChildren(): List<Ref<DocumentFolderWithChildren>> {
    // Ref's type argument keeps the base-typed comparator from fitting this list directly, so it
    // is cast; the comparator only reads the folder name through the base type.
    @Suppress("UNCHECKED_CAST")
    return sortedWith(folderWithChildrenComparator as Comparator<Ref<DocumentFolderWithChildren>>)
}

fun List<Ref<Document>>.sortedDocuments(): List<Ref<Document>> = sortedWith(documentsComparator)

fun DocumentFolderWithChildren.sortedDocuments(): List<Ref<Document>> = getFolderDocuments().sortedWith(documentsComparator)

/**
 * Compares both strings in full by passing their lengths, with true as the last argument.
 */
private fun naturalCompare(s1: String, s2: String) = naturalCompare(s1, s2, s1.length, s2.length, true)
