package com.synoro.digitalgymnastic;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.synoro.digitalgymnastic.entitiy.BeanUnreadMessageCount;
import com.synoro.digitalgymnastic.mvp.activity.messagelistdetails.ActivityMessageListDetails;
import com.dorletix.enterprisedigital.R;

/**
 * @类名：ActivityMessageTypeList
 * @功能：消息通知，列表
 */
public class ActivityMessageTypeList extends BaseActivity implements View.OnClickListener {

  /**
   * Title view for the header. Its text is set once in onCreate.
   */
  private TextView title;

  /**
   * Intent extra key for the BeanUnreadMessageCount read in getIntentData.
   */
  public static final String MESSGE_UNREAD_COUNT = "message_unread_count";

  private ImageView iv_unread_like;
  private ImageView iv_unread_comment;
  private ImageView iv_unread_attention;

  private boolean isLikeHave = false;
  private boolean isCommmentHave = false;
  private boolean isAttentionHave = false;

  /**
   * 默认数据没有
   */
  private int mType = -1;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_message_type_list);

    title = (TextView) findViewById(R.id.title);
    title.setText(getResources().getString(R.string.message_notifacation));

    iv_unread_attention = (ImageView) findViewById(R.id.iv_unread_attention);
    iv_unread_comment = (ImageView) findViewById(R.id.iv_unread_comment);
    iv_unread_like = (ImageView) findViewById(R.id.iv_unread_like);

    findViewById(R.id.id_who_like).setOnClickListener(this);
    findViewById(R.id.id_who_attention).setOnClickListener(this);
    findViewById(R.id.id_who_comment).setOnClickListener(this);
    findViewById(R.id.btn_left).setOnClickListener(this);

    getIntentData();

    reFreshReadStatus();

  }

  @Override
  protected void updateIfNeed() {

  }

  private void getIntentData() {
    Intent intent = getIntent();
    // Without this extra all three flags stay false and no unread dot shows. A count of zero or
    // less also counts as read.
    BeanUnreadMessageCount messgeCount = (BeanUnreadMessageCount) intent.getSerializableExtra(MESSGE_UNREAD_COUNT);

    if (null != messgeCount) {
      isLikeHave = messgeCount.getPraisedMessageCount() > 0;
      isCommmentHave = messgeCount.getCommentedMessageCount() > 0;
      isAttentionHave = messgeCount.getAttentedMessageCount() > 0;
    }

  }

  private void reFreshReadStatus() {
    // 谁关注了我
    iv_unread_attention.setVisibility(isAttentionHave ? View.VISIBLE : View.GONE);
    // 谁评论了我
    iv_unread_comment.setVisibility(isCommmentHave ? View.VISIBLE : View.GONE);
    // 谁点赞了我
    iv_unread_like.setVisibility(isLikeHave ? View.VISIBLE : View.GONE);

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Reapplies only the in-memory flags. The intent counts are not read again, so dots cleared by
    // a click stay hidden on return.
    reFreshReadStatus();

  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_left:
        finish();
        return;

      // 谁点赞了我
      case R.id.id_who_like:
        // Clearing the flag before reFreshReadStatus hides this row's dot as soon as the row is
        // opened.
        isLikeHave = false;
        mType = 5;
        break;

      // 谁评论了我
      case R.id.id_who_comment:
        isCommmentHave = false;
        mType = 4;
        break;

      case R.id.id_who_attention:
        isAttentionHave = false;
        mType = 3;
        break;

    }
    // Every click except back reaches here, and mType goes out as the "mtype" extra.
    startActivity(new Intent(this, ActivityMessageListDetails.class).putExtra("mtype", mType));
    reFreshReadStatus();

  }

}
