// Stand-in for the uCrop library (com.yalantis:ucrop, not served): its UCrop request builder, under the name the code uses.
package od;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** A crop request: [a] the intent that starts the crop screen, [b] its options. */
public final class b_2 {
    public final Intent a = new Intent();
    public final Bundle b = new Bundle();

    /** A request to crop the image at source and write the result to destination. */
    public static b_2 a(Uri source, Uri destination) {
        b_2 request = new b_2();
        request.b.putParcelable("com.yalantis.ucrop.InputUri", source);
        request.b.putParcelable("com.yalantis.ucrop.OutputUri", destination);
        return request;
    }

    /** Keeps the image's own aspect ratio. */
    public b_2 b() {
        b.putFloat("com.yalantis.ucrop.AspectRatioX", 0f);
        b.putFloat("com.yalantis.ucrop.AspectRatioY", 0f);
        return this;
    }
}
