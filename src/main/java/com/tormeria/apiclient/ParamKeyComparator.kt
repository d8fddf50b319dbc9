package com.tormeria.apiclient

// Orders form parameters by name, descending.
class ParamKeyComparator:Comparator<Pair<String,String>> {
    /**
     * p1 and p0 are swapped to sort descending, so "b" sorts before "a".
     */
    override fun compare(p0: Pair<String, String>, p1: Pair<String, String>): Int {
        return compareValuesBy(p1, p0) { it.first }
    }

}
