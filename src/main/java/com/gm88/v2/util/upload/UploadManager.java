/*
 * Uploads user content in two ways. For a batch of pictures, every picture still needing upload is
 * sent at once, and each records its state in its remote URL: "" while pending, "-1" after a
 * failure, otherwise the returned URL. The shared batch reports to the listener once nothing is
 * pending. A single file of at most SLICE_SIZE bytes goes up in one request. A larger one is cut
 * into temporary pieces that are posted as numbered chunks, the first alone and the rest in
 * sequence, and the pieces are deleted when the upload ends.
 */
package com.gm88.v2.util.upload;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.gm88.game.SampleApplication;
import com.gm88.game.utils.AppUtils;
import com.gm88.v2.api.ApiClient;
import com.gm88.v2.api.ApiClient2;
import com.gm88.v2.api.HttpResultMapper;
import com.gm88.v2.api.callback.ActivitySubscriber;
import com.gm88.v2.util.CollectionUtils;
import com.gm88.v2.util.FileUtils;
import com.gm88.v2.util.LogUtil;
import com.lzy.imagepicker.a.c_2;
import com.jalravex.utils.CommonUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadManager {
    static UploadManager instance;

    private UploadManager() {
    }

    /**
     * 1,048,576 bytes: the size above which a file is split, and the length of every slice except
     * possibly the last.
     */
    public static final int SLICE_SIZE = 1024 * 1024;


    /**
     * Compared with the contentType param to decide whether each slice request carries a video
     * file part.
     */
    public static final String VIDEO_MIME_TYPE = "video/mpeg4";

    public static UploadManager getInstance() {
        if (null == instance) {
            instance = new UploadManager();
        }
        return instance;
    }

    /**
     * With an empty list, onSuccess gets a new empty list at once. Pictures whose remote URL is
     * set and not "-1" are skipped. If every picture is skipped, onSuccess gets the original list
     * without any request.
     */
    public void uploadImages(@NonNull ArrayList<? extends c_2> pictures, @NonNull UploadListener listener) {
        if (CollectionUtils.isEmpty(pictures)) {
            listener.onSuccess(new ArrayList<>());
            return;
        }

        ArrayList<PictureUploadTask> tasks = new ArrayList<>();
        UploadBatch batch = new UploadBatch() {
            @Override
            void onItemUploaded() {
                // Runs after each success and reports only once no picture is still "". It calls
                // onSuccess when none is "-1", otherwise onFailure. Example: URLs "a", "-1", "c"
                // give onFailure, while "a", "", "c" report nothing yet.
                boolean allUploaded = true;
                boolean success = true;
                for (c_2 picture : pictures) {
                    if ("-1".equals(picture.getRemoteUrl())) {
                        success = false;
                    } else if ("".equals(picture.getRemoteUrl())) {
                        allUploaded = false;
                    }
                }
                if (allUploaded && success) {
                    listener.onSuccess(pictures);
                } else if (allUploaded) {
                    listener.onFailure(pictures);
                }
            }

            @Override
            void onItemFailed() {
                // Runs after each failure and reports onFailure once no picture is pending. The
                // failing picture is already "-1", so this batch can no longer end in onSuccess.
                boolean allUploaded = true;
                for (c_2 picture : pictures) {
                    if ("".equals(picture.getRemoteUrl())) {
                        allUploaded = false;
                    }
                }
                if (allUploaded) {
                    listener.onFailure(pictures);
                }
            }
        };
        batch.pictures = pictures;
        batch.listener = listener;
        for (c_2 picture : pictures) {
            if (TextUtils.isEmpty(picture.getRemoteUrl()) || picture.getRemoteUrl().equals("-1")) {//未上传或者上传失败
                // Marking the picture pending before any request starts keeps the batch callbacks
                // from counting it as finished while its upload is in flight.
                picture.setRemoteUrl("");
                PictureUploadTask task = new PictureUploadTask();
                task.picture = picture;
                task.batch = batch;
                tasks.add(task);
            }
        }
        if (CollectionUtils.isEmpty(tasks)) {
            listener.onSuccess(pictures);
            return;
        }
        // All uploads start before any result arrives. Each callback rescans the whole list, so
        // completion order does not matter.
        for (PictureUploadTask task : tasks) {
            task.upload();
        }

    }

    /**
     * 通用的文件上传
     */
    public void uploadFile(String path, Map<String, String> params, @NonNull Subscriber listener) {
        // params must not be null for a file of at most SLICE_SIZE bytes, since uploadSmallFile
        // calls remove on it; the sliced path substitutes an empty map.
        File file = new File(path);
        if (!file.exists()) {
            listener.onError(new Throwable("文件不存在"));
            return;
        }

        // Example: a 2,621,440-byte file exceeds 1,048,576 and is sliced, while a file of exactly
        // 1,048,576 bytes goes up in one request.
        if (file.length() > SLICE_SIZE) {
            uploadSliced(file, params, listener);//大文件分片
        } else {
            uploadSmallFile(file, params, listener);//小文件直接上传
        }

    }

    /**
     * 小文件上传
     */
    private void uploadSmallFile(File file, Map<String, String> params, Subscriber listener) {
        // Any caller-supplied action is replaced, so this request always uses system.upimg; the
        // caller's own map is changed.
        params.remove("action");
        params.put("action", "system.upimg");
        ApiClient2.getInstance().uploadFile(new ActivitySubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((UploadResponse) o);
            }

            public void handleResponse(UploadResponse response) {
                // Copying url into file_path lets callers read file_path whichever path the upload
                // took.
                response.setFile_path(response.getUrl());
                listener.onNext(response);
            }

            @Override
            public void onError(Throwable e) {
                listener.onError(e);
            }

        }, params, file.getAbsolutePath());
    }

    /**
     * 分块上传
     *
     * @param file     文件
     * @param listener 上传结果
     */
    private void uploadSliced(File file, Map<String, String> params, Subscriber listener) {
        LogUtil.debugMessage("uploadFileByslice:" + System.currentTimeMillis());

        final ArrayList<FileSlice> files = splitFile(file);
        LogUtil.debugMessage("uploadFileByslice:" + files.size());
        // buildSliceRequests writes chunk fields into the map, so a null map is replaced with an
        // empty one here.
        ArrayList<Observable<UploadResponse>> requests = buildSliceRequests(files, params == null ? new HashMap<>() : params, file);

        // Slice 0 is sent alone and removed from the list so it is not sent twice. If its response
        // already has file_path, the upload ends and later slices are never sent; otherwise the
        // rest are sent one after another (concat), with listener attached.
        Observable request = requests.get(0);
        requests.remove(0);
        ApiClient.getInstance().request(request, new ActivitySubscriber() {
            @Override
            public void onNext(Object o) {
                handleResponse((UploadResponse) o);
            }

            public void handleResponse(UploadResponse response) {
                if (!TextUtils.isEmpty(response.getFile_path())) {
                    deleteSlices(files);
                    listener.onNext(response);
                } else {
                    // The remaining chunks run on the io scheduler, and each response reaches the
                    // listener on the main thread in order. doAfterTerminate removes the pieces
                    // after the last chunk completes or any chunk fails.
                    Observable.concat(requests).doAfterTerminate(() -> deleteSlices(files))
                            .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(listener);
                }
            }

            @Override
            public void onError(Throwable e) {
                // The pieces are deleted before the error is passed on, so none are left behind
                // after a failed first chunk.
                deleteSlices(files);
                super.onError(e);
                listener.onError(e);
            }

        });
    }


    /**
     * Builds one observable per slice without subscribing to any. The shared params map has
     * file_md5, chunk and chunks overwritten on each pass. Its entries are copied into that
     * slice's builder straight away, so every request carries its own chunk number, and the map
     * keeps the last slice's values afterwards. Example: three slices give chunk 0, 1 and 2, each
     * with chunks 3.
     */
    private ArrayList<Observable<UploadResponse>> buildSliceRequests(ArrayList<FileSlice> files, Map<String, String> params, File sourceFile) {
        ArrayList<Observable<UploadResponse>> list = new ArrayList<>();
        for (FileSlice slice : files) {

            MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
            params.put("file_md5", slice.getMd5());
            params.put("chunk", slice.getIndex() + "");
            params.put("chunks", files.size() + "");
            if (params != null && params.size() > 0) {
                for (String key : params.keySet()) {
                    builder.addFormDataPart(key, params.get(key));
                }
            }

            File file = new File(slice.getPath());
            String contentType = params.get("contentType");
            // The file part is added only for VIDEO_MIME_TYPE or a GIF source file; other slices carry
            // form fields alone. The part takes the source file's name, so every chunk has the
            // same filename.
            if (VIDEO_MIME_TYPE.equals(contentType)) {
                builder.addFormDataPart("file", sourceFile.getName(), RequestBody.create(MediaType.parse(contentType), file));
            } else {
                if (FileUtils.isGifFile(sourceFile)) {
                    builder.addFormDataPart("file", sourceFile.getName(), RequestBody.create(MediaType.parse("image/gif"), file));
                }
            }


            Observable<UploadResponse> request = ApiClient.getInstance().getApiService().upload(builder.build()).map(new HttpResultMapper());
            list.add(request);
        }
        return list;
    }

    /**
     * The slice count is the file length divided by SLICE_SIZE, plus one. Example: 2,621,440 bytes
     * give count 2, so three slices: offsets 0 to 1,048,576, 1,048,576 to 2,097,152, and 2,097,152
     * to 2,621,440. The last end is clamped to the file length.
     */
    private ArrayList<FileSlice> splitFile(File original) {
        int count = (int) (original.length() / ((long) SLICE_SIZE));
        ArrayList<FileSlice> slices = new ArrayList<>();
        File dir = new File(SampleApplication.getAppContext().getExternalCacheDir(), "video_slice/");
        if (dir.exists()) {
            dir.delete();
        }
        dir.mkdirs();
        // Every slice is tagged with this whole-file checksum, not one of its own.
        String originalMd5 = CommonUtils.fileMd5(original);
        LogUtil.debugMessage("sourceFile md5=" + originalMd5 + "," + original.length());
        String sliceTag = UUID.randomUUID().toString();
        for (int i = 0; i < count + 1; i++) {
            // Slice names carry a per-split tag, so two splits never share a name.
            File slice = new File(dir, "slice" + sliceTag + "_" + i);
            int startPos = i * SLICE_SIZE;
            int endPos = (i + 1) * SLICE_SIZE;
            endPos = endPos >= original.length() ? (int) original.length() : endPos;
            FileUtils.copyRange(original, slice, startPos, endPos);
            FileSlice fileSlice = new FileSlice(i, slice.getAbsolutePath());
            fileSlice.setMd5(originalMd5);
            slices.add(fileSlice);
        }
        return slices;
    }

    /**
     * Slice names are unique per split, so each upload removes its own copies once it ends.
     */
    private static void deleteSlices(ArrayList<FileSlice> slices) {
        for (FileSlice slice : slices) {
            new File(slice.getPath()).delete();
        }
    }


    /**
     * Shared by all tasks of one uploadImages call. Its callbacks are overridden there and rescan
     * the pictures list whose remote URLs the tasks update.
     */
    public static abstract class UploadBatch {
        public ArrayList<? extends c_2> pictures;
        public UploadListener listener;

        abstract void onItemUploaded();

        abstract void onItemFailed();
    }

    /**
     * Uploads one picture from its local path and stores the outcome in that picture before
     * notifying the batch.
     */
    public static class PictureUploadTask {
        c_2 picture;
        UploadBatch batch;

        public void upload() {
            Map<String, String> params = AppUtils.buildAuthParams("system.upimg");
            params.put("type", "post");
            ApiClient2.getInstance().uploadFile(new ActivitySubscriber() {
                @Override
                public void onNext(Object o) {
                    handleResponse((UploadResponse) o);
                }

                public void handleResponse(UploadResponse response) {
                    picture.setRemoteUrl(response.getUrl());
                    batch.onItemUploaded();
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // uploadImages treats "-1" as not uploaded and sends the picture again on its
                    // next call.
                    picture.setRemoteUrl("-1");
                    batch.onItemFailed();
                }

            }, params, picture.getLocalPath());
        }

    }


    /**
     * Receives the list given to uploadImages, with remote URLs filled in, or a new empty list
     * when that list was empty.
     */
    public interface UploadListener {
        void onSuccess(ArrayList<? extends c_2> pictures);

        void onFailure(ArrayList<? extends c_2> pictures);
    }
}
