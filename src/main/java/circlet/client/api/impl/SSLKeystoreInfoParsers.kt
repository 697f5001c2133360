/*
 * Parses SSLKeystoreInfo, either singly or from a JSON array kept in order. Each one needs a name
 * string and a certificates array, which parse_List_CertificateInfo reads.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.SSLKeystoreInfo
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing SSLKeystoreInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_SSLKeystoreInfo(context: CallContext): List<SSLKeystoreInfo> =
    asArray().map { it.parse_SSLKeystoreInfo(context) }

/**
 * A missing name or certificates key throws NullPointerException from !!, which stops the whole
 * list.
 */
suspend fun JsonElement.parse_SSLKeystoreInfo(context: CallContext): SSLKeystoreInfo =
    SSLKeystoreInfo(
        name = asObject()["name"]!!.asValue().stringValue(),
        certificates = asObject()["certificates"]!!.parse_List_CertificateInfo(context)
    )
