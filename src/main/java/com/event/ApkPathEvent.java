package com.event;

/**
 * 新版本安装包已下载; apkPath is the downloaded file to install.
 */
public class ApkPathEvent {
    private String apkPath;

    public ApkPathEvent(String apkPath) {
        this.apkPath = apkPath;
    }

    public String getApkPath() {
        return apkPath;
    }
}
