/*
 * Small context helpers; checkService returns false for a null service or one with no application.
 */
package unnamed

import android.app.Service
import android.content.Context

object Utils {
    fun getPackageName(context: Context): String = context.packageName

    /** A service is usable while it has not been torn down. */
    fun checkService(service: Service?): Boolean = service?.application != null
}
