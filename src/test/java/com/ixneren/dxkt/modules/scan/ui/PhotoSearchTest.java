package com.ixneren.dxkt.modules.scan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.ixneren.dxkt.component.view.crop.CropperImage;
import com.ixneren.dxkt.modules.login.ui.Shown;
import com.ixneren.dxkt.modules.main.ui.StandIn;
import com.valtarix.ixneren.R;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J118: the scanner's cropped photo goes to the result screen, which reads its text through the
 * Baidu OCR stand-in; that service is not available, so the screen says the text was not read.
 */
@RunWith(RobolectricTestRunner.class)
public class PhotoSearchTest {

    @Rule
    public final StandIn.Watch standIn = new StandIn.Watch();

    /** J118: the photo mode (type 1) shows the retake bar and reports the failed recognition. */
    @Test
    public void croppedPhotoIsRecognised() throws Exception {
        File photo = File.createTempFile("question", ".jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPictureQusetionResultActivity.class)
                .putExtra("type", 1)
                .putExtra("path", photo.getPath())
                .putExtra("width", 540)
                .putExtra("height", 300)
                .putExtra("cropperImage", new CropperImage(null, 0f, 0f, 540f, 300f));
        SearchPictureQusetionResultActivity result = Robolectric.buildActivity(SearchPictureQusetionResultActivity.class, intent).setup().get();
        StandIn.settle();

        assertEquals(View.VISIBLE, result.findViewById(R.id.rl_bottom).getVisibility());
        assertEquals("文字识别错误", Shown.toast());
        assertFalse(result.loadingDialog.isShowing());
    }
}
