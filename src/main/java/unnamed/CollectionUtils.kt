/*
 * Collection and LiveData helpers, exposed to Java as CollectionUtils through the file-level
 * JvmName.
 */
@file:JvmName("CollectionUtils")

package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/** The element at [index] in iteration order. */
fun <T> elementAt(collection: Collection<T>, index: Int): T = collection.elementAt(index)

/** The pair of both sources' latest values, once each has one. */
fun <A, B> combineLatest(first: LiveData<A>, second: LiveData<B>): LiveData<Pair<A?, B?>> =
    MediatorLiveData<Pair<A?, B?>>().apply {
        // Runs when either source changes and emits only while both hold non-null values. If first
        // has a value but second is still empty, nothing is emitted until second gets one.
        val update = { _: Any? ->
            if (first.value != null && second.value != null) value = Pair(first.value, second.value)
        }
        addSource(first, update)
        addSource(second, update)
    }
