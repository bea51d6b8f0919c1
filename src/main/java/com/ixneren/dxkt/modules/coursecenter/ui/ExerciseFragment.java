/*
 * Shows a course's after-class exercises one at a time in a WebView, fetched through the shared
 * Retrofit service. getData parses the response into a list of questions and resets the index.
 * showData renders the current question as a full HTML page built by topicItem, and the previous
 * and next buttons move the shared position field and re-render. For choice questions, each
 * option's onClick calls back into the Contact object registered as "contact", which compares the
 * picked option with the stored answer and calls the page's JudgeMent script to colour the options
 * and show a hint.
 */
package com.ixneren.dxkt.modules.coursecenter.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;

import com.ixneren.dxkt.base.BaseFragment;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.common.utils.ToastUtil;
import com.ixneren.dxkt.component.RetrofitSingleton;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.renraro.cuplmba.utils.ExerciseData;
import com.valtarix.ixneren.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExerciseFragment extends BaseFragment implements View.OnClickListener {

    private View view;
    private TextView tvBack;
    private WebView exerciseWebView;
    private TextView previousTextView;
    private TextView nextTextView;
    private String video_id;
    /**
     * Questions from the last response with flag 1; null until then, which the navigation and
     * Contact handlers check before use.
     */
    private List<ExerciseData.DataBean> dataBeanList;
    /**
     * Option texts of the current choice question, rebuilt by each showData call for type "1".
     */
    private List valueList;
    /**
     * Holds in-flight exercise requests so onDestroyView can drop them before their callbacks
     * reach a destroyed view.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    protected void lazyLoad() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // clear() disposes pending requests but leaves the container usable if the view is created
        // again.
        disposables.clear();
        super.onDestroyView();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_exercise, container, false);
        // Reads arguments without a null check, so the fragment must be created with a Bundle
        // holding "jid", which is what the first getData call uses.
        Bundle arguments = getArguments();
        video_id = arguments.getString("video_id");
        String jid = arguments.getString("jid");
        // Views must be found before listeners are set and before getData's callback can reach
        // exerciseWebView through showData.
        initView();
        initListener();
        getData(jid);
        return view;
    }

    /**
     * 刷新Fragment
     */
    public void refreshData(String video_id) {
        // Reloads with the given id; a response with flag 1 replaces the list and jumps back to
        // the first question.
        getData(video_id);
    }

    /**
     * The id goes as the first argument of getExerciseData. The request runs on the IO scheduler
     * and the result is handled on the main thread, so the callback may touch the WebView
     * directly; errors are only printed.
     */
    private void getData(String video_id) {
        disposables.add(RetrofitSingleton.getInstance()
                .getsApiService()
                .getExerciseData(video_id, null)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(jsonObject -> {

                    // Expects a "data" array; if it is missing, the exception thrown inside the
                    // lambda is routed by RxJava to the printStackTrace handler.
                    JsonArray array = jsonObject.get("data").getAsJsonArray();

                    // If any item has type 4, a "no exercises" toast is shown and the callback
                    // returns before parsing, so the current list and position stay unchanged;
                    // e.g. types [1, 4, 3] stop at index 1.
                    for (int i = 0; i < array.size(); i++) {
                        JsonObject asJsonObject = array.get(i).getAsJsonObject();
                        int type = asJsonObject.get("type").getAsInt();

                        if (type == 4) {
                            ToastUtil.showShort("暂无课后习题");
                            return;
                        }
                    }

                    Gson gson = new Gson();
                    // Parses the same JSON tree again, this time into the typed model.
                    ExerciseData exerciseData = gson.fromJson(jsonObject, ExerciseData.class);

                    int flag = exerciseData.getFlag();
                    // Only flag 1 replaces the list; otherwise the old questions stay on screen.
                    // position is reset so the first question is shown and the navigation bounds
                    // start from index 0.
                    if (flag == 1) {
                        dataBeanList = exerciseData.getData();
                        position = 0;
                        showData(dataBeanList, 0);
                    }

                }, Throwable::printStackTrace));

    }

    private void initView() {
        tvBack = view.findViewById(R.id.back);
        exerciseWebView = view.findViewById(R.id.exerciseWebView);
        previousTextView = view.findViewById(R.id.previousTextView);
        nextTextView = view.findViewById(R.id.nextTextView);
    }

    private void initListener() {
        tvBack.setOnClickListener(this);
        previousTextView.setOnClickListener(this);
        nextTextView.setOnClickListener(this);
    }

    /**
     * Index of the question on screen, shared by getData, onClick and showData's callers; each
     * Contact keeps its own copy.
     */
    int position = 0;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back view gets this listener but the tap does nothing here.
            case R.id.back:
                break;
            case R.id.previousTextView://上一页
                // Stops at the first question, and does nothing before data has arrived.
                if (dataBeanList == null || position == 0) {
                    return;
                }
                position--;
                showData(dataBeanList, position);
                break;
            case R.id.nextTextView://下一页
                // Stops at the last index; e.g. with 3 questions, taps at position 2 are ignored.
                if (dataBeanList == null || position == dataBeanList.size() - 1) {
                    return;
                }
                position++;
                showData(dataBeanList, position);
                break;
        }
    }

    /**
     * The parameter shadows the field position, and callers pass the field. Builds the HTML for
     * that index, loads it, and registers a Contact bound to the same index.
     */
    private void showData(List<ExerciseData.DataBean> dataBeanList, int position) {
        int size = dataBeanList.size();
        ExerciseData.DataBean dataBean = dataBeanList.get(position);

        String title = dataBean.getTitle();
        // Type is compared as a string: "1" is a choice question and "3" a question-and-answer.
        // Any other type leaves finalHtml empty and loads a blank page.
        String type = dataBean.getType();
        String finalHtml = "";
        if (type.equals("1")) {
            String type_exercise = "选择题";
            String jieDa = dataBean.getJieda();
            String daan = dataBean.getDaan();

            ExerciseData.DataBean.XuanxiangBean xuanxiang = dataBean.getXuanxiang();

            // There are always five options, and value1..value5 map to letters A..E by their place
            // in the list.
            valueList = new ArrayList();
            valueList.add(xuanxiang.getValue1());
            valueList.add(xuanxiang.getValue2());
            valueList.add(xuanxiang.getValue3());
            valueList.add(xuanxiang.getValue4());
            valueList.add(xuanxiang.getValue5());
            String value = "";
            for (int i = 0; i < valueList.size(); i++) {
                String v = "<li onClick=\"window.contact." + "my_option" + i + "()\"" + " class=\"optionItem box align_items_center\"><span class=\"valueItem\">" + (char) ('A' + i) + ".</span><span class=\"valueItem\">" + valueList.get(i) + "</span></li>";
                value += v;
            }

            // 1-based counter, e.g. position 1 of 5 questions gives "2/5".
            String serialNumber = (position + 1) + "/" + size;

            // Arguments land in topicItem as follows: the kind label goes to the title span, the
            // question title to the question area, the option markup to the list and jieda to the
            // hidden analysis. The stored answer daan is used only by Contact.
            finalHtml = topicItem(serialNumber, type_exercise, title, value, jieDa, "file:///android_asset/jquery-1.9.1.min.js");


        } else if (type.equals("3")) {
            String type_exercise = "问答题";
            // For question-and-answer, the answer text itself is the analysis revealed by 查看解析,
            // and the option list stays empty.
            String jieDa = dataBean.getDaan();

            String value = "";
            String serialNumber = (position + 1) + "/" + size;

            finalHtml = topicItem(serialNumber, type_exercise, title, value, jieDa, "file:///android_asset/jquery-1.9.1.min.js");

        }

        exerciseWebView.getSettings().setJavaScriptEnabled(true);
        // The page is loaded from a string with a file-scheme base URL, and the jQuery script is
        // referenced in the page by its android_asset file URL.
        exerciseWebView.loadDataWithBaseURL("file://bar/;", finalHtml, "text/html", "UTF-8", null);

        // Registered under "contact", the name the option items call. A new Contact captures this
        // question's index, so the answer it checks belongs to the question rendered here.
        exerciseWebView.addJavascriptInterface(new Contact(position), "contact");
    }

    private static String escapeJsString(String s) {
        String text = String.valueOf(s);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c > 127) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }

    /**
     * 题目模板
     */
    private String topicItem(String serialNumber, String title, String value, String object, String problem, String jsPath) {
        // Assembles a full page: getCSSQuote's text, inline styles, a header with counter and
        // kind, then question, options and analysis passed through HandleLatex, then jQuery from
        // jsPath, scripts and getJSQuote's text. Tapping #a1 shows #b1 and hides the link.
        // JudgeMent takes 1-based option numbers. It clears items already marked wrong, marks the
        // right item and, if different, the chosen item as wrong, then writes the text into
        // .answer; e.g. JudgeMent('2','4',…) colours the 2nd li red and the 4th green.
        String topicItemHtml = StringUtils.getCSSQuote() +

                "\t<style>\n" +
                "    body, div, p, ul, textarea, form, input, h1, h2, h3, h4, h5, dl, dt, dd, img, section, article, aside, header, footer, nav, dialog, figure, hgroup {\n" +
                "    margin:0;\n" +
                "    padding:0;\n" +
                "    font-size:16px;\n" +
                "    }\n" +
                "    em {\n" +
                "    font-style:normal;\n" +
                "    }\n" +
                "    body {\n" +
                "    font-family: \"微软雅黑\", helvetica, arial;\n" +
                "    -webkit-text-size-adjust:none;\n" +
                "    color:#333;\n" +
                "    }\n" +
                "    ul, ol, li {\n" +
                "    list-style:none\n" +
                "    }\n" +
                "    .clearfix:before, .clearfix:after {\n" +
                "    content: \"\";\n" +
                "    display: table;\n" +
                "    }\n" +
                "    .clearfix:after {\n" +
                "    clear: both;\n" +
                "    }\n" +
                "    .clearfix {\n" +
                "    zoom:1;\n" +
                "    }\n" +
                "    img {\n" +
                "    border:0 none\n" +
                "    }\n" +
                "    a {\n" +
                "    text-decoration:none;\n" +
                "    color:#333;\n" +
                "    -webkit-tap-highlight-color:rgba(0, 0, 0, .5);\n" +
                "    }\n" +
                "    a {\n" +
                "    -webkit-touch-callout:none;\n" +
                "    }\n" +
                "    * {\n" +
                "    -webkit-tap-highlight-color:rgba(0, 0, 0, .5)\n" +
                "    }\n" +
                "    body {\n" +
                "    margin: 0 auto;\n" +
                "    }\n" +
                "    .fl {\n" +
                "    float: left;\n" +
                "    }\n" +
                "    .fr {\n" +
                "    float: right;\n" +
                "    }\n" +
                "    .wrap {" +
                "    margin: 0 auto;\n" +
                "    width:100%;\n" +
                "    }\n" +
                "    .title{ margin-top:15px; width:94%; margin-left:10px}\n" +
                "    .title .left span{ margin-right:10px;}\n" +
                "    .title .type{ border:1px solid #ccc; padding:2px;}\n" +
                "    .question{width:94%;margin-left: -10px;}\n" +
                "    .option ul{font-size:14px; font-family:Verdana, Geneva, sans-serif; width:94%; overflow:hidden;}\n" +
                "    .valueItem{height:30px;line-height:30px;color:#000000 !important}\n" +
                "    .option li{disply:inline-block; line-height:36px; border-bottom:1px dotted #d4d4d4; }\n" +
                "    .option .wrong{ background:#FF3333;}\n" +
                "    .option .right{ background:#7FFF00;}\n" +
                "    .answer { padding: 0 3% 15px; } \n" +
                "    .look{ display:block; width:94%; margin:0 auto; text-align:center; padding:10px 0; margin-bottom: 40px; background:#f2e32e; border-radius:5px;}\n" +
                "    .analysis{ margin:0 auto; width:94%;  padding:10px 0; margin-bottom: 40px; }\n" +
                "    .analysis p{ line-height:1.5em;}\n" +
                "    </style>\n" +
                "    </head>\n" +
                "    <body>\n" +
                "    <div class=\"title\">\n" +
                "    <div class=\"left fl\">\n" +
                "    <span>" + serialNumber + "</span><span class=\"type\">" + title + "</span>\n" +
                "    </div>\n" +
                "    </div>\n" +
                "    <div style=\"clear:both;\"></div>\n" +
                "    <div class=\"question\" id=\"editormd-view\">\n" +
                "    <span>" + StringUtils.HandleLatex(value) + "</span>" +
                "    </div>\n" +
                "    <div class=\"option\">\n" +
                "    <ul>" + StringUtils.HandleLatex(object) + "</ul>\n" +
                "    </div>\n" +
                "    <div class=\"answer\"></div>\n" +
                "    <a  href=\"javascript:f1()\" class=\"look\" id=\"a1\">查看解析</a>\n" +
                "    <div class=\"analysis\" id=\"b1\" style=\"display:none;\">\n" +
                "    <p>" + StringUtils.HandleLatex(problem) + "</p>\n" +
                "    </div>\n" +
                "    </div>\n" +

                "    <script src=" + jsPath + "></script>\n" +
                "    <script type=\"text/javascript\">\n" +
                "    $(function() {" +
                "$('#a1').click(function() {$('#b1').show();$('#a1').hide();})})\n" +
                "    function JudgeMent(wrong,right,text){\n" +
                "    $('ul li').each(function() { if ($(this).hasClass('wrong')) { $(this).removeClass('right wrong'); } }); \n" +
                "    if (wrong == right) {\n" +
                "    $('ul li:nth-child('+right+')').addClass('right');\n" +
                "    }\n" +
                "    else {\n" +
                "    $('ul li:nth-child('+wrong+')').addClass('wrong');\n" +
                "    $('ul li:nth-child('+right+')').addClass('right');\n" +
                "    }\n" +
                "    $('.answer').text(text);\n" +
                "    }\n" +
                "    </script>\n" + StringUtils.getJSQuote();
        return topicItemHtml;
    }


    /**
     * JavaScript bridge for one rendered question. Its five option methods differ only in the
     * option number (1..5) and letter (A..E) they report.
     */
    class Contact {
        /**
         * Index into dataBeanList fixed at construction, unaffected by later navigation.
         */
        private int position;

        public Contact(int position) {
            this.position = position;
        }

        /**
         * WebView calls bridge methods on a background thread, so the work is posted to the
         * WebView's own thread, where loadUrl may be called.
         */
        @JavascriptInterface
        public void my_option0() {
            exerciseWebView.post(new Runnable() {
                @Override
                public void run() {
                    // Skips the check while the list is not loaded or is empty.
                    if (dataBeanList == null || dataBeanList.size() < 1) {
                        return;
                    }

                    String hint0 = setHint0();
                    // Passes '1' as the chosen option and the escaped daan as the correct one; the
                    // hint text is inserted without escaping.
                    exerciseWebView.loadUrl("javascript:JudgeMent('1','" + escapeJsString(dataBeanList.get(position).getDaan()) + "','" + hint0 + "')");

                }
            });

        }

        /**
         * daan holds the correct option's 1-based number as a string, and the map turns it into a
         * letter for the message. E.g. daan "1" gives the congratulation for A, while daan "3"
         * gives "答错了，你选择的是A，正确答案是C".
         */
        private String setHint0() {
            Map map = new HashMap();
            map.put("1", "A");
            map.put("2", "B");
            map.put("3", "C");
            map.put("4", "D");
            map.put("5", "E");
            if (dataBeanList.get(position).getDaan().equals("1")) {
                return "恭喜答对了，正确答案是" + "A";
            } else {
                return "答错了，你选择的是" + "A" + "，正确答案是" + map.get(dataBeanList.get(position).getDaan());
            }
        }

        /**
         * Same flow as my_option0, reporting option 2 (letter B).
         */
        @JavascriptInterface
        public void my_option1() {
            exerciseWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (dataBeanList == null || dataBeanList.size() < 1) {
                        return;
                    }

                    String hint1 = setHint1();
                    exerciseWebView.loadUrl("javascript:JudgeMent('2','" + escapeJsString(dataBeanList.get(position).getDaan()) + "','" + hint1 + "')");

                }
            });

        }

        /**
         * Correct only when daan is "2"; e.g. daan "4" reports B chosen and D correct.
         */
        private String setHint1() {
            Map map = new HashMap();
            map.put("1", "A");
            map.put("2", "B");
            map.put("3", "C");
            map.put("4", "D");
            map.put("5", "E");
            if (dataBeanList.get(position).getDaan().equals("2")) {
                return "恭喜答对了，正确答案是" + "B";
            } else {
                return "答错了，你选择的是" + "B" + "，正确答案是" + map.get(dataBeanList.get(position).getDaan());
            }
        }

        /**
         * Same flow as my_option0, reporting option 3 (letter C).
         */
        @JavascriptInterface
        public void my_option2() {
            exerciseWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (dataBeanList == null || dataBeanList.size() < 1) {
                        return;
                    }

                    String hint2 = setHint2();
                    exerciseWebView.loadUrl("javascript:JudgeMent('3','" + escapeJsString(dataBeanList.get(position).getDaan()) + "','" + hint2 + "')");

                }
            });

        }

        /**
         * Correct only when daan is "3"; e.g. daan "1" reports C chosen and A correct.
         */
        private String setHint2() {
            Map map = new HashMap();
            map.put("1", "A");
            map.put("2", "B");
            map.put("3", "C");
            map.put("4", "D");
            map.put("5", "E");
            if (dataBeanList.get(position).getDaan().equals("3")) {
                return "恭喜答对了，正确答案是" + "C";
            } else {
                return "答错了，你选择的是" + "C" + "，正确答案是" + map.get(dataBeanList.get(position).getDaan());
            }
        }

        /**
         * Same flow as my_option0, reporting option 4 (letter D).
         */
        @JavascriptInterface
        public void my_option3() {
            exerciseWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (dataBeanList == null || dataBeanList.size() < 1) {
                        return;
                    }

                    String hint3 = setHint3();
                    exerciseWebView.loadUrl("javascript:JudgeMent('4','" + escapeJsString(dataBeanList.get(position).getDaan()) + "','" + hint3 + "')");

                }
            });

        }

        /**
         * Correct only when daan is "4"; e.g. daan "2" reports D chosen and B correct.
         */
        private String setHint3() {
            Map map = new HashMap();
            map.put("1", "A");
            map.put("2", "B");
            map.put("3", "C");
            map.put("4", "D");
            map.put("5", "E");
            if (dataBeanList.get(position).getDaan().equals("4")) {
                return "恭喜答对了，正确答案是" + "D";
            } else {
                return "答错了，你选择的是" + "D" + "，正确答案是" + map.get(dataBeanList.get(position).getDaan());
            }
        }

        /**
         * Same flow as my_option0, reporting option 5 (letter E), the last of the five items
         * showData always renders.
         */
        @JavascriptInterface
        public void my_option4() {
            exerciseWebView.post(new Runnable() {
                @Override
                public void run() {
                    if (dataBeanList == null || dataBeanList.size() < 1) {
                        return;
                    }

                    String hint4 = setHint4();
                    exerciseWebView.loadUrl("javascript:JudgeMent('5','" + escapeJsString(dataBeanList.get(position).getDaan()) + "','" + hint4 + "')");

                }
            });

        }

        /**
         * Correct only when daan is "5"; e.g. daan "3" reports E chosen and C correct.
         */
        private String setHint4() {
            Map map = new HashMap();
            map.put("1", "A");
            map.put("2", "B");
            map.put("3", "C");
            map.put("4", "D");
            map.put("5", "E");
            if (dataBeanList.get(position).getDaan().equals("5")) {
                return "恭喜答对了，正确答案是" + "E";
            } else {
                return "答错了，你选择的是" + "E" + "，正确答案是" + map.get(dataBeanList.get(position).getDaan());
            }
        }
    }


}
