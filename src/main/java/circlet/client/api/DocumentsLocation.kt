package circlet.client.api

/**
 * Where a documents area lives (the personal documents, a project's documents ...); tree items keep it to build their
 * own locations under it.
 */
interface DocumentsLocation
