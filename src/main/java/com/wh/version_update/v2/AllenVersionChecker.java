/*
 * Singleton entry point that starts an update when the new version's data is already known.
 * downloadOnly wraps that data in a fresh DownloadBuilder, which the caller configures and then
 * runs with executeMission.
 */
package com.wh.version_update.v2;

import com.wh.version_update.v2.builder.DownloadBuilder;
import com.wh.version_update.v2.builder.UIData;

/**
 * 版本更新入口: 已知新版本信息时只做下载
 */
public class AllenVersionChecker {
    private static final AllenVersionChecker INSTANCE = new AllenVersionChecker();

    public static AllenVersionChecker getInstance() {
        return INSTANCE;
    }

    public DownloadBuilder downloadOnly(UIData versionBundle) {
        return new DownloadBuilder(versionBundle);
    }
}
