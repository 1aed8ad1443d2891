package app.results

/** The outcome of a status check: [error] is null when it succeeded. */
class CheckResult(val error: Throwable?)
