/*
 * Room entity holding one typed binary value per string key; setLong writes an 8-byte type 4
 * value, and asLong reads types 3 and 4 back as Long, returning null otherwise.
 */
package app.keyvalue

import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey
import java.nio.ByteBuffer

@Entity
class KeyValuePair() {
    @PrimaryKey
    var key: String = ""
    var type: Int = 0
    var value: ByteArray = ByteArray(0)

    @Ignore
    constructor(key: String) : this() {
        this.key = key
    }

    // Type 3 stores a 4-byte int, type 4 an 8-byte long
    fun asLong(): Long? {
        return when (type) {
            3 -> {
                ByteBuffer.wrap(value).int.toLong()
            }
            4 -> {
                ByteBuffer.wrap(value).long
            }
            else -> null
        }

    }

    fun setLong(l: Long): KeyValuePair {
        this.type = 4
        // Both allocate and wrap use ByteBuffer's default big-endian order, so asLong reads back
        // the same number.
        this.value = ByteBuffer.allocate(8).putLong(l).array()
        return this
    }
}
