/*
 * Rebuilds a ParcelableInt from a SafeParcel by walking the field headers up to the object's end
 * and keeping field 1.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader

/** Reads the SafeParcel blob that [ParcelableInt.writeToParcel] writes; unknown fields are skipped. */
class ParcelableIntCreator : Parcelable.Creator<ParcelableInt?> {
    override fun createFromParcel(parcel: Parcel): ParcelableInt {
        val end = SafeParcelReader.validateObjectHeader(parcel)
        var value = 0
        while (parcel.dataPosition() < end) {
            val header = SafeParcelReader.readHeader(parcel)
            // A missing field 1 leaves value at 0; if the field appears twice, the last one wins.
            if (SafeParcelReader.getFieldId(header) == 1) value = SafeParcelReader.readInt(parcel, header)
            else SafeParcelReader.skipUnknownField(parcel, header)
        }
        // Checks that reading stopped exactly at end.
        SafeParcelReader.ensureAtEnd(parcel, end)
        return ParcelableInt(value)
    }

    override fun newArray(size: Int): Array<ParcelableInt?> = arrayOfNulls(size)
}
