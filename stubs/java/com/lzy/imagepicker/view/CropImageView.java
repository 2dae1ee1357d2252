// Stand-in for ImagePicker's view.CropImageView: only its crop frame Style is used (cropping is not offered).
package com.lzy.imagepicker.view;

public class CropImageView {

    /**
     * Only RECTANGLE here; the library's enum also has CIRCLE.
     */
    public enum Style { RECTANGLE }
}
