/*
 * Uploads one image in the background and reports progress and the server reply to a subclass.
 * doInBackground passes the params (source path, image name, thumbnail name) to uploadFile.
 * uploadFile has prepareImage save a reduced copy, then postMultipart sends it to
 * Urls.UPLOAD_IMAGE_URL. postMultipart publishes percentages that reach onProgress on the main
 * thread. The final string reaches onUploaded through onPostExecute and handleResult.
 */
package com.ralnevio.dasuichang.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.util.Log;

import com.ralnevio.dasuichang.base.BaseApplication;
import com.ralnevio.dasuichang.config.Urls;
import com.ralnevio.dasuichang.core.utils.LogUtils;
import com.ralnevio.dasuichang.core.utils.StringUtils;
import com.ralnevio.dasuichang.data.entity.TaskInfoEntity;
import com.ralnevio.dasuichang.data.entity.UploadImgEntity;
import com.ralnevio.dasuichang.storage.DirManager;
import com.ralnevio.dasuichang.storage.FilePathUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 上传任务
 */
public abstract class UploadTask extends AsyncTask<String, Integer, String> {

    private static final String TAG = UploadTask.class.getSimpleName();

    /**
     * uploadImg and taskInfo play no part in the upload itself; they are only stored and handed
     * back through the setters and getters.
     */
    private UploadImgEntity uploadImg;

    private TaskInfoEntity taskInfo;

    private String imageName = null;

    /**
     * 计算缩放比例
     */
    private int calculateInSampleSize(Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // Each ratio is rounded to the nearest whole number and the larger one is taken. For
        // 4000x3000, the ratios 3.125 and 2.34 round to 3 and 2, so the factor is 3. For
        // 1800x1000, both ratios round to 1, so the image is decoded whole.
        if (height > reqHeight || width > reqWidth) {
            final float reHeight = 1.0f * height / reqHeight;
            final float reWidth = 1.0f * width / reqWidth;
            inSampleSize = Math.max(Math.round(reWidth), Math.round(reHeight));
        }

        return inSampleSize;
    }

