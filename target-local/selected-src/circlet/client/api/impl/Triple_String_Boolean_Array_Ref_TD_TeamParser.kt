@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading a Triple<String, Boolean, Array<Ref<TD_Team>>> as JSON: {"first", "second", "third"}, like the Pair readers
// (written by hand: gen_parsers.py makes no Triple or Array readers and deletes *Parsers.kt files it did not write).

suspend fun JsonElement.parse_Triple_String_Boolean_Array_Ref_TD_Team(context: CallContext): Triple<String, Boolean, Array<Ref<TD_Team>>> =
    Triple(
        asObject()["first"]!!.asValue().stringValue(),
        asObject()["second"]!!.asValue().boolValue(),
        asObject()["third"]!!.asArray().map { it.parse_Ref_TD_Team(context) }.toTypedArray()
    )
