package circlet.client.api

/** Marks the parameter that carries a document id in the HTTP API. */
@Target(AnnotationTarget.VALUE_PARAMETER)
annotation class HttpDocumentId
