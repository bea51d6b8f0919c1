/*
 * Shows a course's after-class exercises one question at a time in a WebView. onCreate reads the
 * video_id and jid extras and sets up the toolbar and the WebView. getData then fetches the
 * exercise list off the main thread, stores it and calls setData on the main thread. setData turns
 * the current question, its options and its getJieda text into HTML, and showQuestion loads that
 * page. The toolbar's next item advances currentQusetionPosition and repeats that cycle, while the
 * page's script reports a chosen option through the ChooseOption bridge and the handler copies it
 * into the option and isResolveOpen fields that setData reads.
 */
package com.ixneren.dxkt.modules.mycourse.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.ExtendedWebView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renraro.cuplmba.utils.ExerciseData;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 课后练习页面
 */
public class ExerciseActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set by initToolbar; getData's callback retitles this toolbar's first menu item, so
     * initToolbar must run before any response arrives.
     */
    private Toolbar toolbar;
    @BindView(com.bokecc.livemodule.R.id.webview)
    ExtendedWebView webview;
    private List<ExerciseData.DataBean> dataBeanList;
    /**
     * Zero-based index into dataBeanList of the question on screen; only the next menu item raises
     * it, and it never passes the last index because tapping next on the last question finishes
     * the activity instead.
     */
    private int currentQusetionPosition = 0;
    private String analysisHtml;
    /**
     * When true, setData draws options in the revealed state with the end, wrong and on classes;
     * the next menu item resets it to false.
     */
    private boolean isResolveOpen = false;
    @BindView(R.id.ll_go_to_tiku)
    LinearLayout llGoToTiku;
    private String htmlString;
    private String video_id;
    /**
     * Option markup for the current question, rebuilt from empty on every setData call and
     * embedded by showQuestion.
     */
    private StringBuffer value;
    private List<ExerciseOptionsBean> optionsList;
    private ChooseOption chooseOption;
    /**
     * Zero-based index, as a string, of the option the page reported; setData compares it with ""
     * + i, so "-1" matches no option and means nothing is chosen.
     */
    private String option = "-1";
    private Disposable disposable;
    /**
     * Field initialisation runs on the thread that creates the activity, which is the main thread,
     * so handleMessage runs there; this is the hop from the WebView bridge thread back to the UI
     * thread. Only what == 0 messages act: each one carries the option index string and turns on
     * the revealed state.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                option = (String) msg.obj;
                isResolveOpen = true;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exercise);
        // Binding must follow setContentView so the annotated views exist, because initView uses
        // llGoToTiku and webview immediately after.
        ButterKnife.bind(this);
        video_id = getIntent().getStringExtra("video_id");
        String jid = getIntent().getStringExtra("jid");
        initToolbar("课后练习");
        initView();
        // getData is called last because its callback reads the toolbar and the webview set up
        // above.
        getData(jid);
    }

    @Override
    protected void onDestroy() {
        // Disposing stops getData's callback from touching views or calling finish after the
        // activity is gone.
        if (disposable != null) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    private void initView() {
        llGoToTiku.setOnClickListener(this);
        //获取选项javascript接口信息
        chooseOption = new ChooseOption();
        // The bridge method runs on a WebView background thread, so the listener only posts a
        // message and leaves the field updates to handler.
        chooseOption.setResolveOpenListerner(new ResolveOpenListerner() {
            @Override
            public void resolveOpen(String val) {
                //向主线程发消息
                Message message = new Message();
                message.what = 0;
                message.obj = val;
                handler.sendMessage(message);
            }
        });
        WebSettings webSettings = webview.getSettings();
        // SINGLE_COLUMN together with the wide viewport and overview mode below makes the page fit
        // the screen width.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕的大小

        //JS调用安卓方法
        webview.addJavascriptInterface(chooseOption, "android");
        // JavaScript is needed both for the script appended by getExerciseJSQuote and for the page
        // to call android.option.
        webSettings.setJavaScriptEnabled(true);
        // Both overrides only call super, so requests get default handling; because a client is
        // set at all, link navigation stays inside this WebView instead of going to another app.
        webview.setWebViewClient(new WebViewClient() {
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
                return super.shouldInterceptRequest(view, request);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });
    }

    private void getData(String jid) {
        // The second argument is passed as null. The request runs on the io scheduler, and the
        // result is handled on the main thread, where views and dataBeanList may be touched.
        disposable = RetrofitSingleton.getInstance().getsApiService().getExerciseData(jid,null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {
                    Log.e("ExerciseActivity",jsonObject.toString());
                    JsonArray jsonArray = jsonObject.get("data").getAsJsonArray();
                    // The response must contain a data array. If any item has type 4, the screen
                    // shows a short toast and closes before the JSON is mapped to ExerciseData.
                    for (int i = 0; i < jsonArray.size(); i++) {
                        if (jsonArray.get(i).getAsJsonObject().get("type").getAsInt() == 4) {
                            ToastUtil.showShort("暂无课后习题");
                            finish();
                            return;
                        }
                    }
                    // The same JsonObject is parsed again with Gson, and nothing is shown unless
                    // flag is 1.
                    ExerciseData exerciseData = new Gson().fromJson(jsonObject, ExerciseData.class);
                    if (exerciseData.getFlag() == 1) {
                        dataBeanList = exerciseData.getData();
                        // With a single question, index 0 already equals size - 1, so the next
                        // item is retitled before the first render. An empty list also passes this
                        // test, and setData then throws on get(0); RxJava sends that exception to
                        // the error consumer, which only logs it.
                        if (currentQusetionPosition >= dataBeanList.size() - 1) {
                            toolbar.getMenu().getItem(0).setTitle("完成练习");
                        }
                        setData();
                    }
                }, throwable -> Log.e("ExerciseActivity", throwable.toString()));
    }

    /**
     * Rebuilds the page data for the question at currentQusetionPosition. The title and the
     * getJieda text pass through HandleLatex, and getJieda becomes a section only when it is
     * non-empty. Each option becomes a div whose hidden textarea holds its text for the page
     * script.
     */
    private void setData() {
        value = new StringBuffer();
        String question = dataBeanList.get(currentQusetionPosition).getTitle();
        question = StringUtils.HandleLatex(question);
        analysisHtml = "";
        if (!TextUtils.isEmpty(dataBeanList.get(currentQusetionPosition).getJieda())) {
            analysisHtml = " <div class=\"section\" ><h3 class=\"sec_tit\">解析</h3>\n" +
                    "    <div id=\"append-test5\" class=\"analysis_padding\">   " + StringUtils.HandleLatex(dataBeanList.get(currentQusetionPosition).getJieda()) + "</div></div>";
        }
        optionsList = getOptions(currentQusetionPosition);
        if (optionsList != null && optionsList.size() != 0) {
            for (int i = 0; i < optionsList.size(); i++) {
                // In the revealed state every option gets end, the reported index adds wrong, and
                // a slot id equal to getDaan then overrides either one with on. Example with all
                // five slots filled and option "1": if getDaan is "3", index 1 (id "2") is wrong
                // and index 2 (id "3") is on; if getDaan is "2", index 1 ends as on.
                if (isResolveOpen) {
                    String option = "<div class=\"option end box align_items_center\"><span></span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(optionsList.get(i).getOption()) + "</textarea></div></div>";
                    if (this.option.equals("" + i)) {
                        option = "<div class=\"option end wrong box align_items_center\"><span></span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(optionsList.get(i).getOption()) + "</textarea></div></div>";
                    }
                    // This compares the slot id, not the loop index, and the two differ once a
                    // slot is skipped: with value2 empty, the third option sits at index 1 but has
                    // id "3".
                    if (optionsList.get(i).getId().equals(dataBeanList.get(currentQusetionPosition).getDaan())) {
                        option = "<div class=\"option end on box align_items_center\"><span></span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(optionsList.get(i).getOption()) + "</textarea></div></div>";
                    }
                    value.append(option);
                } else {
                    if (this.option.equals("" + i)) {
                        value.append("<div class=\"option on box align_items_center\"><span></span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(optionsList.get(i).getOption()) + "</textarea></div></div>");
                    } else {
                        value.append("<div class=\"option box align_items_center\"><span></span><div class=\"f1\" id=\"append-test" + i + "\"><textarea style=\"display:none;\">" + StringUtils.HandleLatex(optionsList.get(i).getOption()) + "</textarea></div></div>");
                    }

                }
            }
        }
        showQuestion(question);
    }

    /**
     * Wraps the question in the CSS head, adds the option list and a hidden correlation_content
     * block holding analysisHtml, then appends the exercise script built from the answer. getDaan
     * must parse as an int, or Integer.parseInt throws NumberFormatException. The page is loaded
     * as UTF-8 HTML against the given base URL.
     */
    public void showQuestion(String question) {
        htmlString = StringUtils.getCSSQuote() +
                "</head><body><div class=\"container clear\" id=\"editormd-view\"><span class=\"question_type\">单选</span><textarea id=\"append-test\" style=\"display:none;\">" +
                question + "</textarea></div><div class='options'>" + value + "</div><div class=\"correlation_content\" style=\"display:none;\">" + analysisHtml + "</div>"
                + StringUtils.getExerciseJSQuote(Integer.parseInt(dataBeanList.get(currentQusetionPosition).getDaan()));
        webview.loadDataWithBaseURL("file://bar/;", htmlString, "text/html", "utf-8", null);
    }


    /**
     * Collects value1 to value5 in order and skips null or empty ones. Each option's id is its
     * slot number as a string, and setData compares that id with getDaan. A null bean or a null
     * getXuanxiang yields an empty list, never null.
     */
    private List<ExerciseOptionsBean> getOptions(int position) {
        List<ExerciseOptionsBean> options = new ArrayList<>();
        if (dataBeanList.get(position) != null) {
            if (dataBeanList.get(position).getXuanxiang() != null) {
                if (dataBeanList.get(position).getXuanxiang().getValue1() != null && !dataBeanList.get(position).getXuanxiang().getValue1().isEmpty()) {
                    ExerciseOptionsBean option1 = new ExerciseOptionsBean();
                    option1.setId("1");
                    option1.setOption(dataBeanList.get(position).getXuanxiang().getValue1());
                    options.add(option1);
                }
                if (dataBeanList.get(position).getXuanxiang().getValue2() != null && !dataBeanList.get(position).getXuanxiang().getValue2().isEmpty()) {
                    ExerciseOptionsBean option2 = new ExerciseOptionsBean();
                    option2.setId("2");
                    option2.setOption(dataBeanList.get(position).getXuanxiang().getValue2());
                    options.add(option2);
                }
                if (dataBeanList.get(position).getXuanxiang().getValue3() != null && !dataBeanList.get(position).getXuanxiang().getValue3().isEmpty()) {
                    ExerciseOptionsBean option3 = new ExerciseOptionsBean();
                    option3.setId("3");
                    option3.setOption(dataBeanList.get(position).getXuanxiang().getValue3());
                    options.add(option3);
                }
                if (dataBeanList.get(position).getXuanxiang().getValue4() != null && !dataBeanList.get(position).getXuanxiang().getValue4().isEmpty()) {
                    ExerciseOptionsBean option4 = new ExerciseOptionsBean();
                    option4.setId("4");
                    option4.setOption(dataBeanList.get(position).getXuanxiang().getValue4());
                    options.add(option4);
                }
                if (dataBeanList.get(position).getXuanxiang().getValue5() != null && !dataBeanList.get(position).getXuanxiang().getValue5().isEmpty()) {
                    ExerciseOptionsBean option5 = new ExerciseOptionsBean();
                    option5.setId("5");
                    option5.setOption(dataBeanList.get(position).getXuanxiang().getValue5());
                    options.add(option5);
                }
            }
        }
        return options;

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Returns result code 115 to the caller before closing.
            case R.id.ll_go_to_tiku:
                setResult(115);
                finish();
                break;
        }

    }


    /**
     * Inflates exercise_menu so that getData and the menu handler can reach the next_exercise
     * item; the navigation icon simply finishes.
     */
    public Toolbar initToolbar(String title) {
        toolbar = (Toolbar) findViewById(R.id.tb_title);
        TextView tv_toolbar_title = (TextView) toolbar.findViewById(R.id.tv_toolbar_title);
        tv_toolbar_title.setText(title);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.inflateMenu(R.menu.exercise_menu);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.next_exercise:
                        // Taps are ignored until getData has stored the list. On the last question
                        // the item finishes the activity. Otherwise it clears the revealed state
                        // and the chosen option before advancing, so the new question renders
                        // unmarked, and it renames itself when the new index is the last. Example
                        // with three questions: tapping at index 1 moves to 2 and renames, and
                        // tapping again finishes.
                        if (dataBeanList != null) {
                            if (currentQusetionPosition >= dataBeanList.size() - 1) {
                                finish();
                                return true;
                            }
                            isResolveOpen = false;
                            currentQusetionPosition++;
                            option = "-1";
                            if (currentQusetionPosition >= dataBeanList.size() - 1) {
                                item.setTitle("完成练习");
                            }
                            setData();
                        }
                        break;
                }
                return true;
            }
        });
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return toolbar;
    }

    int position = 0;


    /**
     * 用于返回解析时选择了哪个选项的js接口调用
     */
    public final class ChooseOption {
        /**
         * Set once in initView before any page loads; option calls it directly, so it must be in
         * place before the page calls android.option.
         */
        ResolveOpenListerner resolveOpenListerner;

        /**
         * Only methods with this annotation are reachable from page script, here as
         * android.option(value).
         */
        @JavascriptInterface
        public void option(String value) {
            resolveOpenListerner.resolveOpen(value);
        }

        private void setResolveOpenListerner(ResolveOpenListerner resolveOpenListerner) {
            this.resolveOpenListerner = resolveOpenListerner;
        }
    }

    public interface ResolveOpenListerner {
        void resolveOpen(String value);
    }

    /**
     * One rendered choice: id is its slot number from "1" to "5", and option is its raw text
     * before HandleLatex.
     */
    public class ExerciseOptionsBean {
        String id;
        String option;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getOption() {
            return option;
        }

        public void setOption(String option) {
            this.option = option;
        }
    }

}
