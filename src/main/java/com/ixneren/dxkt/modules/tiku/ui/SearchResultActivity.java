/*
 * Shows the questions matched by a search, either from a photo or from a list already found. For a
 * photo, onCreate runs initTakeResule, which animates the cropped image from where it was cropped
 * into a full-width header. It then sends the image file to Baidu OCR and searches the recognised
 * text through the Retrofit API. For text results, it builds the pages straight from the intent's
 * list. Both routes end in initViewPager, which fills the shared fragment list and keeps the
 * shared position field in step with the menu's page counter.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.animation.AnimatorSet;
import android.animation.IntEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.GeneralBasicParams;
import com.baidu.ocr.sdk.model.GeneralResult;
import com.baidu.ocr.sdk.model.WordSimple;
import com.bokecc.livemodule.R;
import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.WrapContentHeightViewPager;
import com.ixneren.dxkt.component.view.crop.CropperImage;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.scan.ui.CaptureActivity;
import com.ixneren.dxkt.modules.tiku.adapter.QuestionFragmentAdapter;
import com.ixneren.dxkt.modules.tiku.bean.QuestionSearchResultBean;
import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.piwik.sdk.extra.TrackHelper;

public class SearchResultActivity extends BaseActivity {

    @BindView(R.id.ivSearch)
    ImageView ivSearch;
    @BindView(R.id.viewpager)
    WrapContentHeightViewPager viewpager;

    @BindView(R.id.tvAgain)
    TextView tvAgain;


    /**
     * Fragments are appended, never cleared, so every call to initViewPager adds to the pages
     * already built.
     */
    private ArrayList<Fragment> mListfrsgment = new ArrayList<>();
    private String filePath;
    /**
     * Start size of the header image during the animation, taken from the crop with width and
     * height swapped.
     */
    int beginWidht;
    int beginHeight;
    CropperImage cropperImage;
    /**
     * Target size of the header image: the screen width, and the height that keeps the photo's
     * aspect ratio.
     */
    int endWidth;
    int endHeight;
    private Context context;
    private Intent intent;
    /**
     * The value 1 means a photo search and 2 means a text result list; any other value leaves the
     * screen empty.
     */
    private int type;
    /**
     * Zero-based index of the page shown in the counter; it is -1 when the intent gives no
     * position.
     */
    private int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.valtarix.ixneren.R.layout.activity_search_result);

        context = this;
        ButterKnife.bind(this);
        intent = getIntent();
        type = intent.getIntExtra("type", 0);
        position = intent.getIntExtra("position", -1);
        Logger.e(position + "");
        // The photo route keeps a 96 px bottom padding so the pages clear the visible retake
        // button.
        if (type == 1) {
            initTakeResule();
            tvAgain.setVisibility(View.VISIBLE);
            viewpager.setPadding(0, 0, 0, 96);

        } else if (type == 2) {
            initTextResult();
            tvAgain.setVisibility(View.GONE);
            viewpager.setPadding(0, 0, 0, 0);
        }


    }

    /**
     * The "data" extra must be an ArrayList of DataBean; a missing extra gives null and
     * initViewPager then fails on size().
     */
    private void initTextResult() {
        ArrayList<QuestionSearchResultBean.DataBean> mTextDataList = (ArrayList<QuestionSearchResultBean.DataBean>) intent.getSerializableExtra("data");
        initViewPager(mTextDataList);
    }

    @OnClick({R.id.tvAgain})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvAgain:
                Intent intent = new Intent(this, CaptureActivity.class);
                intent.putExtra("is_search", true);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.clear();
        if (position < 0) {
            if (viewpager.getChildCount() != 0) {
                position = 0;
            }

        }
        menu.add(201, 202, 100, position + 1 + "/" + viewpager.getChildCount())
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Requires the "cropperImage" extra, which is dereferenced at once. The "path" extra is read
     * later by getOcrImage, and the shown image comes from the intent's data URI.
     */
    private void initTakeResule() {

        filePath = intent.getStringExtra("path");
        cropperImage = (CropperImage) intent.getSerializableExtra("cropperImage");
        int width = intent.getIntExtra("width", 0);
        int height = intent.getIntExtra("height", 0);

        //这里必须进行交换
        beginWidht = (int) cropperImage.getHeight();
        beginHeight = (int) cropperImage.getWidth();

        // Width and height are the photo's pixel size. For example, a 1080 px screen with a 720 x
        // 480 photo gives a height of 1080 / 720 * 480 = 720. When either size is 0, the end size
        // stays 0.
        if (width != 0 && height != 0) {
            int screenWidth = DensityUtil.getScreenWidth(context);
            ViewGroup.LayoutParams layoutParams = ivSearch.getLayoutParams();
            int realHeight = (int) ((float) screenWidth / width * height);

            endWidth = screenWidth;
            endHeight = realHeight;
            layoutParams.height = realHeight;
            ivSearch.setLayoutParams(layoutParams);


        }

        getIntent().getData();

        ivSearch.setImageURI(getIntent().getData());

        doAnimation();
        // OCR runs at the same time as the one-second animation, and the result replaces nothing
        // in the header.
        getOcrImage();
    }

    private void initViewPager(ArrayList<QuestionSearchResultBean.DataBean> mDataList) {

        // Each question type picks a fragment class, and each fragment gets only the question id.
        // Types not listed are skipped, so a page index can differ from the list index.
        for (int i = 0; i < mDataList.size(); i++) {
            BaseFragment fragment = null;

            switch (mDataList.get(i).getQuestion_type()) {
                case "单选题":
                    fragment = new QuestionSingleChoiceFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("question_id", mDataList.get(i).getQuestion_id());
                    fragment.setArguments(bundle);
                    mListfrsgment.add(fragment);
                    break;
                case "主观题":

                    fragment = new QusetionSubjectiveFragment();
                    bundle = new Bundle();
                    bundle.putString("question_id", mDataList.get(i).getQuestion_id());
                    fragment.setArguments(bundle);
                    mListfrsgment.add(fragment);
                    break;
                case "完型填空":
                case "阅读理解":
                    fragment = new QuestionClozeReadFragment();
                    bundle = new Bundle();
                    bundle.putString("question_id", mDataList.get(i).getQuestion_id());
                    fragment.setArguments(bundle);
                    mListfrsgment.add(fragment);
                    break;
            }


        }

        QuestionFragmentAdapter adapter = new QuestionFragmentAdapter(getSupportFragmentManager(), mListfrsgment);

        // Keeping every page off screen alive keeps all fragments as pager children, which the
        // menu counter relies on.
        viewpager.setOffscreenPageLimit(mListfrsgment.size());
        viewpager.setAdapter(adapter);
        // Jumps to the page asked for in the intent. For photo results, position is -1 or 0, so
        // the pager stays on the first page.
        if (position>=0){
            viewpager.setCurrentItem(position);
        }
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Saves the page chosen by the user in the field and redraws the menu so the
                // counter follows swipes.
                SearchResultActivity.this.position = position;
                invalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void doAnimation() {

        AnimatorSet set = new AnimatorSet();

        ValueAnimator scaleAnimator = getScaleAnimator(ivSearch, beginWidht, endWidth, beginHeight, endHeight);
        ObjectAnimator translateX = ObjectAnimator.ofFloat(ivSearch, "translationX", cropperImage.getX(), 0);
        ObjectAnimator translateY = ObjectAnimator.ofFloat(ivSearch, "translationY", cropperImage.getY(), 0);


        set.play(translateX).with(translateY).with(scaleAnimator);
        set.setInterpolator(new LinearInterpolator());
        set.setDuration(1000);
        set.start();

        RotateAnimation animation =
                new RotateAnimation(90f, 0f, Animation.ABSOLUTE, cropperImage.getX() + cropperImage.getWidth() / 2f, Animation.ABSOLUTE, cropperImage.getY() + cropperImage.getHeight() / 2f);
        animation.setFillAfter(true);
        animation.setDuration(1000);

        ivSearch.startAnimation(animation);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static ValueAnimator getScaleAnimator(final View target, final int startWidth, final int endWidth, final int startHeight, final int endHeight) {
        ValueAnimator animator = ValueAnimator.ofInt(1, 100);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            private IntEvaluator mEvaluator = new IntEvaluator();

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                float fraction = (float) (int) valueAnimator.getAnimatedValue() / (float) 100;
                target.getLayoutParams().width = (int) mEvaluator.evaluate(fraction, startWidth, endWidth);
                target.getLayoutParams().height = (int) mEvaluator.evaluate(fraction, startHeight, endHeight);
                target.requestLayout();
            }
        });
        return animator;
    }

    public void getOcrImage() {
        // Asks the OCR service to detect the text's direction, because the photo may be turned.
        // The file at filePath is sent as is.
        GeneralBasicParams param = new GeneralBasicParams();
        param.setDetectDirection(true);
        param.setImageFile(new File(filePath));

        // 调用通用文字识别服务
        OCR.getInstance(context).recognizeGeneralBasic(param, new OnResultListener<GeneralResult>() {
            @Override
            public void onResult(GeneralResult result) {
                StringBuilder sb = new StringBuilder();
                // Joins the recognised lines with newlines. That whole text becomes the search
                // query, so blank results still start a search with an empty string.
                for (WordSimple wordSimple : result.getWordList()) {
                    // wordSimple不包含位置信息

                    sb.append(wordSimple.getWords());
                    sb.append("\n");

                }


                getSearchResult(sb.toString());


            }

            @Override
            public void onError(OCRError error) {


                // On failure, only a log line and a toast are produced. No search runs, and the
                // pager stays empty.
                Log.e("SearchResultActivity", error.getMessage());

                ToastUtil.showShort("文字识别错误");
            }
        });
    }

    /**
     * Records the query with Piwik and Umeng before the request. The API call runs on the IO
     * scheduler, and its result is handled on the main thread, where views may be touched.
     */
    public void getSearchResult(String click) {
        Log.e("SearchResultActivity", click);
        TrackHelper.track().search(click)
                .category("题库拍照搜索")
                .with(MyApplication.getInstance().getTracker());
                //name	统计:拍照搜索_搜索点击(with_name)
        HashMap<String, String> map = new HashMap<>();
        map.put("name", click);
        MobclickAgent.onEvent(context, "tiku_photosearch_", map);

        SharedPreferenceUtil.getInstance().getUser().getUidString();

        RetrofitSingleton.getInstance().getsApiService()
                .getPhotoSearch(click)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // State 1 with a non-empty list builds the pages. State 1 with an empty or
                    // null list shows "no data found". Any other state shows the server's message.
                    if (bean.getState() == 1) {
                        if (bean.getData()!=null&&bean.getData().size()!=0) {
                            initViewPager(bean.getData());
                            // Posted so the menu is redrawn after the new pages are attached;
                            // invalidating at once would count zero children.
                            viewpager.post(this::invalidateOptionsMenu);
                            return;
                        }else {
                            ToastUtil.showLong("没有搜到数据");
                            return;
                        }
                    }

                    ToastUtil.showShort(bean.getMsg());

                }, throwable -> {
                    // Network or parsing errors end with a "search failed" toast, and the screen
                    // keeps no pages.
                    Log.e("SearchResultActivity", "photo search failed", throwable);
                    ToastUtil.showShort("搜索失败");
                });

    }
}
