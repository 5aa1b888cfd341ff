/*
 * Gathers unrelated static helpers in the companion of i_2, and lets one instance of i_2 stand in
 * for several single-method interfaces. The helpers form groups: checks that throw on bad
 * arguments, bounded array reads that fall back to zero, and text parsers for IPv4 and IPv6
 * literals, hostname labels and key=value pairs. Others copy into or set values in attribute maps,
 * copy collections into arrays, and walk Android view parents for hints or elevation. Several
 * helpers chain: H calls f for a bone and then W, which reads through x; J, M and S read through
 * u; L checks groups with z and passes dotted IPv4 tails to K. The helpers change only the
 * arguments they are given; the companion fields are created once when the class loads.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class, kotlinx.serialization.InternalSerializationApi::class)

package aws.smithy.kotlin.runtime.io

import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.webkit.WebView
import androidx.appcompat.widget.WithHint
import aws.smithy.kotlin.runtime.io.internal.toOkio
import aws.smithy.kotlin.runtime.io.internal.toSdk
import aws.smithy.kotlin.runtime.io.middleware.Middleware
import aws.smithy.kotlin.runtime.io.middleware.decorate
import aws.smithy.kotlin.runtime.net.IpV4Addr
import aws.smithy.kotlin.runtime.net.IpV6Addr
import aws.smithy.kotlin.runtime.serde.SdkFieldDescriptor
import aws.smithy.kotlin.runtime.serde.Serializer
import aws.smithy.kotlin.runtime.serde.StructSerializer
import aws.smithy.kotlin.runtime.serde.asSdkSerializable
import aws.smithy.kotlin.runtime.util.AttributeKey
import aws.smithy.kotlin.runtime.util.Attributes
import aws.smithy.kotlin.runtime.util.MutableAttributes
import card.CardDelegate
import card.CardLayout
import card.RoundRect
import card.ShadowRect
import com.google.android.gms.internal.firebase_messaging.zze
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.ar.sceneform.Node
import com.google.ar.sceneform.math.Vector3
import com.google.ar.sceneform.rendering.ViewRenderable
import com.google.ar.sceneform.utilities.Preconditions
import com.lanratix.craftmods.serializable.CAGeometryBoneModel
import com.lanratix.craftmods.serializable.CAGeometryContainerModel
import com.lanratix.craftmods.serializable.CAGeometryModel
import com.lanratix.craftmods.utils.CAConstUtils.CABodyPartType
import features.FeatureSource
import geometry.BodySize
import java.io.Closeable
import java.io.IOException
import java.net.InetAddress
import java.net.UnknownHostException
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.resumeCancellableWith
import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.InlinePrimitiveDescriptor
import app.messaging.MessagingEventWrapper
import androidx.core.view.ViewCompat
import com.google.android.material.shape.MaterialShapeDrawable
import okhttp3.Dns
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import regions.RegionTable
import text.ProfileText
import transport.event.Transformer
import webview.WebViewCreator

/**
 * Each override gives a fixed or table-based answer: a RegionTable lookup from operation
 * attributes, an event conversion, a system DNS lookup, a WebView factory that always throws, an
 * empty feature list, and a task continuation that returns -1.
 */
