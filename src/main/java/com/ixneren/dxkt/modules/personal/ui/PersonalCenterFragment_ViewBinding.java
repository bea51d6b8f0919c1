/*
 * Connects a PersonalCenterFragment to the views inside its root view, and later undoes that
 * connection. The constructor looks up seven display views by id and stores them in the fragment's
 * fields. It then looks up twelve clickable views, keeps each one in a private field here, and
 * sends their clicks to the fragment's onclick or onViewClicked method. unbind may run once after
 * construction: it clears the fragment's view fields, detaches every click listener and drops the
 * target, so a second call throws.
 */
package com.ixneren.dxkt.modules.personal.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valtarix.ixneren.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The type parameter keeps the exact fragment subtype the binding was created for; target is
 * non-null from construction until unbind.
 */
public class PersonalCenterFragment_ViewBinding<T extends PersonalCenterFragment> implements Unbinder {
    protected T target;
    /**
     * Clickable views are held here, not on the fragment, so that unbind can later remove the
     * listener this class installed on each one.
     */
    private View rlUserInfo;
    private View imgMessageNoread;
    private View rlMycoupon;
    private View rlCollection;
    private View rlBook;
    private View rlOrder;
    private View rlMyqa;
    private View rlOpenNotification;
    private View rlSet;
    private View rlUser;
    private View rlRanking;
    private View llStudyTime;

    /**
     * Must run on the UI thread because it reads the view hierarchy and installs listeners. Each
     * findRequired call throws an exception naming the quoted field or method when the id is
     * absent from source, so a layout missing any of these ids fails here instead of leaving a
     * null field.
     */
    @UiThread
    public PersonalCenterFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.imgMessageNoread = Utils.findRequiredViewAsType(source, R.id.img_message_noread, "field 'imgMessageNoread'", ImageView.class);
        target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
        target.imHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imHeader'", CircleImageView.class);
        // This id comes from the com.bokecc.livemodule R class rather than the app's own R, so the
        // nickname view in source must carry that module's id.
        target.tvNickname = Utils.findRequiredViewAsType(source, com.bokecc.livemodule.R.id.tv_nickname, "field 'tvNickname'", TextView.class);
        target.tvRanking = Utils.findRequiredViewAsType(source, R.id.tv_ranking, "field 'tvRanking'", TextView.class);
        target.tvStudyTime = Utils.findRequiredViewAsType(source, R.id.tv_study_time, "field 'tvStudyTime'", TextView.class);
        target.tvStartDay = Utils.findRequiredViewAsType(source, R.id.tv_start_day, "field 'tvStartDay'", TextView.class);

        rlUserInfo = Utils.findRequiredView(source, R.id.rl_user_info, "method 'onclick'");
        // DebouncingOnClickListener ignores a click that arrives while another debounced click is
        // still waiting to be re-enabled, so a quick double tap calls the handler only once.
        rlUserInfo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so onclick has to tell its eight views apart
                // by their ids.
                target.onclick(p0);
            }
        });

        imgMessageNoread = Utils.findRequiredView(source, R.id.img_message_noread, "method 'onclick'");
        imgMessageNoread.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });

        rlMycoupon = Utils.findRequiredView(source, R.id.rl_mycoupon, "method 'onclick'");
        rlMycoupon.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });

        rlCollection = Utils.findRequiredView(source, R.id.rl_collection, "method 'onclick'");
        rlCollection.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });

        rlBook = Utils.findRequiredView(source, R.id.rl_book, "method 'onclick'");
        rlBook.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });

        rlOrder = Utils.findRequiredView(source, R.id.rl_order, "method 'onclick'");
        rlOrder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });

        rlMyqa = Utils.findRequiredView(source, R.id.rl_myqa, "method 'onclick'");
        rlMyqa.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });

        rlOpenNotification = Utils.findRequiredView(source, R.id.rl_open_notification, "method 'onclick'");
        rlOpenNotification.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onclick(p0);
            }
        });

        // From here on, clicks go to onViewClicked instead of onclick; four views share it.
        rlSet = Utils.findRequiredView(source, R.id.rl_set, "method 'onViewClicked'");
        rlSet.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        rlUser = Utils.findRequiredView(source, R.id.rl_user, "method 'onViewClicked'");
        rlUser.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        rlRanking = Utils.findRequiredView(source, R.id.rl_ranking, "method 'onViewClicked'");
        rlRanking.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        llStudyTime = Utils.findRequiredView(source, R.id.ll_study_time, "method 'onViewClicked'");
        llStudyTime.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * CallSuper obliges any overriding subclass to call this. The null check makes a second unbind
     * throw rather than silently clearing again.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling the fragment's fields lets these views be collected once the fragment's view is
        // gone, even though the fragment object itself may live on.
        target.imgMessageNoread = null;
        target.tv_amount = null;
        target.imHeader = null;
        target.tvNickname = null;
        target.tvRanking = null;
        target.tvStudyTime = null;
        target.tvStartDay = null;

        // Each anonymous listener holds target, so removing it stops the view from keeping the
        // fragment reachable.
        rlUserInfo.setOnClickListener(null);
        rlUserInfo = null;
        imgMessageNoread.setOnClickListener(null);
        imgMessageNoread = null;
        rlMycoupon.setOnClickListener(null);
        rlMycoupon = null;
        rlCollection.setOnClickListener(null);
        rlCollection = null;
        rlBook.setOnClickListener(null);
        rlBook = null;
        rlOrder.setOnClickListener(null);
        rlOrder = null;
        rlMyqa.setOnClickListener(null);
        rlMyqa = null;
        rlOpenNotification.setOnClickListener(null);
        rlOpenNotification = null;
        rlSet.setOnClickListener(null);
        rlSet = null;
        rlUser.setOnClickListener(null);
        rlUser = null;
        rlRanking.setOnClickListener(null);
        rlRanking = null;
        llStudyTime.setOnClickListener(null);
        llStudyTime = null;

        // Clearing target last marks the binding as spent, which the check at the top of unbind
        // relies on.
        this.target = null;
    }
}
