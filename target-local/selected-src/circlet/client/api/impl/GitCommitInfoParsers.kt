@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitCommitInfo
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing GitCommitInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_GitCommitInfo(context: CallContext): Batch<GitCommitInfo> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GitCommitInfo(context) }
    )

suspend fun JsonElement.parse_GitCommitInfo(context: CallContext): GitCommitInfo =
    GitCommitInfo(
        id = asObject()["id"]!!.asValue().stringValue(),
        message = asObject()["message"]!!.asValue().stringValue(),
        authorDate = asObject()["authorDate"]!!.asValue().longValue(),
        commitDate = asObject()["commitDate"]!!.asValue().longValue(),
        author = asObject()["author"]!!.parse_GitAuthorInfo(context),
        authorProfile = asObject()["authorProfile"]?.parse_RefNullable_TD_MemberProfile(context),
        committer = asObject()["committer"]!!.parse_GitAuthorInfo(context),
        committerProfile = asObject()["committerProfile"]?.parse_RefNullable_TD_MemberProfile(context),
        parents = asObject()["parents"]!!.parse_List_String(context),
        heads = asObject()["heads"]!!.parse_List_String(context),
        signature = asObject()["signature"]?.parse_GitCommitSignatureNullable(context),
        committerIsSpace = asObject()["committerIsSpace"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() }
    )

suspend fun JsonElement.parse_List_GitCommitInfo(context: CallContext): List<GitCommitInfo> =
    asArray().map { it.parse_GitCommitInfo(context) }
