@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.ClientInfo
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ClientInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ClientInfo(context: CallContext): ClientInfo =
    ClientInfo(
        os = asObject()["os"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ClientOS(context) },
        osVersion = asObject()["osVersion"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        browser = asObject()["browser"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ClientBrowser(context) },
        browserVersion = asObject()["browserVersion"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        ide = asObject()["ide"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ClientIDE(context) },
        ideVersion = asObject()["ideVersion"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        device = asObject()["device"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        deviceType = asObject()["deviceType"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ClientDeviceType(context) },
        version = asObject()["version"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
