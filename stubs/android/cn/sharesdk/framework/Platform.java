// Stand-in for ShareSDK's Platform: plain stand-in; the one platform is Android's own share
// chooser, and ShareParams holds what goes to it.
package cn.sharesdk.framework;

import android.graphics.Bitmap;

public class Platform {

    public static class ShareParams {

        private String text;
        private String url;
        private Bitmap imageData;

        public void setText(String text) {
            this.text = text;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setImageData(Bitmap imageData) {
            this.imageData = imageData;
        }

        public String getText() {
            return text;
        }

        public String getUrl() {
            return url;
        }
    }

    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
