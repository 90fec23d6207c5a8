package app.keyvalue

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.Insert
import androidx.room.PrimaryKey
import androidx.room.Query
import java.io.Serializable

@Entity
class Profile : Serializable {
    // 0 until the profile is inserted; Room then picks the id.
    @PrimaryKey(autoGenerate = true)
    var id: Long = 0
    var name: String = ""
    var host: String = ""
    var remotePort: Int = 0
    var password: String = ""
    var method: String = ""
    // Id of the profile used for UDP, null when this profile carries UDP itself.
    var udpFallback: Long? = null
}

@Dao
interface ProfileDao {
    @Query("SELECT * FROM `Profile` WHERE `id` = :id")
    fun getProfile(id: Long): Profile?

    @Insert
    fun create(value: Profile): Long
}
