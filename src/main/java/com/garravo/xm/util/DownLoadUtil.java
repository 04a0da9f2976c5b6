package com.garravo.xm.util;

import com.garravo.xm.AppConfig;
import com.garravo.xm.AppContext;
import com.garravo.xm.bean.MyTest;
import com.garravo.xm.bean.greendao.DownLoadArResource;
import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.FileDownloadSampleListener;
import com.liulishuo.filedownloader.FileDownloader;

/**
 * Background download of the AR resources of a verified book.
 */
public class DownLoadUtil {

    /**
     * Records the resource in DOWN_LOAD_AR_RESOURCE (key uid + picName, so a second download
     * replaces the row) and downloads its bundle from res_url to AR_SAVE_ASSETS_PATH + lowercased
     * picture name without extension + ".assetbundle". A bundle already there is kept.
     *
     * @param currentTime stored as the row's currentTime ("0" from the scanner)
     */
    public static void downLoadAr(MyTest.ArResBean item, String uid, String currentTime) {
        DownLoadArResource resource = new DownLoadArResource(uid, item.getMatchPicName(),
                item.getMatchPicUrl(), item.getMatchPicId(), item.getRes_url(), item.getTb_id(),
                item.getRes_page(), item.getPicName(), currentTime, item.getDesign_pic(),
                uid + item.getPicName());
        AppContext.getInstance().getDaoSession().getDownLoadArResourceDao().insertOrReplace(resource);

        String url = item.getRes_url();
        FileDownloader.getImpl().create(url)
                .addHeader("Referer", StringUtils.getHost(url))
                .setPath(AppConfig.AR_SAVE_ASSETS_PATH
                        + StringUtil.subStringPicName(item.getPicName()).toLowerCase() + ".assetbundle")
                .setListener(new FileDownloadSampleListener() {
                    @Override
                    protected void completed(BaseDownloadTask task) {
                        TLog.log("DownLoadUtil", "downloaded " + task.getPath());
                    }

                    @Override
                    protected void error(BaseDownloadTask task, Throwable e) {
                        TLog.log("DownLoadUtil", "download failed: " + task.getUrl() + " " + e);
                    }
                })
                .start();
    }
}
