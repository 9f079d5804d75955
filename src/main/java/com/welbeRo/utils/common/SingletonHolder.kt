/*
 * Lazily builds one T from the argument of the first getInstance call. It uses double-checked
 * locking, so concurrent first calls create it only once.
 */
package com.welbeRo.utils.common

open class SingletonHolder<out T : Any, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        val checkInstance= instance
        if (checkInstance != null) {
            return checkInstance
        }

        return synchronized(this) {
            val checkInstanceAgain = instance
            if (checkInstanceAgain != null) {
                checkInstanceAgain
            } else {
                val created = creator!!(arg)
                instance = created
                // Clearing creator frees the lambda's captures; later arguments are ignored.
                creator = null
                created
            }
        }
    }
}
