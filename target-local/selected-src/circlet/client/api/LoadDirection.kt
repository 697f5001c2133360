package circlet.client.api

/**
 * Which way a page of chat history goes from its starting point.
 */
enum class LoadDirection { Prev, Next }
