/*
 * Drives a written answer's input area: entered text in an EditText plus a list of uploaded
 * picture addresses, both reported to the Listener after each user change. A picture flows from
 * the picker through the host's forwarded onActivityResult, a copy in the cache directory and a
 * multipart upload on an IO thread, then back on the main thread as an appended address, a rebuilt
 * grid and a report. refreshCells must run after any change to pictures or readOnly. The host
 * forwards clicks and results and calls dispose.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.modules.tiku.adapter.TikuAnswerPictureAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * The answer area of a written question (解答题, 填空题, 主观题), shared by
 * {@link AnswerQuestionsFragment}, {@link SubjectiveQuestionFragment} and
 * {@link SubjectiveWriteQuestionFragment}.
 * <p>
 * Two tabs choose how to answer: "文字作答" shows the text box, "拍照作答" the pictures (uploaded
 * with {@code submitImageRecord}, at most {@link #MAX_PICTURES}). Every change of the text or of
 * the pictures is reported to the {@link Listener}, which writes it into the paper's record. In
 * read-only mode (analysis shown) nothing can be changed.
 */
class AnswerInputController {

    /** Told the answer after every change. */
    interface Listener {
        /**
         * text arrives trimmed and pictures as a fresh copy, so the listener may keep the list
         * without seeing later edits.
         */
        void onAnswerChanged(String text, ArrayList<String> pictures);
    }

    /**
     * Caps both the add cell, hidden once 6 pictures exist, and pickPicture; with 3 columns that
     * is two full rows.
     */
    static final int MAX_PICTURES = 6;

    private final Fragment fragment;
    private final TextView tvTextInput;
    private final TextView tvImageInput;
    private final EditText etQuestion;
    private final RecyclerView recyclerView;
    /**
     * Identifies this controller's picker result, so two controllers in one fragment need
     * different values.
     */
    private final int requestCode;
    private final Listener listener;
    /**
     * Never holds null or empty strings: setAnswer filters them and upload rejects an empty
     * address, because an empty string in cells marks the add cell.
     */
    private final ArrayList<String> pictures = new ArrayList<>();
    /** The pictures plus, while more may be added, the "+" cell (an empty string). */
    private final ArrayList<String> cells = new ArrayList<>();
    private final TikuAnswerPictureAdapter adapter = new TikuAnswerPictureAdapter(cells);
    private final CompositeDisposable disposables = new CompositeDisposable();
    private boolean readOnly;
    /**
     * True only while setAnswer writes the saved text, so the watcher does not echo it back as a
     * change.
     */
    private boolean filling;

