/*
 * Wraps one Int as a safe-parcel object whose writer emits the value as field 1 inside an object
 * header.
 */
package app.parcel

import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable

class ParcelableInt(val value: Int) : AbstractSafeParcelable() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableInt?> = ParcelableIntCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Object header, then field 1 written as a 4-byte int
        val start: Int = SafeParcelWriter.beginObjectHeader(dest)
        SafeParcelWriter.writeInt(dest, 1, value)
        SafeParcelWriter.finishObjectHeader(dest, start)
    }
}