class i_2 : WebViewCreator, Continuation<Any?, Any>, Transformer<Any?, Any?>, Dns,
    aws.smithy.kotlin.runtime.http.operation.a_2, FeatureSource {

    companion object {
        @JvmField
        val a_5 = d_2(null)

        @JvmField
        val b: IntArray = intArrayOf(1, 2)

        @JvmField
        val c: Array<String> = arrayOf()

        /**
         * d, e and j are three separate i_2 instances; they compare unequal by identity even
         * though the class holds no per-instance fields.
         */
        @JvmField
        val d = i_2()

        @JvmField
        val e = i_2()

        /**
         * A shared zero-length array: X returns this same object for an empty collection, so
         * callers must not expect a fresh array each time.
         */
        @JvmField
        val f: Array<Any?> = arrayOfNulls<Any>(0)

        @JvmField
        val g = com.google.ads.mediation.applovin.b_2("NULL")

        @JvmField
        val h = com.google.ads.mediation.applovin.b_2("UNDEFINED")

        @JvmField
        val i = com.google.ads.mediation.applovin.b_2("REUSABLE_CLAIMED")

        @JvmField
        val j = i_2()

        // The descriptor of an inline class around a primitive (the library's own, published for generated code).
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
        @JvmStatic
        fun c(name: String, serializer: KSerializer<*>): SerialDescriptor = InlinePrimitiveDescriptor(name, serializer)

        /**
         * True only for a non-null Uri whose scheme is exactly content and whose authority is
         * exactly media; the string comparison is case-sensitive.
         */
        @JvmStatic
        fun A(uri: Uri?): Boolean {
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        /**
         * Accepts text with at least one '='; the split limit of 2 keeps later '=' signs in the
         * value, so a=b=c has key a and value b=c. The key must be non-blank after trimming, but
         * the value may be empty, so a= passes while =b and ' =b' fail.
         */
        @JvmStatic
        fun B(argument: String): Boolean {
            if (!argument.contains('=')) {
                return false
            }
            val pair =
                argument.split('=', limit = 2)
            return pair.size == 2 && pair[0].trim().toString().length > 0
        }

        /**
         * Trims the text ProfileText gives for profile.b and checks that it is bracketed, so '
         * [default] ' passes and '[default' fails; '[]' also passes, because the content between
         * the brackets is not checked.
         */
        @JvmStatic
        fun C(profile: aws.sdk.kotlin.runtime.config.profile.f_2): Boolean {
            val trimmed = ProfileText.content(profile.b).trim().toString()
            return trimmed.startsWith('[') && trimmed.endsWith(']')
        }

        /**
         * Checks one hostname label: 1 to 63 characters, a letter or digit first, then letters,
         * digits or hyphens. A trailing hyphen passes (ab- is accepted), and
         * Character.isLetterOrDigit also accepts non-ASCII letters and digits.
         */
        @JvmStatic
        fun D(label: String): Boolean {
            if (label.length !in 1..63) return false
            if (!Character.isLetterOrDigit(label[0])) return false
            for (c in label.drop(1)) {
                if (!Character.isLetterOrDigit(c) && c != '-') return false
            }
            return true
        }

        /**
         * Copies the ints into a new Gson array in order; an empty input gives an empty JsonArray.
         */
        @JvmStatic
        fun E(values: IntArray): com.google.gson.JsonArray = com.google.gson.JsonArray().apply {
            for (entry in values) { add(entry) }
        }

        /**
         * Copies every key of other into target and overwrites existing entries; values are read
         * through v, so a listed key without a value raises IllegalStateException.
         */
        @JvmStatic
        fun F(target: MutableAttributes, other: Attributes) {
            for (key in other.keys) {
                @Suppress("UNCHECKED_CAST")
                target.set(key as AttributeKey<Any>, v(other, key))
            }
        }

        /**
         * Interleaves characters, starting with postfix: G("ace", "bd") gives "abcde". postfix
         * must be as long as prefix or exactly one character longer; any other difference throws
         * before anything is built.
         */
        @JvmStatic
        fun G(postfix: String, prefix: String): String {
            val difference = postfix.length - prefix.length
            if (difference < 0 || difference > 1) throw IllegalArgumentException("Invalid input received")

            // The capacity is exact, because the result holds every character of both strings.
            val builder = StringBuilder(postfix.length + prefix.length)
            for (index in postfix.indices) {
                builder.append(postfix[index])
                if (prefix.length > index) {
                    builder.append(prefix[index])
                }
            }
            return builder.toString()
        }

        /**
         * Fetches the bone for the body part through f and sizes its first cube with W. A missing
         * bone, a null cube list or an empty cube list gives BodySize(0, 0, 0). Example: a cube
         * size of [4, 12, 4] with scale 2 gives 8, 24, 8.
         */
        @JvmStatic
        fun H(
            type: CABodyPartType?,
            scale: Int,
        ): BodySize {
            val bone: CAGeometryBoneModel? = f(type)
            if (bone == null || bone.cubes == null || bone.cubes.size == 0) {
                return BodySize(0, 0, 0)
            }
            return W(bone.cubes.get(0).size, scale)
        }

        /**
         * Runs only when there is an input connection and the editor has no hint yet. It walks up
         * the ancestors and copies the hint of the nearest WithHint parent into info.hintText. The
         * view itself is never checked. The walk stops at the first parent that is not a View, and
         * in that case the hint stays null.
         */
        @JvmStatic
        fun I(
            view: View,
            info: EditorInfo,
            connection: InputConnection?,
        ) {
            if (connection != null && info.hintText == null) {
                var v: View = view
                while (true) {
                    val parent: ViewParent? = v.parent
                    v = if (parent is View) {
                        val parentView = parent
                        if (parentView is WithHint) {
                            info.hintText = parentView.hint
                            break
                        }
                        parentView
                    } else {
                        break
                    }
                }
            }
        }

        /**
         * Builds a vector from the first three floats, where u reads any missing position as 0,
         * and then multiplies it by scale. Example: [1, 2] with scale 3 gives (3, 6, 0); a null
         * array gives the zero vector.
         */
        @JvmStatic
        fun J(
            scale: Int,
            value: FloatArray?,
        ): Vector3 {
            if (value == null) {
                return Vector3(0.0f, 0.0f, 0.0f)
            }
            return Vector3(
                u(0, value),
                u(1, value),
                u(2, value),
            ).scaled(scale.toFloat())
        }

        /**
         * Parses dotted-quad text: there must be exactly four parts, each a decimal integer from 0
         * to 255, or the result is null. Leading zeros are read as decimal, so 010 counts as 10.
         */
        @JvmStatic
        fun K(input: String): IpV4Addr? {
            val parts: List<String> = input.split('.')
            if (parts.size != 4 || !parts.all {
                    val octet = it.toIntOrNull()
                    // A part that is empty or not an integer becomes -1, so it fails the range
                    // check.
                    val value = octet ?: -1
                    value in 0..255
                }
            ) {
                return null
            }
            // Every part has already passed 0..255, so toUByte cannot fail here; toByte keeps the
            // bit pattern, so 200 is stored as -56.
            return IpV4Addr(parts.map { it.toUByte().toByte() }.toByteArray())
        }

        /**
         * Parses IPv6 text with an optional %zone suffix into 16 bytes and returns null for
         * malformed input. The text on each side of '::' is split into groups, and the gap is
         * filled with "0" groups. A result of seven groups is accepted only in the IPv4-mapped
         * form ::ffff:a.b.c.d.
         */
        @JvmStatic
        fun L(input: String): IpV6Addr? {
            val split = input.split('%')
            // At most one '%' is allowed, and the zone after it must be non-empty, so fe80::1%
            // gives null.
            if (split.size > 2) return null
            if (split.size == 2 && split[1].let { it.isEmpty() || '%' in it }) return null

            val zoneId = if (split.size == 2) split[1] else null

            val halves = split[0].split("::")
            // A second '::' produces three halves and is rejected.
            if (halves.size > 2) return null

            val groups: List<String>? = when {
                // Without '::' the text must spell out every group; an empty string splits into
                // one empty group and later fails the group count.
                halves.size == 1 -> halves[0].split(":")
                else -> {
                    // An empty side, as in ::1 or 1::, adds no groups rather than one empty group.
                    val front = if (halves[0] == "") emptyList() else halves[0].split(':')
                    val back = if (halves[1] == "") emptyList() else halves[1].split(':')

                    // With '::' present, eight explicit groups leave nothing to compress, so the
                    // address is rejected.
                    if (front.size + back.size == 8) {
                        null
                    } else {
                        // An embedded IPv4 tail takes the place of two groups.
                        val hasEmbeddedV4 = back.lastOrNull()?.contains('.') == true
                        val zeroesToAdd = (if (hasEmbeddedV4) 8 - 1 else 8) - front.size - back.size

                        mutableListOf<String>().apply {
                            addAll(front)
                            repeat(zeroesToAdd) { add("0") }
                            addAll(back)
                        }
                    }
                }
            }
            if (groups == null) return null
            if (groups.size < 7) return null

            // Only the first six groups are checked here, because the seventh may be a dotted IPv4
            // tail and an eighth may not exist.
            for (idx in 0 until 6) {
                if (!z(groups[idx])) {
                    return null
                }
            }

            if (groups.size == 7) {
                // With a dotted tail, the six hex groups must read 0,0,0,0,0,ffff; any other
                // prefix is rejected.
                val ipv6Bytes = groups.subList(0, 6).map { it.toUShort(16) }
                val v4MappedPrefix = listOf<UShort>(0u, 0u, 0u, 0u, 0u, 0xFFFFu)

                if (ipv6Bytes != v4MappedPrefix) return null

                val ipv4Part = K(groups[6]) ?: return null

                // Bytes 10 and 11 are 0xFF, written as -1, followed by the four IPv4 octets; on
                // this path any zone parsed earlier is dropped.
                return IpV6Addr(
                    byteArrayOf(
                        0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
                        -1,
                        -1,
                        ipv4Part.octets[0],
                        ipv4Part.octets[1],
                        ipv4Part.octets[2],
                        ipv4Part.octets[3],
                    ),
                    null,
                )
            } else if (groups.size != 8) {
                return null
            } else if (!z(groups[6]) || !z(groups[7])) {
                return null
            }

            // Each group is now known to hold 1 to 4 hex digits, so it fits an unsigned 16-bit
            // value.
            val shorts = groups.map { it.toUShort(16) }
            val value = ByteArray(16)

            for (idx in 0 until 8) {
                val bits = shorts[idx].toInt() and 0xFFFF
                // Each group is stored high byte first: the group 0x2001 becomes the bytes 0x20
                // and 0x01.
                value[idx * 2] = ((bits shr 8) and 0xFF).toByte()
                value[idx * 2 + 1] = (bits and 0xFF).toByte()
            }

            return IpV6Addr(value, zoneId)
        }

        /**
         * Does the same computation as J: missing positions read as 0, the vector is scaled, and
         * null gives the zero vector.
         */
        @JvmStatic
        fun M(
            scale: Int,
            value: FloatArray?,
        ): Vector3 {
            if (value == null) {
                return Vector3(0.0f, 0.0f, 0.0f)
            }
            return Vector3(
                u(0, value),
                u(1, value),
                u(2, value),
            ).scaled(scale.toFloat())
        }

        /**
         * Removes and returns the last element; an empty list throws NoSuchElementException.
         */
        @JvmStatic
        fun N(list: MutableList<Any?>): Any? = list.removeLast()

        /**
         * Appends at the end, so O and N act as push and pop on the same list.
         */
        @JvmStatic
        fun O(src: Any?, dest: MutableList<Any?>) {
            dest.add(src)
        }

        /**
         * Sets the value only when the key is absent, so an existing entry is kept; T instead
         * overwrites, but skips null values.
         */
        @JvmStatic
        fun <V : Any> P(target: MutableAttributes, key: AttributeKey<V>, value: V) {
            if (target.contains(key)) {
                return
            }
            target[key] = value
        }

        // The JSON lexer's state stack: the top state is replaced by the new one.
        @JvmStatic
        fun <T> Q(newState: T, stack: MutableList<T>) {
            // An empty stack has nothing to replace, so the state is pushed and the size becomes
            // one; otherwise the size stays the same.
            if (stack.isNotEmpty()) {
                stack.removeAt(stack.lastIndex)
            }
            stack.add(newState)
        }

        // Dispatched continuations resume through their dispatcher, any other continuation directly.
        @OptIn(InternalCoroutinesApi::class)
        @JvmStatic
        fun <V> R(
            continuation: kotlin.coroutines.Continuation<V>,
            result: Result<V>,
            onCancellation: ((Throwable) -> Unit)?,
        ) {
            // The coroutines library on the classpath no longer takes an onCancellation handler here.
            continuation.resumeCancellableWith(result)
        }

        /**
         * Same as J without scaling: a short array reads missing positions as 0, and null gives
         * the zero vector.
         */
        @JvmStatic
        fun S(value: FloatArray?): Vector3 {
            if (value == null) {
                return Vector3(0.0f, 0.0f, 0.0f)
            }
            return Vector3(
                u(0, value),
                u(1, value),
                u(2, value),
            )
        }

        @JvmStatic
        fun <V : Any> T(
            target: MutableAttributes,
            key: AttributeKey<V>,
            value: V?,
        ) {
            // A null value leaves any existing entry for the key in place rather than removing it.
            if (value == null) {
                return
            }
            target[key] = value
        }

        /**
         * Runs only when the drawable has elevation overlay enabled. It adds up the elevation of
         * every ancestor View of parent, leaving out parent itself, and stores the sum as
         * parentAbsoluteElevation. Example: ancestors at elevations 2 and 4 give 6. The setter is
         * called only when the value changes.
         */
        @JvmStatic
        fun V(parent: View, drawable: MaterialShapeDrawable) {
            if (drawable.isElevationOverlayEnabled) {
                var view = parent
                var parentOffset = 0.0f
                while (true) {
                    val vp = view.parent
                    if (!(vp is View)) break
                    parentOffset += ViewCompat.getElevation(vp)
                    view = vp
                }
                if (drawable.parentAbsoluteElevation != parentOffset) {
                    drawable.parentAbsoluteElevation = parentOffset
                }
            }
        }

        /**
         * Scales the first three ints, and x reads missing entries as 0, so [4] with scale 2 gives
         * 8, 0, 0.
         */
        @JvmStatic
        fun W(
            value: IntArray?,
            scale: Int,
        ): BodySize =
            BodySize(
                x(value, 0) * scale,
                x(value, 1) * scale,
                x(value, 2) * scale,
            )

        // Copies the collection into a new array, growing it if the collection yields more elements than it reported.
        @JvmStatic
        fun X(collection: Collection<*>): Array<Any?> {
            // The reported size sets the first array length; a reported size of 0 returns the
            // shared array f without iterating.
            val size = collection.size
            var result: Array<Any?> = f
            if (size != 0) {
                val iterator = collection.iterator()
                // A collection that reports a size but yields no elements also returns f.
                if (iterator.hasNext()) {
                    result = arrayOfNulls(size)
                    var index = 0
                    while (true) {
                        // next is the number of elements stored so far, so when it equals the
                        // array length the array is full.
                        val next = index + 1
                        result[index] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // The array grows to about 1.5 times its length: a full array of 4
                            // grows to (4 * 3 + 1) ushr 1 = 6.
                            var newSize = (next * 3 + 1) ushr 1
                            // When the computed size is not larger than next, as happens for very
                            // large next, the size is set to a fixed cap; an array already at the
                            // cap throws OutOfMemoryError.
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            // If there are fewer elements than reported, the array is trimmed to
                            // the count stored: a reported size of 5 with 3 elements returns an
                            // array of length 3.
                            result = result.copyOf(next)
                            return result
                        }
                        index = next
                    }
                }
            }
            return result
        }

        // Fills the given array when it is large enough, null-terminating it, else allocates one of the same type.
        @JvmStatic
        fun Y(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            var index = 0
            // For an empty collection, array[0] is set to null to mark the end when there is room,
            // and the caller's array is returned.
            if (size == 0) {
                if (array.size > 0) {
                    array[0] = null
                }
            } else {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        // A new array keeps the runtime component type of the given one, so a
                        // String[] argument yields a String[] result.
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    while (true) {
                        val next = index + 1
                        result[index] = iterator.next()
                        if (next >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            var newSize = (next * 3 + 1) ushr 1
                            if (newSize <= next) {
                                newSize = 2147483645
                                if (next >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                            }
                            result = result.copyOf(newSize)
                        } else if (!iterator.hasNext()) {
                            // Only the caller's array gets a null right after the last element, in
                            // a slot that exists because next is below its size; a new array is
                            // trimmed to the element count instead.
                            if (result === array) {
                                array[next] = null
                                return array
                            }
                            return result.copyOf(next)
                        }
                        index = next
                    }
                }
                // A collection that reports a size but yields no elements is handled like an empty
                // one.
                if (array.size > 0) {
                    array[0] = null
                }
            }
            return array
        }

        /**
         * Z and a0 convert between the SDK stream types and okio through toOkio and toSdk.
         */
        @JvmStatic
        fun Z(sink: SdkSink): okio.Sink = sink.toOkio()

        @JvmStatic
        fun a0(source: okio.Source): SdkSource = source.toSdk()

        /**
         * Reads the last element without removing it, as a peek next to N and O; on an empty list
         * it asks for index -1 and fails.
         */
        @JvmStatic
        fun b0(list: List<Any?>): Any? {
            return list[list.size - 1]
        }

        /**
         * Maps a world-space point to pixel coordinates in the renderable's view. The point is
         * moved into the node's local space and multiplied by pixels per meter, which is the view
         * width in pixels divided by the width in meters that the sizer reports. The Y axis is
         * then flipped after an offset set by the vertical alignment, and X gets an offset set by
         * the horizontal alignment.
         */
        @JvmStatic
        fun e(
            node: Node?,
            worldPos: Vector3?,
            viewRenderable: ViewRenderable?,
        ): Vector3 {
            // Each argument is checked first, so a null fails with a message that names the
            // parameter.
            Preconditions.checkNotNull(node, "Parameter \"node\" was null.")
            Preconditions.checkNotNull(worldPos, "Parameter \"worldPos\" was null.")
            Preconditions.checkNotNull(viewRenderable, "Parameter \"viewRenderable\" was null.")

            val localPos: Vector3 = node!!.worldToLocalPoint(worldPos)
            val view: android.view.View = viewRenderable!!.view
            val viewWidth: Int = view.width
            val viewHeight: Int = view.height

            val previewWidth = viewRenderable.view.width
            val worldWidth = viewRenderable.sizer.getSize(viewRenderable.view).x
            // Example: a view 400 pixels wide sized 0.5 meters wide gives 800 pixels per meter, so
            // a local x of 0.1 becomes 80. A zero world width sends every point to 0 before
            // alignment.
            val pixelsPerMeter = if (worldWidth == 0f) 0f else previewWidth / worldWidth

            var viewX = (localPos.x * pixelsPerMeter).toInt()
            var viewY = (localPos.y * pixelsPerMeter).toInt()

            val halfWidth = viewWidth / 2
            val halfHeight = viewHeight / 2
            // With a view height of 200 and a local Y of 50 pixels, ordinals 0, 1 and 2 give 150,
            // 50 and -50; any other ordinal leaves Y unflipped.
            val verticalOrdinal = viewRenderable.verticalAlignment.ordinal
            if (verticalOrdinal == 0) {
                viewY = viewHeight - viewY
            } else if (verticalOrdinal == 1) {
                viewY += halfHeight
                viewY = viewHeight - viewY
            } else if (verticalOrdinal == 2) {
                viewY += viewHeight
                viewY = viewHeight - viewY
            }

            // Ordinal 0 leaves X unchanged; ordinal 1 adds half the width and ordinal 2 adds the
            // full width.
            val horizontalOrdinal = viewRenderable.horizontalAlignment.ordinal
            if (horizontalOrdinal == 1) {
                viewX += halfWidth
            } else if (horizontalOrdinal == 2) {
                viewX += viewWidth
            }

            return Vector3(viewX.toFloat(), viewY.toFloat(), 0.0f)
        }

        /**
         * Takes the first model from the container that d_2.x returns for a fixed name, then picks
         * a bone by body part: head 0, body 1, left arm 2, right arm 3, left leg 4, and any other
         * value, including null, 5. A missing container, an empty array, a null bone list or an
         * index out of range gives null.
         */
        @JvmStatic
        fun f(type: CABodyPartType?): CAGeometryBoneModel? {
            val ga: CAGeometryContainerModel? =
                aws.smithy.kotlin.runtime.auth.awssigning.d_2.x("steve", false)
            val model: CAGeometryModel? =
                (
                    if (ga != null && ga.geomArray != null &&
                        ga.geomArray.size > 0
                    ) {
                        ga.geomArray.get(0)
                    } else {
                        null
                    }
                )
            val index =
                when (type) {
                    CABodyPartType.CABodyPartTypeHead -> 0
                    CABodyPartType.CABodyPartTypeBody -> 1
                    CABodyPartType.CABodyPartTypeLeftArm -> 2
                    CABodyPartType.CABodyPartTypeRightArm -> 3
                    CABodyPartType.CABodyPartTypeLeftLeg -> 4
                    else -> 5
                }
            if (model != null && model.bones != null && index < model.bones.size) {
                return model.bones.get(index)
            }
            return null
        }

        @JvmStatic
        fun g(tCostFun: SdkSource): SdkBufferedSource = tCostFun.buffer()

        @JvmStatic
        fun h(sink: SdkSink): SdkBufferedSink = sink.buffer()

        /**
         * Appends a short identity label: the simple class name, '{', then the identity hash in
         * hex, with no closing brace. An empty simple name falls back to the class name, cut after
         * its last character 46 when that character is found past the start.
         */
        @JvmStatic
        fun i(builder: StringBuilder, obj: Any?) {
            if (obj == null) {
                builder.append("null")
                return
            }
            var s: String = obj.javaClass.getSimpleName()
            if (s.length <= 0) {
                s = obj.javaClass.name
                val offset: Int = s.lastIndexOf(46.toChar())
                if (offset > 0) {
                    s = s.substring(offset + 1)
                }
            }
            builder.append(s)
            builder.append('{')
            builder.append(Integer.toHexString(System.identityHashCode(obj)))
        }

        /**
         * j and k perform the same check with the arguments in reverse order: false throws
         * IllegalArgumentException with the message, and true returns.
         */
        @JvmStatic
        fun j(message: String, value: Boolean) {
            if (value) {
                return
            }
            throw IllegalArgumentException(message)
        }

        @JvmStatic
        fun k(value: Boolean, message: String) {
            if (value) {
                return
            }
            throw IllegalArgumentException(message)
        }

        /**
         * Zero passes; a negative index throws IllegalArgumentException with no message.
         */
        @JvmStatic
        fun l(index: Int) {
            if (index >= 0) {
                return
            }
            throw IllegalArgumentException()
        }

        /**
         * The message names the value: m(-2, "count") gives "count cannot be negative but was:
         * -2".
         */
        @JvmStatic
        fun m(index: Int, name: String) {
            if (index >= 0) {
                return
            }
            throw IllegalArgumentException(
                name + " cannot be negative but was: " + index,
            )
        }

        /**
         * A null argument throws NullPointerException with a fixed message; o does the same check
         * with a message the caller supplies.
         */
        @JvmStatic
        fun n(value: Any?) {
            if (value == null) {
                throw NullPointerException("Argument must not be null")
            }
        }

        @JvmStatic
        fun o(value: Any?, message: String) {
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        /**
         * Closes the argument only if it is Closeable and ignores any other type; an IOException
         * from close reaches the caller.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun p(resource: Any) {
            if (resource is Closeable) {
                resource.close()
            }
        }

        /**
         * 1 gives a cut corner; 0 and any other value give a rounded corner.
         */
        @JvmStatic
        fun q(field: Int): com.google.android.material.shape.CornerTreatment {
            when (field) {
                1 -> {
                    return com.google.android.material.shape.CutCornerTreatment()
                }
                0 -> {
                    return com.google.android.material.shape.RoundedCornerTreatment()
                }
                else -> {
                    return com.google.android.material.shape.RoundedCornerTreatment()
                }
            }
        }

        /**
         * Passes the handler and the middleware array unchanged to decorate.
         */
        @JvmStatic
        fun r(
            handler: Handler<Any?, Any?>,
            vararg middleware: Middleware<Any?, Any?>,
        ): Handler<Any?, Any?> = decorate(handler, *middleware)

        /**
         * Null-safe equality: two nulls are equal, a null and a non-null are not, and otherwise
         * the left object's equals decides.
         */
        @JvmStatic
        fun s(self: Any?, other: Any?): Boolean {
            return self === other || self != null && self.equals(other)
        }

        /**
         * Wraps graph and its serialize function with asSdkSerializable and writes the result as
         * the field described by context.
         */
        @JvmStatic
        fun t(
            declaredType: StructSerializer,
            context: SdkFieldDescriptor,
            graph: Any?,
            serializeFn: (Serializer, Any?) -> Unit,
        ) {
            val key =
                asSdkSerializable(graph, serializeFn)
            declaredType.field(context, (key))
        }

        /**
         * Returns 0 for a null array or an index past the end, so a short array reads as if padded
         * with zeros.
         */
        @JvmStatic
        fun u(value: Int, output: FloatArray?): Float {
            if (output == null || output.size <= value) {
                return 0.0f
            }
            return output[value]
        }

        /**
         * Casts the key so that a value of any type can be read, and throws IllegalStateException
         * naming the key when no value is stored.
         */
        @JvmStatic
        fun v(b: Attributes, key: AttributeKey<*>): Any =
            @Suppress("UNCHECKED_CAST")
            b.getOrNull(key as AttributeKey<Any>) ?: throw IllegalStateException("No instance for $key")

        /**
         * JsonArray counterpart of x: a null array or an index past the end gives 0; asInt fails
         * when the element is not numeric.
         */
        @JvmStatic
        fun w(
            input: com.google.gson.JsonArray?,
            value: Int,
        ): Int {
            if (input == null || input.size() <= value) {
                return 0
            }
            return input.get(value).asInt
        }

        @JvmStatic
        fun x(value: IntArray?, index: Int): Int {
            if (value == null || value.size <= index) {
                return 0
            }
            return value[index]
        }

        /**
         * True only when every bit of spec is set in the event's source, so a combined spec needs
         * all of its bits; a spec of 0 always matches.
         */
        @JvmStatic
        fun y(event: MotionEvent, spec: Int): Boolean {
            val src = event.source
            return (src and spec) == spec
        }

        /**
         * Accepts one IPv6 group of 1 to 4 hex digits in either case, such as 0db8 or FFFF; an
         * empty string or 12345 fails.
         */
        @JvmStatic
        fun z(input: String): Boolean {
            if (input.length !in 1..4) return false

            for (h in input) {
                val ok =
                    h in '0'..'9' || h in 'a'..'f' || h in 'A'..'F'
                if (!ok) return false
            }
            return true
        }
    }

    /**
     * Brings the card's round-rect background in line with the host's padding flags and then sets
     * the shadow padding. The background is updated and redrawn only when the padding, compat
     * padding or corner-overlap flag changed. Without compat padding, the shadow padding is
     * cleared to zero.
     */
    fun U(delegate: CardDelegate, padding: Float) {
        // The casts are unchecked here: a delegate or drawable of another type throws
        // ClassCastException.
        val cardDelegate = delegate as CardLayout.Delegate
        val background = (cardDelegate.drawable as RoundRect)
        val useCompatPadding = cardDelegate.host.useCompatPadding
        val preventCornerOverlap = cardDelegate.host.preventCornerOverlap
        if (padding != background.padding ||
            background.useCompatPadding != useCompatPadding ||
            background.preventCornerOverlap != preventCornerOverlap
        ) {
            background.padding = padding
            background.useCompatPadding = useCompatPadding
            background.preventCornerOverlap = preventCornerOverlap
            background.updateBounds(null)
            background.invalidateSelf()
        }
        if (!cardDelegate.host.useCompatPadding) {
            cardDelegate.setShadowPadding(0, 0, 0, 0)
            return
        }
        val drawable = (cardDelegate.drawable as RoundRect)
        val shadowPadding = drawable.padding
        val cornerRadius = drawable.radius
        var hPadding: Float
        val vPadding: Float
        // With corner-overlap prevention, the horizontal padding also adds the part of the radius
        // that CORNER_FACTOR leaves out: padding 4 and radius 10 give 4 + (1 - CORNER_FACTOR) *
        // 10.
        if (cardDelegate.host.preventCornerOverlap) {
            hPadding = (shadowPadding +
                (1 - ShadowRect.CORNER_FACTOR) * cornerRadius).toFloat()
            vPadding = ShadowRect.verticalPadding(
                shadowPadding,
                cornerRadius,
                cardDelegate.host.preventCornerOverlap,
            )
        } else {
            hPadding = shadowPadding
            vPadding = ShadowRect.verticalPadding(
                shadowPadding,
                cornerRadius,
                cardDelegate.host.preventCornerOverlap,
            )
        }
        // Padding is rounded up to whole pixels, so 4.2 becomes 5, and it is applied
        // symmetrically: left equals right, and top equals bottom.
        val leftPadding: Int = Math.ceil(hPadding.toDouble()).toInt()
        val topPadding: Int = Math.ceil(vPadding.toDouble()).toInt()
        cardDelegate.setShadowPadding(
            leftPadding,
            topPadding,
            leftPadding,
            topPadding,
        )
    }

    /**
     * Reads a string from the input's attributes under k_2.a_5 and looks it up in
     * RegionTable.values, using RegionTable.fallback when there is no entry; a missing attribute
     * throws IllegalStateException from v.
     */
    override fun a(
        input: aws.smithy.kotlin.runtime.http.operation.l_2,
    ): Any? {
        val lookupKey = v(input.a, aws.smithy.kotlin.runtime.client.k_2.a_5) as String
        val result: Any? = RegionTable.values.get(lookupKey)
        return if (result != null) result else RegionTable.fallback
    }

    /**
     * Requires a MessagingEventWrapper; any other input, including null, throws at the cast.
     */
    override fun apply(result: Any?): Any? {
        return zze.zzc(result as MessagingEventWrapper)
    }

    /**
     * Resolves the name through the system resolver; a NullPointerException thrown during
     * resolution is rethrown as UnknownHostException with the original as its cause.
     */
    override fun lookup(hostname: String): List<InetAddress> {
        try {
            val addresses = InetAddress.getAllByName(hostname).toList()

            return addresses
        } catch (e: NullPointerException) {
            val ex = UnknownHostException("Broken system behaviour for dns lookup of $hostname")
            ex.initCause(e)
            throw ex
        }
    }

    /**
     * Always throws UnsupportedOperationException, so a WebView provider is never returned.
     */
    override fun createWebView(webView: WebView?): WebViewProviderBoundaryInterface {
        throw UnsupportedOperationException(
            "This should never happen, if this method was called it means we're trying to "
                + "reach into WebView APK code on an incompatible device. This most likely means the current "
                + "method is being called too early, or is being called on start-up rather than lazily",
        )
    }

    /**
     * Returns the shared empty array c, so no features are reported.
     */
    override fun getFeatures(): Array<out String?> {
        return c
    }

    /**
     * Ignores the task's result and outcome and always returns -1.
     */
    override fun then(task: Task<Any?>): Any {
        return -1
    }
}
