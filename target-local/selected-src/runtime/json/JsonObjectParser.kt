package runtime.json

import com.fasterxml.jackson.databind.JsonNode

/** Reads the fields of a JSON object (see the getX extensions). */
interface JsonObjectParser {
    val node: JsonObject
}

class JsonObjectParserImpl(override val node: JsonObject) : JsonObjectParser

/** Reads one element of a JSON array. */
interface JsonArrayParser {
    val node: JsonNode
}

class JsonArrayParserImpl(override val node: JsonNode) : JsonArrayParser
