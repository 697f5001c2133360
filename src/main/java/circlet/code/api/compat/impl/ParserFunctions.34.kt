package circlet.code.api.compat.impl

import circlet.client.api.GitCommitInfo
import circlet.platform.api.CallContext
import circlet.platform.api.Unfurl
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

/**
 * Elements are parsed one by one in array order, so the list keeps that order. An empty array
 * gives an empty list.
 */
internal suspend fun JsonElement.parse_List_Unfurl(context: CallContext): List<Unfurl> =
    asArray().map { it.parse_Unfurl(context) }

/**
 * Required keys are read with !!, so a missing key throws NullPointerException. The profile,
 * signature and committerIsSpace keys use ?., so a missing key leaves that field null.
 */
internal suspend fun JsonElement.parse_GitCommitInfo(context: CallContext) = GitCommitInfo(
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
    committerIsSpace = asObject()["committerIsSpace"]?.asValue()?.boolValue()
)
