package circlet.code.api.compat.impl

import circlet.client.api.fields.CFTag
import circlet.code.api.customFields.CFCommitInfoBase
import circlet.code.api.customFields.VcsCommitListCFValue
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext

// JSON serialization of a VCS commit list custom field: the commits array, the isEmpty flag and the tag.
fun VcsCommitListCFValue.jsonify_VcsCommitListCFValue(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    val __arr_commits = __builder.__factory.arrayNode()
    // The array is attached before filling; later commits still appear because the same node is
    // mutated. No commits gives an empty array.
    __builder.__node.set<JsonNode>("commits", __arr_commits)
    val __arrCtx_commits = JsonArrayBuilderContext(__arr_commits, __builder.__factory, __builder.__mapper)
    for (x in commits)
    {
        val ctx = __arrCtx_commits.pushContext()
        val o = ctx.factory.objectNode()
        val objCtx = JsonBuilderContext(o, ctx.factory, ctx.mapper)
        x.jsonify_CFCommitInfoBase(objCtx, __registry)
        // Each commit object is added only after it is filled, in list order.
        ctx.nodeSetter.invoke(o)
    }
    __builder.put("isEmpty", isEmpty)
    val __objCtx_tag = __builder.putContext("tag")
    val __o_tag = __objCtx_tag.factory.objectNode()
    val __objCtx_tag_inner = JsonBuilderContext(__o_tag, __objCtx_tag.factory, __objCtx_tag.mapper)
    val tag: CFTag? = this.tag
    if (tag != null)
    {
        tag.jsonify_CFTag(__objCtx_tag_inner, __registry)
    }
    // This runs even when tag is null, so a missing tag is written as an empty object rather than
    // omitted.
    __objCtx_tag.nodeSetter.invoke(__o_tag)
}
