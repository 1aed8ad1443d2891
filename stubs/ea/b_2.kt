// Stand-in for Firebase Performance's Constants.TraceNames under the name the code uses (not served): the app-start trace names.
package ea

enum class b_2(private val traceName: String) {
    APP_START_TRACE_NAME("_as"),
    ON_CREATE_TRACE_NAME("_astui"),
    ON_START_TRACE_NAME("_astfd"),
    ON_RESUME_TRACE_NAME("_asti");

    override fun toString() = traceName
}
