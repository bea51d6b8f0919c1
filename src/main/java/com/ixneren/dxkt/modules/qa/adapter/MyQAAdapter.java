/*
 * Shows the user's own questions in two row layouts chosen by item type: type 0 for questions tied
 * to a course section and type 1 for questions to a teacher. Both types share the title and date
 * binding. The course row adds a tag that opens the section. The teacher row adds content with an
 * optional first image, a status label, elapsed-time text and an urge button. Clicks go back
 * through the OnListener set with setListener, which must be registered before rows are tapped.
 */
package com.ixneren.dxkt.modules.qa.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixneren.dxkt.common.utils.MyTimeUtils;
import com.ixneren.dxkt.common.utils.StringUtils;
import com.ixneren.dxkt.component.ImageLoader;
import com.ixneren.dxkt.modules.qa.bean.QaListBean;
import com.valtarix.ixneren.R;

import java.util.ArrayList;
import java.util.List;

public class MyQAAdapter extends BaseMultiItemQuickAdapter<MyQAMultipleItem, BaseViewHolder> {
    private Context context;
    private OnListener onListener;

    public MyQAAdapter(List<MyQAMultipleItem> data, Context context) {
        super(data);
        // Item type values map to layouts here and convert switches on the same values, so a new
        // type needs both a layout and a case.
        addItemType(0, R.layout.item_my_qa_course);
        addItemType(1, R.layout.item_my_qa_teacher);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyQAMultipleItem item) {
        // Each item's payload is cast to a question entry, so every item given to this adapter
        // must carry one.
        QaListBean.DataBean.QuestionListBean data = ((QaListBean.DataBean.QuestionListBean) item.getData());
        TextView tv_title = (TextView) helper.getView(R.id.tv_title);
        TextView tv_time = helper.getView(R.id.tv_time);
        tv_time.setText(MyTimeUtils.TimeStamp2date("yyyy-MM-dd", Long.valueOf(Long.parseLong(data.getCtime()))));
        tv_title.setText(data.getTitle());
        switch (helper.getItemViewType()) {
            case 0://课程详情页面
                final TextView tv_answer_count = helper.getView(R.id.tv_answer_count);
                final TextView tv_course_tag = helper.getView(R.id.tv_course_tag);
                tv_course_tag.setText(data.getTag_type_name());
                tv_answer_count.setText("已收到" + data.getAnswer_count() + "条回答");
                // Passes the video and section ids to the listener so the host can open that
                // section.
                tv_course_tag.setOnClickListener(v -> onListener.goSectionCourse(data.getVideo_id(), data.getSection_id()));
                break;
            case 1://答疑老师
                final TextView tv_answer_time = helper.getView(R.id.tv_answer_time);
                final TextView tv_urge_answer = helper.getView(R.id.tv_urge_answer);
                final TextView tv_tag_name = helper.getView(R.id.tv_tag_name);
                final TextView tv_status = helper.getView(R.id.tv_status);
                TextView tv_content = helper.getView(R.id.tv_content);
                ImageView iv_content = helper.getView(R.id.iv_content);
                String content;
                // Content containing an image tag shows its first image source in the thumbnail
                // and drops all tags from the text, so "Q<img src="a"/>" becomes "Q". Without an
                // image, the thumbnail is hidden.
                if (data.getContent().contains("<img")) {
                    iv_content.setVisibility(View.VISIBLE);
                    ArrayList<String> picList = StringUtils.getImgSrc(data.getContent());
                    // The image loads only when the extracted list has a non-empty first entry.
                    if (picList != null && picList.size() != 0 && !TextUtils.isEmpty(picList.get(0))) {
                        ImageLoader.load(context, picList.get(0), iv_content);
                    }
                    content = data.getContent().replaceAll("<(.*?)>", "");
                } else {
                    iv_content.setVisibility(View.GONE);
                    content = data.getContent();
                }
                tv_content.setText(content);
                tv_tag_name.setText(data.getTag_type_name());
                switch (data.getStatus()) {
                    case "1":
                        tv_status.setText("待解答");
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.color_33));
                        // ctime is in seconds here, since it is subtracted from the current time
                        // divided by 1000, and the difference is formatted as elapsed time.
                        tv_answer_time.setText("已过" + MyTimeUtils.secondTodata(System.currentTimeMillis() / 1000 - Long.parseLong(data.getCtime())) + "还未收到回答/");
                        // Wait time is in whole minutes. A question asked 3700 seconds ago gives
                        // 61, which passes the 60-minute threshold, so the urge button shows
                        // unless the question was already urged (is_asked not 0).
                        long waitTime = (System.currentTimeMillis() / 1000 - Long.parseLong(data.getCtime())) / 60;
                        if (waitTime >= 60) {
                            if (data.getIs_asked() == 0) {
                                tv_urge_answer.setVisibility(View.VISIBLE);
                            } else {
                                tv_urge_answer.setVisibility(View.GONE);
                            }
                        } else {
                            tv_urge_answer.setVisibility(View.GONE);
                        }
                        break;
                    case "2":
                        tv_status.setText("已关闭");
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.color_99));
                        // Without answer info, the elapsed text is measured from asking until now;
                        // with it, from asking until the answer's time.
                        if (data.getAnswer_info() == null) {
                            tv_answer_time.setText("提问" + MyTimeUtils.secondTodata(System.currentTimeMillis() / 1000 - Long.parseLong(data.getCtime())) + "后收到回答/");
                        } else {
                            tv_answer_time.setText("提问" + MyTimeUtils.secondTodata(Long.parseLong(data.getAnswer_info().getAnswer_ctime()) - Long.parseLong(data.getCtime())) + "后收到回答/");
                        }
                        tv_urge_answer.setVisibility(View.GONE);
                        break;
                    case "3":
                        tv_status.setText("在沟通");
                        tv_status.setTextColor(ContextCompat.getColor(context, R.color.color_33));
                        tv_answer_time.setText("提问" + MyTimeUtils.secondTodata(System.currentTimeMillis() / 1000 - Long.parseLong(data.getCtime())) + "后收到回答/");
                        tv_urge_answer.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                // Clicking urge hides the button at once and passes the question id to the
                // listener; the button stays hidden until the row is rebound.
                tv_urge_answer.setOnClickListener(v -> {
                    tv_urge_answer.setVisibility(View.GONE);
                    onListener.goUrge(((QaListBean.DataBean.QuestionListBean) item.getData()).getId());
                });
                break;
            default:
                break;
        }
    }

    /**
     * Only one listener is kept, and a later call replaces the earlier one.
     */
    public void setListener(OnListener onListener) {
        this.onListener = onListener;
    }

    /**
     * Callbacks for the course-tag and urge clicks set up in convert.
     */
    public interface OnListener {
        void goSectionCourse(String videoId, String sectionId);

        void goUrge(String id);
    }
}
