/*
 * Shows one alarm record. On creation it reads the alarm's file id, pvid, bid, type and time from
 * the launching Intent, loads a thumbnail in the background, and builds a local target path whose
 * extension depends on the alarm type. The download button starts a DownLoadImage worker thread
 * that fetches the alarm file over HTTPS and writes it to that path. A video is passed back to the
 * main thread through mHandler to be opened by another app. A zip is unpacked and deleted; then
 * the images in the alarm's folder are listed in descending name order and posted to the handler,
 * which builds a MyPagerAdapter that decodes each image when its page is created.
 */
package com.norvonor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvonor.tools.FileHelper;
import com.norvonor.tools.HttpsURLConnectionHelp;
import com.norvonor.tools.ImageLoaderTask;
import com.norvonor.tools.StringHandler;
import com.norvonor.tools.ZipUtils;
import com.eques.icvss.api.ICVSSUserInstance;
import com.eques.icvss.core.module.alarm.AlarmType;
import com.eques.icvss.utils.ELog;
import com.galbevan.sparksmart.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import javax.net.ssl.HttpsURLConnection;

import org.json.JSONObject;

public class AlarmFileDownLoadActivity extends Activity {

    /**
     * Base directory set in initData; every local path here is this prefix plus one of the
     * relative constants, so it must be set before any download or page load.
     */
    private String rootFilePath;

    public static final String TAG = "AlarmFileDownLoadActivity";
    /**
     * The same thumbnail path is used for every alarm, whatever its time or ids.
     */
    public static final String ALARMFILEDOWNLOAD_THUMBIMAGE_PATH = "com.equessdk.app/AlarmFile/thumbImage/thumb_image_test.jpg";
    /**
     * Each alarm gets a subfolder named by its alarmTime under this folder; the downloaded file
     * and any unzipped images live there.
     */
    public static final String ALARMFILEDOWNLOAD_FILEIMAGE_PATH = "com.equessdk.app/AlarmFile/fileImage/";
    /**
     * Intent extra keys read in initData; a caller must put its values under these names or the
     * fields stay null (or the type takes its default).
     */
    public static final String ALARM_CONTANT_FID = "fid";
    public static final String ALARM_CONTANT_PVID = "pvid";
    public static final String ALARM_CONTANT_BUDDY_BID = "bid";
    public static final String ALARM_CONTANT_TYPE = "type";
    public static final String ALARM_CONTANT_ALARMTIME = "alarmTime";

    private ICVSSUserInstance icvss;

    private String alarmTime;
    private String alarmPvid;
    private String alarmFid;
    private String buddyBid;
    private int alarmType;
    private String alarmFilePath;

    private ImageView ivAlarmThumbImage;
    private TextView tvAlarmType;
    private ViewPager vpAlarmImageShow;
    /**
     * Set true by the worker only after a successful non-video download; showImage reports a
     * missing or empty folder as a failure only while this is set.
     */
    private boolean loadFlag;
    /**
     * Last started worker, kept so MyOnclick can ignore clicks while it is still alive.
     */
    private DownLoadImage downLoadImageThread;

