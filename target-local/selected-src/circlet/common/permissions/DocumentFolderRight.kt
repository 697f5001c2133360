package circlet.common.permissions

/**
 * A right checked in the context of documentfolder.
 */
interface DocumentFolderRight : Right
