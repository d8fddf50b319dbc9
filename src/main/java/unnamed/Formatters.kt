/*
 * Turns millisecond spans into day, hour and minute text, and byte counts into short unit strings.
 */
package unnamed

import android.content.Context
import com.tormeria.vpn.R
import java.util.Locale

object TimeFormatter {
    /** Time left as days, hours and minutes. */
    fun format(ms: Long, context: Context): String {
        // Integer division drops seconds. For example, 90,061,000 ms is 1501 minutes, shown as 1
        // day, 1 hour and 1 minute. Negative input gives negative parts.
        val minutes = ms / 60_000
        return context.getString(R.string.time_left, minutes / 1440, minutes / 60 % 24, minutes % 60)
    }
}

object TrafficFormat {
    /** Bytes as B, KB, MB or GB. */
    fun format(bytes: Long): String {
        val units = arrayOf("B", "KB", "MB", "GB")
        var value = bytes.toDouble()
        var unit = 0
        // Stops at GB, so 5 TB shows as 5120.0 GB; 1536 bytes becomes 1.5 KB.
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        // Below 1024 the exact count is printed. Locale.ROOT keeps the dot as the decimal mark.
        return if (unit == 0) "$bytes B" else String.format(Locale.ROOT, "%.1f %s", value, units[unit])
    }
}
