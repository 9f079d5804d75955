@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.graphics.Canvas
import android.net.Uri
import android.os.Parcel
import android.os.RemoteException
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.ads.zzaza
import com.google.android.play.core.internal.af
import com.google.android.play.core.tasks.i
import com.google.protobuf.BinaryWriter
import com.welbeRo.data.remote.ApiResponse
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.qualifier.Qualifier
import org.koin.core.scope.Scope

/**
 * Concatenate two strings.
 */
fun concatStrings(first: String, second: String): String = first + second

/**
 * Concatenate three strings.
 */
fun concatThreeStrings(first: String, second: String, third: String): String = first + second + third

/**
 * Append an integer followed by a character to a [StringBuilder] and return the string.
 */
fun appendIntAndChar(builder: StringBuilder, value: Int, char: Char): String {
    // The builder keeps what is appended, and the returned string is a snapshot of its whole
    // contents, including anything already there.
    builder.append(value)
    builder.append(char)
    return builder.toString()
}

/**
 * Append an integer followed by a string to a [StringBuilder] and return the string.
 */
fun appendIntAndString(builder: StringBuilder, value: Int, string: String): String {
    builder.append(value)
    builder.append(string)
    return builder.toString()
}

/**
 * Append a nullable integer followed by a string to a [StringBuilder] and return the string.
 */
fun appendBoxedIntAndString(builder: StringBuilder, value: Int?, string: String): String {
    // A null value resolves to append(Any?) and appends the text "null".
    builder.append(value)
    builder.append(string)
    return builder.toString()
}

/**
 * Append two strings to a [StringBuilder] and return the resulting string.
 */
fun appendTwoStrings(builder: StringBuilder, first: String, second: String): String {
    builder.append(first)
    builder.append(second)
    return builder.toString()
}

/**
 * Append three strings to a [StringBuilder] and return the resulting string.
 */
fun appendThreeStrings(builder: StringBuilder, first: String, second: String, third: String): String {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    return builder.toString()
}

/**
 * Build a [StringBuilder] by appending a string, an int, a string and another int.
 */
fun buildMixedString(capacity: Int, first: String, second: Int, third: String, fourth: Int): java.lang.StringBuilder =
    java.lang.StringBuilder(capacity).append(first).append(second).append(third).append(fourth)

/**
 * Add a delta to an [UInt].
 */
fun addUnsignedInt(value: UInt, delta: Int): UInt = value + delta.toUInt()

/**
 * Build a [StringBuilder] with the provided capacity by appending four strings.
 */
fun buildFourStrings(capacity: Int, first: String, second: String, third: String, fourth: String): java.lang.StringBuilder =
    java.lang.StringBuilder(capacity).append(first).append(second).append(third).append(fourth)

/**
 * Create a [StringBuilder] seeded with the provided string.
 */
fun newBuilderWithString(value: String): java.lang.StringBuilder =
    java.lang.StringBuilder().append(value)

/**
 * Build a [StringBuilder] by appending a prefix, an integer, and a suffix.
 */
fun buildStringIntString(prefix: String, value: Int, suffix: String): java.lang.StringBuilder =
    java.lang.StringBuilder().append(prefix).append(value).append(suffix)

/**
 * Build a [StringBuilder] by appending a string, an int, a string, an int and a string.
 */
fun buildTwoIntsAndStrings(first: String, second: Int, third: String, fourth: Int, fifth: String): java.lang.StringBuilder =
    java.lang.StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth)

/**
 * Build a string by appending two values.
 */
fun buildTwoStrings(first: String, second: String): java.lang.StringBuilder =
    java.lang.StringBuilder().append(first).append(second)

/**
 * Store [value] in [map] under [key] then create and return a new list containing [element].
 */
fun putAndCreateList(key: Int, map: HashMap<Int, ArrayList<String>>, value: ArrayList<String>, capacity: Int, element: String): ArrayList<String> {
    // Any list already stored under key is replaced. The returned list is new and is not the one
    // put into the map.
    map.put(key, value)
    return ArrayList<String>(capacity).also { it.add(element) }
}

