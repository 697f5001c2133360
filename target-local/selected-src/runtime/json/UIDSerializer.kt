package runtime.json

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.databind.DeserializationContext
import com.fasterxml.jackson.databind.SerializerProvider
import com.fasterxml.jackson.databind.deser.std.StdDeserializer
import com.fasterxml.jackson.databind.ser.std.StdSerializer
import libraries.io.random.UID

/** Writes a UID as its string. */
object UIDSerializer : StdSerializer<UID>(UID::class.java) {
    override fun serialize(value: UID, gen: JsonGenerator, provider: SerializerProvider) = gen.writeString(value.value)
}

object UIDDeserializer : StdDeserializer<UID>(UID::class.java) {
    override fun deserialize(parser: JsonParser, ctxt: DeserializationContext): UID = UID(parser.valueAsString)
}
