/*
 * A vertical layout that wraps one content view between a hidden head tip and a hidden foot tip.
 * While idle, dispatchTouchEvent measures each drag from the down point, allows it only in a
 * direction the content can be pulled, and shows the head or foot with a prompt. Releasing beyond
 * 60dp enters the refreshing or loading state and calls the listener. No new pull starts until the
 * caller ends that state with refreshFinish or loadmoreFinish. Touches are always passed on, so
 * the content keeps scrolling as usual.
 */
package com.synoro.digitalgymnastic.view.pullToRefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的布局：包住一个内容视图（实现 Pullable 时由它决定能否拉动，否则看它能否再滚动），
 * 在顶部下拉或底部上拉超过一定距离后松手，回调 OnRefreshListener，直到 refreshFinish / loadmoreFinish
 */
public class PullToRefreshLayout extends LinearLayout {
    public static final int SUCCEED = 0;
    /**
     * mState gates gestures: only INIT reacts to moves and releases.
     */
    private static final int INIT = 0, REFRESHING = 1, LOADING = 2;
    private int mState = INIT;
    private float mDownY, mPullY; // 按下的位置、拉动的距离（下拉为正）
    private final TextView mHeadView, mFootView;
    private OnRefreshListener mListener;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mHeadView = tip(context);
        mFootView = tip(context);
        // The head is added in the constructor, before the children from XML are inflated, so the
        // content becomes child 1.
        addView(mHeadView);
    }

    private TextView tip(Context context) {
        TextView _tv = new TextView(context);
        _tv.setGravity(Gravity.CENTER);
        _tv.setVisibility(GONE);
        return _tv;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The foot is added after the inflated children, so it follows the content; content()
        // reads only index 1, so the XML is expected to hold a single child.
        addView(mFootView);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    private View content() {
        // Index 0 is the head; index 1 is the first child from XML.
        return getChildAt(1);
    }

    private boolean canPull(boolean pDown) {
        View _content = content();
        if (_content instanceof Pullable) {
            return pDown ? ((Pullable) _content).canPullDown() : ((Pullable) _content).canPullUp();
        }
        // Without Pullable, a pull down is allowed only when the content can't scroll further up
        // (direction -1), and a pull up only when it can't scroll further down.
        return !_content.canScrollVertically(pDown ? -1 : 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts fresh from its down point.
                mDownY = ev.getY();
                mPullY = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mState == INIT) {
                    float _dy = ev.getY() - mDownY;
                    // A drag counts only in a direction the content allows: a 150px drag down
                    // while the list is mid-scroll gives 0, and no tip shows.
                    mPullY = (_dy > 0 && canPull(true)) || (_dy < 0 && canPull(false)) ? _dy : 0;
                    // At density 2 the threshold is 120px, so a 150px pull shows the release
                    // prompt and an 80px pull shows the pull prompt.
                    show(mHeadView, mPullY > 0, mPullY > threshold() ? "释放立即刷新" : "下拉刷新");
                    show(mFootView, mPullY < 0, -mPullY > threshold() ? "释放立即加载" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
                // Uses the distance from the last move: 150px at density 2 sets REFRESHING and
                // calls onRefresh once, and a pull of -150px takes the loading branch instead.
                if (mState == INIT && mPullY > threshold()) {
                    mState = REFRESHING;
                    show(mHeadView, true, "正在刷新...");
                    if (mListener != null) mListener.onRefresh(this);
                } else if (mState == INIT && -mPullY > threshold()) {
                    mState = LOADING;
                    show(mFootView, true, "正在加载...");
                    if (mListener != null) mListener.onLoadMore(this);
                } else if (mState == INIT) {
                    show(mHeadView, false, null);
                    show(mFootView, false, null);
                }
                // Reset so that a later release with no moves can't reuse the old distance.
                mPullY = 0;
                break;
        }
        // The event always goes on to the children, so the content still scrolls and receives
        // clicks.
        return super.dispatchTouchEvent(ev);
    }

    private float threshold() {
        return 60 * getResources().getDisplayMetrics().density;
    }

    private void show(TextView pView, boolean pShow, String pText) {
        pView.setVisibility(pShow ? VISIBLE : GONE);
        // A null text keeps the current text, which is how the callers only hide a tip.
        if (pText != null) pView.setText(pText);
    }

    /** 刷新结束，refreshResult 为 SUCCEED 表示成功 */
    public void refreshFinish(int refreshResult) {
        // Only REFRESHING goes back to INIT, so a call made during loading hides the head but
        // keeps the loading state.
        if (mState == REFRESHING) mState = INIT;
        show(mHeadView, false, null);
    }

    /** 加载结束，refreshResult 为 SUCCEED 表示成功 */
    public void loadmoreFinish(int refreshResult) {
        // The same for loading: only LOADING goes back to INIT, and the foot is hidden in any
        // case.
        if (mState == LOADING) mState = INIT;
        show(mFootView, false, null);
    }
}