    AnswerInputController(Fragment fragment, TextView tvTextInput, TextView tvImageInput, EditText etQuestion,
                          RecyclerView recyclerView, int requestCode, Listener listener) {
        this.fragment = fragment;
        this.tvTextInput = tvTextInput;
        this.tvImageInput = tvImageInput;
        this.etQuestion = etQuestion;
        this.recyclerView = recyclerView;
        this.requestCode = requestCode;
        this.listener = listener;
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), 3));
        // Nested scrolling is off so an enclosing scroll view does the scrolling rather than the
        // grid.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener((a, view, position) -> {
            // Only the trailing add cell, whose string is empty, opens the picker.
            if (!readOnly && TextUtils.isEmpty(cells.get(position))) {
                pickPicture();
            }
        });
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // The add cell sits at index pictures.size(), so this skips it: with 2 pictures, cells
            // is [a, b, ""] and position 2 is ignored.
            if (!readOnly && position < pictures.size()) {
                pictures.remove(position);
                refreshCells();
                report();
            }
        });
        etQuestion.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!filling) {
                    report();
                }
            }
        });
        showTextMode(true);
    }

    /** Shows a saved answer without reporting it back. */
    void setAnswer(String text, List<String> savedPictures) {
        // The watcher fires inside setText, so the flag must wrap that call; setAnswer itself
        // never reports.
        filling = true;
        etQuestion.setText(text == null ? "" : text);
        filling = false;
        pictures.clear();
        if (savedPictures != null) {
            for (String picture : savedPictures) {
                // An empty entry would be drawn as a second add cell.
                if (!TextUtils.isEmpty(picture)) {
                    pictures.add(picture);
                }
            }
        }
        refreshCells();
        // a picture-only answer opens on its pictures
        showTextMode(!(TextUtils.isEmpty(text) && !pictures.isEmpty()));
    }

    void setReadOnly(boolean readOnly) {
        // Stored before refreshCells so the add cell is dropped in read-only mode; the click
        // handlers check the same flag.
        this.readOnly = readOnly;
        etQuestion.setEnabled(!readOnly);
        etQuestion.setHint(readOnly ? "未作答" : "请输入你的答案");
        adapter.setReadOnly(readOnly);
        refreshCells();
    }

    /** The text and image tabs. */
    void onClick(View view) {
        // Matched by identity, so the host must pass the very TextViews given to the constructor.
        if (view == tvTextInput) {
            showTextMode(true);
        } else if (view == tvImageInput) {
            showTextMode(false);
            if (!readOnly && pictures.isEmpty()) {
                pickPicture();
            }
        }
    }

    private void showTextMode(boolean text) {
        tvTextInput.setSelected(text);
        tvImageInput.setSelected(!text);
        etQuestion.setVisibility(text ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(text ? View.GONE : View.VISIBLE);
    }

    private void refreshCells() {
        cells.clear();
        cells.addAll(pictures);
        // Example: 5 pictures give 6 cells ending in ""; 6 pictures, or read-only, give only the
        // pictures.
        if (!readOnly && pictures.size() < MAX_PICTURES) {
            cells.add("");
        }
        adapter.notifyDataSetChanged();
    }

    private void report() {
        if (listener != null) {
            // "  abc " is reported as "abc".
            listener.onAnswerChanged(etQuestion.getText().toString().trim(), new ArrayList<>(pictures));
        }
    }

    private void pickPicture() {
        if (pictures.size() >= MAX_PICTURES) {
            ToastUtil.showShort("最多上传" + MAX_PICTURES + "张图片");
            return;
        }
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        // A RuntimeException such as ActivityNotFoundException (no app handles the pick) or
        // IllegalStateException (fragment not attached) becomes a toast instead of a crash.
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            ToastUtil.showShort("无法打开相册");
        }
    }

    /** Takes the picked picture; true when the result was this controller's. */
    boolean onActivityResult(int code, int resultCode, Intent data) {
        // Other codes return false so the host can route them elsewhere; a matching but cancelled
        // result still returns true.
        if (code != requestCode) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            File file = copyToCache(fragment.getContext(), data.getData());
            if (file == null) {
                ToastUtil.showShort("图片读取失败");
            } else {
                upload(file);
            }
        }
        return true;
    }

    private static File copyToCache(Context context, Uri uri) {
        if (context == null) {
            return null;
        }
        // Named by the current time so a new pick does not overwrite an earlier copy; the .jpg
        // suffix is fixed whatever the source format.
        File file = new File(context.getCacheDir(), "answer_" + System.currentTimeMillis() + ".jpg");
        InputStream in = null;
        OutputStream out = null;
        try {
            in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            // finally closes both streams before this value reaches the caller, so the file is
            // complete when upload sends it.
            return file;
        } catch (IOException | SecurityException e) {
            return null;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
                // the copy is complete or failed already
            }
        }
    }

    private void upload(File file) {
        Map<String, RequestBody> params = new HashMap<>();
        params.put("uid", RequestBody.create(MediaType.parse("text/plain"),
                SharedPreferenceUtil.getInstance().getUser().getUidString()));
        // The key carries, after the part name imagefile, a quoted filename clause with this
        // file's name, for example answer_123.jpg.
        params.put("imagefile\";filename=\"" + file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        ToastUtil.showShort("图片上传中...");
        // Runs on an IO thread and delivers on the main thread, where the grid and listener may be
        // touched; keeping the subscription lets dispose cancel it.
        disposables.add(RetrofitSingleton.getInstance().getsApiService()
                .submitImageRecord(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    String url = pictureUrl(jsonObject);
                    // A reply without a usable address leaves pictures unchanged.
                    if (TextUtils.isEmpty(url)) {
                        ToastUtil.showShort("图片上传失败");
                        return;
                    }
                    pictures.add(url);
                    refreshCells();
                    report();
                }, throwable -> ToastUtil.showShort("图片上传失败，请检查网络")));
    }

    /** The address of the uploaded picture: "data" as text, or data.url / data[0].url. */
    private static String pictureUrl(JsonObject response) {
        if (response == null) {
            return null;
        }
        // Falls back to flag; with neither key no status check is made. Example: {"flag":0} gives
        // null, {"state":1,"data":"u"} gives "u".
        JsonElement state = response.has("state") ? response.get("state") : response.get("flag");
        if (state != null && state.isJsonPrimitive() && state.getAsInt() != 1) {
            return null;
        }
        JsonElement data = response.get("data");
        if (data == null || data.isJsonNull()) {
            return null;
        }
        if (data.isJsonPrimitive()) {
            return data.getAsString();
        }
        if (data.isJsonArray()) {
            JsonArray array = data.getAsJsonArray();
            // Only the first element counts; an empty array gives null.
            data = array.size() > 0 ? array.get(0) : null;
            if (data != null && data.isJsonPrimitive()) {
                return data.getAsString();
            }
        }
        // Covers data as an object and an array's first object: {"data":[{"url":"u"}]} gives "u".
        if (data != null && data.isJsonObject() && data.getAsJsonObject().has("url")) {
            return data.getAsJsonObject().get("url").getAsString();
        }
        return null;
    }

    void dispose() {
        // clear, unlike dispose, keeps the CompositeDisposable usable for later uploads; pending
        // uploads are cancelled and their callbacks do not run.
        disposables.clear();
    }
}