/**
 * Add [first] to [list], insert [value] under [key], and return a new empty list with [capacity].
 */
fun addAndPutThenCreateList(list: ArrayList<String>, first: String, key: Int, map: HashMap<Int, ArrayList<String>>, value: ArrayList<String>, capacity: Int): ArrayList<String> {
    // The returned list is empty and is not stored in the map. The list added to and the map entry
    // are the only lasting effects.
    list.add(first)
    map.put(key, value)
    return ArrayList(capacity)
}

/**
 * Create a new list, insert it into [map] with [key], and return it.
 */
fun putNewListInLinkedMap(map: java.util.LinkedHashMap<Any, ArrayList<Any>>, key: Any): ArrayList<Any> {
    // An existing key is overwritten, but with insertion order the key keeps its original
    // position.
    return ArrayList<Any>().also { map[key] = it }
}

/**
 * Create a new list, insert it into [map] with [key], and return it.
 */
fun putNewListInMap(map: MutableMap<Any, ArrayList<Any>>, key: Any): ArrayList<Any> {
    // Any list already under key is replaced, and the new list is returned so the caller can fill
    // the stored instance.
    return ArrayList<Any>().also { map[key] = it }
}

/**
 * Create a new map with a single string entry.
 */
fun newHashMapWithEntry(key: String, value: String): HashMap<String, String> {
    return HashMap<String, String>().also { it[key] = value }
}

/**
 * Create a new [android.os.Bundle] with a single string value.
 */
fun newBundleWithString(key: String, value: String): android.os.Bundle {
    // The new Bundle holds only this one entry.
    return android.os.Bundle().apply { putString(key, value) }
}

/**
 * Restore a [Canvas] to the provided save [count].
 */
fun restoreCanvasToCount(value: Int, canvas: android.graphics.Canvas, count: Int, offset: Int) {
    // Every save above count is popped, and a count below 1 is rejected by Canvas.
    canvas.restoreToCount(count)
}

/**
 * Insert four values into a map under four keys.
 */
fun putFourEntries(first: Int, map: HashMap<String, Int>, key1: String, second: Int, key2: String, third: Int, key3: String, fourth: Int, key4: String) {
    // If keys repeat, the later value wins, so fourth overrides any earlier entry with the same
    // key.
    map[key1] = first
    map[key2] = second
    map[key3] = third
    map[key4] = fourth
}

/**
 * Cancel a consumed [ReceiveChannel] with an optional [Throwable].
 */
fun cancelConsumedChannel(channelOffset: Int, channel: kotlinx.coroutines.channels.ReceiveChannel<*>, cause: Throwable?, sizeOffset: Int) {
    // A null cause cancels the channel without an error.
    channel.cancelConsumed(cause)
}

/**
 * Write a length-prefixed tag using a [BinaryWriter].
 */
fun writeLengthPrefixedTag(writer: BinaryWriter, startBytes: Int, tag: Int, fieldType: Int) {
    // The length is the bytes written since startBytes, read before writeTag so the tag's own
    // bytes are not counted. For example, startBytes 10 and totalBytesWritten 25 pass 15.
    writer.o(writer.totalBytesWritten - startBytes)
    writer.writeTag(tag, fieldType)
}

/**
 * Append four strings to a [StringBuilder].
 */
fun appendFourStrings(builder: StringBuilder, first: String, second: String, third: String, fourth: String) {
    builder.append(first)
    builder.append(second)
    builder.append(third)
    builder.append(fourth)
}

/**
 * Add four strings to a [HashSet].
 */
fun addFourToSet(set: HashSet<String>, first: String, second: String, third: String, fourth: String) {
    // Equal strings collapse, so the set may grow by fewer than four.
    set.add(first)
    set.add(second)
    set.add(third)
    set.add(fourth)
}

/**
 * Compute a linear mapping: (value - minValue) * halfScale + center.
 */
