package app.parcel

import common.SafeParcelWriter
import safeparcel.AbstractSafeParcelable
import android.os.Parcel
import android.os.Parcelable

class ParcelableInt(val value: Int) : AbstractSafeParcelable() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableInt?> = ParcelableIntCreator()
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Object header, then field 1 written as a 4-byte int
        val start: Int = SafeParcelWriter.z(20293, dest)
        SafeParcelWriter.B(1, 4, dest)
        dest.writeInt(value)
        SafeParcelWriter.A(start, dest)
    }
}
