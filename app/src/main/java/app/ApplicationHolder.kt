/*
 * A global slot for the Application, null until something assigns it.
 */
package app

import android.app.Application

object ApplicationHolder {
    var application: Application? = null
}
