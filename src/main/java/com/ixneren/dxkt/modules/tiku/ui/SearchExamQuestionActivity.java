/*
 * Runs a question-search screen with three ways to search: typing a query and pressing send or
 * Enter, tapping a hot-search tag fetched from the server, or tapping a saved query. Each of them
 * calls search(). search() calls the API on an io thread and refills the shared list with the
 * hits. It then writes every hit title into the WebView as a hidden textarea, with the script from
 * StringUtils.getJSQuote() appended. JavaScript in the page can call ChooseOption.option with an
 * index into that same list to open SearchResultActivity. Typed queries go into historyList and
 * are saved as a JSON array in shared preferences under "tiku_search_history", which initView
 * reads back at startup.
 */
package com.ixneren.dxkt.modules.tiku.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixneren.dxkt.base.BaseActivity;
import com.ixneren.dxkt.common.utils.DensityUtil;
import com.ixneren.dxkt.common.utils.SharedPreferenceUtil;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.SystemUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.ixneren.dxkt.component.view.FlowLayout;
import com.ixneren.dxkt.modules.main.ui.MyApplication;
import com.ixneren.dxkt.modules.tiku.bean.HotSearchBean;
import com.ixneren.dxkt.modules.tiku.bean.QuestionSearchResultBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valtarix.ixneren.R;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import org.piwik.sdk.extra.TrackHelper;