fun scaleAndOffset(value: Float, minValue: Float, halfScale: Float, center: Float): Float {
    // For example, value 5, minValue 2, halfScale 0.5 and center 10 give 3 * 0.5 + 10 = 11.5.
    return (value - minValue) * halfScale + center
}

/**
 * Set an [ApiResponse.Loading] with the provided flags.
 */
fun androidx.lifecycle.MutableLiveData<in com.welbeRo.data.remote.ApiResponse.Loading>.postLoadingResponse(isLoading: Boolean = false, isRefresh: Boolean = false) {
    // Setting LiveData.value must happen on the main thread, and observers see the Loading state
    // straight away.
    value = com.welbeRo.data.remote.ApiResponse.Loading(isLoading, isRefresh)
}

/**
 * Compute value * index / total + column using integer arithmetic.
 */
fun scaleDivideOffset(value: Int, index: Int, total: Int, column: Int): Int {
    // Multiplying before dividing keeps precision. For example, value 10, index 3 and total 4 give
    // 30 / 4 = 7, plus column. A total of zero throws ArithmeticException, and a product beyond
    // the Int range wraps before the division.
    return value * index / total + column
}

/**
 * Create a new [RemoteException] after invoking [zzaza.zzc].
 */
fun createRemoteException(message: String, throwable: Throwable): RemoteException {
    // zzc runs before the exception is built, and neither message nor throwable is carried into
    // the returned RemoteException.
    com.google.android.gms.internal.ads.zzaza.zzc(message, throwable)
    return RemoteException()
}

/**
 * Return a Moshi adapter for a class type.
 */
fun <T> adapterForClass(moshi: com.squareup.moshi.Moshi, type: Class<*>, name: String): com.squareup.moshi.JsonAdapter<T> {
    // The empty set means the adapter is looked up with no qualifier annotations.
    return moshi.adapter<T>(type, emptySet(), name)
}

/**
 * Inflate a layout using the [ViewGroup]'s context.
 */
fun inflateView(parent: ViewGroup, layoutRes: Int, root: ViewGroup?, attachToRoot: Boolean): android.view.View {
    // The parent's context supplies the theme. When attachToRoot is true, LayoutInflater returns
    // root rather than the inflated view.
    return android.view.LayoutInflater.from(parent.context).inflate(layoutRes, root, attachToRoot)
}

/**
 * Return a Moshi adapter for a parameterized type.
 */
fun adapterForType(moshi: com.squareup.moshi.Moshi, type: java.lang.reflect.ParameterizedType, name: String): com.squareup.moshi.JsonAdapter<*> {
    // The empty set means the adapter is looked up with no qualifier annotations, keyed on the
    // full parameterized type.
    return moshi.adapter<Any>(type, emptySet(), name)
}

/**
 * Read an [IObjectWrapper] from a [Parcel] and recycle the parcel.
 */
fun readBinderWrapper(parcel: Parcel): IObjectWrapper? {
    // The parcel is recycled only after readStrongBinder and asInterface return, so the caller
    // must not read from or recycle it again.
    return IObjectWrapper.Stub.asInterface(parcel.readStrongBinder()).also { _ -> parcel.recycle() }
}

/**
 * Invoke [transform] with the character at the specified [index].
 */
fun <R> invokeCharAt(text: CharSequence, index: Int, transform: (Char) -> R): R {
    // An index outside the text throws before transform runs.
    return transform(text[index])
}

/**
 * Call [af.c] and return a new [i].
 */
fun startTaskWithArgs(service: af, methodField: String, executorField: Array<Any?>): i<Any> {
    // Whatever c returns is discarded. The returned i is created separately.
    service.c(methodField, executorField)
    return i()
}

/**
 * Get an instance from a Koin [Scope].
 */
fun getOrCreateScopedInstance(scope: Scope, parameters: DefinitionParameters, kClass: Class<*>, qualifier: Qualifier?, block: (() -> DefinitionParameters)?): Any? {
    return scope.get(kClass.kotlin, qualifier, block)
}

// --- Array element accessors for unsigned array types ---

/**
 * Invoke [transform] with the [UByte] at the specified [index].
 */
