/* Stand-in for the Baidu OCR SDK (com.baidu.ocr.sdk.OCR), not served by any registry. The
 * recognition runs in Baidu's cloud, which is not reachable here: getting a token is refused, and
 * a picture can't be read. Only an "image" file that holds plain UTF-8 text (what a test supplies
 * in place of a photo) is read: its non-blank lines are the recognised words. Any other file
 * reports an error to the listener (on the main thread). */
package com.baidu.ocr.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.WordSimple;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import com.baidu.ocr.sdk.model.GeneralResult;

public class OCR {
    private static OCR instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private OCR() {
    }

    public static synchronized OCR getInstance(Context context) {
        if (instance == null) instance = new OCR();
        return instance;
    }

    public void initAccessTokenWithAkSk(final OnResultListener<AccessToken> listener, Context context, String ak, String sk) {
        fail(listener, OCRError.ACCESS_TOKEN_DATA_ERROR, "OCR service is not available: access token refused");
    }

    public void recognizeGeneralBasic(GeneralBasicParams param, final OnResultListener<GeneralResult> listener) {
        if (param == null || param.getImageFile() == null || !param.getImageFile().exists()) {
            fail(listener, OCRError.NETWORK_REQUEST_ERROR, "image file not found");
            return;
        }
        final GeneralResult result = new GeneralResult();
        @SuppressWarnings("unchecked")
        List<WordSimple> words = (List<WordSimple>) result.getWordList();
        try {
            CharsetDecoder decoder = StandardCharsets.UTF_8.newDecoder()
                    .onMalformedInput(CodingErrorAction.REPORT).onUnmappableCharacter(CodingErrorAction.REPORT);
            String text = decoder.decode(ByteBuffer.wrap(Files.readAllBytes(param.getImageFile().toPath()))).toString();
            for (String line : text.split("\\r?\\n")) {
                if (line.indexOf('\u0000') >= 0) throw new CharacterCodingException();
                if (line.trim().isEmpty()) continue;
                WordSimple word = new WordSimple();
                word.setWords(line.trim());
                words.add(word);
            }
        } catch (IOException e) {
            words.clear();
        }
        if (words.isEmpty()) {
            fail(listener, OCRError.NETWORK_REQUEST_ERROR, "OCR service is not available");
            return;
        }
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(result);
            }
        });
    }

    private <T> void fail(final OnResultListener<T> listener, final int code, final String message) {
        if (listener == null) return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onError(new OCRError(code, message));
            }
        });
    }
}