public class SearchExamQuestionActivity extends BaseActivity {
    @BindView(R.id.et_search_center)
    EditText etSearchCenter;
    /**
     * colorFlow and colorFlowBg are paired by index: a hot tag's text color and background tint
     * come from the same slot, and the tint is the same hue with an alpha prefix. Tags pick slot i
     * % 6, so both arrays must keep six entries.
     */
    private String[] colorFlow = new String[]{"#1cb877", "#fe893c", "#1ccdab", "#fc4b43", "#9c6fed", "#febe23"};
    private String[] colorFlowBg = new String[]{"#4c1cb877", "#4cfe893c", "#4c1ccdab", "#4cfc4b43", "#4c9c6fed", "#4cfebe23"};
    @BindView(R.id.tagflowlayout)
    FlowLayout tagflowlayout;
    @BindView(R.id.search_history)
    FlowLayout searchHistoryView;
    @BindView(R.id.tv_search_result)
    TextView tvSearchResult;
    @BindView(R.id.tv_result_line)
    TextView tvresultLine;
    @BindView(R.id.webview)
    WebView webView;
    private Context context;
    /**
     * Hits of the latest successful search; indexes sent from the page point into it, and the
     * whole list is handed to SearchResultActivity.
     */
    private ArrayList<QuestionSearchResultBean.DataBean> list = new ArrayList<>();
    /**
     * True while the search box is empty, so the tv_take_photo icon opens the camera screen; false
     * means the same icon clears the text. Kept in step by the TextWatcher below.
     */
    private boolean isShowTakePhoto = true;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_take_photo)
    ImageView tvTakePhoto;
    private String searchHistory;
    /**
     * Typed queries in the order entered, duplicates included; the whole list is written back to
     * preferences after each new entry.
     */
    private ArrayList<String> historyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_exam_question);
        context = this;
        ButterKnife.bind(this);
        // Must exist before initView, which appends the restored history into it.
        historyList = new ArrayList<>();
        initView();
        getHotSearch();

    }

    private void initView() {
        etSearchCenter.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Because && binds tighter than ||, this is true for the IME send action, or for
                // any non-null key event whose key is Enter.
                if (actionId == EditorInfo.IME_ACTION_SEND
                        || event != null
                        && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                    // IME actions arrive without a key event; hardware keys fire on key up
                    if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
                        String s = v.getText().toString();
                        // An empty query still consumes the event, but nothing is searched or
                        // stored.
                        if (TextUtils.isEmpty(s))
                            return true;
                        else {
                            SystemUtils.closeSoftInput(SearchExamQuestionActivity.this);

                            search(s);
                            // The history row starts hidden when nothing was saved, so the first
                            // entry has to reveal it.
                            if (historyList.size()==0){
                                searchHistoryView.setVisibility(View.VISIBLE);
                            }
                            // No duplicate check: searching the same word twice adds two entries
                            // and two tags.
                            historyList.add(s);
                            SharedPreferenceUtil.getInstance().putString("tiku_search_history", new Gson().toJson(historyList));
                            setsearchHistoryData(s);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        etSearchCenter.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps the icon and its meaning: an empty box shows the camera icon, any text
                // shows the delete icon.
                if (s.length() == 0) {
                    tvTakePhoto.setImageResource(R.mipmap.tiku_take_photo);
                    isShowTakePhoto = true;
                } else {
                    tvTakePhoto.setImageResource(R.mipmap.delete_upimage);
                    isShowTakePhoto = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // An empty default means no saved history, so the row stays hidden.
        searchHistory = SharedPreferenceUtil.getInstance().getString("tiku_search_history", "");
        if (TextUtils.isEmpty(searchHistory)) {
            searchHistoryView.setVisibility(View.GONE);
        } else {
            searchHistoryView.setVisibility(View.VISIBLE);
            // Parses the JSON array written on each search and rebuilds one tag per entry, in
            // saved order.
            historyList.addAll((Collection<String>) new Gson().fromJson(searchHistory, new TypeToken<ArrayList<String>>() {
            }.getType()));
            for (int i = 0; i < historyList.size(); i++) {
                setsearchHistoryData(historyList.get(i));
            }
        }
        initWebView();
    }


    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 排版适应屏幕
        webSettings.setLoadWithOverviewMode(true);
        // Exposes ChooseOption to page JavaScript as "android", so page code can call
        // android.option(index); this needs JavaScript enabled on the next line.
        webView.addJavascriptInterface(new ChooseOption(), "android");
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        //设置Web视图
        webView.setWebViewClient(new WebViewClient() {

        });

    }

    /*装载WebView*/
    private void setWebViewData(String s) {
        // Wraps the fragment s in a full page that loads the editor.md preview and KaTeX
        // stylesheets from app assets, removes default margins and gives each .f1 entry a bottom
        // border and padding. Passing "" gives the same page with an empty options div, which
        // clears old results.
        String sb1 = "<!DOCTYPE html><html><head><meta " +
                "http-equiv=\"Content-Type\" content=\"" + "text" + "ml;charset=utf-8\">" +
                "<meta http-equiv=\"X-UA-Compatible\" content=\"IE=edge,chrome=1\">" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/editormd.preview.min.css\" />" +
                "<link rel=\"stylesheet\" href=\"file:///android_asset/editor_md/css/katex.min.css\" /> " +

                "<style>\n" +
                "    *{\n" +
                "       margin: 0;\n" +
                "       padding: 0;\n" +
                "    }\n" +
                "*, *:before, *:after {\n" +
                "            -webkit-box-sizing: border-box;\n" +
                "            -moz-box-sizing: border-box;\n" +
                "            box-sizing: border-box;\n" +
                "        }" +
                "    .katex {\n" +
                "        white-space: inherit;\n" +
                "    }\n" +
                "\n" +
                "   \n" +
                "    .options{\n" +
                "    width: 100%;\n" +
                "    background-color: #fff;\n" +
                "    text-align: left;\n" +
                "    }\n" +
                "    .option {\n" +
                "    width: 100%;\n" +
                "    background: #fff;\n" +
                "    overflow: hidden;\n" +
                "    }\n" +
                "    .f1{\n" +
                "    border-bottom: 1px solid #ccc;\n" +
                "    padding: 20px 10px 20px 10px;\n" +
                "    }\n" +
                "    </style>" +
                "</style></head>" +
                "<body>" +
                "<div class='options'>" +
                s
                + "</div>" + StringUtils.getJSQuote();

        webView.loadDataWithBaseURL("http://bar/&quot", sb1, "text/html", "utf-8", null);
    }

    @OnClick({R.id.tv_cancel, R.id.tv_take_photo})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                SystemUtils.closeSoftInput(this);
                finish();
                break;
            case R.id.tv_take_photo:
                // The same icon starts photo search only while the box is empty; otherwise it
                // clears the text, and the TextWatcher then restores the camera icon.
                if (isShowTakePhoto) {
                    startActivity(new Intent(context, TakePhotoActivity.class));
                    MobclickAgent.onEvent(context, "tiku_photosearch");
                    TrackHelper.track().event("frequency", "click").name("做题-拍照搜索").with(MyApplication.getInstance().getTracker());

                } else {
                    etSearchCenter.setText("");
                }
                break;
        }
    }

    /**
     * Logs the query to the Piwik tracker and to a Umeng event with the query as the "name"
     * parameter, then requests results. A state other than 1 only shows the server message. A
     * request error shows a toast, and the list and WebView keep their previous results.
     */
    public void search(String name) {
        TrackHelper.track().search(name).category("题库文字搜索").with(MyApplication.getInstance().getTracker());
        HashMap<String, String> map = new HashMap<>();
        map.put("name", name);
        MobclickAgent.onEvent(context, "tiku_search_", map);
        RetrofitSingleton.getInstance().getsApiService().getSearch(name).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (bean.getState() == 1) {
                        // list is cleared before refilling, so indexes sent from the page always
                        // match the latest response. A null data field leaves it empty and the
                        // WebView is emptied with it.
                        list.clear();
                        if (bean.getData() == null) {
                            ToastUtil.showShort("沒有搜到数据");
                            setWebViewData("");
                        } else {
                            list.addAll(bean.getData());
                            {

                                StringBuffer sb = new StringBuffer();

                                for (int i = 0; i < bean.getData().size(); i++) {
                                    // Hit i becomes a div with id append-test plus i, so page ids
                                    // line up with list indexes. The title is passed through
                                    // StringUtils.HandleLatex and then htmlEncode, so a < or quote
                                    // in a title cannot end the textarea early.
                                    sb.append("<div class=\"f1 option\" id=\"append-test" + i + "\">" +
                                            "<textarea style=\"display:none;\">" + TextUtils.htmlEncode(StringUtils.HandleLatex(bean.getData().get(i).getTitle())) + "</textarea>" + "</div>\n");
                                }
                                setWebViewData(sb.toString());
                            }
                        }
                        // The count is list.size(), which is 0 when data was null.
                        SpannableString spanStr = new SpannableString("搜索“" + name + "”,显示前" + list.size() + "个结果");
                        // The prefix before the query is 3 characters, so the span covers exactly
                        // the query; for a query "abc" it colors characters 3 to 6.
                        spanStr.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.theme)), 3, name.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        tvSearchResult.setText(spanStr);
                        tvresultLine.setVisibility(View.VISIBLE);
                    } else {
                        ToastUtil.showShort(bean.getMsg());
                    }
                }, throwable -> ToastUtil.showShort("搜索失败"));
    }

    /**
     * Adds one colored tag per hot word; tapping a tag fills the box, moves the cursor to the end
     * and searches, but does not add the word to history. Errors are only printed.
     */
    public void getHotSearch() {
        RetrofitSingleton.getInstance().getsApiService().getHotSearch().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    for (int i = 0; i < bean.getData().size(); i++) {
                        // Copies i into a local that does not change, so each click listener keeps
                        // its own index.
                        int position = i;
                        TextView textView = new TextView(context);
                        textView.setText(bean.getData().get(i));
                        textView.setTextSize(12);
                        textView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SystemUtils.closeSoftInput(SearchExamQuestionActivity.this);
                                etSearchCenter.setText(bean.getData().get(position));
                                etSearchCenter.setSelection(bean.getData().get(position).length());
                                search(bean.getData().get(position));
                            }
                        });
                        textView.setBackgroundResource(R.drawable.hot_search_flowlayout_tag_bg);
                        // Example: the eighth tag has i = 7, so colorPos is 1, and it gets
                        // "#fe893c" text on a "#4cfe893c" background. The cast requires
                        // hot_search_flowlayout_tag_bg to inflate as a GradientDrawable.
                        int colorPos = i % 6;
                        textView.setTextColor(Color.parseColor(colorFlow[colorPos]));
                        ((GradientDrawable) textView.getBackground()).setColor(Color.parseColor(colorFlowBg[colorPos]));
                        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
                        // 15dp left and bottom margins separate the tags.
                        layoutParams.setMargins(DensityUtil.dip2px(context, 15), 0, 0, DensityUtil.dip2px(context, 15));
                        tagflowlayout.addView(textView, layoutParams);

                    }
                }, Throwable::printStackTrace);
    }

    /**
     * Appends one history tag, cut to one line of at most 4 ems with an ellipsis. Tapping it runs
     * search() again without adding another history entry, because only the editor action stores
     * queries.
     */
    public void setsearchHistoryData(String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(10);
        textView.setMaxEms(4);
        textView.setLines(1);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SystemUtils.closeSoftInput(SearchExamQuestionActivity.this);
                etSearchCenter.setText(text);
                etSearchCenter.setSelection(text.length());
                search(text);
            }
        });
        textView.setTextColor(Color.parseColor("#666666"));
        FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(FlowLayout.LayoutParams.WRAP_CONTENT, FlowLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(DensityUtil.dip2px(context, 15), 0, 0, DensityUtil.dip2px(context, 15));
        searchHistoryView.addView(textView, layoutParams);
    }

    public final class ChooseOption {
        @JavascriptInterface
        public void option(String p) {
            Intent intent = new Intent(context, SearchResultActivity.class);
            intent.putExtra("data", list);
            intent.putExtra("type", 2);
            // p must be a decimal integer string, or parseInt throws NumberFormatException. The
            // activity receives the full list, the chosen position and type 2.
            intent.putExtra("position", Integer.parseInt(p));
            startActivity(intent);
        }
    }

}
