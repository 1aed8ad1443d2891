package models

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable

/** A note the user keeps (table notes): its [title], [text] and the time it was last saved ([date], ms). */
@Entity(tableName = "notes")
data class Note(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    val title: String,
    val text: String,
    val date: Long,
) : Serializable
