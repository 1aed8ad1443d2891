// Stand-in for the result an unidentified library hands to its tasks.ResultHandler.
package results

open class ResultData
