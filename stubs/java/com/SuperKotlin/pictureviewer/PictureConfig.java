// Stand-in for PictureViewer's PictureConfig: which images ImagePagerActivity pages through, and from where.
package com.SuperKotlin.pictureviewer;

import java.util.ArrayList;

public class PictureConfig {

    final ArrayList<String> list;
    final int position;
    final boolean isShowNumber;

    private PictureConfig(Builder builder) {
        this.list = builder.list;
        this.position = builder.position;
        this.isShowNumber = builder.isShowNumber;
    }

    public static class Builder {

        private ArrayList<String> list = new ArrayList<>();
        private int position;
        private boolean isShowNumber;

        /** Image URLs or file paths. */
        public Builder setListData(ArrayList<String> list) {
            this.list = list;
            return this;
        }

        /** The image shown first. */
        public Builder setPosition(int position) {
            this.position = position;
            return this;
        }

        /** Shows "n/total" under the images. */
        public Builder setIsShowNumber(boolean isShowNumber) {
            this.isShowNumber = isShowNumber;
            return this;
        }

        /** The callers all pass false; the stand-in offers no download, so the value is not kept. */
        public Builder needDownload(boolean needDownload) {
            return this;
        }

        public PictureConfig build() {
            return new PictureConfig(this);
        }
    }
}