fun <R> invokeWithUByteAt(data: UByteArray, index: Int, transform: (UByte) -> R): R {
    // An index outside the array throws IndexOutOfBoundsException before transform runs.
    return transform(data[index])
}

/**
 * Invoke [transform] with the [UInt] at the specified [index].
 */
fun <R> invokeWithUIntAt(data: UIntArray, index: Int, transform: (UInt) -> R): R {
    return transform(data[index])
}

/**
 * Invoke [transform] with the [ULong] at the specified [index].
 */
fun <R> invokeWithULongAt(data: ULongArray, index: Int, transform: (ULong) -> R): R {
    return transform(data[index])
}

/**
 * Invoke [transform] with the [UShort] at the specified [index].
 */
fun <R> invokeWithUShortAt(data: UShortArray, index: Int, transform: (UShort) -> R): R {
    return transform(data[index])
}

// --- StringBuilder pattern functions ---

/**
 * Build a [StringBuilder] with the provided capacity by appending two values.
 */
fun buildIntStringInt(capacity: Int, first: String, second: Int): String =
    java.lang.StringBuilder(capacity).append(first).append(second).toString()

/**
 * Build a [StringBuilder] with the provided capacity by appending three values.
 */
fun buildIntStringIntString(capacity: Int, first: String, second: Int, third: String): String =
    java.lang.StringBuilder(capacity).append(first).append(second).append(third).toString()

/**
 * Compute the length of the string form of [inputLength] (`"null"` for null) plus [value].
 */
fun lengthPlusInt(inputLength: String?, value: Int): Int = inputLength.toString().length + value

/**
 * Build a [StringBuilder] with the provided capacity by appending four values.
 */
fun buildFiveParts(capacity: Int, first: String, second: Int, third: String, fourth: Int): String =
    java.lang.StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString()

/**
 * Build a [StringBuilder] with the provided capacity by appending two values.
 */
fun buildThreeParts(capacity: Int, first: String, second: String): String =
    java.lang.StringBuilder(capacity).append(first).append(second).toString()

/**
 * Build a [StringBuilder] with the provided capacity by appending three values.
 */
fun buildFourParts(capacity: Int, first: String, second: String, third: String): String =
    java.lang.StringBuilder(capacity).append(first).append(second).append(third).toString()

/**
 * Build a [StringBuilder] with the provided capacity by appending four strings.
 */
fun buildFiveStrings(capacity: Int, first: String, second: String, third: String, fourth: String): String =
    java.lang.StringBuilder(capacity).append(first).append(second).append(third).append(fourth).toString()

/**
 * Append a view's [RecyclerView.u] to a [StringBuilder] and return the string.
 */
fun appendViewValue(view: RecyclerView, builder: java.lang.StringBuilder): String {
    builder.append(view.u())
    return builder.toString()
}

// --- String concatenation functions ---

/**
 * Concatenate a [String] with an [Int].
 */
fun concatStringAndInt(left: String, right: Int): String = left + right

/**
 * Concatenate a [String], an [Int], and a [String].
 */
fun concatStringIntString(first: String, second: Int, third: String): String = first + second + third

/**
 * Concatenate a [String], [Int], [String], and another [Int].
 */
fun concatStringIntStringInt(first: String, second: Int, third: String, fourth: Int): String = first + second + third + fourth

/**
 * Concatenate a [String] with a [Long].
 */
fun concatStringAndLong(left: String, right: Long): String = left + right

/**
 * Concatenate a [String] with a [Uri].
 */
fun concatStringAndUri(left: String, right: Uri): String = left + right

/**
 * Compute `(string.hashCode() + value) * multiplier`.
 */
fun hashMix(string: String, value: Int, multiplier: Int): Int = (string.hashCode() + value) * multiplier

/**
 * Concatenate a [String], a [Fragment], and another [String].
 */
fun concatStringFragmentString(first: String, second: Fragment, third: String): String = first + second + third

/**
 * Concatenate a [String] with any object (Kotlin string template equivalent).
 */
fun concatStringAndObject(left: String, right: Any?): String = left + right
