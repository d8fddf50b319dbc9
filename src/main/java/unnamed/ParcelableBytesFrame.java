/*
 * Parcelable frame that pairs a string id with a byte array and writes them to a Parcel as the
 * string followed by the bytes. equals and hashCode use the name and the array contents, not array
 * identity, so two frames with equal bytes match.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Arrays;

public final class ParcelableBytesFrame extends TaggedFrame {
    public static final Parcelable.Creator<ParcelableBytesFrame> CREATOR = new ParcelableBytesFrameCreator();
    public final byte[] data;

    public ParcelableBytesFrame(String id, byte[] data) {
        super(id);
        this.data = data;
    }

    public ParcelableBytesFrame(Parcel in) {
        super(in.readString());
        // Must read in the same order writeToParcel writes: the string first, then the bytes.
        this.data = (byte[]) CommonUtils.castNonNull(in.createByteArray());
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ParcelableBytesFrame.class != obj.getClass()) {
            return false;
        }
        ParcelableBytesFrame other = (ParcelableBytesFrame) obj;
        return this.name.equals(other.name) && Arrays.equals(this.data, other.data);
    }

    @Override
    public final int hashCode() {
        // For name hash h and array hash a this gives (h + 527) * 31 + a; for example, h = 0 and a
        // = 1 give 16338.
        return ((this.name.hashCode() + 527) * 31) + Arrays.hashCode(this.data);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.name);
        parcel.writeByteArray(this.data);
    }
}
