package sdk.proxy.component.support

class Pairs<F, S>(val first: F, val second: S) {

    override fun equals(other: Any?): Boolean {
        if (other !is Pairs<*, *>) {
            return false
        }
        // Either component of this pair may be null; components are compared null-safely here.
        return ObjectsCompat.equals(other.first, first) && ObjectsCompat.equals(other.second, second)
    }

    override fun hashCode(): Int {
        // XOR makes swapped pairs collide: Pairs(a, b) and Pairs(b, a) hash alike, and a pair with
        // two equal values hashes to 0.
        return (if (first == null) 0 else first.hashCode()) xor if (second == null) 0 else second.hashCode()
    }

    override fun toString(): String {
        return "Pair{$first $second}"
    }

    companion object {
        /**
         * Convenience method for creating an appropriately typed pair.
         * @param a the first object in the pair
         * @param b the second object in the pair
         * @return a Pair that is templatized with the types of a and b
         */
        fun <A, B> create(a: A, b: B): Pairs<A, B> {
            return Pairs(a, b)
        }
    }
}
