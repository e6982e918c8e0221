// Stand-in for the Umeng share SDK's web-link media. The share service can't be reached here, so
// the link is never sent and nothing of it is kept.
package com.umeng.socialize.media;

public class UMWeb {
    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}
