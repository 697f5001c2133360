package circlet.pipelines.api.impl

import circlet.pipelines.api.TestPackageDTO
import circlet.pipelines.api.TestResultDTO
import circlet.pipelines.api.TestStatus
import circlet.pipelines.api.TestsSummaryDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.Batch
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue

/**
 * Each element becomes one nested object in the "data" array, in list order.
 */
fun Batch<TestPackageDTO>.jsonify_Batch_TestPackageDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  __builder.putArray("data") {
    this@jsonify_Batch_TestPackageDTO.data.forEach {
      pushValue {
        value {
          it.jsonify_TestPackageDTO(this, __registry)
        }
      }
    }
  }
  __builder.put("next", this.next)
  // totalCount is written only when set, so an absent key means no count;
  // parse_Batch_TestResultDTO reads a missing key back as null.
  if (this.totalCount != null) __builder.put("totalCount", this.totalCount!!)
}

/**
 * executionId, status, testName and duration are required: a missing key fails with a
 * NullPointerException at the `!!`. The other four fields become null when their key is absent.
 */
private suspend fun JsonElement.parse_TestResultDTO(context: CallContext): TestResultDTO {
  return TestResultDTO(
    this.asObject()["executionId"]!!.asValue().longValue(),
    this.asObject()["status"]!!.parse_TestStatus(context),
    this.asObject()["packageName"]?.asValue()?.stringValue(),
    this.asObject()["className"]?.asValue()?.stringValue(),
    this.asObject()["testName"]!!.asValue().stringValue(),
    this.asObject()["duration"]!!.asValue().longValue(),
    this.asObject()["errorMessage"]?.asValue()?.stringValue(),
    this.asObject()["stackTrace"]?.asValue()?.stringValue()
  )
}

private suspend fun JsonElement.parse_List_TestResultDTO(context: CallContext): List<TestResultDTO> {
  return this.asArray().map { it.parse_TestResultDTO(context) }
}

/**
 * next and data must be present, while totalCount may be missing.
 */
suspend fun JsonElement.parse_Batch_TestResultDTO(context: CallContext): Batch<TestResultDTO> {
  return Batch<TestResultDTO>(
    this.asObject()["next"]!!.asValue().stringValue(),
    this.asObject()["totalCount"]?.asValue()?.intValue(),
    this.asObject()["data"]!!.parse_List_TestResultDTO(context)
  )
}

private fun TestResultDTO.jsonify_TestResultDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  // Nullable fields are left out of the object rather than written as null, which matches how
  // parse_TestResultDTO reads an absent key as null.
  if (this.className != null) __builder.put("className", this.className!!)
  __builder.put("duration", this.duration)
  if (this.errorMessage != null) __builder.put("errorMessage", this.errorMessage!!)
  __builder.put("executionId", this.executionId)
  if (this.packageName != null) __builder.put("packageName", this.packageName!!)
  if (this.stackTrace != null) __builder.put("stackTrace", this.stackTrace!!)
  __builder.putValue("status") {
    this@jsonify_TestResultDTO.status?.jsonify_TestStatus(this, __registry)
  }
  __builder.put("testName", this.testName)
}

fun Batch<TestResultDTO>.jsonify_Batch_TestResultDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
  __builder.putArray("data") {
    this@jsonify_Batch_TestResultDTO.data.forEach {
      pushValue {
        value {
          it.jsonify_TestResultDTO(this, __registry)
        }
      }
    }
  }
  __builder.put("next", this.next)
  if (this.totalCount != null) __builder.put("totalCount", this.totalCount!!)
}

/**
 * Every key is required, so any missing one throws a NullPointerException at its `!!`.
 */
suspend fun JsonElement.parse_TestsSummaryDTO(context: CallContext): TestsSummaryDTO {
  return TestsSummaryDTO(
    this.asObject().get("passedTests")!!.asValue().longValue(),
    this.asObject().get("failedTests")!!.asValue().longValue(),
    this.asObject().get("ignoredTests")!!.asValue().longValue(),
    this.asObject().get("passedTestsDuration")!!.asValue().longValue(),
    this.asObject().get("failedTestsDuration")!!.asValue().longValue(),
    this.asObject().get("ignoredTestDuration")!!.asValue().longValue()
  )
}
