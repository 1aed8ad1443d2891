// Stand-in for androidx.activity 1.7's ActivityResultContracts.PickVisualMedia media types (the project is held at
// activity 1.3.1), under the name the code uses: the MIME type the photo picker offers.
package contracts

object MediaPickerTypes {
    const val Images = "image/*"
    const val Videos = "video/*"
}
