/*
 * Holds a single count, which is zero when none is given.
 */
package com.tormeria.apiclient.model

import androidx.annotation.Keep

@Keep
data class ConvertCount(var count:Int = 0)
