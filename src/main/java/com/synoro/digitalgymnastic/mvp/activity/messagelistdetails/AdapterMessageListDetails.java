/*
 * Backs the list with the message items plus one trailing footer row that shows a status text.
 * Positions 0 to size-1 are messages and position size is the footer. Each message row is a
 * SlidingButtonView whose delete button is revealed by swiping. The adapter tracks the one open
 * row in mMenu and closes it when another row is touched or any content is tapped. Taps and
 * deletes are reported to the hosting context, which must implement IonSlidingViewClickListener. A
 * row animates in only the first time a position higher than any bound before is shown.
 */
package com.synoro.digitalgymnastic.mvp.activity.messagelistdetails;

import android.animation.Animator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.http.HttpConnectUtils;
import com.synoro.digitalgymnastic.mvp.activity.profilesource.ScaleInAnimation;
import com.synoro.digitalgymnastic.mvp.activity.profilesource.SlidingButtonView;
import com.synoro.digitalgymnastic.utils.CallBackDialogExitListener;
import com.synoro.digitalgymnastic.utils.UtilBitmapHelp;
import com.synoro.digitalgymnastic.view.DialogExit;
import com.dorletix.enterprisedigital.R;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class AdapterMessageListDetails extends
		RecyclerView.Adapter<RecyclerView.ViewHolder> implements
		SlidingButtonView.IonSlidingButtonListener {
	/**
	 * Replaced in the constructor by the caller's own list object, so addDatas and removeData
	 * change that same list.
	 */
	private List<BeanMessageList.MessageListItem> mDatas = new ArrayList<BeanMessageList.MessageListItem>();
	private IonSlidingViewClickListener mIDeleteBtnClickListener;
	private Context mContext;
	/**
	 * The row whose delete button is currently open, or null when none is.
	 */
	private SlidingButtonView mMenu = null;
	private BitmapUtils _bit = UtilBitmapHelp.getInstance();
	private DialogExit dialogExit;
	private String footTxt = "上拉加载更多";

	public AdapterMessageListDetails(Context context,
			ArrayList<BeanMessageList.MessageListItem> pList) {
		super();
		mContext = context;
		// The context must implement IonSlidingViewClickListener, or this cast throws
		// ClassCastException.
		mIDeleteBtnClickListener = (IonSlidingViewClickListener) context;
		mDatas = pList;
		_bit.configDefaultLoadFailedImage(R.mipmap.img_default_pic);
		_bit.configDefaultLoadingImage(R.mipmap.img_default_pic);
	}

	/**
	 * Rebinds every row, although only the footer uses the text.
	 */
	public void setFootTxt(String txt) {
		this.footTxt = txt;
		notifyDataSetChanged();
	}

	@Override
	public int getItemCount() {
		// The extra item is the footer, so an empty list still reports 1.
		return mDatas.size() + 1;
	}

	private static final int TYPE_FOOTER = 0;
	private static final int TYPE_ITEM = 1;

	/**
	 * With 5 messages the count is 6, so position 5 is the footer.
	 */
	private boolean isPositionFooter(int position) {
		return position == getItemCount() - 1;
	}

	@Override
	public int getItemViewType(int position) {
		if (isPositionFooter(position)) {
			return TYPE_FOOTER;
		} else {
			return TYPE_ITEM;
		}

	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder holder,
			final int position) {
		// VHHeader holds the footer row, so only the status text is bound for it.
		if (holder instanceof VHHeader) {
			((VHHeader) holder).tv_tip.setText(footTxt);
		} else {
			((MyViewHolder) holder).layout_content.getLayoutParams().width = getScreenWidth(mContext);
			_bit.display(
					((MyViewHolder) holder).iv_user_avater,
					HttpConnectUtils.IMAGE_IP
							+ mDatas.get(position).sourceAvatar);
			// Non-empty content is appended to the title in curly quotes. For example, a title T
			// and content "nice" give T“nice”. Otherwise only the title is shown.
			if (!TextUtils.isEmpty(mDatas.get(position).content)) {
				((MyViewHolder) holder).tv_content.setText(mDatas
						.get(position).title
						+ "“"
						+ mDatas.get(position).content
						+ "”");
			} else {
				((MyViewHolder) holder).tv_content
						.setText(mDatas.get(position).title);
			}
			// Status 1 gets the _666666 text style and every other status gets the _999999 one. A
			// tap sets status to 2, which switches the row to the second style.
			if (mDatas.get(position).status == 1) {
				((MyViewHolder) holder).tv_content
						.setTextAppearance(mContext,
								R.style.v1_4_text_style_assistant_22_666666);
			} else {
				((MyViewHolder) holder).tv_content.setTextAppearance(mContext, R.style.v1_4_text_style_small_22_999999);
			}

			((MyViewHolder) holder).tv_user_name
					.setText(mDatas.get(position).sourceName);
			((MyViewHolder) holder).tv_time.setText(mDatas.get(position).createdTime);

			((MyViewHolder) holder).layout_content
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// When some row's menu is open, a tap only closes it and is not
							// reported.
							if (menuIsOpen()) {
								closeMenu();
							} else {
								// Reads the position at click time, not the bound one, because
								// removeData shifts rows without rebinding them.
								int n = ((MyViewHolder) holder)
										.getLayoutPosition();
								mIDeleteBtnClickListener.onItemClick(v, n,mDatas.get(n));
								// Set after the listener is notified. The full rebind then
								// restyles the row.
								mDatas.get(n).status = 2;
								notifyDataSetChanged();
							}
						}
					});
			((MyViewHolder) holder).btn_Delete
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {

							// Captured at click time and used later by the dialog callback.
							int n = holder.getLayoutPosition();
							String title = mContext
									.getString(R.string.sure_delete);
							// A new dialog replaces dialogExit on each delete tap.
							dialogExit = new DialogExit(mContext, title,
									mContext.getString(R.string.string_cancle),
									mContext.getString(R.string.string_confirm),
									R.style.MyDialog_custom,
									new CallBackDialogExitListener() {
										@Override
										public void onClick(View view) {
											switch (view.getId()) {
											case R.id.btn_ok:
												dialogExit.dismiss();
												closeMenu();

												break;

											case R.id.btn_cancel:
												mIDeleteBtnClickListener
														.onDeleteBtnCilck(v, n,
																mDatas.get(n));
												dialogExit.dismiss();
												break;
											default:
												break;
											}
										}
									});
							if (dialogExit != null && !dialogExit.isShowing())
								dialogExit.show();

						}
					});

			// Runs only for message rows, never for the footer.
			addAnimation(holder);
		}
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
			int viewType) {
		// Stays null for any view type other than the two returned by getItemViewType.
		RecyclerView.ViewHolder holder = null;
		if (viewType == TYPE_FOOTER) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.recylerview_footview_msg, parent, false);
			holder = new VHHeader(view);
		} else if (viewType == TYPE_ITEM) {
			View view = LayoutInflater.from(mContext).inflate(
					R.layout.item_message_list_rcv, parent, false);
			holder = new MyViewHolder(view);
		}
		return holder;
	}

	class VHHeader extends RecyclerView.ViewHolder {
		TextView tv_tip;

		public VHHeader(View itemView) {
			super(itemView);
			tv_tip = (TextView) itemView.findViewById(R.id.footview);
		}
	}

	/**
	 * The inflated root must be a SlidingButtonView, since the constructor casts it in order to
	 * register this adapter for menu events.
	 */
	class MyViewHolder extends RecyclerView.ViewHolder {
		public TextView btn_Delete;
		public TextView tv_user_name;
		public TextView tv_content;
		public ImageView iv_user_avater;
		public TextView tv_time;
		public ViewGroup layout_content;

		public MyViewHolder(View itemView) {
			super(itemView);
			btn_Delete = (TextView) itemView.findViewById(R.id.tv_delete);
			tv_user_name = (TextView) itemView.findViewById(R.id.tv_user_name);
			tv_content = (TextView) itemView.findViewById(R.id.tv_content);
			iv_user_avater = (ImageView) itemView
					.findViewById(R.id.iv_user_avater);
			tv_time = (TextView) itemView.findViewById(R.id.tv_time);
			layout_content = (ViewGroup) itemView
					.findViewById(R.id.layout_content);
			((SlidingButtonView) itemView)
					.setSlidingButtonListener(AdapterMessageListDetails.this);
		}
	}

	/**
	 * Appends a page and rebinds every row, including the footer.
	 */
	public void addDatas(ArrayList<BeanMessageList.MessageListItem> pDatas) {
		mDatas.addAll(pDatas);
		notifyDataSetChanged();
	}
	/**
	 * Animates only the removed row. Later rows keep their old bound positions, which is why the
	 * click handlers use getLayoutPosition.
	 */
	public void removeData(int position) {
		mDatas.remove(position);
		notifyItemRemoved(position);
	}

	/**
	 * 删除item列表项的接口
	 *
	 */
	public interface IonSlidingViewClickListener {
		void onItemClick(View view, int position , BeanMessageList.MessageListItem bean);
		void onDeleteBtnCilck(View view, int position, BeanMessageList.MessageListItem bean);
		void onLastView(boolean isLast);
	}

	@Override
	public void onMenuIsOpen(View view) {
		mMenu = (SlidingButtonView) view;
	}

	@Override
	public void onDownOrMove(SlidingButtonView slidingButtonView) {
		if (menuIsOpen()) {
			if (mMenu != slidingButtonView) {
				closeMenu();
			}
		}
	}

	/**
	 * Expects a row to be open. Clearing mMenu makes menuIsOpen report false afterwards.
	 */
	public void closeMenu() {
		mMenu.closeMenu();
		mMenu = null;
	}

	public Boolean menuIsOpen() {
		if (mMenu != null) {
			return true;
		}
		Log.i("asd", "mMenu为null");
		return false;
	}

	private Interpolator mInterpolator = new LinearInterpolator();
	private int mDuration = 300;
	/**
	 * Starts at -1 so that position 0 animates on its first bind.
	 */
	private int mLastPosition = -1;

	protected void startAnim(Animator anim, int index) {
		anim.setDuration(mDuration).start();
		anim.setInterpolator(mInterpolator);
	}

	private void addAnimation(RecyclerView.ViewHolder holder) {
		// Scrolling back up does not animate again. For example, after binding 0 to 7, rebinding 3
		// is skipped because 3 is not above 7.
		if (holder.getLayoutPosition() > mLastPosition) {
			ScaleInAnimation animation = new ScaleInAnimation();
			for (Animator anim : animation.getAnimators(holder.itemView)) {
				startAnim(anim, holder.getLayoutPosition());
			}
			mLastPosition = holder.getLayoutPosition();
		}
	}

	/**
	 * Queried from the window manager on every row bind.
	 */
	public int getScreenWidth(Context context) {
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics outMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels;
	}
}
