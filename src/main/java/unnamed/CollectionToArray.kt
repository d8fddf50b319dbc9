/*
 * Copies a collection's elements into an array by walking its iterator rather than trusting its
 * reported size, so a collection that grows or shrinks during the copy still gives an exact-length
 * result. toArray always builds its own untyped array and returns the shared EMPTY_ARRAY when
 * there are no elements. toArrayTyped fills the caller's array when it is big enough, otherwise a
 * new array of the same runtime component type. Both grow by about half when more elements turn up
 * than expected and trim when fewer do.
 */
package unnamed

private const val MAX_SIZE: Int = Int.MAX_VALUE

fun toArray(collection: Collection<*>): Array<Any?> {
  val size: Int = collection.size
  // A size of zero skips iterator creation entirely.
  if (size == 0) {
    return EMPTY_ARRAY
  }
  val iteratorOfCollection: Iterator<Any?> = collection.iterator()
  if (!iteratorOfCollection.hasNext()) {
    return EMPTY_ARRAY
  }
  var result: Array<Any?> = arrayOfNulls<Any?>(size)
  var i: Int = 0
  while (true) {
    result[i++] = iteratorOfCollection.next()
    if (i >= result.size) {
      if (!iteratorOfCollection.hasNext()) {
        return result
      }
      // Grow by about half, capped near the largest array size
      var newSize: Int = ((i * 3) + 1).ushr(1)
      if (newSize <= i) {
        if (i >= MAX_SIZE - 2) throw OutOfMemoryError()
        newSize = MAX_SIZE - 2
      }
      result = result.copyOf(newSize = newSize)
    } else if (!iteratorOfCollection.hasNext()) {
      // Fewer elements arrived than size promised, so the array is trimmed to the i actually
      // stored.
      val array: Array<Any?> = result.copyOf(newSize = i)
      return array
    }
  }
}

/**
 * Shared by every empty toArray result, so callers must not rely on getting a distinct instance.
 */
@JvmField
val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)

fun toArrayTyped(collection: Collection<*>, array: Array<Any?>?): Array<Any?> {
  var array: Array<Any?> = array!!
  val size: Int = collection.size
  if (size == 0) {
    // Marks index 0 as the end of the elements in the caller's array.
    if (array.size > 0) array[0] = null
    return array
  }
  val iteratorOfCollection: Iterator<Any?> = collection.iterator()
  if (!iteratorOfCollection.hasNext()) {
    if (array.size > 0) array[0] = null
    return array
  }
  var result: Array<Any?> = array
  if (size > result.size) {
    // Keeps the caller's runtime element type, so each stored element must be assignable to it.
    val componentType: Class<*> = array.javaClass.componentType
    @Suppress("UNCHECKED_CAST")
    result = java.lang.reflect.Array.newInstance(componentType, size) as Array<Any?>
  }
  var i: Int = 0
  while (true) {
    result[i++] = iteratorOfCollection.next()
    if (i >= result.size) {
      if (iteratorOfCollection.hasNext()) {
        // Grow by about half, capped near the largest array size
        var newSize: Int = ((i * 3) + 1).ushr(1)
        if (newSize <= i) {
          if (i >= MAX_SIZE - 2) throw OutOfMemoryError()
          newSize = MAX_SIZE - 2
        }
        result = result.copyOf(newSize = newSize)
      } else {
        array = result
        return array
      }
    } else if (!iteratorOfCollection.hasNext()) {
      // Null is written only into the caller's own array, and only when room remains after the
      // last element.
      if (result === array) {
        // Mark the end of the elements in the caller's array
        array[i] = null
        return array
      }
      result = result.copyOf(newSize = i)
      array = result
      return array
    }
  }
}
