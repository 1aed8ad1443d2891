// Stand-in for the uCrop library (com.yalantis:ucrop, not served): its UCrop request builder.
package com.yalantis.ucrop;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/** A crop request: the intent that starts the crop screen, and its options. */
public final class UCrop {
    public final Intent cropIntent = new Intent();
    public final Bundle cropOptionsBundle = new Bundle();

    /** A request to crop the image at source and write the result to destination. */
    public static UCrop of(Uri source, Uri destination) {
        UCrop request = new UCrop();
        request.cropOptionsBundle.putParcelable("com.yalantis.ucrop.InputUri", source);
        request.cropOptionsBundle.putParcelable("com.yalantis.ucrop.OutputUri", destination);
        return request;
    }

    /** Keeps the image's own aspect ratio. */
    public UCrop useSourceImageAspectRatio() {
        cropOptionsBundle.putFloat("com.yalantis.ucrop.AspectRatioX", 0f);
        cropOptionsBundle.putFloat("com.yalantis.ucrop.AspectRatioY", 0f);
        return this;
    }
}
