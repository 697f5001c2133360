package circlet.pipelines.api

interface JobParameterWithValue {
    val value: String?
}