    /**
     * Re-encodes as JPEG from quality 100, lowering it by 10 while the whole-KB size is over 500;
     * 520 KB at 100 and 430 KB at 90 stops at 90. The bytes are decoded into a new bitmap and the
     * input is recycled, so the caller's bitmap is used up.
     */
    private Bitmap compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 500) { // 循环判断如果压缩后图片是否大于500kb,大于继续压缩
            baos.reset();
            options -= 10;// 每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
        }

        Bitmap bitmap2 = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, null);
        if (bitmap != bitmap2) {
            // 回收图片所占的内存
            if (!bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }

        return bitmap2;
    }

    /**
     * 根据传入的宽、高对图片进行压缩
     */
    private Bitmap resizeBitmap(Bitmap bitmap, int targetWith, int targetHeight) {

        Log.d("test", "bitmapsize=" + bitmap.getByteCount());
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        // 计算缩放比例
        float scaleWidth = ((float) targetWith) / width;
        float scaleHeight = ((float) targetHeight) / height;

        Bitmap bitmap2 = null;

        // Both sides use the smaller factor, so the shape is kept, e.g. 2560x1920 scales by 0.5 to
        // 1280x960; if either side is already within its target, the bitmap is JPEG-recompressed
        // instead.
        if (scaleWidth < 1.0f && scaleHeight < 1.0f) {// 宽高都大于指定宽高才进行压缩

            // 取得想要缩放的matrix参数
            float scale = Math.min(scaleWidth, scaleHeight);
            Matrix matrix = new Matrix();
            matrix.postScale(scale, scale);
            // 得到新的图片
            bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);

            // When createBitmap returns a different object, the source is recycled; compressBitmap
            // does the same, so both branches use up the bitmap passed in.
            if (bitmap != bitmap2) {
                // 回收图片所占的内存
                if (!bitmap.isRecycled()) {
                    bitmap.recycle();
                }
            }
            Log.d("test", "resizeBitmapsize=" + bitmap2.getByteCount());
        } else {
            bitmap2 = compressBitmap(bitmap);
        }

        return bitmap2;
    }

    /**
     * 上传服务器
     *
     * @param actionUrl 上传路径
     * @param params    请求参数 key为参数 value为参数值
     * @param files     上传文件
     */
    private String postMultipart(final String actionUrl, final Map<String, String> params, final Map<String, File> files)
            throws IOException {
        // Each part opens with "--" + BOUNDARY + CRLF, and the body ends with "--" + BOUNDARY +
        // "--" + CRLF. A random UUID makes a clash with the data unlikely.
        String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
        String PREFIX = "--", LINE_END = "\r\n";
        String CONTENT_TYPE = "multipart/form-data"; // 内容类型
        URL uri = new URL(actionUrl);
        HttpURLConnection conn = (HttpURLConnection) uri.openConnection();
        conn.setReadTimeout(60 * 1000); // 读取超时
        conn.setConnectTimeout(60 * 1000);
        conn.setDoInput(true); // 允许输入
        conn.setDoOutput(true); // 允许输出
        conn.setUseCaches(false); // 不允许使用缓存
        conn.setRequestMethod("POST");
        conn.setRequestProperty("connection", "keep-alive");
        conn.setRequestProperty("Charsert", "UTF-8");
        conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);

        // 首先组拼文本类型的参数
        StringBuilder sb = new StringBuilder();
        // Text fields go first, each as its own part with its value after a blank line; a null map
        // sends none.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                sb.append(PREFIX);
                sb.append(BOUNDARY);
                sb.append(LINE_END);
                sb.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                sb.append("Content-Type: text/plain; charset=" + "UTF-8" + LINE_END);
                sb.append("Content-Transfer-Encoding: 8bit" + LINE_END);
                sb.append(LINE_END);
                sb.append(entry.getValue());
                sb.append(LINE_END);
            }
        }

        // Opening the output stream starts the request, so every request header has to be set
        // above this point.
        DataOutputStream outStream = new DataOutputStream(conn.getOutputStream());
        outStream.write(sb.toString().getBytes());

        // 发送文件数据
        if (files != null) {
            for (Map.Entry<String, File> file : files.entrySet()) {
                StringBuilder sb1 = new StringBuilder();
                sb1.append(PREFIX);
                sb1.append(BOUNDARY);
                sb1.append(LINE_END);
                // The map key becomes the filename under the field "Filedata". uploadFile uses the
                // original path as the key, while the bytes come from the prepared copy.
                sb1.append("Content-Disposition: form-data; name=\"Filedata\"; filename=\"" + file.getKey() + "\""
                        + LINE_END);
                sb1.append("Content-Type: multipart/form-data; charset=" + "UTF-8" + LINE_END);
                sb1.append(LINE_END);
                outStream.write(sb1.toString().getBytes());
                try (InputStream is = new FileInputStream(file.getValue())) {

                    // Progress is counted per file against available(), read before the loop. A
                    // 2048-byte file read in 1024-byte chunks publishes 50 and then 100.
                    long total = is.available();
                    long read = 0l;
                    byte[] buffer = new byte[1024];
                    int len = 0;
                    while ((len = is.read(buffer)) != -1) {
                        read += len;
                        outStream.write(buffer, 0, len);

                        int percent = (int) (read * 100 / total);
                        publishProgress(percent);
                    }
                }
                outStream.write(LINE_END.getBytes());
            }
        }

        // 请求结束标志
        byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes();
        outStream.write(end_data);
        outStream.flush();

        // 得到响应码
        int res = conn.getResponseCode();

        StringBuffer strBuf = new StringBuffer();

        // Only a 200 reply's body is read, and its lines are joined without line breaks; any other
        // status returns an empty string.
        if (res == 200) {
            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader bufferedReader = new BufferedReader(isr);

            String result = null;
            while ((result = bufferedReader.readLine()) != null) {
                strBuf.append(result);
            }
            bufferedReader.close();

        }

        Log.d(TAG, "返回结果=" + res + "=" + strBuf.toString());

        outStream.close();
        conn.disconnect();
        return strBuf.toString();
    }

    /**
     * 准备上传图片文件
     */
    private String prepareImage(String originPath) {
        // An existing regular file is decoded at reduced size and saved under a
        // millisecond-timestamp name in the image directory, and that new path is returned. An
        // empty path or a missing file returns the input unchanged.
        String filePath;
        if (!StringUtils.isEmpty(originPath)) {
            File file = new File(originPath);
            if (file.isFile() && file.exists()) {

                String createFilename = System.currentTimeMillis() + ".png";

                filePath = FilePathUtils.buildPath(
                        DirManager.getInstance(BaseApplication.getInstance()).getImageDir().getPath(),
                        createFilename);

                Bitmap bitmap = decodeSampledBitmap(originPath);

                LogUtils.debug("test", "后图宽高=" + bitmap.getHeight() + "--" + bitmap.getWidth() + "--" + bitmap.getByteCount());

                BitmapUtils.saveBitmap(bitmap, filePath);

                // 回收图片所占的内存
                if (bitmap != null && !bitmap.isRecycled()) {
                    bitmap.recycle();
                }
                return filePath;
            }
        }
        filePath = originPath;
        return filePath;
    }

    /**
     * 实现图片优化的方法
     */
    private Bitmap decodeSampledBitmap(String filePath) {

        // The first pass, with inJustDecodeBounds, fills only outWidth and outHeight without
        // allocating pixels. The second pass decodes with the computed inSampleSize, and
        // resizeBitmap then fits the result into 1280x1280.
        Options options = new Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        LogUtils.debug("test", "原图宽高=" + options.outWidth + "--" + options.outHeight);

        options.inSampleSize = calculateInSampleSize(options, 1280, 1280);
        options.inJustDecodeBounds = false;

        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);

        LogUtils.debug("test", "原图大小=" + bitmap.getByteCount());

        return resizeBitmap(bitmap, 1280, 1280);
    }

    public UploadImgEntity getUploadImg() {
        return uploadImg;
    }

    protected String runUpload(String... params) {
        return uploadFile(params);
    }

    public void setTaskInfo(TaskInfoEntity taskInfo) {
        this.taskInfo = taskInfo;
    }

    public void setUploadImg(UploadImgEntity uploadImg) {
        this.uploadImg = uploadImg;
    }

    public abstract void onProgress(Integer value);

    public abstract void onUploaded(String result);

    /**
     * Calls onProgress on the calling thread; postMultipart publishes progress, so onProgress runs
     * on the main thread through onProgressUpdate.
     */
    protected void updateProgress(Integer... values) {
        super.onProgressUpdate(values);
        onProgress(values[0]);
    }

    public TaskInfoEntity getTaskInfo() {
        return taskInfo;
    }

    /**
     * 上传图片
     */
    public String uploadFile(String[] params) {

        // 待上传文件
        Map<String, File> files = new HashMap<String, File>();
        // Returns "0" when preparing fails, including on OutOfMemoryError, and null on an
        // IOException. Otherwise it returns the text from postMultipart.
        String result = "0";
        String filePath;

        try {
            filePath = prepareImage(params[0]);
        } catch (OutOfMemoryError e) {
            return result;
        } catch (Exception e) {
            return result;
        }

        files.put(params[0], new File(filePath));
        // 上传文件附加参数设置
        Map<String, String> requestParams = new HashMap<String, String>();
        requestParams.put("fr", "chat_file_specified");

        // params needs at least three entries: source path, image name and thumbnail name.
        requestParams.put("img_name", imageName = params[1]);
        requestParams.put("thumbnail_name", params[2]);
        requestParams.put("check", "nocheck");
        requestParams.put("account_id", String.valueOf(119));

        try {
            result = postMultipart(Urls.UPLOAD_IMAGE_URL, requestParams, files);
        } catch (IOException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    /**
     * AsyncTask skips onPostExecute for a cancelled task, so onUploaded is not called after a
     * cancel.
     */
    protected void handleResult(String result) {
        super.onPostExecute(result);
        onUploaded(result);
    }

    /**
     * Runs on a worker thread, so decoding, saving and the network post all stay off the main
     * thread.
     */
    @Override
    protected String doInBackground(String... params) {
        return runUpload(params);
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected void onPostExecute(String result) {
        handleResult(result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        updateProgress(values);
    }
}