    /**
     * Message codes sent from the worker thread and from showImage to mHandler.
     */
    public static final int MESSAGE_WHAT_SUCCESS = 1000;
    public static final int MESSAGE_WHAT_FAILED = 1001;
    public static final int MESSAGE_WHAT_VIDEO_PLAY = 1002;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates it, here the main
     * thread, so the worker posts here to touch views and start activities.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MESSAGE_WHAT_SUCCESS:
                    // The names arrive already ordered; one empty ImageView is made per name and
                    // the adapter fills them as pages are created, so the view list and the name
                    // list stay index-aligned.
                    ArrayList<String> fileNames = (ArrayList<String>) msg.obj;
                    ArrayList<View> viewlists = new ArrayList<View>();
                    for (int i=0; i<fileNames.size(); i++) {
                        ELog.i(TAG, fileNames.get(i));
                        ImageView imageView = new ImageView(AlarmFileDownLoadActivity.this);
                        viewlists.add(imageView);
                    }
                    AlarmFileDownLoadActivity.MyPagerAdapter mpa = new AlarmFileDownLoadActivity.MyPagerAdapter(viewlists, fileNames);
                    vpAlarmImageShow.setAdapter(mpa);
                    break;
                case MESSAGE_WHAT_FAILED:
                    // Failures sent with sendEmptyMessage carry a null obj, so they show no toast.
                    String errorMassage = (String) msg.obj;
                    if (errorMassage != null) {
                        ELog.showToastShort(AlarmFileDownLoadActivity.this, errorMassage);
                    }
                    break;
                case MESSAGE_WHAT_VIDEO_PLAY:
                    String mp4PlayPath = (String) msg.obj;
                    ELog.i(TAG, "mp4PlayPath----->", mp4PlayPath);
                    // The downloaded file goes as a content URI to whatever app handles video; if
                    // none does, startActivity throws ActivityNotFoundException.
                    Uri uri = FileProvider.getUriForFile(AlarmFileDownLoadActivity.this,
                            getPackageName() + ".provider", new File(mp4PlayPath));
                    Intent it = new Intent(Intent.ACTION_VIEW);
                    // Without the read grant the receiving app cannot open the content URI.
                    it.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    it.setDataAndType(uri, "video/*");
                    startActivity(it);
                    break;
                default:
                    break;

            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initUI must run before initData, which writes into tvAlarmType and hands
        // ivAlarmThumbImage to the loader.
        setContentView(R.layout.activity_alarm_filedown);
        initUI();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ELog.i(TAG, "AlarmImageShowActivity onResume----------------------->");
    }

    /**
     * Pages are prebuilt ImageViews held in a list parallel to the file names; the bitmap is
     * decoded from disk each time a page is instantiated.
     */
    class MyPagerAdapter extends PagerAdapter {
        private ArrayList<View> imageViews;
        private ArrayList<String> fileNames;

        public MyPagerAdapter(ArrayList<View> vlists, ArrayList<String> fNames) {
            imageViews = vlists;
            fileNames = fNames;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = (ImageView) imageViews.get(position);
            String fileName = fileNames.get(position);

            Bitmap bm = null;
            try {
                // For alarmTime "T1" and name "a.jpg" this is rootFilePath +
                // "com.equessdk.app/AlarmFile/fileImage/T1/a.jpg", the folder the worker
                // downloaded or unzipped into.
                String imagePath = rootFilePath + ALARMFILEDOWNLOAD_FILEIMAGE_PATH + alarmTime + File.separator + fileName;
                ELog.i(TAG, imagePath);
                if (FileHelper.fileIsExist(imagePath)) {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    // A null config lets the decoder choose the pixel format; the purgeable and
                    // shareable flags only let older Android versions reclaim the bitmap's memory.
                    options.inPreferredConfig = null;
                    options.inPurgeable = true;
                    options.inInputShareable = true;
                    bm = BitmapFactory.decodeFile(imagePath, options);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // bm stays null when the file is missing or decoding throws, which leaves the page
            // blank instead of failing.
            view.setImageBitmap(bm);

            // The same ImageView instance comes back when the pager re-creates a page, and adding
            // a view that already has a parent throws, so it is detached first.
            container.removeView(imageViews.get(position));
            container.addView(imageViews.get(position));
            return imageViews.get(position);
        }

        @Override
        public int getCount() {
            // Equal to the number of file names, since the handler builds one view per name.
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Pages are keyed by the view itself, because instantiateItem returns the view.
            return arg0 == arg1;
        }

        /**
         * 移除一个给定位置的页面。适配器有责任从容器中删除这个视图。 这是为了确保在finishUpdate(viewGroup)返回时视图能够被移除
         * @param container 容器
         * @param position 位置
         * @param object 对象
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }

    //  initUI____________________________________________________________________________________________
    private void initUI() {
        ivAlarmThumbImage = (ImageView) findViewById(R.id.iv_alarmThumbImage);
        tvAlarmType = (TextView) findViewById(R.id.tv_alarmType);
        vpAlarmImageShow = (ViewPager) findViewById(R.id.vp_alarmImageShow);
        // The thumbnail gets a third of the screen width at a 4:3 ratio; a width of 1080 gives 360
        // by 270.
        int width = FileHelper.getScreenWidth(this) / 3;
        int height = width * 3 / 4;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
        ivAlarmThumbImage.setLayoutParams(params);
    }

    //  initData___________________________________________________________________________________________
    private void initData() {
        ICVSSUserModule icvssUserModule = ICVSSUserModule.getInstance(null);
        icvss = icvssUserModule.getIcvss();

        Intent testIntent = getIntent();
        alarmFid = testIntent.getStringExtra(ALARM_CONTANT_FID);
        alarmPvid = testIntent.getStringExtra(ALARM_CONTANT_PVID);
        buddyBid = testIntent.getStringExtra(ALARM_CONTANT_BUDDY_BID);
        // Without the type extra the PIR_IMAGE code is used, which falls into the .jpg branch
        // below.
        alarmType = testIntent.getIntExtra(ALARM_CONTANT_TYPE, AlarmType.PIR_IMAGE.code);
        alarmTime = testIntent.getStringExtra(ALARM_CONTANT_ALARMTIME);

        rootFilePath = FileHelper.getRootFilePath();

        String alarmThumbPath = rootFilePath + ALARMFILEDOWNLOAD_THUMBIMAGE_PATH;
        ImageLoaderTask imageLoaderTask = new ImageLoaderTask(AlarmFileDownLoadActivity.this,ivAlarmThumbImage, alarmThumbPath);
        // The thumbnail URL comes from the pvid and bid; the task loads it off the main thread
        // into ivAlarmThumbImage with the fixed thumb path.
        String alarmThumbUrl = icvss.equesGetThumbUrl(alarmPvid, buddyBid).toString();
        imageLoaderTask.execute(alarmThumbUrl);

        String alarmFilePathRoot = rootFilePath + ALARMFILEDOWNLOAD_FILEIMAGE_PATH;
        String folderType;
        String alarmTypeText;
        // The extension chosen here also decides the worker's later path: PIR_ZIP is unpacked,
        // PIR_VIDEO is played, any other type is shown as images from the folder.
        if (alarmType == AlarmType.PIR_ZIP.code) {
            folderType = ".zip";
            alarmTypeText = "报警类型:多张抓拍";
        } else if (alarmType == AlarmType.PIR_VIDEO.code) {
            folderType = ".mp4";
            alarmTypeText = "报警类型:录像";
        } else {
            folderType = ".jpg";
            alarmTypeText = "报警类型:单张照片";
        }

        tvAlarmType.setText(alarmTypeText);

        // The path is built from the folder root, alarmTime, a separator, alarmTime again and the
        // extension; the worker's unzip step relies on it containing alarmTime + ".zip".
        alarmFilePath = StringHandler.append(alarmFilePathRoot, alarmTime, File.separator, alarmTime, folderType);
    }

    /**
     * Only the download button is handled; each accepted click starts a fresh worker with the file
     * URL built from the fid and bid.
     */
    public void MyOnclick(View v) {
        switch (v.getId()) {
            case R.id.btn_downLoadAlarmFile:
                // A click while a download thread is still running is ignored.
                if (downLoadImageThread != null && downLoadImageThread.isAlive()) {
                    break;
                }
                String alarmFileUrl = icvss.equesGetAlarmfileUrl(alarmFid, buddyBid).toString();
                DownLoadImage downLoadImage = new DownLoadImage(alarmFileUrl,alarmFilePath);
                downLoadImageThread = downLoadImage;
                downLoadImage.start();
                break;
        }
    }

    /**
     * 用ViewPager逐张显示下载目录中的图片
     */
    private void showImage() {
        // Runs on the worker thread; it only reads files and sends messages, leaving all view work
        // to mHandler.
        String alarmFilePathTemp = rootFilePath + ALARMFILEDOWNLOAD_FILEIMAGE_PATH + alarmTime;
        if (!FileHelper.fileIsExist(alarmFilePathTemp)) {
            if (loadFlag) {
                mHandler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
            }
        } else {
            String[] picNames = FileHelper.getPathImageNames(alarmFilePathTemp);
            // An existing but empty folder is treated like a missing one.
            if (picNames.length <= 0) {
                if (loadFlag) {
                    mHandler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
                }
            } else {
                // Sorting ascending and walking from the end gives descending order: names [b, a,
                // c] sort to [a, b, c] and are shown as c, b, a.
                Arrays.sort(picNames);
                ArrayList<String> picLists = new ArrayList<String>();
                for (int i = picNames.length - 1; i > -1; i--) {
                    picLists.add(picNames[i]);
                }
                // 设置展示的图片顺序为从大到小
                Message msg = new Message();
                msg.what = MESSAGE_WHAT_SUCCESS;
                msg.obj = picLists;
                mHandler.sendMessage(msg);
            }
        }
    }

    /**
     * 功能:inputStream转成string
     */
    public  String Inputstr2Str_byteArr(InputStream in, String encode) {

        StringBuffer sb = new StringBuffer();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        int len = 0;
        try {
            if(encode == null || encode.equals("")) {
                encode = "utf-8";
            }
            while((len = in.read(b)) != -1) {
                bos.write(b, 0, len);
            }
            sb.append(bos.toString(encode));
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
        return sb.toString();

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Queued messages are dropped so the handler does not touch views or start a player after
        // the activity is gone.
        mHandler.removeMessages(MESSAGE_WHAT_SUCCESS);
        mHandler.removeMessages(MESSAGE_WHAT_FAILED);
        mHandler.removeMessages(MESSAGE_WHAT_VIDEO_PLAY);
    }

    /**
     * Worker thread; it reads alarmType, alarmTime and loadFlag from the activity and reports
     * every outcome through mHandler.
     */
    class DownLoadImage extends Thread {
        private String downLoadUrl;
        private String downLoadpath;

        public DownLoadImage(String downLoadUrl,String downLoadpath) {
            super();
            this.downLoadUrl = downLoadUrl;
            this.downLoadpath = downLoadpath;
        }

        @Override
        public void run() {
            HttpsURLConnection conn = null;
            try {
                conn = HttpsURLConnectionHelp.getHttpsConnection(downLoadUrl);
                conn.setInstanceFollowRedirects(true);
                // Only status 200 counts as success; any other status reads the error body as
                // JSON.
                if (conn.getResponseCode() == 200) {

                    InputStream is = conn.getInputStream();
                    // A false result from writeFile becomes a failure without text.
                    boolean bo = FileHelper.writeFile(downLoadpath, is);

                    if (bo) {
                        if (alarmType == AlarmType.PIR_VIDEO.code) { // 播放视频文件

                            Message msg = new Message();
                            msg.what = MESSAGE_WHAT_VIDEO_PLAY;
                            msg.obj = downLoadpath;
                            mHandler.sendMessage(msg);
                        } else {
                            if (alarmType == AlarmType.PIR_ZIP.code) {
                                //文件解压
                                String unZipPath = downLoadpath.substring(0, downLoadpath.indexOf(alarmTime + ".zip"));
                                ZipUtils.upZipFile(new File(downLoadpath), unZipPath);
                                // 清除zip压缩文件
                                File myFilePath = new File(downLoadpath);
                                // Deleting the archive leaves only extracted files in the folder
                                // that showImage lists.
                                myFilePath.delete();
                            }

                            // Set before showImage so that a missing or empty folder is reported
                            // as a failure.
                            loadFlag = true;
                            // 加载显示图片
                            showImage();
                        }
                    } else {
                        mHandler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
                    }
                } else {
                    // Clears any queued failure first, so only this one with its specific text
                    // stays pending.
                    mHandler.removeMessages(MESSAGE_WHAT_FAILED);
                    InputStream is = conn.getErrorStream();
                    String result = Inputstr2Str_byteArr(is, "utf-8");
                    // The error body must be JSON; a null stream or a parse error throws into the
                    // catch below and becomes a failure without text.
                    JSONObject json = new JSONObject(result);
                    int errorCode = json.optInt("code");
                    Message msg = new Message();
                    msg.what = MESSAGE_WHAT_FAILED;
                    // Server codes 4403 and 4607 each select their own string resource; any other
                    // code, including an absent one (optInt gives 0), gets the network error text.
                    if (errorCode == 4403) {
                        msg.obj = getString(R.string.file_has_been_deleted_by_other_users);
                    } else if (errorCode == 4607) {
                        msg.obj = getString(R.string.loading_failed_expired_token);
                    } else {
                        msg.obj = getString(R.string.loading_failed_network_error);
                    }
                    mHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                // Any exception becomes a failure without text, so no toast is shown.
                mHandler.sendEmptyMessage(MESSAGE_WHAT_FAILED);
            } finally {
                if (conn != null) {
                    // The connection is released on every path, including after an exception.
                    conn.disconnect();
                }
            }
        }
    }

}
